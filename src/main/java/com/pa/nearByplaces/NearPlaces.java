/*
 * Shows a map centred on a place passed in the launching intent and lets the user pick a place
 * category from a bottom-sheet grid built from the Map_Item.json asset. The chosen category's type
 * and radius go into a nearby-search URL. PlacesTask downloads that URL in the background and
 * hands the text to ParserTask, which parses it and draws one marker per result. Each marker's id
 * is mapped to a place reference so that tapping its info window opens ShowDetails. The origin
 * coordinates are kept in the "LatLongFromIntent" preferences, written when the map is ready and
 * read when a category is chosen. icn_name must be set by the grid click before ParserTask draws
 * markers, because it selects their icon.
 */
package com.pa.nearByplaces;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pa.GPSCheck.GPSTrackerCheck;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.jsonParser.GenerlisedJson.Json_GetSet;
import com.pa.jsonParser.GenerlisedJson.Json_parsing_Activity;
import com.test.pa_traveldemo.R;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields hold the state shared between the UI callbacks and the two AsyncTask inner classes,
 * which all read and write the activity's members directly.
 */
public class NearPlaces extends FragmentActivity {

	/**
	 * Assigned only inside onMapReady, and both the origin marker and the search-result markers
	 * are drawn onto it.
	 */
	GoogleMap mGoogleMap;
	Spinner mSprPlaceType;
	String[] mPlaceType = null;
	String[] mPlaceTypeName = null;
	/**
	 * Filled from the "lat" and "long" intent extras, each defaulting to 0 when the extra is
	 * absent.
	 */
	double mLatitude = 0;
	double mLongitude = 0;
	CameraPosition cameraPosition;
	/**
	 * Used as the name of a SharedPreferences file into which ParserTask writes each result's
	 * name.
	 */
	public String showdata="nameadd";
	String alertMessage;
	String app;
	String place_name;
	/**
	 * markerOptions is replaced for every search result, while main_markerOptions describes the
	 * origin marker titled with place_name.
	 */
	MarkerOptions markerOptions,main_markerOptions;
	com.google.android.gms.maps.model.LatLng latLng;
	TextView select;
	FloatingActionButton float_select;
	ImageView back;
	GPSTrackerCheck GPS_Check;
	ShowAlerts showAlerts;
	/**
	 * Parallel lists of grid labels and bitmaps handed to Map_Grid; both are cleared on either
	 * exit from the sheet, so the next ShowGridOnClick starts from empty lists instead of
	 * appending a second copy.
	 */
	List<String> text_grid_home = new ArrayList<String>();
	TextView inst;
	List<Bitmap> img = new  ArrayList<Bitmap>();
	/**
	 * icn_name is set to the tapped entry's description and later compared against Map_Item.json
	 * descriptions to choose the marker icon.
	 */
	String type_place, icn_name;
	boolean mainmarker;
	/**
	 * Holds the result currently being turned into a marker in ParserTask.onPostExecute.
	 */
	HashMap<String, String> hmPlace;
	/**
	 * Created by onCreateDialog through showDialog and dismissed when the download finishes.
	 */
	private ProgressDialog prgDialog;
	ConnectionDetector cd;
	/**
	 * Reloaded from Map_Item.json on each ShowGridOnClick; grid positions index directly into it.
	 */
	List<Json_GetSet> list = new ArrayList<Json_GetSet>();
	public static final String MY_PREFS_NAME = "MyPrefsFile";
	ImageView select_place_grid;

	double latig = 28.6129;
	double longig = 77.2295;
	double latjm = 28.6271;
	double longjm = 77.2165;
	double latrf = 28.6562;
	double longrf = 77.241;
	double lattm = 27.175;
	double longtm = 78.0422;
	double latqm = 28.5244;
	double longqm = 77.1855;
	double latlt = 28.5535;
	double longlt = 77.2588;

	// marker id -> place reference, used to open the details screen
	HashMap<String, String> mMarkerPlaceLink = new HashMap<String, String>();

