/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no package registry serves. Only the
 * members the app calls are here.
 */
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of XXPermissions.request. After a partial grant, onDenied comes first with the denied
 * permissions, then onGranted with the granted ones and all = false.
 */
public interface OnPermissionCallback {

    /** all is true when every requested permission is held. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when one of the denied permissions may no longer be asked for. */
    void onDenied(List<String> permissions, boolean never);
}
