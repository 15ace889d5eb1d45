/*
 * Runs one group chat screen backed by a local SQLite table, an HTTP endpoint and a Socket.IO
 * connection. On create it uses Volley to ask the server for history entries after the highest
 * locally stored id and saves them into the table. It then rebuilds the on-screen list from the
 * whole table and wires the send button. Sending first posts the message over HTTP, and only once
 * the server accepts it does the screen emit it on the socket, store it and show it. Incoming
 * "newMessage" events are stored and, once the list exists, shown.
 */
package com.pa.GroupChat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.pa.GroupChat.Database.MessageData;
import com.pa.GroupChat.Database.MysqliteHandler;
import com.pa.GroupChat.View.Message;
import com.pa.GroupChat.View.MessageAdapter;
import com.pa.Group_Table.GroupInfo;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import io.fabric.sdk.android.Fabric;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends Activity {

    private RecyclerView.Adapter mAdapter;
    /**
     * Backing list for mAdapter. Every append here is followed by notifyItemInserted so the
     * RecyclerView stays in step.
     */
    private List<Message> mMessages = new ArrayList<Message>();
    private RecyclerView mMessagesView;
    EditText mInputMessage;
    Button mSendButton;
    /**
     * Rows read from the table in setText. It stays null until then, which is how onNewMessage
     * tells whether the on-screen list exists yet.
     */
    List<MessageData> dtaMessage;
    GlobalVar globalVar;
    ShowAlerts showAlerts;
    /**
     * These names serve both directions: they are the form parameters postMessage sends and the
     * JSON keys read from each history entry in postReconnect.
     */
    public static final String KEY_APP_ID           = "app_id";
    public static final String KEY_MESSAGE          = "message";
    public static final String KEY_USER_NAME        = "user_name";
    public static final String KEY_CREATED_AT       = "created_at";
    public static final String KEY_TIME_ZONE        = "time_zone";
    public static final String KEY_NAMESPACE        = "namespace";
    public static final String KEY_USER_ID          = "user_id";
    /**
     * Built when the activity object is created, so GlobalVar.AppId must already hold its value by
     * then; it is appended to the chat server address.
     */
    private String url = Constants.Server_IP_For_Chat.concat(GlobalVar.AppId);
    private Socket mSocket;
    private ProgressDialog progressDialog;

    /**
     * Only creates the socket for url; onCreate connects it and registers the listener right
     * afterwards.
     */
    public void connectServer() {
        try {

            mSocket = IO.socket(url);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_groupchat);

        Fabric.with(this, new Crashlytics());
        globalVar = (GlobalVar) getApplicationContext();
        showAlerts = new ShowAlerts(this);

        // Created before postReconnect because the history callback stores entries through it.
        myDatabaseHandler = new MysqliteHandler(this);

        // History is requested from the row after the newest stored one; for example, a highest id
        // of 41 sends start=42.
        int start = myDatabaseHandler.getHighestID() + 1;
        String namespace = GlobalVar.AppId;
        postReconnect(start, namespace);

        // The socket connects while the history request is still pending. Messages arriving
        // meanwhile go only to the table, since dtaMessage is still null.
        connectServer();
         mSocket.connect();

         mSocket.on("newMessage", onNewMessage);

    }

    /**
     * Fetches chat history for namespace from index start and saves each entry locally. The
     * progress dialog is closed however the request ends. setText runs on data or a network error,
     * but a "Failed" reply leaves the screen.
     */
    private void postReconnect(final int start, final String namespace) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Retrieving Chat...");
        progressDialog.show();

        Thread timer = new Thread(){
            public void run() {
                try {
                    sleep(10000);
                } catch (Exception e) {

                    //Registering the exception in Crashlytics and showing Log
                    Crashlytics.logException(e);
                    Log.e("tag", e.getMessage());
                }
            }
        };
        timer.start();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,Constants.CHAT_GET_URL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A literal "Failed" body is treated as the chat server being down; the OK button
                // of the alert leaves the screen.
                if(response.equals("Failed")==true) {
                    final AlertDialog.Builder ad = new AlertDialog.Builder(ChatActivity.this);
                    ad.setIcon(R.mipmap.error_alert);
                    ad.setTitle(String_Values.ServerDown_title);
                    ad.setMessage(String_Values.ChatServerDown);
                    ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            progressDialog.dismiss();
                            Intent intent;
                            Intent i=getIntent();
                            // The "from" extra decides where to go: "main" returns to Home_Screen
                            // and clears the stack above it, and "group" reopens GroupInfo. Any
                            // other value just finishes.
                            if(i.getStringExtra("from").equalsIgnoreCase("main")) {
                                intent = new Intent(ChatActivity.this, Home_Screen.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            else if(i.getStringExtra("from").equalsIgnoreCase("group")) {

                                intent = new Intent(ChatActivity.this, GroupInfo.class);
                                startActivity(intent);
                            }

                            finish();

                            dialog.dismiss();
                        }

                    });
                    ad.show();

                }
                else {
                    try {
                        //converting the string to json array object
                        JSONArray array = new JSONArray(response);

                        // Entries are only stored here, not shown; setText reads them back from
                        // the table. A malformed entry stops the loop through the JSONException,
                        // but entries before it stay stored.
                        for (int i = 0; i < array.length(); i++) {
                            //getting chat entry object from json array
                            JSONObject product = array.getJSONObject(i);

                            String time = product.getString(KEY_CREATED_AT);
                            String username = product.getString(KEY_USER_NAME);
                            String message = product.getString(KEY_MESSAGE);
                            String timezone = product.getString(KEY_TIME_ZONE);


                            addData(username,message,time,timezone);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after parsing even when parsing failed, so the screen still lists what
                    // the table holds.
                    progressDialog.dismiss();
                    setText();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, ChatActivity.this);
                progressDialog.dismiss();
                // Even when history could not be fetched, setText lists what the table already
                // holds and wires the send button.
                setText();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // namespace comes from GlobalVar.AppId in onCreate, so "namespace" and "app_id"
                // carry the same value here.
                params.put("start",String.valueOf(start));
                params.put("namespace", String.valueOf(namespace));
                params.put("app_id", String.valueOf(GlobalVar.AppId));
                return params;
            }
        };

        // The per-try timeout comes from GlobalVar; retries and backoff keep Volley's defaults.
        int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        globalVar.addToRequestQueue(stringRequest, "");

    }

    /**
     * Stores one history entry; nothing is shown until setText reads the table.
     */
    private void addData(String username,String message,String time,String timezone){

        myDatabaseHandler.addChat(new MessageData(username, message, time, timezone));

    }

    /**
     * Saves a message on the server first; only a reply other than "Failed" goes on to send, which
     * broadcasts, stores and shows it. On "Failed" or a network error the message is neither shown
     * nor stored locally, and sendMessage has already cleared the input.
     */
    private void postMessage(final String user_name, final String message, final String create_at, final String time_zone) {


        final String app_id         = GlobalVar.AppId;
        final String user_id    = globalVar.getUserId_2();
        final String namespace      = GlobalVar.AppId;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.CHAT_ADD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response.equals("Failed")==true){

                    showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, ChatActivity.this);

                }
                else {

                send(user_name,message,create_at,time_zone);
                }

            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        showAlerts.Alert_oneButton_FinishActivity_nearBy(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, ChatActivity.this);

                    }
                }

        ) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_APP_ID, app_id);
                params.put(KEY_USER_ID, user_id);
                params.put(KEY_NAMESPACE, namespace);
                params.put(KEY_USER_NAME, user_name);
                params.put(KEY_MESSAGE, message);
                params.put(KEY_CREATED_AT, create_at);
                params.put(KEY_TIME_ZONE ,time_zone);


                return params;
            }
        };
        int socketTimeout = globalVar.TIME_OUT_For_Volley_Request;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        globalVar.addToRequestQueue(stringRequest, "");
    }


    /**
     * Runs once the history request ends. It builds the adapter over mMessages, reloads every
     * stored row into it, and only then wires the send button, so taps do nothing before history
     * returns.
     */
    public void setText(){

        mInputMessage = (EditText) findViewById(R.id.message_input);
        mSendButton  = (Button) findViewById(R.id.send);

        mAdapter = new MessageAdapter(mMessages);
        mMessagesView = (RecyclerView) findViewById(R.id.messages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mMessagesView.setLayoutManager(mLayoutManager);
        mMessagesView.setAdapter(mAdapter);

        //Database
        String userName;
        // A fresh handler is opened here, replacing the one from onCreate.
        myDatabaseHandler = new MysqliteHandler( this );
        dtaMessage = myDatabaseHandler.getAllChat();

        dMessageList = new ArrayList<String>();
        // Rows are added without scrolling; each goes through addMessageFromDb, which converts its
        // time with its own stored timezone.
        if(dtaMessage.size()>0) {
            for (int i = 0; i < dtaMessage.size(); i++) {

                MessageData dataMessage = dtaMessage.get(i);

                dMessageList.add(dataMessage.get_name() + "-" + dataMessage.get_message());


                try {
                    userName = dataMessage.get_name();
                    String message = dataMessage.get_message();
                    String time = dataMessage.get_time();
                    String timezone = dataMessage.get_timezone();
                    addMessageFromDb(time, userName, message, timezone);
                }
               catch (Error error)
                {
                    Crashlytics.logException(error);
                    Log.i("Error", String.valueOf(error));

                }


            }
        }
        mSendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        globalVar.getCleverTapAnalytics("Send Button -Chat");

                    ConnectionDetector connectionDetector = new ConnectionDetector(ChatActivity.this);
                    boolean netCheck=connectionDetector.isConnectingToInternet();
                    // Three cases: online and connected sends; a disconnected socket tries to
                    // reconnect first; a failed online check while the socket reports connected
                    // shows the server-down alert.
                    if (netCheck && mSocket.connected()) {
                        // setUsername runs before sendMessage because sendMessage posts the
                        // userName field that setUsername fills.
                        setUsername();
                        sendMessage();
                    }
                  else if(!mSocket.connected()){
                        // The same socket (and its listener) reconnects; this tap sends only if
                        // it is already back.
                        mSocket.connect();
                        if(mSocket.connected()){
                            setUsername();
                            sendMessage();
                        }
                    }
                    else {
                        showAlerts.Alert_oneButton(String_Values.ServerDown_title, String_Values.ChatServerDown, R.mipmap.error_alert);
                    }

                }
                });


    }
    String userName;
    MysqliteHandler myDatabaseHandler;
    ArrayList<String> dMessageList;
    /**
     * Looks up the display name for the current user id, keeps it in userName for posting, and
     * announces it to the socket server.
     */
    private void setUsername() {

            userName = globalVar.getUser_name(globalVar.getUserId_2());

                mSocket.emit("setUsername",userName);

    }

    /**
     * Passes the time and timezone to AppTime.getDate, appends the message with the result,
     * notifies the adapter and scrolls to the end. It is used for live messages, while
     * addMessageFromDb skips scrolling during bulk load.
     */
    private void addMessage(String time, String username, String message, String timezone) {

        AppTime appTime = new AppTime();
        String converted_time = appTime.getDate(time, timezone);

        mMessages.add(new Message.Builder(Message.TYPE_MESSAGE)
                .username(username).time(converted_time).message(message).build());
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();

    }

    private void addMessageFromDb(String time, String username, String message, String timezone) {

        AppTime appTime = new AppTime();
        String converted_time = appTime.getDate(time, timezone);

        mMessages.add(new Message.Builder(Message.TYPE_MESSAGE)
                .username(username).time(converted_time).message(message).build());
        mAdapter.notifyItemInserted(mMessages.size() - 1);
    }



    private void scrollToBottom() {
        mMessagesView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Whitespace-only input is dropped and the field is left as it is. Otherwise the field is
     * cleared at once, and the message is posted with the current time and timezone offset from
     * AppTime.
     */
    private void sendMessage() {

        String message = mInputMessage.getText().toString();
        if (message.trim().isEmpty()) {
            // blank messages are not sent
        } else {

                mInputMessage.setText("");
                String time = AppTime.getInstance(this).getCurrentTime();
                String timezone = AppTime.getInstance(this).getCurrentTimezoneOffset();
                postMessage(userName, message, time, timezone);

        }

    }

    // Sending message to websocket server
    private void send(String user_name,String message,String create_at,String time_zone) {
        // Only the text is emitted on the socket; the sender, time and timezone go to the table
        // and the list.
        mSocket.emit("message.send",message);

        //add to the Local database
        myDatabaseHandler.addChat( new MessageData(user_name, message,create_at , time_zone));

        //chat message add to the arraylist
        addMessage(create_at, user_name, message, time_zone);

    }

    /*
    Listener for the Message
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        // Socket callbacks do not arrive on the main thread, so the work moves there before the
        // adapter is touched.
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                            // The payload is read as a JSON object with "username" and "message".
                            // The time stored is when this device handles it, not a time taken
                            // from the payload.
                            JSONObject data = (JSONObject) args[0];
                            try {

                                String username = data.getString("username");
                                String message = data.getString("message");

                                AppTime appTime = new AppTime();
                                String time = appTime.getCurrentTime();
                                String timezone = appTime.getCurrentTimezoneOffset();

                                MessageData datam = new MessageData(username, message, time , timezone);
                                // Before setText has built the list, the message only goes to the
                                // table below, and setText lists it from there.
                                if (dtaMessage != null) {
                                    dtaMessage.add(datam);

                                    addMessage(time, username, message, timezone);
                                }

                                //add to the Local database
                                myDatabaseHandler.addChat(new MessageData(username, message,time,timezone ));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
            });

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The socket is closed and the listener removed here and again when the screen is destroyed,
        // however it is left.
        mSocket.disconnect();
        mSocket.off("newMessage", onNewMessage);
        Intent intent;
        Intent i=getIntent();
        // Same routing by "from" as the server-down dialog.
        if(i.getStringExtra("from").equalsIgnoreCase("main")) {
              intent = new Intent(ChatActivity.this, Home_Screen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if(i.getStringExtra("from").equalsIgnoreCase("group")) {

             intent = new Intent(ChatActivity.this, GroupInfo.class);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSocket.disconnect();
        mSocket.off("newMessage", onNewMessage);
    }
}
