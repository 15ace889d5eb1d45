/*
 * Each public method starts from builder, which makes a dialog with a title, a message and an icon
 * that the user cannot cancel, then adds one or two buttons and shows it at once. The methods
 * differ only in what the buttons do to the dialog, the screen or the task: close the dialog,
 * finish the screen, run its back handling, open the home screen, the app's settings or a store
 * link. Only Alert_oneButton uses the constructor's context; the others take the Activity or
 * Context they act on.
 */
package com.pa.Home_Screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.Utils.AlertMessages.String_Values;
import com.test.pa_traveldemo.R;

/**
 * The app's alert dialogs: a title, a message, an icon and one button, which differ only in what
 * the button does.
 */
public class ShowAlerts {
    /**
     * Used only by Alert_oneButton; every other method builds its dialog on the Activity or
     * Context it is given.
     */
    Context context;

    public ShowAlerts(Context context) {
        this.context = context;
    }

    /**
     * With setCancelable(false), the back key and a touch outside the dialog do not close it, so
     * every dialog built here needs a button that dismisses it or leaves the screen.
     */
    private AlertDialog.Builder builder(Context ctx, String title, String msg, int icon) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setIcon(icon);
        return alert;
    }

    // OK only closes the dialog
    public void Alert_oneButton(String title, String msg, int icon) {
        // Only the dialog goes; the screen underneath stays as it was.
        builder(context, title, msg, icon).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    // OK closes the screen
    public void Alert_oneButton_FinishActivity(String title, String msg, int icon, final Activity activity) {
        // The dialog is built on the activity it finishes, and it is dismissed before finish() so
        // it is gone before its screen closes.
        builder(activity, title, msg, icon).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        }).show();
    }

    // OK leaves the screen the way its back button does (to where it was opened from)
    public void Alert_oneButton_FinishActivity_nearBy(String title, String msg, int icon, final Activity activity) {
        builder(activity, title, msg, icon).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This runs the screen's own back handling, so a screen that overrides
                // onBackPressed decides where to go. For example, Flip_VerticalActivity.back
                // returns to Home_Screen when "from" is "scan".
                activity.onBackPressed();
            }
        }).show();
    }

    // OK opens the home screen and closes this one
    public void Alert_OneButton_GoToHome(String title, String msg, int icon, final Activity activity) {
        builder(activity, title, msg, icon).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent home = new Intent(activity, Home_Screen.class);
                // CLEAR_TOP returns to a Home_Screen already in the task and drops the screens
                // above it, so a second home screen is not stacked on top.
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(home);
                activity.finish();
            }
        }).show();
    }

    // A permission denied for good: Settings opens the app's settings page
    public void Alert_OpenPermission(final Context ctx, String msg) {
        builder(ctx, String_Values.Permission_title, msg, R.mipmap.info_alert)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A "package" Uri with this app's name opens its own details page, where a
                        // permission denied for good can still be granted. NEW_TASK is needed
                        // because ctx may not be an Activity.
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", ctx.getPackageName(), null));
                        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(settings);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    // Something failed while building a screen
    public void ShowError(Context ctx) {
        builder(ctx, String_Values.RequestFailed_title, String_Values.Show_Er_msg, R.mipmap.error_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    // This version is no longer valid: Update opens the store link, the screen closes either way
    public void VersionInvalid(String msg, final String appLink, int icon, final Activity activity) {
        // A null or empty server message falls back to the general VersionInvalid_msg text.
        if (msg == null || msg.length() == 0) {
            msg = String_Values.VersionInvalid_msg;
        }
        builder(activity, String_Values.VersionInvalid_title, msg, icon)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW opens appLink in whatever app handles it. If no app can,
                        // ActivityNotFoundException is caught, so the screen still finishes below.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                        } catch (ActivityNotFoundException e) {
                            // No store or browser: the screen still closes.
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons finish the screen, so an outdated version cannot go past
                        // this alert.
                        activity.finish();
                    }
                }).show();
    }
}
