/*
 * Runs a screen with four location actions: saving the device's current GPS fix on the phone,
 * opening that saved fix in a maps app, sending a vehicle position to a server, and fetching that
 * position back to open it in maps. onCreate only wires click handlers, and all later work happens
 * in anonymous listeners that share the activity's fields. The two personal actions keep
 * everything in SharedPreferences, with coordinates stored as raw long bits in the Lat_Long_Data
 * file, and the vehicle-setting path writes to that same file. The vehicle paths go through
 * UpdateLocationIntoDB and FetchBusLocation, which post form requests through the app-wide Volley
 * queue to the same API URL, told apart by the "name" parameter. Both map a "Failure" message to a
 * titled alert taken from an error-code JSON file. Place name and info typed into the shared
 * ask_inf dialog pass through the place_name_text and place_inf_text fields before they are saved
 * or sent.
 */
package com.pa.Home_Screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.github.nkzawa.socketio.client.Socket;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.Utils.AppLocationService;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.database.Response_GetSet;
import com.pa.database.UserInfo.DatabaseHandler_userInfo;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfoDB_Parsing;
import com.pa.nearByplaces.FusedLocation;
import com.test.pa_traveldemo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity showing the choose_track layout; the listeners it creates run on the main thread after
 * onCreate returns and read and write the fields below.
 */
public class Track extends Activity{

	DatabaseHandler_Login db;
	
	Button translate_ok, done, change, forgot;
	
	EditText contactname, username, phone, ques;

	ProgressBarHandler progressBarHandler;
	
	ConnectionDetector cd;

	String contactname_value, username_value, phone_value, log,
			ques_value, password_value;

	String user_name, lat_server, lng_server, date_time_server;
	
	SQLiteDatabase db_userInfo;

	/**
	 * Each parse in a response listener replaces these lists outright; the first empty
	 * responseList is handed to the response_parsing constructor in onCreate.
	 */
	public List<Error_GetSet> errorList = new ArrayList<Error_GetSet>();
	public List<Response_GetSet> responseList = new ArrayList<Response_GetSet>();

	/**
	 * Holds the latest connectivity check; the set-bus and track-bus clicks refresh it instead of
	 * relying on the value read in onCreate.
	 */
	boolean present;

	/**
	 * Built with different constructors: response_parsing is used only through getResponse, and
	 * error_parsing only through getError on ErrorCode.json.
	 */
	UserInfoDB_Parsing response_parsing, error_parsing;
	ShowAlerts show_alert;

	RelativeLayout mainLay, startLay;

	Intent i;

	/**
	 * Names of SharedPreferences files. Track_Bus and Track_Me are also stored as the status value
	 * inside their own files, and the track_me handler compares against that value.
	 */
	public static final String Track_Bus = "track_bus", Lat_Long_Data = "latlongdata", Download_scan = "download", DateAndTime = "DT", Track_Me = "track_me";
	SharedPreferences sr_showmenu, sr_track, sr_curr_loc, sr_track_me;

	public static final String ForPanic_Data = "ForPanic_Data";

	String serverIP = "http://203.0.113.10:3000/";

	public static String serverNamespace;
	
	private Socket socket;

	LinearLayout footer, hideLay;

	TextView camera_set, geo_set, flash_setting, scanner, chat, show_translated_text, open_setting, update_mobile, logo,help_pro,panic,panic_set,translate,translate_cancel,password,
	txt_more,scan_download,track_me_text,set_bus_text,set_my_text,track_bus_text;

	Bitmap[] Grid_Images;

	String[] text_grid;

	RelativeLayout parent_img;

	List<Bitmap> img = new ArrayList<Bitmap>();

	List<String> text_grid_home = new ArrayList<String>();

	String flash_clicked;

	int screenWidth, screenHeight;

	boolean scan_clicked;

	ResizeImage resizeImageObj;

	int  count;

