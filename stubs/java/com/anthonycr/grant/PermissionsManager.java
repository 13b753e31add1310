// Stand-in for com.anthonycr.grant.PermissionsManager of the Grant library (not served here): asks for the
// manifest's dangerous permissions that are not granted yet and hands the answer to a PermissionsResultAction.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private PermissionsResultAction pendingAction;
    private final List<String> pendingPermissions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        PackageManager packageManager = activity.getPackageManager();
        List<String> missing = new ArrayList<>();
        String[] requested = null;
        try {
            requested = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        if (requested != null) {
            for (String permission : requested) {
                try {
                    PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
                    if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                            && ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A permission this system does not know needs no asking.
                }
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // This stub keeps only one waiting action, so a second request made before the answer
        // replaces the first, and the first is never told. Grant keeps a list of waiting actions
        // instead.
        pendingAction = action;
        pendingPermissions.clear();
        pendingPermissions.addAll(missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (pendingAction == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionsResultAction action = pendingAction;
                pendingAction = null;
                action.onDenied(permissions[i]);
                return;
            }
            pendingPermissions.remove(permissions[i]);
        }
        if (pendingPermissions.isEmpty()) {
            PermissionsResultAction action = pendingAction;
            pendingAction = null;
            action.onGranted();
        }
    }
}
