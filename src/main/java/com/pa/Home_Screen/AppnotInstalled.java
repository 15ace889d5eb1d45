/*
 * Reports whether a package with the given name is installed, by asking the PackageManager for its
 * information.
 */
package com.pa.Home_Screen;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppnotInstalled {
        Context context;
        public AppnotInstalled(Context context) {
                this.context = context;
        }

        public boolean appInstalledOrNot(String uri) {
                PackageManager pm = context.getPackageManager();
                boolean app_installed = false;
                try {
                        // The argument is a package name. The lookup throws NameNotFoundException
                        // when no such package exists, and that case maps to false; the returned
                        // info itself is discarded.
                        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                }
                catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                }
                return app_installed ;
        }
}