	DisplayMetrics display;

	GlobalVar globalVar;

	private String Skip_Lay = "skip", Scan_click = "scanner", show_list = "show", Update_Token = "update";

	String Pwd_Value = "pwd_val";

	long rowInserted;

	private DatePickerDialog DatePickerDialog_pwd;

	int index;

	AppLocationService appLocationService;

	/**
	 * One progress dialog shared by the set-my, fetch and update flows; each flow shows it before
	 * its work starts and dismisses it when a result or error arrives.
	 */
	private ProgressDialog pDialog;


	TextView txt;

	/**
	 * place_name_text and place_inf_text carry the dialog input from the done handlers to the
	 * prefs write or the server call; UserType is read once, in onCreate.
	 */
	String  sms_to, sms_phone, UserType, place_inf_text, place_name_text;

	ImageView track_me,set_my,track_bus,set_bus;

	/**
	 * Pattern dd-MMM-yyyy, used only by setDateTimeField.
	 */
	private SimpleDateFormat dateFormatter;
	
	String Track_enable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_track);
		// This catch covers only the setup done directly here; click handlers run later, after
		// onCreate has returned, so exceptions thrown in them do not reach it.
		try{
			pDialog = new ProgressDialog(this);
			
			response_parsing = new UserInfoDB_Parsing(Track.this, responseList, "");
			error_parsing = new UserInfoDB_Parsing(Track.this);
			show_alert = new ShowAlerts(Track.this);
			
			cd = new ConnectionDetector(this);
			
			present = cd.isConnectingToInternet();
			dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
			
			parent_img = (RelativeLayout)findViewById(R.id.parent_pro);
			// The Application object is cast to GlobalVar, so the application class must be
			// GlobalVar or this cast throws ClassCastException.
			globalVar = (GlobalVar) getApplicationContext();
			
			set_bus = (ImageView)findViewById(R.id.set_bus_loc);
			track_bus = (ImageView)findViewById(R.id.track_bus);
			set_my = (ImageView)findViewById(R.id.set_my);
			track_me = (ImageView)findViewById(R.id.track_me);
			set_bus_text = (TextView)findViewById(R.id.set_bus_text);
			set_my_text = (TextView)findViewById(R.id.set_my_text);
			track_bus_text = (TextView)findViewById(R.id.track_bus_text);
			track_me_text = (TextView)findViewById(R.id.track_me_text);
			
			set_bus_text.setText("Set Vehicle Location");
			set_my_text.setText("Remember My \nCurrent Location");
			track_bus_text.setText("Track Vehicle Location");
			track_me_text.setText("Track My \nSaved Location");
			
			//back button click
			ImageView cancel = (ImageView)findViewById(R.id.cross_track);
			
			//handle back button
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Constructed without keeping a reference, so only whatever its constructor does
			// remains.
			new DatabaseHandler_userInfo(Track.this);
			// User type for the current user id. It is read once here and not refreshed, and
			// set_bus compares it on each click.
			UserType = globalVar.getUserType(globalVar.getUserId_2());
			
			// The personal save and track controls start hidden, so their handlers below can fire
			// only while the views are visible.
			track_me.setVisibility(View.GONE);
			set_my.setVisibility(View.GONE);
			set_my_text.setVisibility(View.GONE);
			track_me_text.setVisibility(View.GONE);
			
			//to record current location by user for ready use
			set_my.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					//check whether GPS is enable or disable
					final LocationManager manager = (LocationManager) 
							getSystemService(Context.LOCATION_SERVICE);
					// GPS must be on before anything is saved; with it off, only the alert appears
					// and no preference changes.
					boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					
					if(enabled == false){
						//GPS is disable by user 
						show_alert.Alert_oneButton(String_Values.GPSNotActive_title, 
						String_Values.GPSNotActive, R.mipmap.error_alert);
					}
					else if(enabled == true){
						//store the current date and time of saving
						SharedPreferences sr = getSharedPreferences(DateAndTime, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sr.edit();
						edit.putString("DATEANDTIME", globalVar.getDateandTime());
						edit.commit();
						
						// Stored in the field, not a local, because the done handler below reads
						// appLocationService when it runs, after this click handler has returned.
						appLocationService = new AppLocationService(Track.this);
						FusedLocation fl = new FusedLocation(Track.this);
						fl.displayLocation_nearPlaces();
						
						//ask place from user
						final Dialog dialog = new Dialog(Track.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.ask_inf);
						dialog.setCancelable(false);
						
						final EditText place_name = (EditText)dialog.findViewById(R.id.add_place_name);
						final EditText place_inf = (EditText)dialog.findViewById(R.id.add_place_inf);
						
						Button done = (Button)dialog.findViewById(R.id.done_inf);
						
						ImageView cancel = (ImageView)dialog.findViewById(R.id.crossff_askinf);
						//back button click
						cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						done.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								place_name_text = place_name.getText().toString();
								place_inf_text = place_inf.getText().toString();

								// A place name is required: an empty name sets an inline error and
								// keeps the dialog open, while empty info is replaced by a fixed
								// placeholder.
								if(place_name_text.length() == 0){
									place_name.setError("Please fill Place name");
								}
								else{
									if(place_inf_text.length() == 0){
										place_inf_text = "No Data Found";
									}
									dialog.dismiss();
							
									pDialog.setMessage("Getting Location...");
									pDialog.show();
								
									// Name and info go to the SaveInf_me file, which track_me
									// reads back to build its message.
									SharedPreferences sr = getSharedPreferences("SaveInf_me", Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = sr.edit();
									edit.putString("PlaceName", place_name_text);
									edit.putString("PlaceInf", place_inf_text);
									edit.commit();
									
									//get the GPS location
									Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
									
									// The status flag is written before the fix is checked, so it
									// is set even when no location is found; track_me then reads
									// whatever Lat_Long_Data holds, and with nothing stored the
									// default 0 bits decode to 0.0, 0.0.
									sr_track_me = getSharedPreferences(Track_Me, Context.MODE_PRIVATE);
									edit = sr_track_me.edit();
									edit.putString("TrackMeStatus", Track_Me);
									edit.commit();
									
									if(gpsLocation != null){
										double latitude = gpsLocation.getLatitude();
										double longitude = gpsLocation.getLongitude();
										
										sr_curr_loc = getSharedPreferences(Lat_Long_Data, Context.MODE_PRIVATE);
										edit = sr_curr_loc.edit();
										//store the current coordinates as the saved location
										edit.putLong("currlat", Double.doubleToRawLongBits(latitude));
										edit.putLong("currlng",	Double.doubleToRawLongBits(longitude));
										
										// commit is synchronous, so the coordinates are on disk
										// before the confirmation alert below appears.
										pDialog.dismiss();
										edit.commit();
										
										show_alert.Alert_oneButton(String_Values.set_me_title, String_Values.set_me_msg, R.mipmap.info_alert);

										dialog.dismiss();
										
									}
									else {
										pDialog.dismiss();
										dialog.dismiss();
										
										show_alert.Alert_oneButton(String_Values.set_me_title_err, String_Values.set_me_msg_err, R.mipmap.error_alert);
									}
								}
								}
						});
						dialog.show();
				}
				}
			});
			
			//to track last known position by user who set that location before
			track_me.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						sr_track_me = getSharedPreferences(Track_Me, Context.MODE_PRIVATE);
						// Without TrackMeStatus an info alert says nothing is saved; if the key
						// exists but holds another value, the click does nothing.
						if(sr_track_me.contains("TrackMeStatus")){
							String trackMestatus = sr_track_me.getString("TrackMeStatus", null);
							if(trackMestatus.equalsIgnoreCase(Track_Me)){

								//ask to track location
								AlertDialog.Builder alert = new AlertDialog.Builder(Track.this, android.R.style.Theme_Dialog);
								alert.setCancelable(false);
								alert.setIcon(R.mipmap.use_action);
								
								SharedPreferences sr = getSharedPreferences(DateAndTime, Context.MODE_PRIVATE);
								SharedPreferences sr_inf = getSharedPreferences("SaveInf_me", Context.MODE_PRIVATE);
								
								alert.setTitle("Saved Location!!!");
								// The message joins the saved time with the place name and info
								// from the DateAndTime and SaveInf_me files; a missing key is
								// concatenated as the text null.
								alert.setMessage("Location is saved @ \n" +
										"<"+sr.getString("DATEANDTIME", null)+">"+"\n\n"+
										"Place name : "+sr_inf.getString("PlaceName", null)+"\n"+
										"Information : "+sr_inf.getString("PlaceInf", null));

								alert.setPositiveButton("Track", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										sr_curr_loc = getSharedPreferences(Lat_Long_Data, Context.MODE_PRIVATE);
										// The default 0 decodes to 0.0, so if no fix was ever
										// stored the map opens at 0.0,0.0.
										double latt = Double.longBitsToDouble(sr_curr_loc.getLong("currlat", 0));
										double lngg = Double.longBitsToDouble(sr_curr_loc.getLong("currlng", 0));
										
										try {   
											// For example, 12.5 and 77.25 give the query
											// loc:12.5,77.25 followed by the label. setClassName
											// pins the maps activity, so if that app is missing
											// startActivity throws and the catch shows the
											// map-not-found alert.
											String strUri = "http://maps.google.com/maps?q=loc:" + latt + ","+lngg + " (Current Location)";
											Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
											intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											
											show_alert.Alert_oneButton(String_Values.MapNotFoundTilte, String_Values.MapNotFoundMsg, R.mipmap.error_alert);
										}
									}
								});
								
								alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								alert.show();
							}
						}
						else{
							show_alert.Alert_oneButton("No Location Found!", "Location is not being set.", R.mipmap.info_alert);
						}
					}
					catch (RuntimeException e) {
						show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
						String_Values.RequestFailed_msg, R.mipmap.error_alert);
					}
				}
			});
			
			//to set bus current location by user
			set_bus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//analytics event for this page
					globalVar.getCleverTapAnalytics("Set Bus Location Clicked");
						
						//check the user type
						if(!UserType.equals("NA") && (!UserType.equals("") && !UserType.equals(null))){

								// T and PA_T, compared ignoring case, get the not-admin alert; any
								// other non-empty type may set the vehicle location.
								if((UserType.equalsIgnoreCase("T") || UserType.equalsIgnoreCase("PA_T"))){
									
									show_alert.Alert_oneButton(String_Values.NotAdmin_title,
											String_Values.NotAdmin_msg, R.mipmap.info_alert);

								}
								else{
									set_bus.setVisibility(View.VISIBLE);
									// Offline, the click does nothing and shows no message.
									present = cd.isConnectingToInternet();
									if(present){
								
										//dialog to ask from admin information of location
										final Dialog dialog_info = new Dialog(Track.this);
										dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog_info.setContentView(R.layout.ask_inf);
										dialog_info.setCancelable(false);
										
										final EditText place_name = (EditText)dialog_info.findViewById(R.id.add_place_name);
										final EditText place_inf = (EditText)dialog_info.findViewById(R.id.add_place_inf);
										
										Button done = (Button)dialog_info.findViewById(R.id.done_inf);
										
										ImageView cancel = (ImageView)dialog_info.findViewById(R.id.crossff_askinf);
										//back button click
										cancel.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog_info.dismiss();
											}
										});
										
										done.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												place_name_text = place_name.getText().toString();
												place_inf_text = place_inf.getText().toString();

												// Same rule as the personal dialog: an empty name
												// blocks with an inline error, and empty info
												// becomes the placeholder.
												if(place_name_text.length() == 0){
													place_name.setError("Please fill Place name");
												}
												else{
													if(place_inf_text.length() == 0){
														place_inf_text = "No Data Found";
													}
													dialog_info.dismiss();
													//check whether GPS is enable or disable
													final LocationManager manager = (LocationManager) 
															getSystemService(Context.LOCATION_SERVICE);
													// Unlike set_my, GPS is checked only after the
													// dialog closes, so with GPS off the typed place is
													// dropped and only the alert shows.
													boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
													
													if(enabled == false){
														//GPS is disable by user 
														AlertDialog.Builder alert = new AlertDialog.Builder(Track.this, android.R.style.Theme_Dialog);
														alert.setTitle(String_Values.GPSNotActive_title);
														alert.setMessage(String_Values.GPSNotActive);
														alert.setIcon(R.mipmap.info_alert);
														
														alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														});
														alert.show();
													}
													else if(enabled == true){
										
														// A local AppLocationService is used here, and the
														// appLocationService field is left untouched.
														AppLocationService appLocationService = new AppLocationService(Track.this);
														FusedLocation fl = new FusedLocation(Track.this);
														fl.displayLocation_nearPlaces();
														
														//get the GPS location
														Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
														
														// The status flag is written before the fix is
														// known, so it is set even when the fix below is
														// null.
														sr_track = getSharedPreferences(Track_Bus, Context.MODE_PRIVATE);
														SharedPreferences.Editor edit = sr_track.edit();
														edit.putString("TrackBusStatus", Track_Bus);
														edit.commit();
														
														if(gpsLocation != null){
															double latitude = gpsLocation.getLatitude();
															double longitude = gpsLocation.getLongitude();
															
															String lat = String.valueOf(latitude);
															String lng = String.valueOf(longitude);
															
															//send location to database from where it fetches
															UpdateLocationIntoDB(globalVar.getAppId(), globalVar.getUserId_2(), 
																					lat, lng, place_name_text, place_inf_text);
															
															// The request above is only queued, so these prefs
															// are committed before any reply arrives. They
															// overwrite the same currlat and currlng keys as the
															// personal save, so track_me afterwards opens the
															// vehicle position.
															sr_curr_loc = getSharedPreferences(Lat_Long_Data, Context.MODE_PRIVATE);
															edit = sr_curr_loc.edit();
															//assume that these are the current coordinates of the bus
															//so store it as previous coordinates of the car
															edit.putLong("currlat", Double.doubleToRawLongBits(latitude));
															edit.putLong("currlng",	Double.doubleToRawLongBits(longitude));
															edit.commit();
															dialog_info.dismiss();

														}
														else {
															dialog_info.dismiss();
															
															show_alert.Alert_oneButton(String_Values.set_me_title_err, String_Values.set_me_msg_err, R.mipmap.error_alert);
														}
													}
													// Dismissing an already dismissed dialog has no
													// effect, so this just makes sure the dialog is
													// closed on every branch.
													dialog_info.dismiss();
												}
											}
										});
										dialog_info.show();
									}
								}
						}
						
					}
			});

			//alert to track location by asking 
			track_bus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//analytics event for this page
					globalVar.getCleverTapAnalytics("Track Bus Clicked");

					// Offline, the click does nothing; online, the request is queued and its reply
					// decides which alerts appear.
					present = cd.isConnectingToInternet();
					if(present){
						FetchBusLocation(globalVar.getAppId(), globalVar.getUserId_2());
					}		
				}
			});

		
			}
		catch (RuntimeException e) {
			Toast.makeText(Track.this, "catch in button"+ e.getMessage(), Toast.LENGTH_SHORT).show();
			show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
		}
		
	}
	
	//get responseList from server
	public void FetchBusLocation(final String appId, final String userId) {
		try{

			// The progress dialog appears before the request is queued; each listener dismisses
			// it, the response listener as its first step.
			pDialog.show();
			pDialog.setMessage("Fetching Details...");
			show_alert = new ShowAlerts(Track.this);
			
			StringRequest strReq = new StringRequest(Method.POST, globalVar.Login_API_url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					pDialog.dismiss();
					// An empty body skips parsing and shows the generic failure alert.
					if(!response.equals("") && !response.equals(null)){
									Toast.makeText(Track.this, "response "+ response.toString(), Toast.LENGTH_SHORT).show();

									responseList = response_parsing.getResponse(response.toString());
									
									//if responseList fails
									if (responseList.get(0).getStatus().
											equalsIgnoreCase("Failure")) {
										
										Toast.makeText(Track.this, "response failure ", Toast.LENGTH_SHORT).show();
										errorList = error_parsing.getError("ErrorCode.json");
										String message = responseList.get(0).getMessage();

										// Linear search for the server message among the error
										// codes. A match shows that code's title and text and sets
										// j to the size to end the loop. Reaching the last index
										// without a match shows the generic alert, and an empty
										// code list shows nothing.
										for(int j =0; j<errorList.size(); j++){
											
											if((errorList.get(j).getCode()).equals(message)){
												
												//load String from json file for errorList
												show_alert.Alert_oneButton(errorList.get(j).
														getAlert_title(), errorList.get(j).
														getAlert_msg(), R.mipmap.error_alert);
												j = errorList.size();
											}
											else if(j == errorList.size() - 1){
												show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
											}
									}
									}
									else if(responseList.get(0).getStatus()
											.equalsIgnoreCase("Successfull")){
										try {
											// The result is parsed again as a JSON array. Each
											// entry must have latitude, longitude, heading, info
											// and m_date, and a missing key throws JSONException
											// into the catch below.
											JSONArray jsonArray = 
												new JSONArray(responseList.get(0).getResult().toString());

											// On an empty result array this throws JSONException,
											// so the catch below shows the generic alert.
											jsonArray.getJSONObject(0);

												// One dialog per entry, so a result with two entries
												// shows two alerts stacked on each other.
												for (int n = 0; n < jsonArray.length(); n++)
												{
												    JSONObject jsonObj = jsonArray.getJSONObject(n);
												    // Lat and Lng are final so the Track handler can
												    // capture them; they stay strings until that button
												    // is pressed.
												    final String Lat = jsonObj.getString("latitude");
												    final String Lng = jsonObj.getString("longitude");
												    String placeName = jsonObj.getString("heading");
												    String Inf = jsonObj.getString("info");
												    String date = jsonObj.getString("m_date");
														    
												    // An empty heading or info becomes a placeholder so
												    // the message never shows a blank field.
												    if(Inf.length() == 0){
														Inf = "No Data Found!";
												    }
												    if(placeName.length() == 0){
														placeName = "No Data Found!";
												    }
												    
												  //ask to track location
													AlertDialog.Builder alert = 
															new AlertDialog.Builder(Track.this, android.R.style.Theme_Dialog);
													alert.setCancelable(false);
													alert.setIcon(R.mipmap.use_action);

													alert.setTitle(String_Values.TrackingBus_title);
													alert.setMessage(String_Values.TrackingBus1+"\n"+
																"< "+date+" >"+"\n"+"\n"+
																"Place Name : "+placeName+"\n"+
																"Information : "+Inf);

													alert.setPositiveButton("Track", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
																// Parsing happens only when Track is pressed; for
																// example, "12.5" and "77.25" become the same loc
																// query that the saved-location path builds.
																double latt = Double.parseDouble(Lat);
																double lngg = Double.parseDouble(Lng);

															    try {   
																String strUri = "http://maps.google.com/maps?q=loc:" + latt + ","+lngg + " (Current Location)";
																Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
																intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
																intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																startActivity(intent);
															    } catch (ActivityNotFoundException e) {
																show_alert.Alert_oneButton(String_Values.MapNotFoundTilte, String_Values.MapNotFoundMsg, R.mipmap.error_alert);
															}
														}
													});
													
													alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
														}
													});
													alert.show();
												}
											
																
										} catch (JSONException e){
										    	e.printStackTrace();
										    	show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
								    		}
										}

									else{
												Toast.makeText(Track.this, "else ", Toast.LENGTH_SHORT).show();
												show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);	
												}
						}
						else{
							show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
							String_Values.RequestFailed_msg, R.mipmap.error_alert);
						}
					}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Called once the retry policy is used up. The failure is logged to
					// Crashlytics, toasted and shown as the generic alert, and then the progress
					// dialog closes.
					Crashlytics.logException(error);

						Toast.makeText(Track.this, "volley error "+ error.getMessage(), Toast.LENGTH_SHORT).show();
					
					show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
					pDialog.dismiss();
				}
				})
		    {
			
	            @Override
	            protected Map<String, String> getParams() {
	                Map<String, String> params = new HashMap<String, String>();
					params.put("name", "TrackVehicleInfo");
					params.put("appid", appId);
					params.put("uid", userId);
	                return params;
	            }
		    };
		    // One retry with multiplier 1.0: Volley adds the current timeout times the multiplier
		    // before retrying, so a 10000 ms first attempt gets a 20000 ms retry.
		    int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;
			    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 
			        1.0f);
				strReq.setRetryPolicy(policy);
				
			    // Added to the application-wide request queue with an empty tag.
			    GlobalVar.getInstance().addToRequestQueue(strReq,"");
		}
		catch (RuntimeException e) {
			// Catches failures only while the request is built or queued; the listeners run later
			// and are outside this catch.
			Crashlytics.logException(e);

			Toast.makeText(Track.this, "catch  failure "+ e.getMessage(), Toast.LENGTH_SHORT).show();

			show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
			String_Values.RequestFailed_msg, R.mipmap.error_alert);
		}
		}

	/**
	 * Posts name TrackVehicle with the app id, user id, coordinates, place name and info; the
	 * reply only decides which alert is shown.
	 */
	public void UpdateLocationIntoDB(final String appId, final String userId, 
			final String lat, final String lng, final String PlaceName, final String Inf) {

	try{

		pDialog.show();
		pDialog.setMessage("Please Wait...");

		StringRequest strReq = new StringRequest(Method.POST, globalVar.Login_API_url, 
			new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {

			
		pDialog.dismiss();

		if(!response.equals("") && !response.equals(null)){

			Toast.makeText(Track.this, "response "+ response.toString(), Toast.LENGTH_SHORT).show();

			responseList = response_parsing.getResponse(response.toString());
			if (responseList.get(0).getStatus().
					equalsIgnoreCase("Failure")) {
				
				//load error code json file
				errorList = error_parsing.getError("ErrorCode.json");
				// The flag lets the generic alert appear after the loop whenever no code matches,
				// including when the code list is empty. Codes here are compared ignoring case,
				// unlike in FetchBusLocation.
				boolean matched = false;
				for(int j =0; j<errorList.size(); j++){
					
					if((responseList.get(0).getMessage()).equalsIgnoreCase
							(errorList.get(j).getCode())){
						
						//load String from json file for errorList
						show_alert.Alert_oneButton(errorList.get(j).
								getAlert_title(), errorList.get(j).
								getAlert_msg(), R.mipmap.error_alert);
						matched = true;
						break;
					}
				}
				if(!matched){
					System.out.println("%^$&$^^^^^^^^^^^^^^^^& error in error code ");
					Toast.makeText(Track.this, "no error code", Toast.LENGTH_SHORT).show();
				
					//specific if no match of error code found
					show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
							String_Values.RequestFailed_msg, R.mipmap.error_alert);
				}
			}
			else if(responseList.get(0).getStatus()
					.equalsIgnoreCase("Successfull")){
				try {
					// The success alert appears before the result is parsed, so a result that is
					// empty or not a JSON array leaves the alert up and only prints a stack trace.
					show_alert.Alert_oneButton(String_Values.SetBusLocation_title, 
							String_Values.SetBusLocation, R.mipmap.info_alert);

					JSONArray jsonArray = 
							new JSONArray(responseList.get(0).getResult().toString());

					jsonArray.getJSONObject(0);

						for (int n = 0; n < jsonArray.length(); n++)
						{
						    jsonArray.getJSONObject(n);

						}
						
														
				} catch (JSONException e){
					e.printStackTrace();
				}
			}							
			else{
				System.out.println("%^$&$^^^^^^^^^^^^^^^^& error in else ");
				Toast.makeText(Track.this, "else", Toast.LENGTH_SHORT).show();

				show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
						String_Values.RequestFailed_msg, R.mipmap.error_alert);
				}
		}
		else{
			System.out.println("%^$&$^^^^^^^^^^^^^^^^& error in null resp ");
			Toast.makeText(Track.this, "response null", Toast.LENGTH_SHORT).show();
		
			show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
			String_Values.RequestFailed_msg, R.mipmap.error_alert);
		}

		}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Crashlytics.logException(error);

				System.out.println("%^$&$^^^^^^^^^^^^^^^^& error in volley "+ error.getMessage());
				show_alert.Alert_oneButton(String_Values.RequestFailed_title,
						String_Values.RequestFailed_msg, R.mipmap.error_alert);
				pDialog.dismiss();
			}
				})
		    {
	            @Override
	            protected Map<String, String> getParams() {
	                Map<String, String> params = new HashMap<String, String>();
					// lat and lng come from String.valueOf on the doubles, so the server gets
					// plain decimal text such as 12.5; longitude is sent under the key long.
					params.put("name", "TrackVehicle");
					params.put("appid", appId);
					params.put("uid", userId);
					params.put("lat", lat);
					params.put("long", lng);
					params.put("heading", PlaceName);
					params.put("info", Inf);

	                return params;
	            }

		    };

		    // Same retry setup as FetchBusLocation: one retry with its timeout doubled.
		    int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;
		    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 
		        1.0f);
			strReq.setRetryPolicy(policy);

		    GlobalVar.getInstance().addToRequestQueue(strReq,"");
	}
	catch (RuntimeException e) {
		Crashlytics.logException(e);

		System.out.println("%^$&$^^^^^^^^^^^^^^^^& error in catch "+ e.getMessage().toString());
		show_alert.Alert_oneButton(String_Values.RequestFailed_title, 
		String_Values.RequestFailed_msg, R.mipmap.error_alert);
	}
	}

	/**
	 * Builds a holo-dark date picker that starts at today and keeps it in DatePickerDialog_pwd;
	 * choosing a date writes it to the given TextView in dd-MMM-yyyy form. The picker's zero-based
	 * month goes straight into Calendar.set, which uses the same numbering, so month 0 formats as
	 * Jan.
	 */
	private void setDateTimeField(final TextView view_clicked) {
		Calendar newCalendar = Calendar.getInstance();
		DatePickerDialog_pwd = new DatePickerDialog(Track.this, DatePickerDialog.THEME_HOLO_DARK,  new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
					// These picker display settings run inside the date-set callback, so they take
					// effect only after a date has been chosen.
					DatePickerDialog_pwd.getDatePicker().setCalendarViewShown(false);
					DatePickerDialog_pwd.getDatePicker().setSpinnersShown(true);
					newDate.set(year, monthOfYear, dayOfMonth);
					DatePickerDialog_pwd.dismiss();
					
				view_clicked.setText(dateFormatter.format(newDate.getTime()));
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}

	
}
