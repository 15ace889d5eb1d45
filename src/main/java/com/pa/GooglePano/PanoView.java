package com.pa.GooglePano;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pa.MaterialDesignHome.Home_Screen;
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
        web.getSettings().setJavaScriptEnabled(true);
        // links stay in this view instead of opening a browser
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url_pano"));
    }

    @Override
    public void onBackPressed() {
        if ("scan".equals(getIntent().getStringExtra("from"))) {
            Intent i = new Intent(this, Home_Screen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
    }
}
