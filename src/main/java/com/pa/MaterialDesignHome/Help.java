package com.pa.MaterialDesignHome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.test.pa_traveldemo.R;

/**
 * The app's help page, opened from the home screen's drawer. Home_Screen finishes itself when it
 * opens this screen, so leaving goes back to a new Home_Screen.
 */
public class Help extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        TextView back = (TextView) findViewById(R.id.help_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Home_Screen finished itself before opening this screen, so leaving starts it again.
        // CLEAR_TOP removes anything stacked above an existing Home_Screen instead of adding
        // another copy.
        Intent home = new Intent(this, Home_Screen.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }
}
