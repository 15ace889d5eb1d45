/*
 * Lets the user save named places at the current GPS position and lists the saved places from the
 * local database. onCreate loads every row through DatabaseHandler into detail and shows it with
 * ListAdapter, or shows an indefinite Snackbar when nothing is saved. The add button and the
 * Snackbar action both lead to OnPlusClick. Once location permission is held, it opens a name and
 * info dialog, reads the GPS fix, writes the inputs and coordinates to several SharedPreferences
 * files, inserts a row whose id comes from the "Count" preference, and rebuilds the adapter.
 * Without permission, askPermission goes through PermissionHelper, whose results arrive via
 * onRequestPermissionsResult.
 */
package com.pa.AddAndTrackMultipleLocations;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pa.AddAndTrackMultipleLocations.Database.DatabaseHandler;
import com.pa.GPSCheck.GPSTrackerCheck;
import com.pa.Home_Screen.ShowSnackBar;
import com.pa.Home_Screen.Welcome;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.RuntimePermissions.PermissionHelper;
import com.pa.Home_Screen.ShowAlerts;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class AddAndTrackActivity extends Activity{

    RelativeLayout mainLay;
    LinearLayout footer;
    ImageButton back;
    TextView title;
    FloatingActionButton add;
    ListView listView;
    ListAdapter adapter;
    String place_name_text,place_inf_text;
    DatabaseHandler db_handler;
    SharedPreferences sr;
    /**
     * Starts empty but is replaced by the database list in onCreate and after every save. The
     * adapter is given this same list object, so rows deleted in the adapter also shrink it, which
     * the id rule in OnPlusClick relies on through detail.size().
     */
    List<GetSet_AddView> detail = new ArrayList<GetSet_AddView>();
    SQLiteDatabase db_locations;
    /**
     * Nothing in the shown code assigns it again, so ids built from it are 0.
     */
    int count = 0;
    SharedPreferences sr_count;
    GPSTrackerCheck GPS_Check;
    SharedPreferences sr_track_me,sr_curr_loc,sr_track;
    /**
     * Track_Me is used both as the preference file name and as the stored TrackMeStatus value;
     * Lat_Long_Data names the file that holds the last saved coordinates.
     */
    public static final String Track_Me = "track_me",Lat_Long_Data = "latlongdata";
    public static final String DateAndTime = "DT";

    TextView flash_setting,geo_set,camera_set,panic_set,scan_download,translate,panic,help_pro;
    RelativeLayout parent_img;
    SharedPreferences sr_showmenu;
    ShowSnackBar showSnackBar;
    ShowAlerts alert_from_lib;
    Snackbar snackbar;
    GlobalVar globalVar;
    ConnectionDetector cd;
    /**
     * Read once in onCreate and not refreshed afterwards.
     */
    boolean present;

    private ProgressDialog pDialog;
    com.pa.Home_Screen.ShowAlerts show_alert;
    PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_views);

        pDialog = new ProgressDialog(this);
        db_handler = new DatabaseHandler(this);
        show_alert = new com.pa.Home_Screen.ShowAlerts(AddAndTrackActivity.this);
        permissionHelper = new PermissionHelper(AddAndTrackActivity.this);

        cd= new ConnectionDetector(this);
        present = cd.isConnectingToInternet();

        mainLay = (RelativeLayout)findViewById(R.id.parent_lay_addloc);
        GPS_Check = new GPSTrackerCheck(this);
        showSnackBar = new ShowSnackBar(this);
        alert_from_lib = new ShowAlerts(this);

        back = (ImageButton)findViewById(R.id.list_backarrow_add);
        title = (TextView)findViewById(R.id.list_title_add);
        add = (FloatingActionButton) findViewById(R.id.add_button);
        listView = (ListView)findViewById(R.id.show_list_dynamically);
        // The application object must be a GlobalVar, or this cast throws ClassCastException at
        // start-up.
        globalVar = (GlobalVar)getApplicationContext();

        //on click back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddAndTrackActivity.this,Home_Screen.class);
                // CLEAR_TOP reuses a Home_Screen already in the task instead of stacking a new
                // one, and finish removes this screen from the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

        //Show data on Listview load time
        detail = db_handler.getAllContacts();
        // With no saved rows the adapter is built but not attached to listView; it is attached
        // only after the first save in OnPlusClick.
        if(detail.size()==0){
            adapter = new ListAdapter(AddAndTrackActivity.this,detail);
            String text = "No Location Saved!\nClick on '+' icon to add locations ";
            SpannableStringBuilder ssb = new SpannableStringBuilder()
                    .append(text);
            // The span runs from 0 to text.length(), so the whole message is white.
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LENGTH_INDEFINITE keeps the hint up until Ok is tapped or a later save dismisses it
            // through the snackbar field.
            snackbar = Snackbar.make(mainLay,ssb, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                            // This path skips the GPS check and the "DT" timestamp that the add
                            // button does first; OnPlusClick still checks GPS before it saves.
                            OnPlusClick();
                        }
                    });
            snackbar.show();
        }
        else{
            adapter = new ListAdapter(AddAndTrackActivity.this,detail);
            listView.setAdapter(adapter);
        }

        //onClick add button
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getLocation refreshes the fix before canGetLocation is read; if location is off,
                // only the settings prompt appears and no dialog opens.
                GPS_Check.getLocation();
                if(!GPS_Check.canGetLocation()){
                    GPS_Check.showSettingsAlert();
                }
                else {
                    sr = getSharedPreferences("DT", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sr.edit();
                    // commit writes synchronously, so the timestamp is stored before the dialog
                    // opens.
                    editor.putString("DATEANDTIME", globalVar.getDateandTime());
                    editor.commit();
                    OnPlusClick();
                }

            }
        });
    }

    //on plus/add click
    public void OnPlusClick(){

        // The dialog opens only when GlobalVar reports location permission; otherwise
        // ACCESS_FINE_LOCATION is requested, and a grant calls this method again.
        if (globalVar.CheckLocationPermissions()){

            final Dialog dialog = new Dialog(AddAndTrackActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ask_inf);
            // Being cancelable lets back or a touch outside close the dialog without saving.
            dialog.setCancelable(true);
            final EditText place_name = (EditText) dialog.findViewById(R.id.add_place_name);
            final EditText place_inf = (EditText) dialog.findViewById(R.id.add_place_inf);
            Button done = (Button) dialog.findViewById(R.id.done_inf);
            Button cancel = (Button) dialog.findViewById(R.id.cancel_inf);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GPS is checked again at Done because it may have been turned off while the
                    // dialog was open.
                    GPS_Check.getLocation();
                    if (GPS_Check.canGetLocation()) {

                        place_name_text = place_name.getText().toString();
                        place_inf_text = place_inf.getText().toString();
                        // An empty name keeps the dialog open and puts an error on the field.
                        // Empty info is replaced by "No Data Found", so a stored row never has
                        // blank info.
                        if (place_name_text.length() == 0) {
                            place_name.setError("Please fill Place name");
                        } else {
                            if (place_inf_text.length() == 0) {
                                place_inf_text = "No Data Found";
                            }
                            dialog.dismiss();
                            pDialog.setMessage("Getting Location...");
                            pDialog.show();
                            // "SaveInf_me" keeps only the latest name and info, and each save
                            // overwrites them.
                            sr = getSharedPreferences("SaveInf_me", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sr.edit();
                            editor.putString("PlaceName", place_name_text);
                            editor.putString("PlaceInf", place_inf_text);
                            editor.commit();
                            sr_track_me = getSharedPreferences(Track_Me, Context.MODE_PRIVATE);
                            editor = sr_track_me.edit();
                            editor.putString("TrackMeStatus", Track_Me);
                            editor.commit();
                            double currentlatitude = GPS_Check.getLatitude();
                            double currentlongitude = GPS_Check.getLongitude();

                            sr_curr_loc = getSharedPreferences(Lat_Long_Data, Context.MODE_PRIVATE);
                            editor = sr_curr_loc.edit();
                            // SharedPreferences has no double type, so the exact bit pattern is
                            // stored as a long; Double.longBitsToDouble restores it without loss.
                            editor.putLong("currlat", Double.doubleToRawLongBits(currentlatitude));
                            editor.putLong("currlng", Double.doubleToRawLongBits(currentlongitude));

                            pDialog.dismiss();
                            editor.commit();

                            try {
                                sr_count = getSharedPreferences("Count", Context.MODE_PRIVATE);
                                if (detail.size() == 0) {
                                }
                                // If "Value" is missing or the list is empty, the row gets id
                                // count (0) and Value is set to 0. Otherwise the id is Value+1 and
                                // Value moves up to match. Example: Value 4 with two rows listed
                                // gives id 5, and Value becomes 5.
                                if (sr_count.contains("Value")) {
                                    if (detail.size() == 0) {
                                        db_handler.addContact(new GetSet_AddView(count, place_name_text, place_inf_text, String.valueOf(currentlatitude), String.valueOf(currentlongitude), globalVar.getDateandTime()));
                                        sr = getSharedPreferences("Count", Context.MODE_PRIVATE);
                                        editor = sr.edit();
                                        editor.putInt("Value", count);
                                        editor.commit();
                                    } else {
                                        db_handler.addContact(new GetSet_AddView(sr_count.getInt("Value", 0) + 1, place_name_text, place_inf_text, String.valueOf(currentlatitude), String.valueOf(currentlongitude), globalVar.getDateandTime()));
                                        sr = getSharedPreferences("Count", Context.MODE_PRIVATE);
                                        editor = sr.edit();
                                        editor.putInt("Value", (sr_count.getInt("Value", 0) + 1));
                                        editor.commit();
                                    }
                                } else {
                                    db_handler.addContact(new GetSet_AddView(count, place_name_text, place_inf_text, String.valueOf(currentlatitude), String.valueOf(currentlongitude), globalVar.getDateandTime()));
                                    sr = getSharedPreferences("Count", Context.MODE_PRIVATE);
                                    editor = sr.edit();
                                    editor.putInt("Value", count);
                                    editor.commit();
                                }
                            }

                            catch(RuntimeException re){
                                show_alert.Alert_OneButton_GoToHome(String_Values.RequestFailed_title,String_Values.RequestFailed_msg,R.mipmap.error_alert,AddAndTrackActivity.this);
                            }
                            adapter.notifyDataSetChanged();
                            // Reloading from the database makes the new row appear. A fresh
                            // adapter is then attached, which also covers the case where none was
                            // attached at start.
                            detail = db_handler.getAllContacts();
                            adapter = new ListAdapter(AddAndTrackActivity.this,detail);
                            listView.setAdapter(adapter);
                            // snackbar is only set when the list was empty at start, so dismissing
                            // it here removes the empty-list hint after the first save.
                            if (snackbar != null) {
                                snackbar.dismiss();
                            }
                            dialog.dismiss();
                        }

                    }
                    else{
                        GPS_Check.showSettingsAlert();
                    }
                }
            });
            dialog.show();
        }
        else{
            askPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION,"Loc");
        }

    }

    @Override
    public void onBackPressed() {
        try{
            Intent i = new Intent(AddAndTrackActivity.this,Home_Screen.class);
            // CLEAR_TASK together with NEW_TASK clears the whole task before Home_Screen starts,
            // unlike the back arrow, which only clears above an existing Home_Screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
        catch(RuntimeException e){
            // If starting Home_Screen throws a RuntimeException or runs out of memory, Welcome is
            // started instead.
            Intent i = new Intent(AddAndTrackActivity.this,Welcome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        catch(OutOfMemoryError e){
            Intent i = new Intent(AddAndTrackActivity.this,Welcome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    /**
     * Runs PermissionHelper for one permission, and from chooses the reaction; only "Loc" does
     * anything. A grant reopens OnPlusClick, a denial shows the LocPermission message whose Allow
     * asks again, and never-ask-again shows NeverAsk_LocPermission through Alert_OpenPermission.
     */
    public void askPermission(Context context, String Permission,String from){

        permissionHelper.check(Permission).onSuccess(new Runnable() {
            @Override
            public void run() {
                if(from.equalsIgnoreCase("Loc")){
                    OnPlusClick();
                }
            }
        }).onFailure(new Runnable() {
            @Override
            public void run() {
                if(from.equalsIgnoreCase("Loc")) {
                    new AlertDialog.Builder(context)
                            .setMessage(com.pa.Utils.AlertMessages.String_Values.LocPermission)
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each Allow calls askPermission again, so the user can be
                                    // asked repeatedly until they grant or pick No Thanks.
                                    askPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, "Loc");
                                }
                            })
                            .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        }).onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
                if(from.equalsIgnoreCase("Loc")) {
                    alert_from_lib.Alert_OpenPermission(context, com.pa.Utils.AlertMessages.String_Values.NeverAsk_LocPermission);
                }
            }
        }).run();
    }

    /**
     * Replaces the helper built in onCreate; context must be an Activity or the cast throws.
     */
    public void setupPermissionHelper(Context context){
        permissionHelper = new PermissionHelper((Activity)context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to the helper so it can run the success, failure or
        // never-ask-again callback registered in askPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Releases the helper's subscription before the activity is destroyed.
        permissionHelper.unsubscribe();
        super.onDestroy();
    }
}
