/*
 * Checks whether three map apps are installed and opens one of them through its URI scheme with a
 * driving route to a destination. Each open method builds a scheme-specific URI. It adds the start
 * point only when slat is non-zero, then sends an ACTION_VIEW intent limited to that app's
 * package. Place names are URI-encoded, and coordinates are appended as Java double text.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.training.xdjc_demo.MVC.MyApplication;

//调起第三方地图导航到终点（起点为 0 时从当前位置出发）
public class MapUtil {
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false; it
     * uses MyApplication's context, so that must already be set.
     */
    private static boolean isInstalled(String packageName) {
        try {
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Example: dlat 30.5, dlon 114.3, dname "A B" appends dlat=30.5&dlon=114.3&dname=A%20B.
        String uri = "amapuri://route/plan/?sourceApplication=xdjc&dev=0&t=0&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname);
        // Only slat is tested, so a start point whose latitude is exactly 0 is left out even if
        // slon is set.
        if (slat != 0) {
            uri += "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname);
        }
        open(context, PN_GAODE_MAP, uri);
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "baidumap://map/direction?mode=driving&coord_type=gcj02&destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(dname);
        // Same rule as the other map apps: without a start latitude the origin is omitted from the
        // URI.
        if (slat != 0) {
            uri += "&origin=latlng:" + slat + "," + slon + "|name:" + Uri.encode(sname);
        }
        open(context, PN_BAIDU_MAP, uri);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "qqmap://map/routeplan?type=drive&referer=xdjc&tocoord=" + dlat + "," + dlon + "&to=" + Uri.encode(dname);
        // When fromcoord and from are absent, the route starts from the user's current position.
        if (slat != 0) {
            uri += "&fromcoord=" + slat + "," + slon + "&from=" + Uri.encode(sname);
        }
        open(context, PN_TENCENT_MAP, uri);
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The intent only goes to that package; if the app is missing, startActivity throws
        // ActivityNotFoundException, so check the matching is...Installed method first.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