	SharedPreferences sr;
	public static final String backfromdrawing = "backfromdrawing";
	/**
	 * Taken from the tapped entry's getAddress value and appended unchanged as the radius
	 * parameter.
	 */
	String radius_fromJson;

	public static final String LAT_LONG = "latlong";
	public static final String nearby= "nearby";

	/**
	 * Wires the views, starts location lookups and opens the category grid at once, then requests
	 * the map asynchronously if Play Services is usable; each nested block catches
	 * RuntimeException and shows the request-failed alert instead of crashing.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbyplaces);

		showAlerts = new ShowAlerts(NearPlaces.this);
		GPS_Check= new GPSTrackerCheck(this);
		select=(TextView)findViewById(R.id.select_place_map);
		float_select=(FloatingActionButton)findViewById(R.id.select_button_float);
		back=(ImageView)findViewById(R.id.cancel_map);
		select_place_grid=(ImageView)findViewById(R.id.select_button);

        Fabric.with(this, new Crashlytics());

		try {
			try {
				// Location lookups start before the grid is shown, so they run while the user is
				// choosing a category.
				FusedLocation fl = new FusedLocation(NearPlaces.this);
				fl.displayLocation_nearPlaces();
				GPS_Check.getLocation();
				inst=(TextView)findViewById(R.id.show_instruction);
				// The instruction text stays hidden until PlacesTask finishes and makes it
				// visible.
				inst.setVisibility(View.INVISIBLE);

				try {
					// The grid opens immediately on entry so a category is chosen first.
					ShowGridOnClick();
				} catch (RuntimeException e) {
					showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
				}
			} catch (RuntimeException e) {
				showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
			}

			try {
			
				// The search icon reopens the same grid for another category.
				select_place_grid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							ShowGridOnClick();
						} catch (RuntimeException e) {
							showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
						}
					}
				});
			
			}
			catch (RuntimeException e) {
				showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
			}

			// When Play Services is not available, only the error dialog with request code 10 is
			// shown; no map is requested, and the back image listener, set only in the else
			// branch, is never attached.
			int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(getBaseContext());
			// Showing status
			if (status != ConnectionResult.SUCCESS) { // Google Play Services are
				// not available
				int requestCode = 10;
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
						requestCode);
				dialog.show();
			} else { // Google Play Services are available

				// Getting reference to the SupportMapFragment
				SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(com.pa.login_module.R.id.map);

				// Getting Map for the SupportMapFragment
				fragment.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap) {
						mGoogleMap = googleMap;
						LocationManager locationManager = (LocationManager) NearPlaces.this
								.getSystemService(Context.LOCATION_SERVICE);

						Criteria criteria = new Criteria();
						String provider = locationManager.getBestProvider(criteria,
								true);

						if (provider != null) {
							locationManager.getLastKnownLocation(provider);
						}

						// Tapping an info window looks up the place reference by marker id in
						// mMarkerPlaceLink and passes it to ShowDetails as the "reference" extra.
						mGoogleMap
								.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

									@Override
									public void onInfoWindowClick(Marker arg0) {
										try {
											inst.setVisibility(View.INVISIBLE);
											Intent intent = new Intent(
													getBaseContext(),
													ShowDetails.class);
											String reference = mMarkerPlaceLink.get(arg0.getId());
			  								intent.putExtra("reference", reference);

											// Starting the Place Details Activity
											startActivity(intent);
										} catch (RuntimeException e) {
											showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
										}
									}

								});


						try {
							sr = getSharedPreferences(nearby, Context.MODE_PRIVATE);


							// Painting marker for current place
							Intent i = getIntent();
							// Missing extras give 0, which puts the origin at latitude 0,
							// longitude 0.
							mLatitude = i.getDoubleExtra("lat", 0);
							mLongitude = i.getDoubleExtra("long", 0);

							sr = getSharedPreferences("LatLongFromIntent", Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = sr.edit();
							// SharedPreferences has no double type, so each coordinate is stored
							// as its 64-bit pattern; the grid click restores it exactly with
							// longBitsToDouble, for example 12.5 read back as 12.5.
							ed.putLong("latitude_fromIntent", Double.doubleToRawLongBits(mLatitude));
							ed.putLong("longitude_fromIntent", Double.doubleToRawLongBits(mLongitude));
							// commit writes synchronously, so the values are in place before any
							// later grid click reads them.
							ed.commit();


							place_name = i.getStringExtra("place");
							alertMessage = i.getStringExtra("alertMessage");

							// latitude and longitude

							latLng = new LatLng(mLatitude, mLongitude);
							// The origin marker carries place_name as its title, which the marker
							// click listener below uses to recognise it.
							main_markerOptions = new MarkerOptions();
							main_markerOptions.position(latLng);
							main_markerOptions.visible(true);
							main_markerOptions.title(place_name);
							mGoogleMap.addMarker(main_markerOptions);

							mGoogleMap.addMarker(main_markerOptions);

							mGoogleMap
									.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

										@Override
										public boolean onMarkerClick(Marker marker) {
											// Any marker whose title equals place_name, including
											// a search result with the same name, gets the
											// instruction dialog instead of its info window.
											if (marker.getTitle().equals(place_name)) {
												marker.hideInfoWindow();
												AlertDialog.Builder alert = new AlertDialog.Builder(
														NearPlaces.this);
												alert.setCancelable(false);
												alert.setMessage("select the required facility from the search icon to view near by places  from selected place");
												alert.setNeutralButton(
														"ok",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();

															}
														});
												alert.show();
											} else {
												marker.showInfoWindow();
											}
											// Returning true consumes the click, so the map does
											// nothing by default; other markers open their info
											// window explicitly in the else branch.
											return true;
										}
									});

							// Animates to the origin at zoom level 13.
							cameraPosition = new CameraPosition.Builder()
									.target(latLng).zoom(13).build();

							mGoogleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));
						} catch (RuntimeException e) {
							showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
						}

					}
				});

				// Mirrors onBackPressed: "collapseIcon" just finishes, and every other value opens
				// Home_Screen with NEW_TASK and CLEAR_TOP and then finishes. An absent "from"
				// extra makes equals throw a NullPointerException, which the catch logs and turns
				// into the failure alert.
				back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent back = NearPlaces.this.getIntent();
							Toast.makeText(NearPlaces.this, "" + back.getStringExtra("from"), Toast.LENGTH_SHORT).show();

							if (back.getStringExtra("from").equals("collapseIcon")) {
								finish();
							} else if (back.getStringExtra("from").equals("main")) {
								Intent i = new Intent(NearPlaces.this, Home_Screen.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
								startActivity(i);
								finish();
							} else if (back.getStringExtra("from").equals("scan")) {
								Intent i = new Intent(NearPlaces.this, Home_Screen.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
								startActivity(i);
								finish();
							} else{
								Intent i= new Intent(NearPlaces.this,Home_Screen.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
								startActivity(i);
								finish();
							}
						} catch (RuntimeException e) {
							Crashlytics.logException(e);
							showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
						}
					}
				});

			}
		} catch (RuntimeException e) {
			showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
		}

	}

    /**
     * Reads the whole response line by line and joins the lines without separators, so a body of
     * the lines "{", " \"a\":1" and "}" becomes "{ \"a\":1}", which is still valid JSON. A
     * RuntimeException leaves the empty string as the result, while an IOException propagates to
     * the caller after the finally block has closed the stream and disconnected.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (RuntimeException e) {
            showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert, NearPlaces.this);
        } finally {
            // Runs on success and on failure alike; either reference stays null when the failure
            // happens before it is assigned.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }


//fetch and parse data in Async task
    private class PlacesTask extends AsyncTask<String, Integer, String> {

        String data = null;

        // Invoked by execute() method of this object
        @Override
        protected String doInBackground(String... url) {
            // Background threads have no Looper, so one is prepared in case the failure alert
            // needs to create Looper-bound objects on this thread.
            if(Looper.myLooper() == null)
            {
                Looper.prepare();
            }
            try {

                // Only the first URL argument is used; on failure data stays null, and that null
                // reaches onPostExecute.
                data = downloadUrl(url[0]);
            }
            catch (RuntimeException e) {
                showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
            }

            catch (IOException e) {
                e.printStackTrace();
                showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
            }
            return data;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, which already has a Looper, so this branch
            // does not run there.
            if(Looper.myLooper() == null)
            {
                Looper.prepare();
            }

            // Parsing is chained into a second task; the progress dialog is dismissed and the
            // instruction text shown as soon as the download ends, without waiting for the parse.
            ParserTask parserTask = new ParserTask();

            // Start parsing the Google places in JSON format
            // Invokes the "doInBackground()" method of the class ParseTask
            parserTask.execute(result);

            prgDialog.dismiss();
            inst.setVisibility(View.VISIBLE);
        }
//show progress dialog
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download; showDialog calls onCreateDialog the
            // first time for this id and reuses that dialog afterwards.
            showDialog(progress_bar_type);
        }

    }
    //parse the json format
    private class ParserTask extends
            AsyncTask<String, Integer, List<HashMap<String, String>>> {

        JSONObject jObject;

        // Invoked by execute() method of this object
        @Override
        protected List<HashMap<String, String>> doInBackground(
                String... jsonData) {
            //Looper
            if(Looper.myLooper() == null)
            {
                // A Toast can only be created on a thread that has a Looper, and this method may
                // build one below.
                Looper.prepare();
            }

            // Stays null when the response has no keys or parsing fails, so onPostExecute receives
            // null in those cases.
            List<HashMap<String, String>> places = null;
            PlaceJSONParser placeJsonParser = new PlaceJSONParser();

            try {
                jObject = new JSONObject(jsonData[0]);
                // Only an object with no keys counts as no results; any response with keys, even
                // one with an empty result list, goes to PlaceJSONParser.
                if (jObject.length() == 0)
                    Toast.makeText(NearPlaces.this, "Places not found!",
                            Toast.LENGTH_SHORT).show();
                 else {
                    // Getting the parsed data as a List contruct
                    places = placeJsonParser.parse(jObject);
                }
            }

            catch (RuntimeException e) {
                Crashlytics.logException(e);
                showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
            }

            catch (JSONException e) {
                e.printStackTrace();
                showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
            }
            return places;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(List<HashMap<String, String>> list) {

            // mGoogleMap.clear removes every marker, including the origin. When the list is null,
            // list.size throws a NullPointerException that the catch turns into the failure alert.
            try {
                // Clears all the existing markers
                mGoogleMap.clear();

                // Coordinates arrive as strings; a missing or malformed value throws a
                // RuntimeException that ends the loop, leaving only the markers already placed.
                for (int i = 0; i < list.size(); i++) {
                    // Creating a marker
                    markerOptions = new MarkerOptions();

                    // Getting a place from the places list
                    hmPlace = list.get(i);

                    // Getting latitude of the place
                    double lat = Double.parseDouble(hmPlace.get("lat"));
                    // Getting longitude of the place
                    double lng = Double.parseDouble(hmPlace.get("lng"));
                    // Getting name
                    String name = hmPlace.get("place_name");

                    // Getting vicinity
                    String s  = hmPlace.get("vicinity");

                    // Each pass overwrites "nameinlist", so after the loop it holds the last
                    // result's name.
                    sr =getSharedPreferences(showdata,Context.MODE_PRIVATE);
                    android.content.SharedPreferences.Editor editor=sr.edit();
                    editor.putString("nameinlist", name);
                    editor.commit();
                    LatLng latLng = new LatLng(lat, lng);
                    // Setting the position for the marker
                    markerOptions.anchor(0.0f, 1.0f);

                    markerOptions.position(latLng);



                    Json_parsing_Activity parsing = new Json_parsing_Activity(NearPlaces.this);
                    // The asset is read again for every result.
                    List<Json_GetSet> map_list = parsing.readJsonFromassets("Map_Item.json");

                    // Marker icon comes from the entry matching the selected place type
                    for (int pos = 0; pos < map_list.size(); pos++) {

                        // Every matching entry sets the icon, so the last match wins; with no
                        // match the marker keeps the default icon.
                        if (icn_name.equalsIgnoreCase(map_list.get(pos).getDescription())) {
                            markerOptions.icon(BitmapDescriptorFactory.fromAsset(map_list.get(pos).getBackground_img()));
                        }
                    }

                    markerOptions.title(name);
                    markerOptions.snippet("Click here for more details...");

                    // Placing a marker on the touched position
                    Marker m = mGoogleMap.addMarker(markerOptions);

                    // This mapping is what the info-window listener in onCreate uses to find the
                    // place reference.
                    mMarkerPlaceLink.put(m.getId(), hmPlace.get("reference"));
                }
            }
            catch (RuntimeException e) {
                showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
            }
        }
    }

    /**
     * The dialog id shared by showDialog in PlacesTask and onCreateDialog.
     */
    public static final int progress_bar_type = 0;

