package com.pa.MaterialDesignHome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.AlertMessages.String_Values;
import com.test.pa_traveldemo.R;

/**
 * Shows a web page in the app. The page comes from the "url" extra, or from "JsonName" as the scan
 * screen passes it. Leaving follows "from": the home screen and the scan flow finished themselves
 * before opening this screen, so "main" and "scan" go back to Home_Screen; any other caller
 * (login, flip galleries) is still below and is simply returned to.
 */
public class WebView_Activity extends Activity {

    WebView webView;
    ProgressBar progress;
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        Intent i = getIntent();
        from = i.getStringExtra("from");
        String url = i.getStringExtra("url");
        // "url" takes precedence. A webview card sets both "url" and "JsonName" to the same
        // action.
        if (url == null) {
            url = i.getStringExtra("JsonName");
        }

        progress = (ProgressBar) findViewById(R.id.webview_progress);
        webView = (WebView) findViewById(R.id.webview_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });

        TextView close = (TextView) findViewById(R.id.webview_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // A missing or empty address loads nothing and shows the request-failed alert instead.
        if (url == null || url.length() == 0) {
            new ShowAlerts(this).Alert_oneButton_FinishActivity(String_Values.RequestFailed_title,
                    String_Values.RequestFailed_msg, R.mipmap.error_alert, this);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first. The screen closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    void close() {
        // Only "main" and "scan" restart Home_Screen. A null or any other "from" value just
        // finishes and returns to the screen below.
        if ("main".equals(from) || "scan".equals(from)) {
            Intent home = new Intent(this, Home_Screen.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        }
        finish();
    }
}
