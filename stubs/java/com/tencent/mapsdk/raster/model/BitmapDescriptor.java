/*
 * Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.BitmapDescriptor, which no registry
 * serves: a marker's icon, kept as the drawable resource it came from (0 for the default marker).
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