    @Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case progress_bar_type:
			// Because showDialog caches the dialog it creates, this builder runs once per activity
			// instance and prgDialog keeps pointing at that dialog.
			prgDialog = new ProgressDialog(this);
			prgDialog.setMessage("Retrieving NearBy Places...");
			prgDialog.setMax(100);
			prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prgDialog.setCancelable(false);
			prgDialog.show();
			return prgDialog;
		default:
			return null;
		}
	}



	/**
	 * Overrides back navigation without calling super: "collapseIcon" only finishes, while "main",
	 * "scan" and any other value all open Home_Screen with NEW_TASK and CLEAR_TOP and then finish.
	 * A missing "from" extra ends in the catch below.
	 */
	public void onBackPressed() {
		try {
			Intent back = getIntent();

			if (back.getStringExtra("from").equals("collapseIcon")) {
				finish();
			} else if (back.getStringExtra("from").equals("main")) {
				Intent i = new Intent(NearPlaces.this, Home_Screen.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				startActivity(i);
				finish();
			} else if (back.getStringExtra("from").equals("scan")) {
				Intent i = new Intent(NearPlaces.this, Home_Screen.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				startActivity(i);
				finish();
			} else{
				Intent i= new Intent(NearPlaces.this,Home_Screen.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
				startActivity(i);
				finish();
			}
		} catch (RuntimeException e) {
			Crashlytics.logException(e);
			showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
		}
	}

	/**
	 * Decodes an image from the app's assets; on any exception it shows the failure alert and
	 * returns null, which then goes into the grid's bitmap list.
	 */
	public Bitmap getBitmapFromAssets(String fileName)  {
		Bitmap bitmap = null;
		try{
			AssetManager am=getAssets();
			InputStream  istr = am.open(fileName);

			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();

		}
		catch (Exception e)
		{
			String s=e.getMessage().toString();

			showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
		}
		return bitmap;
	}

	/**
	 * Reports an analytics event, then fills a bottom sheet with one cell per Map_Item.json entry,
	 * using its title as the label and its image asset as the bitmap. A tap on a cell builds a
	 * nearby-search request from that entry's description (the place type) and address (the
	 * radius) and starts PlacesTask.
	 */
	public void ShowGridOnClick() {

		GlobalVar global = (GlobalVar) getApplicationContext();
		global.getCleverTapAnalytics("NearBy place from grid");

		final BottomSheetDialog place_dia =new BottomSheetDialog(NearPlaces.this);
		place_dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		place_dia.setContentView(R.layout.map_places);
		// The sheet cannot be dismissed by touch; only a cell tap or the cross closes it.
		place_dia.setCancelable(false);


		GridView grid_view = (GridView) place_dia.findViewById(R.id.map_place_grid);
		TextView cross=(TextView)place_dia.findViewById(R.id.cross_map);

		list =  new Json_parsing_Activity(NearPlaces.this).readJsonFromassets("Map_Item.json");

		// Each pass appends one label and one bitmap to the shared lists and sets a fresh adapter,
		// so after the last pass the grid shows every entry in asset order; type_place ends up
		// holding the last entry's description.
		for (int length = 0; length <list.size(); length++) {
			String Grid_Text[]=new String[list.size()];
			Bitmap Grid_Images[]=new Bitmap[list.size()];


			Grid_Text[length] = list.get(length).getTitle();
			Grid_Images[length] =getBitmapFromAssets( list.get(length).getImage().toString());

			text_grid_home.add(Grid_Text[length]);
			img.add(Grid_Images[length]);
			type_place = list.get(length).getDescription();

			Map_Grid adapter = new Map_Grid(NearPlaces.this,img,text_grid_home);


			grid_view.setAdapter(adapter);
		}

		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				cd = new ConnectionDetector(NearPlaces.this);


				// The heading, the icon key and the radius depend only on the tapped position, so
				// each pass assigns them the same values.
				for (int length = 0; length <list.size(); length++) {

					select.setText("NearBy - " + list.get(position).getTitle());
					icn_name = list.get(position).getDescription();
					radius_fromJson = list.get(position).getAddress();
				}
				Intent i =getIntent();

				sr = getSharedPreferences("LatLongFromIntent", Context.MODE_PRIVATE);



				// With a latitude of 12.5, a longitude of 3.25, radius "500" and type "cafe", the
				// result is SERVER +
				// "place/nearbysearch/json?location=12.5,3.25&radius=500&types=cafe&sensor=true&key="
				// followed by the key; values are appended without URL encoding.
				StringBuilder sb = new StringBuilder(
						Constants.SERVER + "place/nearbysearch/json?");
				// The origin is decoded from the raw bits stored in onMapReady, and a missing
				// entry decodes to 0.0.
				sb.append("location=" + Double.longBitsToDouble(sr.getLong("latitude_fromIntent", 0)) + ","+ Double.longBitsToDouble(sr.getLong("longitude_fromIntent", 0)));

				//for save the current location
				sr = getSharedPreferences("latlong", Context.MODE_PRIVATE);
				// Copies the same raw bit patterns into the "latlong" preferences under
				// save_latitude and save_longitude, without converting them.
				android.content.SharedPreferences.Editor ed=sr.edit();
				ed.putLong("save_latitude",  getSharedPreferences("LatLongFromIntent", Context.MODE_PRIVATE).getLong("latitude_fromIntent", 0));
				ed.putLong("save_longitude",  getSharedPreferences("LatLongFromIntent", Context.MODE_PRIVATE).getLong("longitude_fromIntent", 0));
				ed.commit();
				sb.append("&radius=" + radius_fromJson);
				sb.append("&types=" + list.get(position).getDescription());
				sb.append("&sensor=true");
				sb.append("&key=" + getResources().getString(R.string.GoogleAPIKey));


				try {
					// Creating a new non-ui thread task to download json data
					PlacesTask placesTask = new PlacesTask();

					// Invokes the "doInBackground()" method of the class PlaceTask
					placesTask.execute(sb.toString());
				}catch (RuntimeException e) {
					showAlerts.Alert_oneButton_FinishActivity_nearBy(com.pa.Utils.AlertMessages.String_Values.RequestFailed_title, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert,NearPlaces.this);
				}
				// Clearing before dismissing lets the next opening of the grid rebuild the lists
				// from empty.
				text_grid_home.clear();
				img.clear();


				place_dia.dismiss();
			}
		});

		cross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				text_grid_home.clear();
				img.clear();
				// The cross leaves the activity through onBackPressed, following the "from" extra,
				// rather than only closing the sheet.
				onBackPressed();
			}
		});
		place_dia.show();

	}

}
