/*
 * Asks the user for whichever Android runtime permissions in a set are not yet granted, and
 * reports the outcome to one callback. chekPermissions stores the callback and either answers at
 * once or starts a system request with code 100. The activity must then forward its
 * onRequestPermissionsResult here, where the stored callback is read. One lazily created shared
 * instance keeps that callback between the two calls.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;
    /**
     * Callback from the latest chekPermissions call; a newer call replaces it, so an older pending
     * request is answered to the newer callback.
     */
    private IPermissionsResult permissionsResult;

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    //申请尚未获得的权限，都已获得则直接通过
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Answers with another request code, or answers arriving before any chekPermissions call,
        // are ignored.
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // One denial is enough to report forbitPermissons; an empty grantResults array skips the
        // loop and reports passPermissons.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionsResult.forbitPermissons();
                return;
            }
        }
        permissionsResult.passPermissons();
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
