/*
 * Shows a list of expandable place entries read from a JSON file named by the launching intent's
 * "JsonName" extra. onCreate parses that file through Json_parsing_Activity, copies each parsed
 * item's fields into parallel lists and hands them to Collapse_Icons_Adapter. Each item's
 * background image is applied in turn to the layout behind the list. onBackPressed picks where to
 * go from the intent's "from" extra. onRequestPermissionsResult handles a refused location
 * request, such as the one the adapter's nearby-places icon makes through this activity.
 */
package com.pa.Collapse_Icons;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.RuntimePermissions.PermissionHelper;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.jsonParser.GenerlisedJson.Json_GetSet;
import com.pa.jsonParser.GenerlisedJson.Json_parsing_Activity;
import com.test.pa_traveldemo.R;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Collapse_Icons extends Activity {
    /**
     * Request code this activity answers in onRequestPermissionsResult; the switch there ignores
     * every other code.
     */
    public static final int ASK_LOC_PERMISSION_REQUEST_CODE = 3;
    /**
     * Receives each item's title text, while title_list receives its description; the adapter gets
     * title_list as its det argument and shows desc in the row header.
     */
    List<String> desc = new ArrayList<>();
     /**
      * Replaced by the result of readJson; if that call throws, the list handed to the parser's
      * constructor is kept and the loop iterates over whatever it holds.
      */
     List<Json_GetSet> list = new ArrayList<>();
    List<Bitmap> bc_img_list = new ArrayList<>();
    List<String> title_list = new ArrayList<>();
    List<String> filename_list = new ArrayList<>();
    List<String> type_list = new ArrayList<>();
    List<String> url_list = new ArrayList<>();
    List<String> lat_list = new ArrayList<>();
    List<String> lng_list = new ArrayList<>();
    List<String> emergencyContact_list = new ArrayList<>();
    List<String> info_details_list = new ArrayList<>();
    List<String> info_img_list = new ArrayList<>();
    String JsonFileName;
    ListView lv;
    /**
     * bc_img holds row images decoded from the APK assets, bc_img_mainLay the background images
     * loaded through GlobalVar.
     */
    Bitmap bc_img[], bc_img_mainLay[];
    GlobalVar globalVar;
    LinearLayout bcg_img_lay;
     /**
      * Sized to the item count and recreated on every loop pass, so each array holds only the
      * current index's value; the lists above carry the values across passes.
      */
     String title[], desc_[], filename[], type[], url[], lat[], lng[], emergencycontact[], info_details[], info_img[], home_screen_json;
    ShowAlerts alert_from_lib;
    PermissionHelper permissionHelper;
    Json_parsing_Activity parsing;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccollapsable_layout);
        Fabric.with(this, new Crashlytics());
        // The cast requires the manifest to declare GlobalVar as the application class, otherwise
        // it throws ClassCastException.
        globalVar = (GlobalVar) getApplicationContext();
        lv = (ListView) findViewById(R.id.list_pro_c);
        com.pa.Home_Screen.ShowAlerts showAlerts = new com.pa.Home_Screen.ShowAlerts(this);
        alert_from_lib = new ShowAlerts(this);
        permissionHelper = new PermissionHelper(this);
        bcg_img_lay = (LinearLayout) findViewById(R.id.bcg_img_lay);
        try {

            parsing = new Json_parsing_Activity(this, list);

            Intent i = getIntent();
            JsonFileName = i.getStringExtra("JsonName");

            try {
                // A RuntimeException while reading or parsing shows the request-failed alert, and
                // an OutOfMemoryError shows the generic error; in both cases execution continues
                // into the loop.
                list = parsing.readJson(globalVar.getJson(this, JsonFileName));
            } catch (RuntimeException e) {
                showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, Collapse_Icons.this);
            } catch (OutOfMemoryError e) {
                showAlerts.ShowError(this);
            }


            // Builds one row per item. Example: with three items, each list ends with three
            // entries, the adapter is built and set three times, and the last one, covering all
            // three rows, stays on the ListView.
            for (int index = 0; index < list.size(); index++) {
                title = new String[list.size()];
                desc_ = new String[list.size()];
                bc_img = new Bitmap[list.size()];
                bc_img_mainLay = new Bitmap[list.size()];
                url = new String[list.size()];
                lat = new String[list.size()];
                lng = new String[list.size()];
                type = new String[list.size()];
                filename = new String[list.size()];
                info_details = new String[list.size()];
                info_img = new String[list.size()];

                url[index] = list.get(index).getVirtual_tour_one_url();
                lat[index] = String.valueOf(list.get(index).getLat());
                lng[index] = String.valueOf(list.get(index).getLng());
                filename[index] = list.get(index).getGallery_file_one();
                type[index] = list.get(index).getExtra_data();
                info_details[index] = list.get(index).getInfo_one();
                info_img[index] = list.get(index).getInfo_img_one();

                // A missing or undecodable asset yields null here rather than an exception, so the
                // row list can contain null bitmaps.
                bc_img[index] = getBitmapFromAssets(list.get(index).getImage());


                try {
                    // An OutOfMemoryError leaves this entry null, so the drawable below wraps a
                    // null bitmap.
                    bc_img_mainLay[index] = globalVar.getBitmapFromInternal(this, list.get(index).getBackground_img());
                } catch (OutOfMemoryError e) {
                    showAlerts.ShowError(this);
                }

                final Drawable d = new BitmapDrawable(getResources(), bc_img_mainLay[index]);
                // Every pass overwrites the background, so the last item's image is the one that
                // remains.
                bcg_img_lay.setBackground(d);

                bc_img_list.add(bc_img[index]);
                // The description goes into title and the title into desc_; toString throws
                // NullPointerException if either getter returns null, and the outer catch turns
                // that into the request-failed alert.
                title[index] = list.get(index).getDescription().toString();
                desc_[index] = list.get(index).getTitle().toString();

                type_list.add(type[index]);
                filename_list.add(filename[index]);
                url_list.add(url[index]);
                lat_list.add(lat[index]);
                lng_list.add(lng[index]);

                info_details_list.add(info_details[index]);
                info_img_list.add(info_img[index]);

                desc.add(desc_[index]);
                title_list.add(title[index]);

                // The adapter keeps these lists by reference, so each rebuilt adapter sees every
                // entry added so far.
                Collapse_Icons_Adapter ad = new Collapse_Icons_Adapter(this, title_list, desc, bc_img_list, type_list, filename_list, url_list, lat_list, lng_list, info_details_list, info_img_list);
                lv.setAdapter(ad);
            }

        } catch (RuntimeException e) {
            // Any runtime failure during setup is logged to Crashlytics before the request-failed
            // alert is shown.
            Crashlytics.logException(e);
            showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, Collapse_Icons.this);
        }
    }

    /**
     * Opens the named asset, decodes it and closes the stream. Any exception, such as a missing
     * file, yields null, and decodeStream itself also returns null for data it cannot decode.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        Bitmap bitmap;
        try {
            AssetManager am = getAssets();
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            // The message may be null.
            e.getMessage();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * "scan" and any unrecognised value start Home_Screen with NEW_TASK and CLEAR_TOP and then
     * finish; "card_bc" and "card_view" only finish, returning to the previous screen. A missing
     * "from" extra makes getStringExtra return null, so equals throws NullPointerException, which
     * the catch logs and turns into the alert.
     */
    @Override public void onBackPressed() {
        try {

            Intent back = getIntent();
            if (back.getStringExtra("from").equals("scan")) {
                Intent change_act = new Intent(this, Home_Screen.class);
                change_act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                startActivity(change_act);
                finish();
            } else if (back.getStringExtra("from").equals("card_bc")) {
                finish();
            } else if (back.getStringExtra("from").equals("card_view")) {
                finish();
            } else {
                Intent change_act = new Intent(this, Home_Screen.class);
                change_act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                startActivity(change_act);
                finish();
            }
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            com.pa.Home_Screen.ShowAlerts showAlerts = new com.pa.Home_Screen.ShowAlerts(this);
            showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, Collapse_Icons.this);
        }
    }

    /**
     * Only request code 3 is handled, and only a denial or an empty result array, which Android
     * delivers when the request is interrupted, gets a response; a grant does nothing here.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case ASK_LOC_PERMISSION_REQUEST_CODE: {
                if (!(requestCode == ASK_LOC_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    // Should we show an explanation?
                    boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

                    // The rationale check is true after a plain denial and false once the user has
                    // chosen not to be asked again, so the first case offers the dialog and the
                    // second shows Alert_OpenPermission with the never-ask message.
                    if (should) {
                        new AlertDialog.Builder(this).setMessage(com.pa.Utils.AlertMessages.String_Values.LocPermission).setPositiveButton("Allow", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Allow asks for location again through GlobalVar; No Thanks only
                                // closes the dialog.
                                globalVar.ReqLocPermission(Collapse_Icons.this);
                            }
                        }).setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            } }).show();

                    } else {
                        alert_from_lib.Alert_OpenPermission(this, com.pa.Utils.AlertMessages.String_Values.NeverAsk_LocPermission);
                    }
                }

            }
        }
    }
}
