/*
 * Splash activity that decides at launch whether to download the app's group user data or to move
 * straight on. When the isFirstTime preference is absent, it posts a Volley request for group
 * information, parses the reply, writes each user record into the local user database, sets
 * isFirstTime to true and opens Home_Screen. If no guest app id is stored, it also schedules a
 * daily broadcast alarm. Once the flag is true, later launches run a delayed version check when
 * online; offline, they use the stored version status to either show an invalid-version alert or
 * wait three seconds before opening Home_Screen. Request and storage failures are shown in alert
 * dialogs that finish the activity.
 */
package com.pa.Home_Screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UserInfoDatabase.MyStartServiceReceiver;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.PreferenceManager;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.database.Response_GetSet;
import com.pa.database.UserInfo.DB_UserInfo;
import com.pa.database.UserInfo.DatabaseHandler_userInfo;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfoDB_Parsing;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class Welcome extends Activity{

	TextView pa_logo;
	RelativeLayout main_lay,show_default_splash;
	ProgressBar progressBar;
	SharedPreferences sr,appPref;
	ConnectionDetector cd;
	GlobalVar globalVar_obj;
	Bitmap background_image;
	String GuestApp_ID;
	/**
	 * Replaced by each parsed service reply; index 0 holds the status, message and result that the
	 * response handler reads.
	 */
	public List<Response_GetSet> responseList = new ArrayList<Response_GetSet>();
	/**
	 * Error code table read from ErrorCode.json, searched for the entry whose code matches a
	 * failure message.
	 */
	public List<Error_GetSet> errorList = new ArrayList<Error_GetSet>();

	/**
	 * Holds the return value of the last addContact call in AddDataintoDB_online; a value of -1
	 * there stops the move to Home_Screen.
	 */
	long rowInserted;
	ShowAlerts show_alert;
	boolean netIspresent;
	PreferenceManager preferenceManager;
	UserInfoDB_Parsing response_parsing, error_parsing;
	Timer t;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		try {
			// Two parsers: one bound to responseList for service replies, the other used to read
			// the error code file.
			response_parsing = new UserInfoDB_Parsing(this, responseList, "");
			error_parsing = new UserInfoDB_Parsing(this);

			TextView welcome_img=(TextView)findViewById(R.id.welcome_img);
			pa_logo = (TextView)findViewById(R.id.welcome_pa_logo);
			main_lay = (RelativeLayout) findViewById(R.id.main_lay_welcome);
			show_default_splash = (RelativeLayout) findViewById(R.id.show_splash);
			progressBar = (ProgressBar)findViewById(R.id.progressbar);
			// Holds G_AppId when a guest app id has been saved; its presence chooses the guest
			// request parameters and skips the daily alarm.
			sr = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);
			preferenceManager = new PreferenceManager(this);
			show_alert = new ShowAlerts(this);
			cd = new ConnectionDetector(this);
			// The application object must be a GlobalVar, or the cast throws and the catch below
			// shows the error dialog; it supplies the API URLs, app id, timeout and request queue.
			globalVar_obj = (GlobalVar) getApplicationContext();
			ResizeImage resizeImageObj = new ResizeImage(this);

			resizeImageObj.Resize_Image(resizeImageObj.dimensions_width(),resizeImageObj.dimensions_height(), welcome_img, R.mipmap.app_logo_welcome, 1, 4);


			// If reading the stored splash image throws a RuntimeException, the default logo and
			// text stay visible instead of the custom background.
			try{
				background_image = 	globalVar_obj.getBitmapFromInternal(this,Constants.SplashScreenImage);
				Drawable d = new BitmapDrawable(getResources(), background_image);
				welcome_img.setVisibility(View.GONE);
				pa_logo.setVisibility(View.GONE);
				main_lay.setBackground(d);
			}
			catch(RuntimeException e1)
			{
				welcome_img.setVisibility(View.VISIBLE);
				pa_logo.setVisibility(View.VISIBLE);
			}



			appPref = getSharedPreferences("isFirstTime", Context.MODE_PRIVATE);
			appPref.edit().putBoolean("isFirstTime", false);

			// If Welcome/Splash screen is displayed first time then, data will be fetched from Online and Stored in DB
			if(appPref.contains("isFirstTime"))
			{
				// A stored true marks that group data has already been saved (it is written in
				// AddDataintoDB_online); if the key holds false, none of the branches below run
				// and the screen stays as it is.
				if(appPref.getBoolean("isFirstTime", false))
				{
					// If Internet is Present
					netIspresent = cd.isConnectingToInternet();
					if(netIspresent)
					{	
						// Check for Android Version Validation Status
						CheckVersionValidation();
					}
					else
					{
						// If Internet is Not Present. Then Check for Android Version Validation Status
						if(preferenceManager.getVersionStatus().equalsIgnoreCase("F")) // If Android Version is Invalid
						{
							// Alert for Android Version Invalidation.
							show_alert.VersionInvalid(preferenceManager.getVersion_invalid_msg(), preferenceManager.getApplink(), R.mipmap.error_alert, Welcome.this);
						}
						else
						{
							StartSplash();
						}
					}
				}
			}
			else{

				//Fetching Group Information From Online.
				if(sr.contains("G_AppId"))
				{
					GuestApp_ID = sr.getString("G_AppId", null);
					FetchGroupInfo(globalVar_obj.Guest_GroupInfo_API_URl_NAME_PARAM, GuestApp_ID, "All");
				}else{
					FetchGroupInfo(globalVar_obj.GroupInfo_API_URl_NAME_PARAM, globalVar_obj.getAppId(), "All");
				}
			}
		} 
		catch (RuntimeException e1) {
			// Any RuntimeException during setup shows its message; pressing Ok recreates the
			// activity so onCreate runs again.
			AlertDialog.Builder alert = new AlertDialog.Builder(Welcome.this);
			alert.setCancelable(false);
			alert.setIcon(R.mipmap.error_alert);
			alert.setTitle(String_Values.RequestFailed_title);
			alert.setMessage(e1.getMessage());
			alert.setNeutralButton("Ok",new DialogInterface.OnClickListener(){
				@SuppressLint("NewApi")
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
					Welcome.this.recreate();
				}
			});
			alert.show();			
		}

	}


	// Calling Service API to get Group Information of APP(s)
	@SuppressWarnings("deprecation")
	public void FetchGroupInfo(final String funcName, final String appId, final String userId) 
	{ 
		try
		{
			Volley.newRequestQueue(getApplicationContext());

			// POST to the login URL; Volley delivers onResponse and onErrorResponse on the main
			// thread.
			final StringRequest req = new StringRequest(Request.Method.POST, globalVar_obj.Login_API_url, new Response.Listener<String>(){
				@Override 
				public void onResponse(String response) 
				{ 	
					System.out.println("2@^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ gp info resp " + response);
					// The reply is parsed into a list whose first element carries the status; only
					// Failure and Successfull are handled, compared without case, and any other
					// status leaves the screen unchanged.
					responseList = response_parsing.getResponse(response.toString());

					if(responseList.get(0).getStatus().equalsIgnoreCase("Failure")){ // Failure Condition  


						errorList = error_parsing.getError("ErrorCode.json");  //Parsing service code and Fetching service message from File using service code 

						boolean matched = false;
						// Case-insensitive linear search for the failure message among the error
						// codes; the first match supplies the alert title and text, and no match
						// falls back to the generic request-failed alert.
						for(int j=0; j<errorList.size(); j++) {

							if(responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())){
								show_alert.Alert_oneButton_FinishActivity(errorList.get(j).getAlert_title(),errorList.get(j).getAlert_msg(), R.mipmap.error_alert, Welcome.this);
								matched = true;
								break;
							}
						}
						if(!matched){
							show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title,String_Values.RequestFailed_msg, R.mipmap.error_alert, Welcome.this);
						}

					}else if(responseList.get(0).getStatus().equalsIgnoreCase("Successfull")){

						try {
							// Validates that the result is a JSON array before storing it
							new JSONArray(responseList.get(0).getResult().toString());
							AddDataintoDB_online(responseList.get(0).getResult().toString());  //Start Storing Data into Database

						} catch (JSONException e) {
							e.printStackTrace();
							show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title,String_Values.RequestFailed_msg, R.mipmap.error_alert, Welcome.this);
						}  
					}

				} 
			}, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) { // Server issues or no internet connectivity issues.

					show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title,String_Values.RequestFailed_msg, R.mipmap.error_alert, Welcome.this);
					System.out.println("%%%%%&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& inside group info error " + error.toString());
				} 
			}){
				@Override 
				protected Map<String, String> getParams()
				{  
					// name and appid come from the caller, while uid is always sent as All.
					Map<String, String>  params = new HashMap<String, String>(); 
					params.put("name", funcName);
					params.put("appid", appId);
					params.put("uid", "All");

					return params; 
				}
			};

			// Each attempt waits the app-wide timeout; Volley's default retry count and backoff
			// multiplier apply.
			int socketTimeout = globalVar_obj.TIME_OUT_For_Volley_Request;	
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

			req.setRetryPolicy(policy);
			// Queued on the shared application-wide queue with an empty tag.
			GlobalVar.getInstance().addToRequestQueue(req, "");
		}
		catch(RuntimeException e1){
			show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title,String_Values.RequestFailed_msg, R.mipmap.error_alert, Welcome.this);
		}
	}


	// ************* Storing Group Information Data into Database *****************

	public void AddDataintoDB_online(final String json) 
	{  

		// Called from the Volley response callback, this is already on the main thread, so
		// runOnUiThread runs the block immediately.
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{

				try
				{
					List<DB_UserInfo> list = new ArrayList<DB_UserInfo>(); 
					UserInfoDB_Parsing parsing = new UserInfoDB_Parsing(Welcome.this, list);
					// getList_Online turns the JSON array into DB_UserInfo rows; the empty list
					// passed to the constructor is replaced by the returned one.
					list =  parsing.getList_Online(json);

						for(int i=0; i< list.size();i++)
						{
				    		// A new handler is created for each row, and each record is copied
				    		// field by field into a fresh DB_UserInfo before insertion.
				    		DatabaseHandler_userInfo dh = new DatabaseHandler_userInfo(Welcome.this);
				    		rowInserted = dh.addContact(new DB_UserInfo(list.get(i).getId(),list.get(i).getApp_id(),list.get(i).getUser_id(), list.get(i).getU_name(), list.get(i).getU_password(),
													list.get(i).getLogin_type(),list.get(i).getU_type(),list.get(i).getGender(), list.get(i).getStart_date(), list.get(i).getEnd_date(),
													list.get(i).getImei(), list.get(i).getImei_2(), list.get(i).getMail_id(), list.get(i).getLocation(), list.get(i).getMobile(),
													list.get(i).getUpdate_mobile(), list.get(i).getDisplay_mobile(), list.get(i).getAdmin(), 	list.get(i).getTrack() ,list.get(i).getDemo(),
													list.get(i).getFcm_token(),list.get(i).getC_by(),list.get(i).getC_date(),list.get(i).getM_by(),list.get(i).getM_date())); 
						}


					// Only the last insert's result is checked; a result of -1 leaves the progress
					// bar showing and opens no screen.
					if( rowInserted !=-1)
					{

						// Guest installs go straight to Home_Screen, while others first get the
						// daily alarm; both paths commit isFirstTime as true, so the next launch
						// takes the version-check or splash path.
						if(sr.contains("G_AppId"))
						{

							SharedPreferences.Editor editor = appPref.edit();
							editor.putBoolean("isFirstTime", true);
							editor.commit();

							progressBar.setVisibility(View.INVISIBLE);
							Intent splash = new Intent(Welcome.this,Home_Screen.class);
							startActivity(splash);
							// finish removes the splash from the back stack, so Back from
							// Home_Screen doesn't return here.
							finish();

						}else{
							// After Storing Data Into Database, schedule a daily recurring alarm for MyStartServiceReceiver
							setRecurringAlarm(Welcome.this);

							SharedPreferences.Editor editor = appPref.edit();
							editor.putBoolean("isFirstTime", true);
							editor.commit();

							progressBar.setVisibility(View.INVISIBLE);
							Intent splash = new Intent(Welcome.this,Home_Screen.class);
							startActivity(splash);
							finish();
						}

					}
				}  
				catch (RuntimeException e) {

					show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title,String_Values.RequestFailed_msg, R.mipmap.error_alert, Welcome.this);
				}
			}
		});
	}  

	
	public void setRecurringAlarm(Context context) {
		// Start time is now, so the first broadcast goes out at once and then repeats every
		// INTERVAL_DAY; on newer Android versions setRepeating is inexact and the system may shift
		// delivery.
		Calendar updateTime = Calendar.getInstance();
		Intent downloader = new Intent(context, MyStartServiceReceiver.class);
		downloader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
		// receiver intent, so repeated calls replace the alarm rather than adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, downloader, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntent);

	}


	// Background thread that shows the splash screen for 3 seconds, then opens Home_Screen
	public void StartSplash()
	{
		
		// A plain thread keeps the three-second wait off the main thread; startActivity and finish
		// are called from it. Any exception, including an interrupt during sleep, is swallowed,
		// and Home_Screen is then not opened.
		Thread background = new Thread() {
			
			public void run() {

				try {
					// Thread will sleep for 3 seconds
					sleep(3*1000);
					Intent i=new Intent(Welcome.this,Home_Screen.class);  
					startActivity(i);  
					finish();                  
				} 
				catch (Exception e) {

				}
			}
		};
		background.start();

	}



	//Checking Version Validation
	public void CheckVersionValidation()
	{
		// The Handler binds to the calling thread's looper, here the main thread from onCreate, so
		// the check runs there 500 ms later.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				// Passes the version name, app name, environment and the literal O; this path
				// opens no screen itself, so any next step happens inside
				// GlobalVar.CheckVersionValidation, which receives this activity.
				globalVar_obj.CheckVersionValidation(Welcome.this, globalVar_obj.getVersionName(Welcome.this) , Constants.AppName ,  Constants.Env, "O");

			}}, 500);
	}


}
