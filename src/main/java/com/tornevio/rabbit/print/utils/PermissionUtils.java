/*
 * Asks the user for runtime permissions in two ways. One is a plain ActivityCompat request for
 * storage. The other goes through XXPermissions: it first shows an explanation dialog and only
 * requests the permissions from that dialog's callback. Results go back through PermissionResult.
 * When a grant is partial, a second dialog names the missing permissions using readable labels
 * from getPermission and offers the system permission page. Two lists created for each call carry
 * denial details from onDenied to onGranted.
 */
package com.tornevio.rabbit.print.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.dialogs.DialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    /**
     * Request code passed to requestPermissions; the result reaches the activity's
     * onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only write access is checked, but when it is missing, read and write storage are requested
     * together. Nothing happens when write is already granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    // 新权限请求方式
    public static void requestPermission(Activity context, String notice, int explainTextRes, String[] permissionName, boolean isShowDeniedDialog, PermissionResult permissionResult) {
        // When every permission is already held, no dialog is shown. The callback fires at once
        // with the requested array and all set to true.
        if (XXPermissions.isGranted(context, permissionName)) {
            permissionResult.onAccept(Arrays.asList(permissionName), true);
        } else {
            // Permanently denied and ordinary denied permissions for this one request. onGranted
            // reads them, so they hold entries only if onDenied has already run for this request.
            List<String> neverPermission = new ArrayList<>();
            List<String> noNeverPermission = new ArrayList<>();
            // The explanation dialog comes first, and the system request starts only from that
            // dialog's result callback.
            DialogManager.showAlertDialog(context, notice, dialog -> XXPermissions.with(context)
                    .permission(permissionName)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            StringBuilder s = new StringBuilder();
                            for (int i = 0; i < permissions.size(); i++) {
                                s.append(permissions.get(i) + ",");
                            }
                            Log.i("TAG", "XXPermissions onGranted: " + s);
                            // A partial grant never reaches onAccept here. At most it shows the
                            // explanation dialog, and only when isShowDeniedDialog is set.
                            if (all) {
                                permissionResult.onAccept(permissions, true);
                            } else if (isShowDeniedDialog) {
                                // Permanently denied permissions take priority: if any exist, only
                                // they are listed, with not-open and go-to-open buttons. Otherwise
                                // the ordinary denied ones are listed, with cancel and reapply
                                // buttons. Either confirm button opens the system permission page.
                                if (!neverPermission.isEmpty()) {
                                    StringBuilder permission = new StringBuilder();
                                    for (int i = 0; i < neverPermission.size(); i++) {
                                        // Labels are appended with no separator, and
                                        // explainTextRes must hold one %s. For example, fine plus
                                        // coarse location denied gives the location label twice in
                                        // a row, and an unlisted permission adds an empty string.
                                        permission.append(getPermission(neverPermission.get(i)));
                                    }
                                    DialogManager.showAlertDialog(context, String.format(AppContext.getStringProxy(explainTextRes), permission.toString()), AppContext.getStringProxy(R.string.not_open), AppContext.getStringProxy(R.string.go_to_open), dialog1 -> XXPermissions.startPermissionActivity(context, neverPermission));
                                } else {
                                    StringBuilder permission = new StringBuilder();
                                    for (int i = 0; i < noNeverPermission.size(); i++) {
                                        permission.append(getPermission(noNeverPermission.get(i)));
                                    }
                                    DialogManager.showAlertDialog(context, String.format(AppContext.getStringProxy(explainTextRes), permission.toString()), AppContext.getStringProxy(R.string.image_cancel), AppContext.getStringProxy(R.string.reapply), dialog1 -> XXPermissions.startPermissionActivity(context, noNeverPermission));
                                }
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            for (int i = 0; i < permissions.size(); i++) {
                                // Each denied permission is sorted by asking isPermanentDenied,
                                // not by the never flag, so a mixed denial splits per permission.
                                // Repeated onDenied calls keep adding to the same lists.
                                if (XXPermissions.isPermanentDenied(context, permissions.get(i))) {
                                    neverPermission.add(permissions.get(i));
                                } else {
                                    noNeverPermission.add(permissions.get(i));
                                }
                            }
                            StringBuilder s = new StringBuilder();
                            for (int i = 0; i < permissions.size(); i++) {
                                s.append(permissions.get(i) + ",");
                            }
                            Log.i("TAG", "XXPermissions onDenied: " + s);
                            // The caller always receives onDenied with the library's own never
                            // flag, whatever the sorting above found.
                            permissionResult.onDenied(permissions, never);
                        }
                    }));
        }
    }

    /**
     * Maps a permission name to a readable label. Both location permissions share one label, the
     * three Bluetooth ones share another, and camera has its own. Any other name, storage
     * included, gives an empty string, and a null name throws NullPointerException from the string
     * switch.
     */
    public static String getPermission(String s) {
        String per = "";
        switch (s) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                per = AppContext.getStringProxy(R.string.location_information);
                break;
            case Manifest.permission.BLUETOOTH_ADVERTISE:
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_CONNECT:
                per = AppContext.getStringProxy(R.string.nearby_equipment);
                break;
            case Manifest.permission.CAMERA:
                per = AppContext.getStringProxy(R.string.camera);
                break;
        }
        return per;
    }

    /**
     * Outcome of requestPermission: onAccept carries the permissions and an all flag, and onDenied
     * carries the denied list and the library's never flag.
     */
    public interface PermissionResult {
        void onAccept(@NonNull List<String> permissions, boolean all);

        void onDenied(@NonNull List<String> permissions, boolean never);
    }
}
