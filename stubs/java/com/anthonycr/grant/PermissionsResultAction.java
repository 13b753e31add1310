// Stand-in for com.anthonycr.grant.PermissionsResultAction of the Grant library (not served here): what the
// caller of PermissionsManager is told once its permissions are answered.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
