/*
 * Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.LatLng, which no registry serves:
 * a latitude and a longitude.
 */
package com.tencent.mapsdk.raster.model;

public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
