package com.pa.Utils.RuntimePermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission and runs the matching callback: onSuccess when it is (or
 * becomes) granted, onFailure when it is denied, onNeverAskAgain when it is denied and the system
 * will not ask again. The activity forwards onRequestPermissionsResult here.
 */
public class PermissionHelper {
    /**
     * Differs from GlobalVar's request codes 2, 3 and 4, so the results do not mix.
     */
    private static final int REQUEST_CODE = 0x50;

    private Activity activity;
    private String permission;
    private Runnable successAction, failureAction, neverAskAction;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String permission) {
        // Clears the previous callbacks, so call check before onSuccess, onFailure and
        // onNeverAskAgain.
        this.permission = permission;
        successAction = null;
        failureAction = null;
        neverAskAction = null;
        return this;
    }

    public PermissionHelper onSuccess(Runnable action) {
        successAction = action;
        return this;
    }

    public PermissionHelper onFailure(Runnable action) {
        failureAction = action;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable action) {
        neverAskAction = action;
        return this;
    }

    public void run() {
        // Does nothing before check or after unsubscribe.
        if (activity == null || permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            runAction(successAction);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is tracked. A second check before the result arrives replaces the
        // permission and callbacks the result is matched against.
        if (requestCode != REQUEST_CODE || activity == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runAction(successAction);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            runAction(failureAction);
        } else {
            runAction(neverAskAction);
        }
    }

    /**
     * Drops the activity and the callbacks, so no result reaches a destroyed screen.
     */
    public void unsubscribe() {
        activity = null;
        successAction = null;
        failureAction = null;
        neverAskAction = null;
    }

    private void runAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
