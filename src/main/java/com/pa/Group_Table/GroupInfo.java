/*
 * Shows a searchable list of group members read from a local SQLite table. Each row has buttons to
 * call, text, mail or locate that member, and a header button opens group chat. onCreate wires the
 * views and starts FetchDataFromSqlite, whose background step calls GetUserData; GetUserData posts
 * its work to the UI thread, picks a query by user type, builds one map per member into
 * originalValues and searchResults, and attaches CustomAdapter_Group to searchResults. Typing in
 * the search box narrows searchResults in place, and every row action reads searchResults by
 * adapter position. The location button runs CheckTrackStatus, which posts to the server and may
 * send a push notification through SendingNotificationMethod. A "G_AppId" key in the "GuestAppId"
 * preferences marks a guest, who gets ShowGuestAlert instead of chat, call, SMS or tracking.
 */
package com.pa.Group_Table;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.pa.Utils.Variables;
import com.pa.GroupChat.ChatActivity;
import com.pa.Home_Screen.ResizeImage;
import com.pa.LocationTracking.GetNotification.SendingNotificationMethod;
import com.pa.LoginAndFCMToken.ContactForm.Form;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.PreferenceManager;
import com.pa.Utils.RuntimePermissions.PermissionHelper;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.database.Response_GetSet;
import com.pa.database.Token_UserID_UserName.Data_db_Login;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.database.UserInfo.DB_UserInfo;
import com.pa.database.UserInfo.DatabaseHandler_userInfo;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfoDB_Parsing;
import com.test.pa_traveldemo.R;

import io.fabric.sdk.android.Fabric;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity that holds the list state; searchResults is both the adapter's backing list and the
 * lookup used by Call, SMS, the mail button and CheckTrackStatus, so a position always refers to
 * the filtered list.
 */
public class GroupInfo extends Activity {
	
	DatabaseHandler_Login db;
	TextView groupChat;
	
	// Socket Connection
	private Socket socket;
	/**
	 * Stays null until the group chat button is pressed, then holds the chat server address with
	 * this user's app id appended.
	 */
	public static String serverNamespace = null;
	
	//Connection Detector class
	ConnectionDetector cd;
	
	//check for internet connection
	boolean present;
	
	//UserInfoDB_Parsing class object
	UserInfoDB_Parsing response_parsing;
	/**
	 * Built without a list and used only to load the error code table from "ErrorCode.json" when
	 * the server answers with status "Failure".
	 */
	UserInfoDB_Parsing error_parsing;
	
	/**
	 * Replaced by each parsed reply in CheckTrackStatus; only element 0 of it is ever read.
	 */
	public List<Response_GetSet> responseList = new ArrayList<Response_GetSet>();
	public List<Error_GetSet> errorList = new ArrayList<Error_GetSet>();
	
	ShowAlerts alert_from_lib;
	GlobalVar globalVar;
	PreferenceManager preferenceManager;
	
	private DatabaseHandler_userInfo dh;
	
	SharedPreferences sr_user;
	//search text box
	EditText search_text;
	
	//list view
	ListView listView;
	
	/**
	 * Receives permission results forwarded from onRequestPermissionsResult and is unsubscribed in
	 * onDestroy.
	 */
	PermissionHelper permissionHelper;
	
	//Arraylist to hold the information
	ArrayList<HashMap<String, Object>> originalValues;
	
	//returns results for particular text entered
	ArrayList<HashMap<String, Object>> searchResults;
	
	// Progress Dialog
	ProgressDialog pDialog;
	
	/**
	 * Used by the adapter to size every row icon relative to the screen dimensions.
	 */
	ResizeImage resizeImage;
	
	LinearLayout list_upper;
	
	/**
	 * Set inside GetUserData before the adapter is created there, so getView always finds it
	 * assigned when choosing the admin or non-admin row layout.
	 */
	String user_type;
	com.pa.Home_Screen.ShowAlerts show_alert;
	String user_name;

	/**
	 * Running serial number for row labels; it starts at 1 and goes up once per member row whether
	 * or not the label is used, so the third member gets "3)".
	 */
	int sr_count = 1;
	
	TextView result_text;
	String srNo;
	
	TextView back,title;
	
	/**
	 * Filled from the first user in the server reply of CheckTrackStatus and then checked before
	 * any notification is sent.
	 */
	String GroupInfoQuery;
	String TokenOfTrackablePerson;
	String TrackStatusOfTrackablePerson;
	SendingNotificationMethod sendingNotificationMethod;
	/**
	 * Ends up holding the token of the last row returned by the login table, since the loops in
	 * CheckTrackStatus overwrite it on each row.
	 */
	String from_Token;
	UserInfoDB_Parsing userInfoDB_parsing;
	
	SQLiteDatabase dataBase;
	
