/*
 * start() builds Login and, when a user property is set, fills in and submits the login form and
 * then follows two started screens. show() then draws the last screen's decor view into a PNG and
 * prints the activity's class name with its texts. It asserts nothing.
 */
package com.pa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pa.LoginAndFCMToken.Login;
import com.test.pa_traveldemo.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: opens the launcher under Robolectric, writes the screen to target/screen.png and
 * prints its texts. With -Duser=ID -Dpwd=PASSWORD it logs in and follows the screens the app opens.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends TourTestBase {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("user");
        if (user != null) {
            // Permissions are granted before Login is built, so they are already in place when the
            // screens check them.
            grantAll();
        }
        Activity screen = Robolectric.buildActivity(Login.class).setup().get();
        if (user != null) {
            ((EditText) screen.findViewById(R.id.userId_login)).setText(user);
            ((EditText) screen.findViewById(R.id.pwd_login)).setText(System.getProperty("pwd", ""));
            ((CheckBox) screen.findViewById(R.id.tc_aggree)).setChecked(true);
            screen.findViewById(R.id.button_login).performClick();
            // Follows exactly two hops: each pass launches the intent that the previous screen
            // started.
            for (int i = 0; i < 2; i++) {
                screen = launch(nextStarted());
            }
        }
        show(screen, "target/screen.png");
    }

    static void show(Activity activity, String png) throws Exception {
        waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, which a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " (" + png + ")\n" + texts(activity));
    }
}
