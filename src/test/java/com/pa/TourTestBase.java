package com.pa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pa.LoginAndFCMToken.Login;
import com.pa.UnzipFiles.UnzipUtil;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.database.Token_UserID_UserName.Data_db_Login;
import com.test.pa_traveldemo.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tourserver.TourServer;

/** Starts the tour server stand-in once for all tests and waits for the app's network replies. */
@RunWith(TourTestBase.Runner.class)
public abstract class TourTestBase {
    protected static TourServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Run with -Dlog=true to see the app's log on standard output.
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // Runner is loaded outside every sandbox, so this lock and Runner.shared are one for the
        // whole run and the server starts once.
        synchronized (Runner.class) {
            if (Runner.shared == null) {
                // Ports come from the tour.port and tour.chat.port system properties; either is
                // null when unset.
                Runner.shared = TourServer.start(Integer.getInteger("tour.port"), Integer.getInteger("tour.chat.port"));
            }
        }
        // Each test class gets its own copy of this field, but all of them point at the one shared
        // server.
        server = Runner.shared;
    }

    /** Logs in through the launcher and follows the app, through the splash, to the home screen. */
    public static Activity loginToHome(String user, String pwd) {
        // Granted before Login is built, so its permission checks pass.
        grantAll();
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userId_login)).setText(user);
        ((EditText) login.findViewById(R.id.pwd_login)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.tc_aggree)).setChecked(true);
        login.findViewById(R.id.button_login).performClick();
        // The first screen Login starts is the splash, which in turn starts the home screen
        // returned below.
        launch(nextStarted());
        return launch(nextStarted());
    }

    /** The state Login leaves for a registered member (login row, LoggedIn, the tour unzipped); then the app reopened through Login. */
    public static Activity homeAs(String uid, String appId) throws Exception {
        grantAll();
        GlobalVar app = (GlobalVar) RuntimeEnvironment.getApplication();
        // The login row's token is the uid after "token-", e.g. "token-asha".
        new DatabaseHandler_Login(app).addContact(new Data_db_Login("token-" + uid, uid, appId));
        // commit writes at once, so Login sees LoggedIn when it is built below.
        app.getSharedPreferences("chk_flag", Context.MODE_PRIVATE).edit().putBoolean("LoggedIn", true).commit();
        // For appId "JAIPUR01" this reads SERVER + "tour/JAIPUR01.zip" from the server.
        try (InputStream in = new URL(Constants.SERVER + "tour/" + appId + ".zip").openStream()) {
            // REPLACE_EXISTING lets a zip left by an earlier test be overwritten instead of
            // failing.
            Files.copy(in, Paths.get(app.ZipFIleStorePath(app)), StandardCopyOption.REPLACE_EXISTING);
        }
        new UnzipUtil(app.ZipFIleStorePath(app), app.UnZipFIleStorePath(app)).unzip();
        Robolectric.buildActivity(Login.class).setup();  // Login's checks pass and it starts main_app
        launch(nextStarted());  // Welcome fetches the group
        return launch(nextStarted());
    }

    /** The alert dialog showing this text, waiting for it. */
    public static AlertDialog alert(String text) {
        // The dialog must be showing and hold the text, so an older or dismissed dialog does not
        // end the wait.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks the button of the home card with this title. */
    public static void openCard(Activity home, String title) {
        // The recycler's first child holds the cards.
        ViewGroup cards = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view_main)).getChildAt(0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // texts ends each text with a newline, so this finds a text that ends with the title,
            // not one where the title is only its start.
            if (texts(cards.getChildAt(i)).contains(title + "\n")) {
                cards.getChildAt(i).findViewById(R.id.home_card_button).performClick();
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The device's GPS fix, as the platform's location service reports it. */
    public static void placeDevice(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the simulated fix would not be reported as the provider's.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Keeps one server for every sandbox of the run: the server's classes are loaded outside them. */
    public static class Runner extends RobolectricTestRunner {
        public static TourServer shared;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Keeps the server's classes and Runner out of the sandbox loaders, so the server and
            // its state outlive each sandbox.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("tourserver").doNotAcquireClass(Runner.class).build();
        }
    }

    /** Grants the permissions the app asks for, as a user who allows them would. */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS);
    }

    /** Runs the main looper until the condition holds, as the app's network replies arrive. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // On timeout the message shows the newest dialog's texts, which usually tell what
                // stopped the app.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                fail("timed out" + (dialog == null ? "" : ", showing: " + texts(dialog.getWindow().getDecorView())));
            }
            // Advances the looper's clock by 20 ms and runs what is due; the sleep lets the real
            // network threads reply meanwhile.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted() {
        // An array, so the lambda can keep the intent that ended the wait.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call gets the next one.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen an intent names, resolving an implicit one through the manifest as the system does. */
    public static Activity launch(Intent intent) {
        // An intent with no component is resolved with flags 0 to the activity the manifest
        // matches.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            // setup runs the activity through create, start and resume.
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** All texts a view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden view gives nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts give no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
