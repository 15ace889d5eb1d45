package com.pa.Flipper_View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;

import com.crashlytics.android.Crashlytics;
import com.pa.Flipper_View.adapter.VerticalAdapter;
import com.pa.Flipper_View.data.Travels;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import java.util.List;

/**
 * The flip gallery: the pages of the tour file named by the "JsonName" extra, one at a time. A
 * swipe up shows the next page and a swipe down the one before. Back returns to Home_Screen when
 * "from" is "scan", and to the calling screen otherwise.
 */
public class Flip_VerticalActivity extends Activity {
    /**
     * The AdapterViewFlipper shows one page of the adapter at a time. showNext and showPrevious
     * move it by one page.
     */
    AdapterViewFlipper flipper;
    GestureDetector gestures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flip_verticalactivity);
        flipper = (AdapterViewFlipper) findViewById(R.id.flip_view);
        GlobalVar globalVar = (GlobalVar) getApplicationContext();
        // Any RuntimeException while reading or parsing the tour is logged. It then shows an alert
        // whose OK closes this screen.
        try {
            // Travels.value parses the JSON text, so the file is read first
            List<Travels.Data> pages = new Travels(this).value(globalVar.getJson(this, getIntent().getStringExtra("JsonName")));
            flipper.setAdapter(pageAdapter(pages));
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            new ShowAlerts(this).Alert_oneButton_FinishActivity(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                    R.mipmap.error_alert, this);
        }
        // This is set up even when loading failed, because dispatchTouchEvent uses it on every
        // touch.
        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative velocity means the finger moved up (vertical) or left (horizontal),
                // which shows the next page. Zero or positive shows the previous page.
                if ((flipsVertically() ? velocityY : velocityX) < 0) {
                    flipper.showNext();
                } else {
                    flipper.showPrevious();
                }
                return true;
            }
        });
    }

    /**
     * Subclasses choose the page layout here, and onCreate calls it.
     */
    protected BaseAdapter pageAdapter(List<Travels.Data> pages) {
        return new VerticalAdapter(this, pages);
    }

    /**
     * This picks which fling velocity decides the direction.
     */
    protected boolean flipsVertically() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before the page views. Its result is ignored, so the
        // touch still goes on to the views.
        gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        back(this);
    }

    /** Closes a tour screen; one opened by a scan returns to the home screen. */
    public static void back(Activity screen) {
        // Comparing from the literal makes a missing "from" extra count as not scanned.
        if ("scan".equals(screen.getIntent().getStringExtra("from"))) {
            Intent i = new Intent(screen, Home_Screen.class);
            // An existing Home_Screen is brought forward and the screens above it are cleared.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            screen.startActivity(i);
        }
        // This screen closes in both cases.
        screen.finish();
    }
}
