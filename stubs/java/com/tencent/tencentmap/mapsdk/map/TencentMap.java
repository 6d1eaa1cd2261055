/*
 * Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.TencentMap, which no registry serves.
 * It renders nothing: it keeps its zoom level, its centre and the markers added to it.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private int zoom;
    private LatLng center;
    private final List<Marker> markers = new ArrayList<>();

    TencentMap() {
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }
}
