/*
 * Drives the app's home screen. onCreate wires views, shared-preference stores and helpers, then
 * picks guest or signed-in setup by whether the GuestAppId store holds G_AppId. It fills a
 * RecyclerView from the parsed HomeScreen.json entries and attaches handlers for scan, chat,
 * panic, share and logout. Drawer items open other screens or show confirm dialogs whose Yes
 * button posts a Volley request (track on/off, display mobile on/off, mobile update) to the login
 * API URL; each reply is parsed into responseList and turned into an alert or snack bar. The panic
 * flow takes a GPS fix and texts it to the saved contact, keeping the message in fields so the SMS
 * permission callback can send it after a grant.
 */
package com.pa.MaterialDesignHome;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.lib.pa.saveandshare.SaveShareActivity;
import com.pa.GPSCheck.GPSTrackerCheck;
import com.pa.GroupChat.ChatActivity;
import com.pa.Home_Screen.ExceptionHandler;
import com.pa.Home_Screen.ResizeImage;
import com.pa.Home_Screen.ShowSnackBar;
import com.pa.LoginAndFCMToken.Login;
import com.pa.LoginAndFCMToken.ContactForm.Form;
import com.pa.MaterialDesignHome.PanicSettings.PanicSettingActivity;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.PreferenceManager;
import com.pa.Utils.RuntimePermissions.PermissionHelper;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.Variables;
import com.pa.database.Response_GetSet;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfoDB_Parsing;
import com.pa.jsonParser.GenerlisedJson.Json_GetSet;
import com.pa.jsonParser.GenerlisedJson.Json_parsing_Activity;
import com.test.pa_traveldemo.R;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Home_Screen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code passed with the camera capture intent in the share handler; onActivityResult
     * matches on it to find the returned photo.
     */
    public final static int ASK_PHONE_PERMISSION_REQUEST_CODE = 0x2;
    /**
     * Request code matched in onRequestPermissionsResult; when the SMS permission comes back
     * granted under it, the stored panic SMS is sent.
     */
    public final static int ASK_SMS_PERMISSION_REQUEST_CODE = 0x4;

    /**
     * Name of the preference file that a guest logout clears on devices below KitKat.
     */
    private static String CHK_LOGIN_TYPE = "chk_login_type";
    /**
     * Name of the preference file whose LoggedIn flag is committed as false when a guest logs out.
     */
    private static String CHK_FLAG = "chk_flag";

    public static final String Lat_Long_Data = "latlongdata";

    /**
     * Chat server address with the app id appended, set by the chat handler just before
     * ChatActivity starts; being static, the value stays set after this activity finishes.
     */
    public static String serverNamespace = null;
    /**
     * Socket.IO client that each chat tap creates and connects anew.
     */
    private Socket socket;
    /**
     * Replaced by the parsed form of every server reply; only element 0 is read for status,
     * message and result.
     */
    public List<Response_GetSet> responseList = new ArrayList<>();
    /**
     * Replaced by the code table read from ErrorCode.json whenever a reply reports Failure.
     */
    public List<Error_GetSet> errorList = new ArrayList<>();
    ConnectionDetector cd;
    boolean present;
    TextView panic, chat, scan, setting, share, logout_text, UserName_text, Welcome_text;

    NavigationView navigationView;
    Menu menuNav;
    MenuItem nav_item_track, display_ph, nav_item_update;
    FloatingActionButton float_panic;
    String Track_enable, Display_phone;
    GlobalVar globalVar;
    SharedPreferences sr, sr_guest, sr_guest_info, sr_privacy_info;
    SharedPreferences.Editor edit_guest, edit_priv_info;
    UserInfoDB_Parsing error_parsing, response_parsing;
    com.pa.Home_Screen.ShowAlerts show_alert;
    DrawerLayout drawer;
    PermissionHelper permissionHelper;
    ShowSnackBar showSnackBar;
    ShowAlerts alert_from_lib;
    /**
     * Name of the preference file holding Track as Y or N; read by TrackStatus() and the drawer
     * toggle, written after a successful track request.
     */
    private String Track_Setting = "enable_disable";
    String view_name;
    PreferenceManager prefManager;
    LinearLayout scan_lay, setting_lay, panic_lay, chat_lay, share_lay, logout_lay;
    ImageView app_logo_view;
    String UserType;

    GPSTrackerCheck GPS_Check;
    private ProgressDialog pDialog;
    /**
     * Panic SMS text, its map address and the + prefixed recipient, kept in fields so
     * onRequestPermissionsResult can send the same message once SMS permission is granted.
     */
    String loc, sms, msgTo;
    String JsonFileName;
    Json_parsing_Activity parsing;
    String home_screen_json;
    ResizeImage resizeImageObj;


    Bitmap[] List_Images;
    String[] List_title;
    String[] List_action;
    String[] desc_detail;
    String[] header;
    String[] type;
    /**
     * Parsed home screen entries; the loop in onCreate appends one title, action, type and
     * description per entry, in entry order, so position i in those lists describes entry i for
     * RecyclerViewAdapter.
     */
    List<Json_GetSet> list = new ArrayList<>();
    List<String> type_list = new ArrayList<>();
    List<Bitmap> list_img = new ArrayList<>();
    List<String> list_title = new ArrayList<>();
    List<String> list_action = new ArrayList<>();
    List<String> list_desc_det = new ArrayList<>();

    RecyclerView rView;
    private LinearLayoutManager lLayout;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce;

    File f;
    File photo;
    /**
     * Counter placed in the photo file name; raised before each capture and read again in
     * onActivityResult to find the same file.
     */
    int count;


    /**
     * Builds the whole screen, and the order matters: ChecksInGuestCase or ChecksInUserCase sets
     * UserType before TrackVisibilty and DisplayPhoneVisibility read it, and the menu items must
     * be looked up before those calls enable or disable them. Three layers of catches apply: a
     * RuntimeException while attaching click handlers opens ExceptionHandler, one during the
     * earlier setup shows a one-button alert that finishes the activity, and an OutOfMemoryError
     * not caught closer in shows the generic error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_home_screen);

        try {
            try {
                final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);


                GPS_Check = new GPSTrackerCheck(Home_Screen.this);
                float_panic = (FloatingActionButton) findViewById(R.id.fab_home);
                logout_lay = (LinearLayout) findViewById(R.id.logout_lay);
                logout_text = (TextView) findViewById(R.id.logout_home_text);
                // GuestAppId store; when it holds G_AppId the session is a guest one, which picks
                // the guest branch here and in OnCLickOfLogout.
                sr_guest = getSharedPreferences("GuestAppId",
                        Context.MODE_PRIVATE);
                scan = (TextView) findViewById(R.id.sidescanner_home);
                permissionHelper = new PermissionHelper(this);
                prefManager = new PreferenceManager(this);
                setting = (TextView) findViewById(R.id.open_setting_home);
                panic = (TextView) findViewById(R.id.panic_home);
                chat = (TextView) findViewById(R.id.chat_home);
                share = (TextView) findViewById(R.id.share_home);
                app_logo_view = (ImageView) findViewById(R.id.toolbarImage_applogo);
                // Home screen action layouts
                scan_lay = (LinearLayout) findViewById(R.id.sidescanner_home_lay);
                setting_lay = (LinearLayout) findViewById(R.id.open_setting_home_lay);
                panic_lay = (LinearLayout) findViewById(R.id.panic_home_lay);
                chat_lay = (LinearLayout) findViewById(R.id.chat_home_lay);
                share_lay = (LinearLayout) findViewById(R.id.share_home_lay);


                /**
                 * get GlobalVar Value
                 */
                globalVar = (GlobalVar) getApplicationContext();

                /**
                 * Guest information
                 */
                sr_guest_info = getSharedPreferences("Guest_Info", Context.MODE_PRIVATE);

                /**
                 * Privacy concern info
                 */
                sr_privacy_info = getSharedPreferences("Privacy_Info", Context.MODE_PRIVATE);

                /**
                 * Progress
                 */
                pDialog = new ProgressDialog(Home_Screen.this);
                alert_from_lib = new ShowAlerts(this);

                // Shared progress dialog for the three server requests; it is not cancelable, so
                // the request callbacks are what dismiss it.
                pDialog.setMessage("Loading...");
                pDialog.setCancelable(false);

                // creating connection detector class instance
                cd = new ConnectionDetector(Home_Screen.this);
                // get Internet status
                present = cd.isConnectingToInternet(Home_Screen.this);

                /**
                 * Show snackbar instance
                 */
                showSnackBar = new ShowSnackBar(this);

                /**
                 * Error Code Handler
                 */
                response_parsing = new UserInfoDB_Parsing(this, responseList, "");

                // error_parsing reads the ErrorCode.json code table, and response_parsing above
                // turns reply text into Response_GetSet items; the request callbacks use both.
                error_parsing = new UserInfoDB_Parsing(this);

                show_alert = new com.pa.Home_Screen.ShowAlerts(Home_Screen.this);

                // Each Navigation Item Function creation
                navigationView = (NavigationView) findViewById(R.id.nav_view);

                // Each DrawerLayout Item Function creation
                drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

                //Recycler view
                rView = (RecyclerView) findViewById(R.id.recycler_view_main);


                // Header view 0 holds the user name, welcome text and company logo that are set up
                // below.
                View header_view = navigationView.getHeaderView(0);

                UserName_text = (TextView) header_view.findViewById(R.id.userName_text);
                Welcome_text = (TextView) header_view.findViewById(R.id.welcome_text);

                // Menu items kept in fields so the guest and user-type checks can enable or
                // disable them later.
                menuNav = navigationView.getMenu();
                nav_item_track = menuNav.findItem(R.id.track_enable_nav);
                nav_item_update = menuNav.findItem(R.id.update_mobile_no_nav);
                display_ph = menuNav.findItem(R.id.display_Phone_nav);


                resizeImageObj = new ResizeImage(Home_Screen.this);
                // Sizes the toolbar logo from the screen width and height that ResizeImage
                // reports.
                resizeImageObj.Resize_Image_Src(resizeImageObj.dimensions_width(), resizeImageObj.dimensions_height(), app_logo_view, com.test.pa_traveldemo.R.mipmap.app_logo, 2, 9);


                /**
                 * navigation view assign
                 */
                navigationView.setNavigationItemSelectedListener(this);


                /*
                 * Font Path = Assets/fonts
                 */
                try {
                    // A missing or unreadable font asset throws a RuntimeException, which is
                    // swallowed so the welcome text keeps its default typeface.
                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
                    Welcome_text.setTypeface(face);
                } catch (RuntimeException e) {
                }

                /**
                 * to check user type... its Admin/PA User...
                 */
                UserType = globalVar.getUserType(globalVar.getUserId_2());

                /**
                 * Comp Logo add
                 */
                AppCompatImageButton comp_logo = (AppCompatImageButton) header_view.findViewById(R.id.comp_logo_nav);

                /**
                 * Comp Logo Set OnClick Listener
                 */
                comp_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        globalVar.getCleverTapAnalytics("Comp logo in navigation Bar Clicked");

                        // Opens the site address from Variables in WebView_Activity, tagged as
                        // coming from main, and finishes this screen.
                        Intent browserIntent = new Intent(Home_Screen.this, WebView_Activity.class);
                        browserIntent.putExtra("from", "main");
                        browserIntent.putExtra("url", Variables.Pa_website);
                        startActivity(browserIntent);
                        finish();
                    }
                });


                /**
                 * check its guest user or user case in logging
                 */
                if (sr_guest.contains("G_AppId")) {
                    // Whichever branch runs sets UserType and the enabled state of scan, chat and
                    // some menu items, so it has to come before the visibility checks below.
                    ChecksInGuestCase();
                } else {
                    ChecksInUserCase();
                }


                // TrackStatus() with no arguments only reads the stored Track value into
                // Track_enable; DisplayPhone() copies the user's display status into
                // PreferenceManager.
                TrackStatus();
                DisplayPhone();
                /**
                 * User Type checking for Track Setup...
                 */
                TrackVisibilty();
                DisplayPhoneVisibility();

                try {
                    Intent i = getIntent();
                    try {
                        // The JsonName and HomeJsonName extras are kept in fields, while the
                        // entries themselves are read from HomeScreen.json through globalVar.
                        JsonFileName = i.getStringExtra("JsonName");
                        home_screen_json = i.getStringExtra("HomeJsonName");
                        // When readJson throws, list keeps its earlier value and the generic error
                        // shows; an empty list then sends the user to ExceptionHandler below.
                        parsing = new Json_parsing_Activity(this, list);

                        try {

                            /**
                             * Json object parsing...
                             */
                            list = parsing.readJson(globalVar.getJson(this, "HomeScreen.json"));
                        } catch (RuntimeException e) {
                            show_alert.ShowError(this);
                        } catch (OutOfMemoryError e) {
                            show_alert.ShowError(this);
                            show_alert.ShowError(this);
                        }

                        // With at least one entry the loop fills the adapter lists; with none,
                        // ExceptionHandler starts in a fresh task and this activity finishes.
                        if (list.size()>0) {
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                List_title = new String[list.size()];
                                List_action = new String[list.size()];
                                List_Images = new Bitmap[list.size()];
                                desc_detail = new String[list.size()];
                                header = new String[list.size()];
                                type = new String[list.size()];

                                // Description and button type are appended to the adapter's lists
                                // in entry order, so item i of each list belongs to entry i.
                                desc_detail[i1] = list.get(i1).getDescription();
                                list_desc_det.add(desc_detail[i1]);

                                type[i1] = list.get(i1).getButton_one_type();
                                type_list.add(type[i1]);

                                header[i1] = list.get(i1).getHeader();

                                List_title[i1] = list.get(i1).getTitle();
                                List_action[i1] = list.get(i1).getButton_one_click();

                                list_title.add(List_title[i1]);
                                list_action.add(List_action[i1]);

                                try {
                                    // Each entry's image name is loaded as a bitmap from internal
                                    // storage through globalVar; a RuntimeException or
                                    // OutOfMemoryError shows the generic error and the loop goes
                                    // on with the next entry.
                                    List_Images[i1] = globalVar.getBitmapFromInternal(this, list.get(i1).getImage().toString());


                                    list_img.add(List_Images[i1]);
                                } catch (RuntimeException e) {
                                    show_alert.ShowError(this);

                                } catch (OutOfMemoryError e) {
                                    show_alert.ShowError(this);
                                }

                                lLayout = new LinearLayoutManager(Home_Screen.this);

                                rView.setLayoutManager(lLayout);
                                // The adapter gets the same list objects that the loop keeps
                                // appending to.
                                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home_Screen.this, list_img, list_title, list_action, type_list,list_desc_det);
                                rView.setAdapter(rcAdapter);
                            }
                        }
                        else {

                            // NEW_TASK together with CLEAR_TASK drops this screen's task, so
                            // pressing back from ExceptionHandler does not return here.
                            Intent i2 = new Intent(this, ExceptionHandler.class);
                            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }

                    } catch (RuntimeException e) {
                        show_alert.ShowError(this);
                    } catch (OutOfMemoryError e) {
                        show_alert.ShowError(this);
                    }

                    /**
                     * Scanner OnClickListener
                     */
                    scan_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("Scan Click");

                            try {

                                // globalVar checks scan status with the current app id; a
                                // RuntimeException from that check becomes the request-failed
                                // alert.
                                globalVar.CheckScanStatus(Home_Screen.this, globalVar.getAppId());
                            } catch (RuntimeException e) {

                                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                        R.mipmap.error_alert);
                            }

                        }
                    });

                    /**
                     * Setting OnClickListener
                     */
                    setting_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("plus Click");

                            // The drawer opens from the right edge, matching the Gravity.RIGHT
                            // used to close it in onNavigationItemSelected and onBackPressed.
                            drawer.openDrawer(Gravity.RIGHT, true);

                        }
                    });

                    /**
                     * logout onClickListener
                     */
                    logout_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("Logout Click");

                            OnCLickOfLogout();

                        }
                    });
                    // The logout text gets the same handler as its layout, so a tap on either one
                    // starts OnCLickOfLogout.
                    logout_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("Logout Click");
                            OnCLickOfLogout();

                        }
                    });

                    /**
                     * Chat OnClickListener
                     */
                    chat_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("Chat from Home Screen");

                            {
                                try {
                                    // The socket URI comes from Constants; a URISyntaxException is
                                    // logged to Crashlytics and printed.
                                    socket = IO.socket(Constants.Server_IP_For_Chat);
                                    socket.connect();
                                } catch (URISyntaxException e) {
                                    Crashlytics.logException(e);
                                    e.printStackTrace();
                                }

                            }
                            // The app id names the chat room: it is appended to the server address
                            // for serverNamespace and sent with the create event before
                            // ChatActivity opens. For an app id of 42, the namespace is the server
                            // address followed by 42.
                            String userSubString = globalVar.getAppId();
                            serverNamespace = Constants.Server_IP_For_Chat.concat(userSubString);
                            socket.emit("create", userSubString);
                            Intent i = new Intent(Home_Screen.this, ChatActivity.class);
                            i.putExtra("from", "main");
                            startActivity(i);
                            finish();
                        }
                    });

                    /**
                     * Panic Onclicklistener
                     */
                    panic_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("Panic Click");


                            view_name = "Panic";
                            // Only when the PANIC store holds PanicEntry does the tap go on toward
                            // sending the SMS; otherwise a dialog offers the panic settings
                            // screen.
                            SharedPreferences sr_panic = getSharedPreferences("PANIC", Context.MODE_PRIVATE);

                            if (sr_panic.contains("PanicEntry"))
                            {

                                Animation animation = AnimationUtils.loadAnimation(Home_Screen.this, R.anim.rotate);
                                panic.startAnimation(animation);

                                // Location permission is checked first; without it a request is
                                // made and this tap sends nothing, so the SMS goes out only on a
                                // later tap after the grant.
                                if (globalVar.CheckLocationPermissions()) {
                                    // getLocation refreshes the fix before canGetLocation is
                                    // asked; when location is off, the settings alert appears
                                    // instead of the SMS.
                                    GPS_Check.getLocation();

                                    if (!GPS_Check.canGetLocation()) {
                                        GPS_Check.showSettingsAlert();
                                    } else {
                                        SendSMS_Location();
                                    }
                                } else {
                                    globalVar.ReqLocPermission(Home_Screen.this);
                                }

                            } else
                            {

                                AlertDialog.Builder alert = new AlertDialog.Builder(Home_Screen.this);
                                alert.setCancelable(false);
                                alert.setIcon(R.mipmap.use_action);
                                alert.setTitle(String_Values.Panic_Alert_title);
                                alert.setMessage(String_Values.Panic_Alert +
                                        String_Values.Panic_MSG1 + String_Values.Panic_MSG2 + String_Values.Panic_MSG3 +
                                        String_Values.Panic_MSG4 + String_Values.Panic_MSG5);
                                alert.setPositiveButton("Set",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                // The View extra carries Panic here, while the
                                                // drawer entries send PanicSet or Geofence to the
                                                // same activity.
                                                Intent i = new Intent(Home_Screen.this, PanicSettingActivity.class);
                                                i.putExtra("View", view_name);
                                                startActivity(i);
                                                finish();

                                            }
                                        });

                                alert.setNegativeButton("cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Canceled.
                                                dialog.dismiss();
                                            }
                                        });
                                alert.show();

                            }
                        }
                    });

                    /**
                     * FLoat Panic Onclicklistener
                     */
                    float_panic.setOnClickListener(new View.OnClickListener() {
                        // Same panic flow as the panic layout above, except that the rotate
                        // animation also runs on the floating button.
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("FLoat Panic Click");

                            view_name = "Panic";
                            SharedPreferences sr_panic = getSharedPreferences("PANIC", Context.MODE_PRIVATE);

                            if (sr_panic.contains("PanicEntry"))
                            {

                                Animation animation = AnimationUtils.loadAnimation(Home_Screen.this, R.anim.rotate);
                                panic.startAnimation(animation);
                                float_panic.startAnimation(animation);

                                if (globalVar.CheckLocationPermissions()) {
                                    GPS_Check.getLocation();

                                    if (!GPS_Check.canGetLocation()) {
                                        GPS_Check.showSettingsAlert();
                                    } else {
                                        SendSMS_Location();
                                    }
                                } else {
                                    globalVar.ReqLocPermission(Home_Screen.this);
                                }

                            } else
                            {

                                AlertDialog.Builder alert = new AlertDialog.Builder(Home_Screen.this);
                                alert.setCancelable(false);
                                alert.setIcon(R.mipmap.use_action);
                                alert.setTitle(String_Values.Panic_Alert_title);
                                alert.setMessage(String_Values.Panic_Alert +
                                        String_Values.Panic_MSG1 + String_Values.Panic_MSG2 + String_Values.Panic_MSG3 +
                                        String_Values.Panic_MSG4 + String_Values.Panic_MSG5);
                                alert.setPositiveButton("Set",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                Intent i = new Intent(Home_Screen.this, PanicSettingActivity.class);
                                                i.putExtra("View", view_name);
                                                startActivity(i);
                                                finish();

                                            }
                                        });

                                alert.setNegativeButton("cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Canceled.
                                                dialog.dismiss();
                                            }
                                        });
                                alert.show();

                            }
                        }
                    });

                    /**
                     * Share OnClickListener
                     */
                    share_lay.setVisibility(View.GONE);
                    // Each tap raises count and asks the camera app to write the photo to Tour_Pic
                    // plus count plus .jpg in external storage, for example Tour_Pic1.jpg on the
                    // first tap; onActivityResult then looks for that same name.
                    share_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            globalVar.getCleverTapAnalytics("Share Click");

                            count++;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = new File(Environment.getExternalStorageDirectory(), "Tour_Pic" + count + ".jpg");
                            Uri imgUri = Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                            startActivityForResult(intent, ASK_PHONE_PERMISSION_REQUEST_CODE);


                        }
                    });


                } catch (RuntimeException e) {
                    // A RuntimeException while attaching handlers opens ExceptionHandler without
                    // finishing this screen; other exceptions are ignored.
                    Intent i2 = new Intent(this, ExceptionHandler.class);
                    startActivity(i2);
                } catch (Exception e) {

                }
            }
            catch (RuntimeException e) {

                show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                        R.mipmap.error_alert, Home_Screen.this);

            }
        } catch (OutOfMemoryError e) {
            show_alert.ShowError(this);
        }

    }






    /**
     * when User Select any item from navigation...
     * @param item
     * @return
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The track check is a separate if, not part of the else-if chain below, so after it the
        // chain runs, matches nothing, and the drawer closes.
        if (id == R.id.track_enable_nav) {

            globalVar.getCleverTapAnalytics("Track ON/OFF Clicked");


            SharedPreferences sr = getSharedPreferences(Track_Setting,
                    Context.MODE_PRIVATE);
            // With no stored Track value, the toggle treats tracking as on and offers to turn it
            // off, matching the Y default in TrackStatus(). Stored Y gives the enabled message
            // with status N; stored N gives the disabled message with status Y.
            if (sr.contains("Track"))
            {
                if (sr.getString("Track", null).equalsIgnoreCase("Y")) {

                    Track_Enable_Or_Disable(String_Values.Track_status_title, String_Values.Track_enabled, "N");
                } else {

                    Track_Enable_Or_Disable(String_Values.Track_status_title, String_Values.Track_disabled, "Y");

                }

            } else {

                Track_Enable_Or_Disable(String_Values.Track_status_title, String_Values.Track_enabled, "N");
            }


        }

        if (id == R.id.display_Phone_nav)
        {

            globalVar.getCleverTapAnalytics("Display No. ON/OFF Clicked");

            // getDisplayMobile holds the value last written by DisplayPhone() or by a successful
            // DisplayPhoneStatus; Y offers N, and any other value offers Y.
            if (prefManager.getDisplayMobile().equalsIgnoreCase("Y")) {

                DisplayMobile_Y_Or_N(String_Values.Display_mobile_status_title, String_Values.Display_mobile_enabled, "N");
            } else {

                DisplayMobile_Y_Or_N(String_Values.Display_mobile_status_title, String_Values.Display_mobile_disabled, "Y");
            }

        } else if (id == R.id.panic_setting_nav)
        {
            view_name = "PanicSet";
            Intent i = new Intent(Home_Screen.this, PanicSettingActivity.class);
            i.putExtra("View", view_name);
            startActivity(i);
            finish();

        } else if (id == R.id.create_geofence_nav)
        {
            view_name = "Geofence";
            Intent i = new Intent(Home_Screen.this, PanicSettingActivity.class);
            i.putExtra("View", view_name);
            startActivity(i);
            finish();

        } else if (id == R.id.update_mobile_no_nav) {
            globalVar.getCleverTapAnalytics("Update Mobile number Clicked");

            // Dialog for a new country code and mobile number; it is not cancelable, so only the
            // cancel button or a valid update closes it.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_mobile);
            dialog.setCancelable(false);

            final EditText enter_cc = (EditText) dialog.findViewById(R.id.enter_cc);

            final EditText enter_num = (EditText) dialog.findViewById(R.id.enter_mobile);

            final Button update_click = (Button) dialog.findViewById(R.id.update_click);

            final Button cross = (Button) dialog.findViewById(R.id.update_cancel);
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            update_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String cc_text = enter_cc.getText().toString();

                    String enter_num_text = enter_num.getText().toString();

                    present = cd.isConnectingToInternet(Home_Screen.this);

                    // The country code needs at least one character and the number at least ten;
                    // each failure marks its own field and keeps the dialog open.
                    if (enter_cc.getText().length() < 1) {
                        enter_cc.setError("Invalid Code");
                    } else if (enter_num.getText().length() < 10) {
                        enter_num.setError("Invalid Mobile No.");
                    } else {

                        // The posted form is the code, a closing parenthesis, then the number:
                        // code 1 and number 5550001234 give 1)5550001234.
                        String cc = enter_cc.getText().toString() + ")";
                        String updated_no = cc + enter_num_text;

                        // The dialog closes as soon as the request is queued; the outcome arrives
                        // later as a snack bar or an alert.
                        UpdateMobileNoIntoDB
                                (globalVar.getAppId(), globalVar.getUserId_2(), updated_no);
                        dialog.dismiss();
                    }


                }
            });
            dialog.show();

        } else if (id == R.id.privacy_nav) {
            globalVar.getCleverTapAnalytics("Privacy policy home Click");

            present = cd.isConnectingToInternet(Home_Screen.this);

            {

                Intent browserIntent = new Intent(Home_Screen.this, WebView_Activity.class);
                browserIntent.putExtra("from", "main");
                browserIntent.putExtra("url", globalVar.terms_condition_link_value);
                startActivity(browserIntent);
                finish();
            }

        } else if (id == R.id.about_nav) {
            globalVar.getCleverTapAnalytics("About Us Clicked");
            Intent browserIntent = new Intent(Home_Screen.this, WebView_Activity.class);
            browserIntent.putExtra("from", "main");
            browserIntent.putExtra("url", Variables.Pa_website);
            startActivity(browserIntent);
            finish();

        } else if (id == R.id.help_nav) {
            globalVar.getCleverTapAnalytics("Help Clicked");
            Intent i = new Intent(Home_Screen.this, Help.class);
            startActivity(i);
            finish();
        } else if (id == R.id.contact_nav) {
            globalVar.getCleverTapAnalytics("contact us Clicked");
            Intent i = new Intent(Home_Screen.this, Form.class);
            startActivity(i);
            finish();
        }

        // Every item that reaches here closes the right drawer and returns true, so the item is
        // shown as selected.
        drawer.closeDrawer(Gravity.RIGHT, true);
        return true;

    }

    /**
     * Update the Mobile Number on the server side
     * @param appId
     * @param userId
     * @param UpdatedNum
     */
    public void UpdateMobileNoIntoDB(final String appId, final String userId, final String UpdatedNum) {
        try {
            // The progress dialog shows before queueing; both callbacks and the catch block
            // dismiss it.
            pDialog.show();

            StringRequest strReq = new StringRequest(Request.Method.POST, globalVar.Login_API_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    pDialog.dismiss();

                    // Only the first parsed element decides the outcome: Failure looks up the
                    // server message in the error table, and Successfull reads the result array.
                    responseList = response_parsing.getResponse(response.toString());
                    if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {

                        errorList = error_parsing.getError("ErrorCode.json");
                        // Example: with three table entries and no match, the generic alert is
                        // shown when j reaches 2; a match at j equal to 0 shows that entry's alert
                        // and breaks at once.
                        for (int j = 0; j < errorList.size(); j++) {
                            if (responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())) {
                                show_alert.Alert_oneButton(errorList.get(j).getAlert_title(), errorList.get(j).getAlert_msg(),
                                        R.mipmap.error_alert);
                                break;
                            } else if (j == errorList.size() - 1) {
                                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                        R.mipmap.error_alert);
                            }

                        }

                    } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {

                        try {
                            // The result is parsed as a JSON array. Each object whose mobile field
                            // equals Updated, in any case, gives the success snack bar, and any
                            // other value gives the failure one; a JSONException is only printed.
                            JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());

                            System.out.println("#***************************************** token updated successfully");

                            jsonArray.getJSONObject(0);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).getString("mobile").equalsIgnoreCase("Updated")) {

                                    showSnackBar.ShowSnackbarLay(drawer,"Your Mobile number is updated successfully","Got it!");

                                } else {

                                    showSnackBar.ShowSnackbarLay(drawer,"Your Mobile number is not  updated successfully","Got it!");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.print("@***************************** " + "error in update token global var" + error);
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                            R.mipmap.error_alert);
                    pDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting params
                    Map<String, String> params = new HashMap<String, String>();
                    // appid is read from globalVar when the params are built; uid and mobile are
                    // the values passed into the method.
                    params.put("name", globalVar.UpdateMob_API_URl_NAME_PARAM);

                    params.put("appid", globalVar.getAppId());
                    params.put("uid", userId);
                    params.put("mobile", UpdatedNum);
                    return params;
                }

            };

            // The shared timeout from globalVar becomes the initial socket timeout, combined with
            // Volley's default retry count and backoff multiplier.
            int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;

            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,

                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            strReq.setRetryPolicy(policy);

            // Adding request to request queue
            GlobalVar.getInstance().addToRequestQueue(strReq, "");
        } catch (RuntimeException e) {
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                    R.mipmap.error_alert);
            pDialog.dismiss();

        }
    }

    /**
     * http method post for Track setup status [ on / Off ]
     * @param AppId
     * @param UserID
     * @param Status
     */
    public void TrackStatus(final String AppId, final String UserID, final String Status) {
        try {
            // Shows the shared dialog, then replaces its Loading text with Please Wait, which
            // stays for later uses of the same dialog.
            pDialog.show();
            pDialog.setMessage("Please Wait...");

            StringRequest strReq = new StringRequest(Request.Method.POST, globalVar.Login_API_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    pDialog.dismiss();

                    /**
                     * result is not equals " " and null
                     */
                    if (response.equals("") || response.equals(null))
                    {

                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                R.mipmap.error_alert);
                    } else
                    {
                        // Non-empty replies are parsed, and the first element's status picks the
                        // branch; a status other than Failure or Successfull gets the generic
                        // alert.
                        responseList = response_parsing.getResponse(response.toString());
                        if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {


                            errorList = error_parsing.getError("ErrorCode.json");

                            // The server message is compared against each code in ErrorCode.json:
                            // one alert for the matching code, else the generic one.
                            for (int j = 0; j < errorList.size(); j++) {
                                if (responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())) {
                                    show_alert.Alert_oneButton(errorList.get(j).getAlert_title(), errorList.get(j).getAlert_msg(),
                                            R.mipmap.error_alert);
                                    break;
                                } else if (j == errorList.size() - 1) {
                                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                            R.mipmap.error_alert);
                                }

                            }

                        } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {

                            try {

                                // On success the new status goes into Track_enable and is
                                // committed synchronously to the enable_disable store, so the next
                                // drawer toggle offers the opposite value.
                                Track_enable = Status;

                                SharedPreferences sr = getSharedPreferences(Track_Setting,
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor ed = sr.edit();
                                ed.putString("Track", Track_enable);
                                ed.commit();

                                if (Status.equalsIgnoreCase("Y")) {

                                    showSnackBar.ShowSnackbarLay(drawer,"You have enabled the Track","Got it!");

                                } else {

                                    showSnackBar.ShowSnackbarLay(drawer,"You have disabled the Track","Got it!");
                                }
                                JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());

                                jsonArray.getJSONObject(0);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            /**
                             * when other problem occurs
                             */

                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                    R.mipmap.error_alert);

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors are logged to Crashlytics, shown as the generic
                    // alert, and the dialog is dismissed.
                    Crashlytics.logException(error);
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                            R.mipmap.error_alert);
                    pDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting params
                    Map<String, String> params = new HashMap<String, String>();
                    // Posted form fields: the track API name, the app id, the user id and the Y or
                    // N status.
                    params.put("name", globalVar.TrackEnable_API_URl_NAME_PARAM);
                    params.put("appid", AppId);
                    params.put("uid", UserID);
                    params.put("track", Status);

                    return params;
                }

            };


            int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;

            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,

                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            strReq.setRetryPolicy(policy);

            // Adding request to request queue
            GlobalVar.getInstance().addToRequestQueue(strReq, "");
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                    R.mipmap.error_alert);
        }
    }

    /**
     * http method post for Display Mobile number as [ on / Off ]
     * @param AppId
     * @param UserID
     * @param Status
     */
    public void DisplayPhoneStatus(final String AppId, final String UserID, final String Status) {
        try {
            pDialog.show();
            pDialog.setMessage("Please Wait...");

            StringRequest strReq = new StringRequest(Request.Method.POST, globalVar.Login_API_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    pDialog.dismiss();
                    // An empty reply gets the generic alert before any parsing is tried.
                    if (response.equals("") || response.equals(null))
                    {

                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                R.mipmap.error_alert);
                    } else
                    {
                        responseList = response_parsing.getResponse(response.toString());
                        if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {

                            // Unlike the track request, a Failure here shows the server's message
                            // text directly, with an empty title, instead of looking it up in
                            // ErrorCode.json.
                            show_alert.Alert_oneButton("", responseList.get(0).getMessage(), R.mipmap.error_alert);
                        } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {

                            try {

                                Display_phone = Status;
                                // A successful change is written to PreferenceManager, which the
                                // drawer toggle reads on its next use.
                                prefManager.setDisplayMobile(Display_phone);

                                if (Status.equalsIgnoreCase("Y")) {
                                    showSnackBar.ShowSnackbarLay(drawer,"You can Track & view others","Got it!");

                                } else {

                                    showSnackBar.ShowSnackbarLay(drawer,"You can not  Track & view others","Got it!");
                                }
                                JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());

                                jsonArray.getJSONObject(0);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else {

                            /**
                             * when other problem occurs
                             */

                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                    R.mipmap.error_alert);

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Crashlytics.logException(error);
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                            R.mipmap.error_alert);
                    pDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting params
                    Map<String, String> params = new HashMap<String, String>();
                    // Posted form fields: the display API name, the app id, the user id and
                    // display set to Y or N.
                    params.put("name", globalVar.DisplayMobile_API_URL_NAME_PARAM);
                    params.put("appid", AppId);
                    params.put("uid", UserID);
                    params.put("display", Status);

                    return params;
                }

            };

            // Same timeout and retry setup as the other two requests.
            int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;

            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,

                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            strReq.setRetryPolicy(policy);

            // Adding request to request queue
            GlobalVar.getInstance().addToRequestQueue(strReq, "");
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                    R.mipmap.error_alert);
        }
    }


    /**
     * Method for delete the cache data
     * @param context
     */
    public static void deleteCache(Context context) {
        // Hands getCacheDir() to deleteDir for a recursive delete; any exception is swallowed, so
        // the caller gets no result.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Method for delete Directory
     * @param dir
     * @return
     */
    public static boolean deleteDir(File dir) {
        // Deletion is depth first: children go before their directory, and the first failed child
        // stops the walk and returns false. A directory holding a.txt and sub/b.txt loses both
        // files and sub before the directory itself, then returns true. Null, or a path that is
        // neither a file nor a directory, gives false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * if the person took a phote then share In Other Apps
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request with RESULT_OK goes on; a cancelled capture does nothing.
        if (requestCode == ASK_PHONE_PERMISSION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    f = new File(Environment.getExternalStorageDirectory().toString());
                    // Scans the external storage root for the file named with the current count,
                    // then shares that photo through SaveShareActivity; with count 2 it looks for
                    // Tour_Pic2.jpg. Runtime failures here are ignored.
                    for (File temp : f.listFiles()) {
                        if (temp.getName().equals("Tour_Pic" + count + ".jpg")) {
                            f = temp;

                            photo = new File(Environment.getExternalStorageDirectory(),
                                    "Tour_Pic" + count + ".jpg");

                            SaveShareActivity obj = new SaveShareActivity(this);
                            obj.Share(photo);
                        }
                    }
                } catch (RuntimeException e) {

                }


            }
        }
    }

    @Override
    public void onBackPressed() {


        try {
            // An open right drawer is closed first, and the press goes no further.
            if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.closeDrawer(Gravity.RIGHT, true);
            }

            else {


                // A second press inside the window hands over to the default back handling and
                // returns.
                if (doubleBackToExitPressedOnce) {

                    super.onBackPressed();
                    return;
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // After 2000 ms the flag resets, so a press three seconds after the first one
                // counts as a first press again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } catch (RuntimeException e) {

            Intent i2 = new Intent(this, ExceptionHandler.class);
            startActivity(i2);
        }
    }


    /**
     * Builds and sends the panic SMS from the last GPS fix and the contact saved in the PANIC
     * store. Without SMS permission it asks for it, leaving msgTo and sms set so
     * onRequestPermissionsResult can send them after a grant. Any exception shows the panic SMS
     * failure alert.
     */
    public void SendSMS_Location() {
        try {


            double latitude = GPS_Check.getLatitude();

            double longitude = GPS_Check.getLongitude();


            SharedPreferences sr_panic = getSharedPreferences("PANIC", Context.MODE_PRIVATE);
            String contactname = sr_panic.getString("Name", null);
            // The stored number gets a leading plus, so a saved ContactNum of 15550001234 becomes
            // +15550001234.
            msgTo = "+" + sr_panic.getString("ContactNum", null);

            // Latitude and longitude are appended, comma separated, to a map query address that
            // goes into the message.
            loc = "http://maps.google.com/maps?q=loc:"
                    + latitude + "," + longitude;

            sms = " Hello " + contactname + " , I need your help My current location is \n" + loc + "\n" + "Click on the link to view my location";

            if (globalVar.CheckSMSPermissions()) {
                SmsManager smsManager = SmsManager.getDefault();
                // divideMessage splits text longer than one SMS into parts, which
                // sendMultipartTextMessage sends as one message; no sent or delivery intents are
                // passed.
                smsManager.sendMultipartTextMessage(msgTo, null, smsManager.divideMessage(sms), null, null);
                showSnackBar.ShowSnackbarLay(drawer,"SMS sent to provided Emergency Contact Detail","Got it!");
            } else {
                globalVar.ReqSMSPermission(Home_Screen.this);
            }

        } catch (Exception e) {
            show_alert.Alert_oneButton(String_Values.PANIC_SMSFailed_title, String_Values.PANIC_SMSFailed_msg, R.mipmap.error_alert);

        }
    }

    /**
     * Shows a non-cancelable Yes/No dialog. Yes stores the wanted status in Track_enable and posts
     * it through TrackStatus with the current app and user ids; No just closes the dialog. status
     * is the value to switch to, not the current one.
     */
    public void Track_Enable_Or_Disable(String title, String message, final String status) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setIcon(R.mipmap.use_action);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Track_enable = status;
                TrackStatus(globalVar.getAppId(), globalVar.getUserId_2(), Track_enable);
            }
        });

        alert.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Same confirm pattern for the display-mobile setting: Yes stores status in Display_phone and
     * posts it through DisplayPhoneStatus.
     */
    public void DisplayMobile_Y_Or_N(String title, String message, final String status) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setIcon(R.mipmap.use_action);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Display_phone = status;
                DisplayPhoneStatus(globalVar.getAppId(), globalVar.getUserId_2(), Display_phone);

            }
        });

        alert.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * realize Logout Activity method
     */
    public void OnCLickOfLogout()
    {
        globalVar.getCleverTapAnalytics("logout");

        // Guest sessions log out locally on this device; other sessions go through
        // globalVar.Logout with the app and user ids.
        if (sr_guest.contains("G_AppId")) {

            AlertDialog.Builder alert = new AlertDialog.Builder(Home_Screen.this);
            alert.setCancelable(false);
            alert.setTitle("Logout!!!");
            alert.setMessage("Do you want to logout ?");
            alert.setIcon(R.mipmap.use_action);
            alert.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                            // LoggedIn is committed as false before either of the branches below
                            // runs.
                            SharedPreferences sr_flag = getSharedPreferences(CHK_FLAG, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sr_flag.edit();
                            edit.putBoolean("LoggedIn", false);
                            edit.commit();

                            // On KitKat and later, clearApplicationUserData wipes all of the app's
                            // data and ends its process. Older versions only clear the login-type
                            // store and restart at Login with NEW_TASK and CLEAR_TOP.
                            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                                ((ActivityManager) Home_Screen.this.getSystemService(ACTIVITY_SERVICE))
                                        .clearApplicationUserData();

                                finish();


                            } else {

                                edit = getSharedPreferences(CHK_LOGIN_TYPE, Context.MODE_PRIVATE).edit();
                                edit.clear();
                                edit.commit();

                                Intent i = new Intent(Home_Screen.this, Login.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();

                            }


                        }
                    });
            alert.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
        }
        else {

            AlertDialog.Builder alert = new AlertDialog.Builder(Home_Screen.this);
            alert.setCancelable(false);
            alert.setTitle("Logout!!!");
            alert.setMessage("Do you want to logout?");
            alert.setIcon(R.mipmap.use_action);
            alert.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                           globalVar.Logout(Home_Screen.this, Home_Screen.this, globalVar.getAppId(), globalVar.getUserId_2());

                        }
                    });
            alert.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
        }


    }

    /**
     * shown when the visitors are comming as a guest user ..
     */
    public void ShowInstDialog() {

        // Guest information dialog with no title that only its buttons can close.
        final Dialog dialog = new Dialog(Home_Screen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.test.pa_traveldemo.R.layout.inst_dia);
        dialog.setCancelable(false);

        // Display metrics (Display)
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A separately inflated copy of the layout takes the minimum sizes and then becomes the
        // dialog content.
        View layout = inflater.inflate(com.test.pa_traveldemo.R.layout.inst_dia, null);


        // Minimum sizes are fractions of the visible frame, for example 648 by 1536 on a 1080 by
        // 1920 frame. The sized view then becomes the dialog's content.
        layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
        layout.setMinimumHeight((int) (displayRectangle.height() * 0.8f));
        dialog.setContentView(layout);


        // These lookups go through the dialog, whose content is now the sized copy.
        TextView inst = (TextView) dialog.findViewById(com.test.pa_traveldemo.R.id.show_inst_dia);
        TextView inst_title = (TextView) dialog.findViewById(com.test.pa_traveldemo.R.id.show_inst_dia_title);
        inst.setText(String_Values.GuestUser_Info_msg);
        // ScrollingMovementMethod lets the long guest message scroll inside its TextView.
        inst.setMovementMethod(new ScrollingMovementMethod());


        inst_title.setText("Information!\n");
        TextView contact = (TextView) dialog.findViewById(com.test.pa_traveldemo.R.id.inst_contact);

        TextView got = (TextView) dialog.findViewById(com.test.pa_traveldemo.R.id.inst_gotit);

        // Contact opens the contact form and finishes this screen; Got it only closes the dialog.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Home_Screen.this, Form.class);
                startActivity(i);
                finish();

            }
        });

        got.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * here to view Guest user layout of user
     */
    public void ChecksInGuestCase() {
        // Guest setup. The information dialog appears only on the first guest visit, which is
        // recorded by AlertShown in Guest_Info. UserType is then set to the admin constant, and
        // scan, chat, the track item and the mobile-update item are disabled.
        UserName_text.setText("Guest User");


        if (!sr_guest_info.contains("AlertShown")) {

            ShowInstDialog();
            edit_guest = sr_guest_info.edit();
            edit_guest.putBoolean("AlertShown", true);
            edit_guest.commit();

        }

        UserType = Constants.UserType_Admin;
        scan.setBackgroundResource(R.mipmap.scanner_dis);
        scan_lay.setClickable(false);
        scan_lay.setEnabled(false);
        chat_lay.setEnabled(false);
        chat.setBackgroundResource(R.mipmap.chat_dis);
        chat_lay.setClickable(false);

        nav_item_track.setEnabled(false);

        nav_item_update.setEnabled(false);


    }
    /**
     * Signed-in setup. The privacy alert appears once, recorded by PrivAlert in Privacy_Info. Then
     * the header shows the user's name, UserType is refreshed from globalVar, and scan and chat
     * get their normal icons and become clickable.
     */
    public void ChecksInUserCase() {



        if (!sr_privacy_info.contains("PrivAlert")) {

            show_alert.Alert_oneButton(String_Values.GuestUser_Info_title, String_Values.User_privacy_info, com.pa.login_module.R.mipmap.user_action);
            edit_priv_info = sr_privacy_info.edit();
            edit_priv_info.putBoolean("PrivAlert", true);
            edit_priv_info.commit();

        }

        UserName_text.setText(globalVar.getUser_name(globalVar.getUserId_2()));
        UserType = globalVar.getUserType(globalVar.getUserId_2());
        scan.setBackgroundResource(R.mipmap.scanner);
        scan_lay.setClickable(true);
        scan_lay.setEnabled(true);
        chat.setEnabled(true);
        chat.setBackgroundResource(R.mipmap.chat_main);
        chat_lay.setClickable(true);


    }

    /**
     * here track status is enabled or not ...
     */
    public void TrackStatus() {
        // Reads Track into Track_enable: a stored Y, in any case, stays Y, any other stored value
        // becomes N, and a missing key defaults to Y.
        sr = getSharedPreferences(Track_Setting,
                Context.MODE_PRIVATE);
        if (sr.contains("Track")) {
            if (sr.getString("Track", null).equalsIgnoreCase("Y")) {

                Track_enable = "Y";
            } else {

                Track_enable = "N";

            }
        } else {

            Track_enable = "Y";

        }
    }

    /**
     * Copies the user's display status from globalVar into Display_phone and PreferenceManager,
     * turning any value other than Y, ignoring case, into N.
     */
    public void DisplayPhone() {
        if (globalVar.getDisplayPhoneStatus(globalVar.getUserId_2()).equalsIgnoreCase("Y")) {
            Display_phone = "Y";
            prefManager.setDisplayMobile(Display_phone);
        } else {
            Display_phone = "N";
            prefManager.setDisplayMobile(Display_phone);
        }

    }

    /**
     * Enables the track menu item only for the two traveler user types and disables it for every
     * other type; UserType must be set before this runs.
     */
    public void TrackVisibilty() {
        //Track Enable disable
        if (UserType.equalsIgnoreCase(Constants.UserType_PA_Traveler) || UserType.equalsIgnoreCase(Constants.UserType_Traveler)) {
            nav_item_track.setEnabled(true);
        } else {
            nav_item_track.setEnabled(false);
        }

    }

    /**
     * Same traveler-only rule, applied to the display-phone menu item.
     */
    public void DisplayPhoneVisibility()
    {
        //Display Phone enable disable
        if (UserType.equalsIgnoreCase(Constants.UserType_PA_Traveler) || UserType.equalsIgnoreCase(Constants.UserType_Traveler)) {

            display_ph.setEnabled(true);
        } else {

            display_ph.setEnabled(false);
        }
    }

    /**
     * Runtime Permission !!!
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case handles a refusal the same way: when the system says a rationale should be
        // shown, a dialog lets the user ask again; otherwise an alert points to the app's
        // permission settings, as happens after the user chose not to be asked again.
        switch (requestCode) {


            // Request code 3 is handled as the location case, judging by the permission checked
            // below; a grant under it takes no further step.
            case 3: {
                if (!(requestCode == 3 && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {


                    boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (should) {
                        new AlertDialog.Builder(this)
                                .setMessage(com.pa.Utils.AlertMessages.String_Values.LocPermission)
                                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        globalVar.ReqLocPermission(Home_Screen.this);

                                    }
                                })
                                .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    } else {


                        alert_from_lib.Alert_OpenPermission(this, com.pa.Utils.AlertMessages.String_Values.NeverAsk_LocPermission);
                    }



                }


            }
            break;

            case ASK_SMS_PERMISSION_REQUEST_CODE: {
                if (!(requestCode == ASK_SMS_PERMISSION_REQUEST_CODE && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {


                    boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS);
                    if (should) {
                        new AlertDialog.Builder(this)
                                .setMessage(com.pa.Utils.AlertMessages.String_Values.SMSPermission)
                                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        globalVar.ReqSMSPermission(Home_Screen.this);

                                    }
                                })
                                .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    } else {


                        alert_from_lib.Alert_OpenPermission(this, com.pa.Utils.AlertMessages.String_Values.NeverAsk_SMSPermission);
                    }


                } else {

                    // On a grant, the message prepared by SendSMS_Location is sent from the saved
                    // msgTo and sms fields, so no new GPS fix is taken.
                    Toast.makeText(Home_Screen.this, "allow", Toast.LENGTH_SHORT).show();
                    SmsManager smsManager = SmsManager.getDefault();
                    smsManager.sendMultipartTextMessage(msgTo, null, smsManager.divideMessage(sms), null, null);
                    showSnackBar.ShowSnackbarLay(drawer,"SMS sent to provided Emergency Contact Detail","Got it!");

                }


            }
            break;


            default:

                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
