/*
 * Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.Marker, which no registry serves.
 * It keeps what it was made from and its position, and whether its info window is shown.
 */
package com.tencent.mapsdk.raster.model;

public class Marker {
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
