/*
 * Builds a data-only push message asking a group member for their location and posts it as JSON
 * through the app's Volley queue. The reply's "success" count chooses between a short toast and an
 * alert. A network or HTTP error shows the general request-failed alert instead.
 */
package com.pa.LocationTracking.GetNotification;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a group member a push message asking for their location, through the push service
 * (FCM's legacy send: a JSON body with "to" and "data", the server key in Authorization).
 */
public class SendingNotificationMethod {
    private static final String TAG = SendingNotificationMethod.class.getSimpleName();
    /**
     * Used only to reach the application object (GlobalVar); the alerts and the toast use the
     * activity passed to sendNotification.
     */
    private final Context context;

    public SendingNotificationMethod(Context context) {
        this.context = context;
    }

    /**
     * toToken is the member's push token, fromToken this device's, so the answer can come back.
     */
    public void sendNotification(String toToken, String fromToken, final String authKey, String url, final Activity activity) {
        GlobalVar globalVar = (GlobalVar) context.getApplicationContext();
        final ShowAlerts alerts = new ShowAlerts(activity);
        // The finished body looks like {"to": toToken, "priority": "high", "data": {"type":
        // "LocationRequest", "from_token": ..., "user_id": ..., "user_name": ...}}.
        JSONObject body = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("type", "LocationRequest");
            data.put("from_token", fromToken);
            data.put("user_id", globalVar.getUserId_2());
            data.put("user_name", globalVar.getUser_name(globalVar.getUserId_2()));
            body.put("to", toToken);
            body.put("priority", "high");
            body.put("data", data);
        } catch (JSONException e) {
            // If the message cannot be built, nothing is sent and the user sees nothing.
            Log.e(TAG, "Message not built", e);
            return;
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optInt gives 0 when "success" is missing or not a number. A reply of
                // {"success":1} shows the toast, while {"success":0} or a reply without the field
                // shows the no-map alert.
                if (response.optInt("success") > 0) {
                    Toast.makeText(activity, String_Values.LocationRequestSent, Toast.LENGTH_SHORT).show();
                } else {
                    alerts.Alert_oneButton(String_Values.LocationTrack_NoMap_title, String_Values.LocationTrack_NoMap, R.mipmap.error_alert);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alerts.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // authKey goes into the header unchanged, so the caller supplies the whole
                // Authorization value.
                headers.put("Authorization", authKey);
                return headers;
            }
        };
        globalVar.addToRequestQueue(req, TAG);
    }
}
