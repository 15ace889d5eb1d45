package com.pa.GooglePano;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pa.Flipper_View.Flip_VerticalActivity;
import com.test.pa_traveldemo.R;

/**
 * Shows the panorama page of the "url_pano" extra in a WebView. Back returns to Home_Screen when
 * "from" is "scan", and to the calling screen otherwise.
 */
public class PanoView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panoview);
        WebView web = (WebView) findViewById(R.id.pano_web);
        // The panorama page runs with JavaScript on.
        web.getSettings().setJavaScriptEnabled(true);
        // links stay in this view instead of opening a browser
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url_pano"));
    }

    @Override
    public void onBackPressed() {
        // This shares the flip gallery's back rule, so any change to back() changes this screen
        // too.
        Flip_VerticalActivity.back(this);
    }
}