	String isAdmin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_table_list);
		
		// Crashlytics is set up first so the Crashlytics.logException calls in the catch blocks
		// below have a running kit to report to.
		Fabric.with(this, new Crashlytics());
		// list_user is a field initializer, so it already holds an empty list here; the parser is
		// built around that list.
		userInfoDB_parsing = new UserInfoDB_Parsing(this, list_user);
		sendingNotificationMethod = new SendingNotificationMethod(this);
		
		listView = (ListView) findViewById(R.id.list_group);
		search_text = (EditText) findViewById(R.id.search_group);
	
		alert_from_lib = new ShowAlerts(GroupInfo.this);
		show_alert = new com.pa.Home_Screen.ShowAlerts(GroupInfo.this);
	
		resizeImage = new ResizeImage(GroupInfo.this);
	
		dh = new DatabaseHandler_userInfo(GroupInfo.this);
	
		groupChat = (TextView) findViewById(R.id.group_chat);
		
		//get an object of connectionDetector class
		cd = new ConnectionDetector(GroupInfo.this);
		
		// get an object of permissionHelper class
		permissionHelper = new PermissionHelper(this);
	
		//Assign true to present if internet is connected
		present = cd.isConnectingToInternet();
		
		//Constructor to call Userinfo_parsing class
		response_parsing = new UserInfoDB_Parsing(this, responseList, "");
		error_parsing = new UserInfoDB_Parsing(this);
		
		result_text = (TextView) findViewById(R.id.result_text); 
		
		back = (TextView) findViewById(R.id.list_backarrow_gp);
		title = (TextView) findViewById(R.id.list_title_gp);
		
		list_upper = (LinearLayout) findViewById(R.id.list_upper_gp);
		
		db = new DatabaseHandler_Login(GroupInfo.this);
		preferenceManager = new PreferenceManager(GroupInfo.this);
		
		// The "GuestAppId" file marks a guest session by holding the key "G_AppId"; the chat,
		// call, SMS and location actions and GetUserData all test that key.
		sr_user = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);		
		// The application object is cast to GlobalVar, so the app's application class has to be
		// GlobalVar or this cast throws ClassCastException.
		globalVar = (GlobalVar) getApplicationContext();
	
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// This local copy shadows the field and is used only for the header and search box sizes
		// below.
		ResizeImage resizeImage = new ResizeImage(GroupInfo.this);

		// The dialog cannot be cancelled by the user; it is shown here and again in onPreExecute
		// and dismissed in onPostExecute.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Retrieving Group Information...");
		pDialog.setCancelable(false);
		
		try{
			
			// The header takes the full screen width and one fifteenth of the height; on a 1920 px
			// tall screen that is 128 px, and the search box below gets 1920 / 17 = 112 px by
			// integer division.
			list_upper.setBackgroundColor(Color.parseColor(Variables.Group_list_color));
			list_upper.setLayoutParams(new LinearLayout.LayoutParams(resizeImage.dimensions_width(), resizeImage.dimensions_height() / 15));
			
			search_text.setLayoutParams(new LinearLayout.LayoutParams(resizeImage.dimensions_width(), resizeImage.dimensions_height()/17));

			//when search text box is clicked, show key board
			search_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					search_text.setBackgroundColor(Color.BLACK);
					search_text.setTextColor(Color.WHITE);
					search_text.setFocusable(true);
					search_text.setFocusableInTouchMode(true);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(search_text, InputMethodManager.SHOW_FORCED);
				}
			});

			pDialog.show();
			
			// Call Async task to parse data, fill listview and Search Listview
			FetchDataFromSqlite fetchDataFromSqlite = new FetchDataFromSqlite();
			// The task's background step calls GetUserData, which posts the actual list building
			// back to the UI thread.
			fetchDataFromSqlite.execute();
			
			groupChat.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					try {
						// Guests are stopped here with the guest alert before any socket is
						// opened.
						if(sr_user.contains("G_AppId"))
						{
							ShowGuestAlert();
						}
						else
						{
							
							try {
								globalVar.getCleverTapAnalytics("Chat-Group Info");
								// Opens a socket.io connection to the chat server; a
								// URISyntaxException from a malformed address is reported with the
								// request-failed alert.
								socket = IO.socket(Constants.Server_IP_For_Chat);
								socket.connect();
							} catch (URISyntaxException e) {
								e.printStackTrace();
								show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
							}
							
							String userSubString = globalVar.getAppId();
							// The namespace is the server address with the app id appended, so an
							// address X and an app id of 42 give X42.
							serverNamespace = Constants.Server_IP_For_Chat.concat(userSubString);
							// Emits "create" with the app id before ChatActivity starts.
							socket.emit("create", userSubString);
							
							Intent intent = new Intent(GroupInfo.this, ChatActivity.class);
							// The "from" extra tells ChatActivity it was opened from group info;
							// finishing this activity keeps it out of the back stack.
							intent.putExtra("from", "group");
							startActivity(intent);
							finish();
						}
					} catch (RuntimeException e) {
						show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
					}
				}
			});
			
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// The header back arrow goes through onBackPressed, so both back paths lead to
					// Home_Screen.
					onBackPressed();
				}
			});
		} catch (RuntimeException e) {
			Crashlytics.logException(e);	
			show_alert.Alert_OneButton_GoToHome(com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg, R.mipmap.error_alert, GroupInfo.this);
		}

	}

	/**
	 * Runs its whole body through runOnUiThread because it creates the adapter and touches views.
	 * Called from the background thread, it posts the block and returns at once, so the value
	 * returned is originalValues as it stands then, which is null before the first posted block
	 * has run. The only caller ignores the return value.
	 */
	public ArrayList<HashMap<String, Object>> GetUserData()
	{
		runOnUiThread(new Runnable() 

		{
			@Override
			public void run() {
				
				if(sr_user.contains("G_AppId"))
				{
					// A guest is given the Admin type, so the adapter shows guests every number
					// with call, SMS and location enabled; the click handlers still stop them with
					// the guest alert.
					user_type = Constants.UserType_Admin;
				}
				else
				{
					user_type = globalVar.getUserType(globalVar.getUserId_2());
				}
				
				// Corporate travelers, PA admins and everyone else each get their own stored
				// query, so the same screen lists a different set of members per role.
				if(user_type.equalsIgnoreCase(Constants.UserType_CorporateTraveler))
				{
					UserInfoDetail = dh.getAllUsers(Constants.GroupInfoQuery_ForCorporateTraveler);
				}
				else if(user_type.equalsIgnoreCase(Constants.UserType_PA_Admin))
				{
					UserInfoDetail = dh.getAllUsers(Constants.GroupInfoQuery_ForPA_Admin);
				}
				else
				{
					UserInfoDetail = dh.getAllUsers(Constants.GroupInfoQuery);
				}
				// Both lists are created fresh and receive the same map objects, so originalValues
				// keeps the full set while searchResults is cleared and refilled by the search
				// box.
				originalValues = new ArrayList<HashMap<String, Object>>();
				searchResults = new ArrayList<HashMap<String, Object>>();

				try {

					for(int j=0; j < UserInfoDetail.size(); j++)
					{
						HashMap<String, Object> temp = new HashMap<String, Object>();
						
						if(UserInfoDetail.get(j).getU_name().equalsIgnoreCase(null))
						{
							temp.put("id", "N/A");
						}
						else
						{
							srNo = String.valueOf(sr_count);
							// The row label is the serial number followed by ")", e.g. "1)".
							temp.put("id", srNo+")");
						}
						sr_count = sr_count + 1;
						 
						if(UserInfoDetail.get(j).getU_name().equalsIgnoreCase(null))
						{
							temp.put("u_name", "N/A");
						}
						else
						{
							
							// Names go through toCamelCase, so the stored name is capitalized per
							// word and ends with a space; the search prefix is matched against
							// this converted form.
							temp.put("u_name", toCamelCase(UserInfoDetail.get(j).getU_name()));
						}

						if(UserInfoDetail.get(j).getLocation().equalsIgnoreCase(null))
						{
							temp.put("location", "N/A");
						}
						else
						{
							temp.put("location", UserInfoDetail.get(j).getLocation());
						}
						
						if(UserInfoDetail.get(j).getMail_id().equalsIgnoreCase(null))
						{
							temp.put("mail_id", "N/A");
						}
						else
						{
							temp.put("mail_id", UserInfoDetail.get(j).getMail_id());
						}
						
						if(UserInfoDetail.get(j).getMobile().equalsIgnoreCase(null))
						{
							temp.put("update_mobile", "N/A");
						}
						else
						{
							// Call, SMS and the visible number all read "update_mobile".
							temp.put("update_mobile", UserInfoDetail.get(j).getMobile());
						}
						
						if(UserInfoDetail.get(j).getFcm_token().equalsIgnoreCase(null))
						{
							temp.put("fcm_token", "N/A");
						}
						else
						{
							temp.put("fcm_token", UserInfoDetail.get(j).getFcm_token());
						}
						
						if(UserInfoDetail.get(j).getTrack().equalsIgnoreCase(null))
						{
							temp.put("track", "N/A");
						}
						else
						{
							// A track value of "N" later disables the location button for
							// non-admin viewers.
							temp.put("track", UserInfoDetail.get(j).getTrack());
						}
						
						if(UserInfoDetail.get(j).getDisplay_mobile().equalsIgnoreCase(null))
						{
							temp.put("display_mobile", "N/A");						}
						else
						{
							// A display_mobile value of "N" later hides the number and disables
							// call and SMS for non-admin viewers.
							temp.put("display_mobile", UserInfoDetail.get(j).getDisplay_mobile());
						}
						
						if(UserInfoDetail.get(j).getUser_id().equalsIgnoreCase(null))
						{
							temp.put("user_id", "N/A");
						}
						else
						{
							// The user id becomes the "uid" parameter when CheckTrackStatus asks
							// the server about this member.
							temp.put("user_id", UserInfoDetail.get(j).getUser_id());
						}

						originalValues.add(temp);
						searchResults.add(temp);

						
						// A final local alias is needed because the anonymous TextWatcher below
						// captures it; it is the same list object as the field.
						final ArrayList<HashMap<String, Object>> searchResults=GroupInfo.this.searchResults;
						// The adapter is backed by searchResults itself, so clearing and refilling
						// that list and calling notifyDataSetChanged is enough to redraw the rows.
						final CustomAdapter_Group adapter = new GroupInfo.CustomAdapter_Group(GroupInfo.this, R.layout.group_table_content, searchResults);
						listView.setAdapter(adapter);			
						adapter.notifyDataSetChanged();
						listView.setTextFilterEnabled(true);

						//Listener for search part	
						search_text.addTextChangedListener(new TextWatcher() {

							@Override
							public void afterTextChanged(Editable arg0) {

							}

							@Override
							public void beforeTextChanged(CharSequence arg0,
									int arg1, int arg2, int arg3) {
								
							}

							@Override
							public void onTextChanged(CharSequence arg0, int arg1,
									int arg2, int arg3) {
								
								// Keeps names that start with the typed text, ignoring case.
								// Typing "ra" against "Ravi Kumar " and "Arun " keeps only the
								// first, since "Ra" equals "ra". An empty box has length 0,
								// matches every name and restores the full list. Names shorter
								// than the text are skipped before substring is called.
								String searchString = search_text.getText().toString();
								int textLength = searchString.length();
								searchResults.clear();

								for (int i = 0; i < originalValues.size(); i++) {
									String playerName = originalValues.get(i).get("u_name").toString();
									if(textLength <= playerName.length()){
										//compare the String in EditText with Names in the ArrayList
										if(searchString.equalsIgnoreCase(playerName.substring(0, textLength)))
											searchResults.add(originalValues.get(i));
									}
								}
								adapter.notifyDataSetChanged();
							}						
						});
					}

				} catch (RuntimeException e) {
					
					com.pa.Home_Screen.ShowAlerts alert = new com.pa.Home_Screen.ShowAlerts(GroupInfo.this);
					alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
				}
			}
		});
		return originalValues;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		
		// CLEAR_TOP with NEW_TASK brings Home_Screen to the front and drops activities above it;
		// this screen then finishes.
		Intent back = new Intent(GroupInfo.this, Home_Screen.class);
		back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(back);
		finish();
	}

	/**
	 * Shows the progress dialog, runs GetUserData off the UI thread and dismisses the dialog when
	 * doInBackground returns.
	 */
	public class FetchDataFromSqlite extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			GetUserData();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();
		}

	}

	/**
	 * Looks up the display name for a user id with a parameterized query. When no row matches, it
	 * returns whatever user_name held from an earlier call, which is null on the first miss. The
	 * database is closed before returning.
	 */
	public String getUsername(String userid) {
		dataBase = dh.getReadableDatabase();
		Cursor mCursor = dataBase
				.rawQuery(
						"SELECT u_name FROM UserInfoTableDetails WHERE user_id = ?",
						new String[] { String.valueOf(userid) });
		// moveToFirst is called first, and the column is read only when the cursor has at least
		// one row.
		mCursor.moveToFirst();
		if (mCursor.getCount() > 0) {
			user_name = mCursor.getString(mCursor
					.getColumnIndex("u_name"));
		}
		mCursor.close();
		dataBase.close();

		return user_name; 
	}

	/**
	 * Capitalizes each word and joins the words with single spaces, leaving one trailing space: "
	 * ravi   KUMAR" becomes "Ravi Kumar ". An empty string comes back unchanged. A name made only
	 * of spaces trims to an empty string, which toProperCase cannot handle and which throws
	 * StringIndexOutOfBoundsException.
	 */
	public String toCamelCase(String s){
		if(s.length() == 0)
		{
			return s;
		}
		else
		{
			String[] parts = s.trim().split(" +");
			String camelCaseString = "";
			for (String part : parts){
				camelCaseString = camelCaseString + toProperCase(part) +" ";
			}
			return camelCaseString.toString();
		}
		
	}

	/**
	 * Upper-cases the first character and lower-cases the rest, so "mcDONALD" becomes "Mcdonald";
	 * the input must have at least one character.
	 */
	public static String toProperCase(String s) {
		return s.substring(0, 1).toUpperCase() +
				s.substring(1).toLowerCase();
	}
	
	/**
	 * Non-cancellable dialog shown to guests: "Got it!" only closes it, while "Contact Us" opens
	 * the contact form and finishes this screen.
	 */
	public void ShowGuestAlert()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(GroupInfo.this);
		alert.setIcon(com.pa.login_module.R.mipmap.guest_alert);
		alert.setCancelable(false);
		alert.setTitle(String_Values.GuestUser_title);
		alert.setMessage(String_Values.GuestUser_msg);
		alert.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		alert.setNegativeButton("Contact Us", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				Intent i = new Intent(GroupInfo.this, Form.class);
				startActivity(i);
				finish();
			}
		});
		alert.show();
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
	 * user; position indexes the filtered list the adapter is showing.
	 */
	public void Call(int position) {
		
		Intent call = new Intent(Intent.ACTION_DIAL);
		call.setData(Uri.parse("tel:"+searchResults.get(position).get("update_mobile").toString()));
		startActivity(call);
	}
	
	/**
	 * ACTION_VIEW with an "sms:" URI opens a messaging app addressed to the row's number.
	 */
	public void SMS(int position){
		
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:" + searchResults.get(position).get("update_mobile").toString()));
		startActivity(sendIntent);
	}
	
	/**
	 * Checks the permission through PermissionHelper. On success the runnable is empty, so the
	 * user taps the button again to act. On a refusal, a "Call" or "Msg" origin gets an
	 * explanation whose "Allow" button calls this method again with the same origin. After "never
	 * ask again", the user is sent to the alert that opens permission settings.
	 */
	public void askPermission(final Context context,String Permission,final String from)
	{
		permissionHelper
		.check(Permission)
		.onSuccess(new Runnable() {
			@Override public void run() {
				
			}
		})
		.onFailure(new Runnable() {
			@Override public void run() {
				if(from.equalsIgnoreCase("Call"))
				{
					new AlertDialog.Builder(context).setMessage(com.pa.Utils.AlertMessages.String_Values.PhonePermission)
					.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							askPermission(context,Manifest.permission.READ_PHONE_STATE,"Call");
						}
					})
					.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
				}
				if(from.equalsIgnoreCase("Msg"))
				{
					new AlertDialog.Builder(context).setMessage(com.pa.Utils.AlertMessages.String_Values.PhonePermission)
					.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							askPermission(context,Manifest.permission.READ_PHONE_STATE,"Msg");
						}
					})
					.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
				}			}
		})
		.onNeverAskAgain(new Runnable() {
			@Override public void run() {
				if(from.equalsIgnoreCase("Call") || from.equalsIgnoreCase("Msg"))
				{
					alert_from_lib.Alert_OpenPermission(context,com.pa.Utils.AlertMessages.String_Values.NeverAsk_PhonePermission);
				}
			}
		})
		.run();
	}
	
	/**
	 * Replaces the helper with one bound to the given context, which must be an Activity or the
	 * cast throws ClassCastException.
	 */
	public void setupPermissionHelper(Context context)
	{
		permissionHelper = new PermissionHelper((Activity)context);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwarding the result lets the helper run the success, failure or never-ask callback
		// registered in askPermission.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	protected void onDestroy() {
		// Unsubscribing before super.onDestroy keeps the helper from calling back into a destroyed
		// activity.
		permissionHelper.unsubscribe();
		super.onDestroy();
	}
	
	//Adapter class for displaying the Searchable list
	public class CustomAdapter_Group extends ArrayAdapter<HashMap<String, Object>>{

		/**
		 * The list passed in is searchResults, so the adapter's count and items follow that list
		 * as the search box changes it.
		 */
		public CustomAdapter_Group(Context context, int textViewResourceId,
				ArrayList<HashMap<String, Object>> Strings) {
			super(context, textViewResourceId, Strings);
		}

		/**
		 * Caches a row's views in the row's tag so a recycled row does not repeat the findViewById
		 * lookups.
		 */
		private class ViewHolder{
			TextView name;
			TextView num;
			TextView serilanum;
			TextView call,mail,sms, loc, chat;
		}

		/**
		 * Reassigned on every getView call; the listeners below capture position, not this holder.
		 */
		ViewHolder viewHolder;
		/**
		 * Builds or recycles a row, sets its texts and icon states by user type, then attaches
		 * click listeners for call, SMS, mail and location bound to this position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A null convertView means no recycled row is available, so a new one is inflated and
			// its holder stored as the tag.
			if (convertView == null) {

				convertView = vi.inflate(R.layout.group_table_content, null);
				
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.num = (TextView) convertView.findViewById(R.id.num);
				viewHolder.serilanum = (TextView) convertView.findViewById(R.id.sr_no);
				viewHolder.call = (TextView) convertView.findViewById(R.id.Call_Group);
				viewHolder.mail = (TextView) convertView.findViewById(R.id.Mail_Group);
				viewHolder.sms = (TextView) convertView.findViewById(R.id.Sms_Group);
				viewHolder.loc = (TextView) convertView.findViewById(R.id.loc_Group);
				viewHolder.chat = (TextView) convertView.findViewById(R.id.chat_Group);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			//Image Re size call
			resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.chat,com.pa.login_module.R.mipmap.chat,18,26);
			// The icons are sized first with their default images; the role checks below may
			// replace them with disabled versions.
			resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.call,com.pa.login_module.R.mipmap.call_gp,20,28);
			resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.mail,com.pa.login_module.R.mipmap.mail,20,28);
			resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.sms,com.pa.login_module.R.mipmap.message,18,26);
			resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.loc,com.pa.login_module.R.mipmap.loc,20,28);
			
			// Call and SMS are hidden only when the number is an empty string; the "N/A"
			// placeholder is not empty, so those buttons stay visible for it.
			if(searchResults.get(position).get("update_mobile").toString().length() == 0 && searchResults.get(position).get("update_mobile").equals(""))
			{
				viewHolder.call.setVisibility(View.INVISIBLE);
				viewHolder.sms.setVisibility(View.INVISIBLE);
			}
			else
			{
				viewHolder.call.setVisibility(View.VISIBLE);
				viewHolder.sms.setVisibility(View.VISIBLE);
			}

			// Admins and PA admins, and guests who are given the Admin type, see every number with
			// call, SMS and location enabled.
			if(user_type.equalsIgnoreCase(Constants.UserType_Admin) || user_type.equalsIgnoreCase(Constants.UserType_PA_Admin))
			{
				viewHolder.serilanum.setText(searchResults.get(position).get("id").toString());
				viewHolder.num.setText(searchResults.get(position).get("update_mobile").toString());
				viewHolder.name.setText(searchResults.get(position).get("u_name").toString());
				viewHolder.call.setEnabled(true);
				viewHolder.sms.setEnabled(true);
				viewHolder.call.setClickable(true);
				viewHolder.loc.setClickable(true);
				viewHolder.loc.setClickable(true);
				
				//Image Re size call
				resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.call,com.pa.login_module.R.mipmap.call_gp,20,28);
				resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.sms,com.pa.login_module.R.mipmap.message,18,26);
				resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.loc,com.pa.login_module.R.mipmap.loc,20,28);

			}
			else
			{
				// For other users a display_mobile of "N" replaces the number with a default text
				// and swaps in the disabled call and SMS icons.
				if(searchResults.get(position).get("display_mobile").toString().equalsIgnoreCase("N"))
				{
					viewHolder.num.setText(String_Values.Default_Number_GroupInfo);
					viewHolder.call.setEnabled(false);
					viewHolder.sms.setEnabled(false);
					viewHolder.call.setClickable(false);
					viewHolder.sms.setClickable(false);
					//Image Re size call
					resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.call,R.mipmap.call_dis,20,28);
					resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.sms,R.mipmap.message_dis,20,28);

				}
				else
				{
					viewHolder.call.setEnabled(true);
					viewHolder.sms.setEnabled(true);
					viewHolder.call.setClickable(true);
					viewHolder.sms.setClickable(true);
					
					viewHolder.num.setText(searchResults.get(position).get("update_mobile").toString());
					//Image Re size call
					resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.call,com.pa.login_module.R.mipmap.call_gp,20,28);
					resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.sms,com.pa.login_module.R.mipmap.message,20,28);
				}
				
				// A track value of "N" disables the location button and shows its disabled icon.
				if(searchResults.get(position).get("track").toString().equalsIgnoreCase("N"))
				{
					viewHolder.loc.setEnabled(false);
					viewHolder.loc.setEnabled(false);
					
					//Image Re size call
					resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.loc,R.mipmap.loc_dis,20,28);

				}
				else
				{
					viewHolder.loc.setEnabled(true);
					viewHolder.loc.setEnabled(true);

					//Image Re size call
					resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(),viewHolder.loc,com.pa.login_module.R.mipmap.loc,20,28);

				}

				viewHolder.serilanum.setText(searchResults.get(position).get("id").toString());
				viewHolder.name.setText(searchResults.get(position).get("u_name").toString());	
			}
			
			
			// Listeners are set again every time a row is bound, replacing the old ones, so a
			// recycled row always acts on its current position.
			try {
				//call
				viewHolder.call.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						
						globalVar.getCleverTapAnalytics("call-group info");
						
						// The guest check runs at click time, so a guest session is caught even
						// though guests see the buttons as enabled.
						SharedPreferences sr_user = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);
						if(sr_user.contains("G_AppId"))
						{
							ShowGuestAlert();
						}
						else
						{
							// With phone permission the dialer opens straight away; without it
							// askPermission runs and the user has to tap again after granting.
							if(globalVar.CheckPhonePermissions())
							{
								Call(position);
							}
							else
							{
								askPermission(GroupInfo.this,Manifest.permission.READ_PHONE_STATE,"Call");
							}	
						}
						
					}
				});

				//SMS
				viewHolder.sms.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						globalVar.getCleverTapAnalytics("sms-group info");
						
						SharedPreferences sr_user = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);
						if(sr_user.contains("G_AppId"))
						{
							ShowGuestAlert();
						}
						else
						{
							if(globalVar.CheckPhonePermissions())
							{
								SMS(position);
							}
							else
							{
								askPermission(GroupInfo.this,Manifest.permission.READ_PHONE_STATE,"Msg");
							}
						}
					}
				});

				//when Mail button is clicked, send data for user which is clicked
				viewHolder.mail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						
						// ACTION_SENDTO with a "mailto:" URI opens a mail app addressed to the
						// row's mail id, with no guest or permission check.
						Intent intent=new Intent(Intent.ACTION_SENDTO);

						intent.setData(Uri.parse("mailto:"+ searchResults.get(position).get("mail_id").toString()));

						startActivity(intent);

					}
				});

				// The per-row chat button is hidden in every row.
				viewHolder.chat.setVisibility(View.GONE);
				
				viewHolder.loc.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						
						globalVar.getCleverTapAnalytics("location Track -Gp Info");
						
						SharedPreferences sr_user = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);
						if(sr_user.contains("G_AppId"))
						{
							ShowGuestAlert();
						}
						else
						{
							// Non-guests start the server check, which decides whether a location
							// request is sent.
							CheckTrackStatus(position);
						}
					}
				});
				
			} catch (RuntimeException e) {
				// A runtime error while attaching listeners is logged, the progress dialog is
				// dismissed and the request-failed alert is shown.
				Crashlytics.logException(e);
				pDialog.dismiss();
				
				show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
			}
			return convertView;
		}
	}
	
	/**
	 * Names of the preference files used by CheckTrackStatus; "username" holds the sender's name
	 * under the key "USER_Name".
	 */
	private String Track_Setting = "enable_disable";
	private String User_Name_Track = "username";
	/**
	 * Receives the user list parsed from the server reply in CheckTrackStatus; userInfoDB_parsing
	 * is built around this list in onCreate.
	 */
	List<DB_UserInfo> list_user = new ArrayList<DB_UserInfo>();
	/**
	 * Rows read from the local user table by GetUserData with the role-specific query.
	 */
	List<DB_UserInfo> UserInfoDetail = new ArrayList<DB_UserInfo>();

	/**
	 * Posts name "GroupInfo", the app id and the member's uid to the login API. A "Failure" status
	 * is matched against the local error code table. A "Successfull" status yields the first
	 * user's track flag and push token, and decides whether a tracking notification is sent from
	 * this device's token.
	 */
	public void CheckTrackStatus(final int position) {

		try {
			pDialog.setMessage("Retrieving Location Details...");
			pDialog.show();
			
			StringRequest req = new StringRequest(Request.Method.POST, globalVar.Login_API_url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							System.out.println("$%^^^^^^^^^^^^^^^^^^^^^^ resp " + response);
							
							responseList = response_parsing
									.getResponse(response.toString());

							// Only the first parsed response is checked, and its status must be
							// exactly "Failure" or "Successfull", ignoring case, for either branch
							// to run.
							if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {

								pDialog.dismiss();
								errorList = error_parsing
										.getError("ErrorCode.json");
								// The first matching code shows its own title and message and
								// stops the loop; with no match, the generic alert is shown at the
								// last index, e.g. at j = 2 for three codes. An empty table shows
								// no alert.
								for (int j = 0; j < errorList.size(); j++) {

									if (responseList
											.get(0)
											.getMessage()
											.equalsIgnoreCase(
													errorList.get(j).getCode())) {
										show_alert
												.Alert_oneButton(
														errorList.get(j)
																.getAlert_title(),
														errorList.get(j)
																.getAlert_msg(),
														R.mipmap.error_alert);
										break;
									} else if (j == errorList.size() - 1) {
										show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
									}
								}
							} else if (responseList.get(0).getStatus()
									.equalsIgnoreCase("Successfull")) {

								JSONArray arr;
								try {
									// Parsing the result as a JSONArray first means a malformed
									// result throws JSONException here, which is only printed, and
									// none of the steps below run.
									arr = new JSONArray(responseList.get(0).getResult()
											.toString());
									
									list_user = userInfoDB_parsing.getList_Online(responseList.get(0).getResult()
											.toString());
									

									
									System.out.println("@***********************************************************" + response.toString());
									
									// Only the first user in the result is used for both the track
									// flag and the token.
									TrackStatusOfTrackablePerson = list_user.get(0).getTrack();
									System.out.println("@********************************************************* one  **" + TrackStatusOfTrackablePerson);	

									//Store token of tracked Person 
									TokenOfTrackablePerson = list_user.get(0).getFcm_token();
									System.out.println("@********************************************************* one  **");

									pDialog.dismiss();
									
									// A token of "0" or an empty string means the member has no
									// device registered, so the no-token alert is shown and
									// nothing is sent.
									if ((TokenOfTrackablePerson.equals("0")) || (TokenOfTrackablePerson.equals("")) || TokenOfTrackablePerson.equals(null)) {
										System.out.println("@********************************************************* inside token null or zero  **");
										show_alert.Alert_oneButton(String_Values.LocationTrack_NoToken_title, String_Values.LocationTrack_NoToken, R.mipmap.error_alert);
									} else {
										System.out.println("@********************************************************* chk token else part  **");
										
										SharedPreferences sr = getSharedPreferences(Track_Setting, Context.MODE_PRIVATE);
										// Admins and PA admins notify the member whatever the
										// track flag says; other users do so only when the flag is
										// "Y", case ignored.
										if(globalVar.getUserType(globalVar.getUserId_2()).equalsIgnoreCase(Constants.UserType_Admin)||globalVar.getUserType(globalVar.getUserId_2()).equalsIgnoreCase(Constants.UserType_PA_Admin)){
											globalVar.CheckMapActivity = false;
											
											// Get Token from SQLITE DB
											List<Data_db_Login> contacts = db.getAllContacts();
											for (Data_db_Login cn : contacts) {
												from_Token = cn.getToken();
	
											}
											System.out.println("@********************************************************* own token  **");
	
											SharedPreferences sr1 = getSharedPreferences(User_Name_Track, Context.MODE_PRIVATE);
											SharedPreferences.Editor edit = sr1.edit();
											// The sender's name is saved before sending, looked up
											// from the local user table with the current user id.
											edit.putString("USER_Name", getUsername(globalVar.getUserId_2()));
											edit.commit();
											
											// Send notification method is called to send to fcm server
											sendingNotificationMethod.sendNotification(TokenOfTrackablePerson, from_Token,Constants.AUTH_KEY_FCM_value, Constants.FCM_API_url_value, GroupInfo.this);
										}else{
											if(TrackStatusOfTrackablePerson.equalsIgnoreCase("Y")){
										
												System.out.println("@********************************************************* track status yes  **");
												globalVar.CheckMapActivity = false;
												
												// Get Token from SQLITE DB
												List<Data_db_Login> contacts = db.getAllContacts();
												for (Data_db_Login cn : contacts) {
													from_Token = cn.getToken();
		
												}
					
												System.out.println("@********************************************************* own token  **");
												
												SharedPreferences sr1 = getSharedPreferences(User_Name_Track, Context.MODE_PRIVATE);
												SharedPreferences.Editor edit = sr1.edit();
												edit.putString("USER_Name", getUsername(globalVar.getUserId_2()));
												edit.commit();
												
												System.out.println("@********************************************************* before sending to fcm  **");
												// Send notification method is called to send to fcm server
												sendingNotificationMethod.sendNotification(TokenOfTrackablePerson, from_Token,Constants.AUTH_KEY_FCM_value, Constants.FCM_API_url_value, GroupInfo.this);
												System.out.println("@********************************************************* after sending to fcm  **");
											}else{
												System.out.println("@********************************************************* track status No  **");
												// A track flag other than "Y" tells a non-admin user
												// that the member has tracking disabled.
												show_alert.Alert_oneButton(String_Values.LocationTracDisabled_title, String_Values.LocationTracDisabled, R.mipmap.error_alert);
											}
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

							System.out.println("@********************************************************* volley error  **");
							
							System.out.println("%%%%%&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& inside group info error "
									+ error.toString());
							show_alert
									.Alert_oneButton(
											String_Values.RequestFailed_title,
											String_Values.RequestFailed_msg,
											R.mipmap.error_alert);
							pDialog.dismiss();

						}
					}) {
				// Volley calls this when building the request body, so uid is read from
				// searchResults at that point for the given position.
				@Override
				protected Map<String, String> getParams() {

					// Posting parameters to login url
					Map<String, String> params = new HashMap<String, String>();
					params.put("name", "GroupInfo");
					params.put("appid", globalVar.getAppId());
					params.put("uid", searchResults.get(position).get("user_id").toString());
		
					return params;
				}
			};

			// Adding request to volley request queue
			int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

			req.setRetryPolicy(policy);

			// Queued through the shared GlobalVar instance with an empty tag.
			GlobalVar.getInstance().addToRequestQueue(req, "");

		} catch (RuntimeException e) {
			// A runtime error while building or queuing the request is logged, the dialog is
			// dismissed and the generic failure alert is shown.
			Crashlytics.logException(e);	
			
			pDialog.dismiss();
			show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
		}
	}

}
