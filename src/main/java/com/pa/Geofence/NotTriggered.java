package com.pa.Geofence;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.test.pa_traveldemo.R;

/**
 * Opened by GeofenceActivity when none of the GPS scan geofences was triggered in time: the user is
 * not at any of the tour's places. OK closes it.
 */
public class NotTriggered extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_triggered);

        Button ok = (Button) findViewById(R.id.not_triggered_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
