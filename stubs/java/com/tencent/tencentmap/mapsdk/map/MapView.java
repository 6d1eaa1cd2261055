/*
 * Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.MapView, which no registry serves.
 * A plain View that draws nothing; it holds the TencentMap the screen draws on. The lifecycle calls the screens make
 * do nothing.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final TencentMap map = new TencentMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
