package com.pa.UserInfoDatabase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pa.Utils.GlobalVar;
import com.pa.database.UserInfo.JsonParameters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The daily check Welcome schedules: compares the trip's end date with today and stores the
 * answer under CheckEndDate/CheckDate, which Login reads before opening the app: "Y" while the
 * trip is on (its last day included), "N" once it is over, "E" when no end date can be had.
 * The end date comes from the server (GetEndDate), else from what the app already holds.
 */
public class MyStartServiceReceiver extends BroadcastReceiver {
    private static final String CHECK_END_DATE = "CheckEndDate";
    private static final String CHECK_DATE = "CheckDate";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        final GlobalVar globalVar = (GlobalVar) app;
        final String userId = globalVar.getUserId_2();
        if (userId.length() == 0) {
            return; // nobody logged in, or a guest: Login checks a guest's expiry itself
        }
        // goAsync keeps the broadcast open past onReceive. Both listeners below call finish, so it
        // is always closed.
        final PendingResult pending = goAsync();

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", GlobalVar.GETEndDate_API_URl_NAME_PARAM);
        params.put("appid", globalVar.getAppId());
        params.put("uid", userId);
        globalVar.postToApi(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject result = GlobalVar.firstResult(response);
                // A missing key or missing result gives null, which falls back to the locally held
                // end date. An empty string is not null and ends as "E" because it fails to parse.
                String endDate = result == null ? null : result.optString(JsonParameters.Param_EndDate, null);
                store(app, check(endDate != null ? endDate : globalVar.getEndDate(userId)));
                finish(pending);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                store(app, check(globalVar.getEndDate(userId)));
                finish(pending);
            }
        });
    }

    /** "Y" up to and including the end date (dd-MM-yyyy), "N" after it, "E" when there is none. */
    static String check(String endDate) {
        if (endDate == null) {
            return "E";
        }
        // Strict parsing rejects impossible dates such as day 31 in month 02, and those give "E".
        // The fixed locale keeps the digits in the same form on every device.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setLenient(false);
        try {
            Date end = format.parse(endDate);
            // Formatting and re-parsing today drops the time of day, so only calendar days are
            // compared. On the end date itself, today is not after end, so the result is "Y".
            Date today = format.parse(format.format(new Date()));
            return today.after(end) ? "N" : "Y";
        } catch (ParseException e) {
            return "E";
        }
    }

    private static void store(Context context, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(CHECK_END_DATE, Context.MODE_PRIVATE).edit();
        edit.putString(CHECK_DATE, value);
        // commit() writes the value before finish is called, so the broadcast does not end before
        // the answer is stored.
        edit.commit();
    }

    private static void finish(PendingResult pending) {
        if (pending != null) {
            pending.finish();
        }
    }
}
