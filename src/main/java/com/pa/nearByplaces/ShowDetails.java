/*
 * Builds the details URL in onCreate and queues a single GET on the app-wide request queue, then
 * fills three text views when the reply arrives. Both a network error and a reply whose JSON has
 * no "result" object end in failed(), so the user sees one alert for either cause.
 */
package com.pa.nearByplaces;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A near-by place's details (name, address, phone), fetched by the place's "reference" extra from
 * the server's place/details/json. A failed request or a reply without a result gets the failure
 * alert.
 */
public class ShowDetails extends Activity {
    ShowAlerts showAlerts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showdetails);
        // Created before the request is queued, because failed() may run from either callback and
        // needs it.
        showAlerts = new ShowAlerts(this);
        // The reference is URI-encoded so that characters such as & or = inside it cannot split
        // the query; the API key comes from a string resource.
        String url = Constants.SERVER + "place/details/json?reference=" + Uri.encode(getIntent().getStringExtra("reference"))
                + "&key=" + getString(R.string.GoogleAPIKey);
        StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getJSONObject throws when "result" is missing, which routes to failed(). The
                    // optString calls below leave a field blank when its key is absent, rather
                    // than failing.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    ((TextView) findViewById(R.id.details_name)).setText(result.optString("name"));
                    ((TextView) findViewById(R.id.details_address)).setText(result.optString("formatted_address"));
                    ((TextView) findViewById(R.id.details_phone)).setText(result.optString("formatted_phone_number"));
                } catch (JSONException e) {
                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failed();
            }
        });
        // Queued with an empty tag. The listeners run later, after onCreate has returned, so the
        // views may stay empty until the reply comes.
        GlobalVar.getInstance().addToRequestQueue(req, "");
    }

    void failed() {
        // Shows a one-button alert with the error icon. Both the error listener and the JSON catch
        // call this.
        showAlerts.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
    }
}
