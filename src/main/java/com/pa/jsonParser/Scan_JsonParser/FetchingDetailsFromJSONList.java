/*
 * Looks up the scanned image name passed in the launching intent among the entries of the bundled
 * Scan.json list, and forwards the user to the screen that entry's type calls for. onCreate parses
 * the list and walks it comparing image names. For a match it switches on the type string and
 * builds an intent carrying the file name, URL, description or coordinates. Most cases then finish
 * this activity, but the browser and PDF cases start their target with request code 5, so
 * onActivityResult can send the user to a fresh home screen on return. A RuntimeException in
 * onCreate is reported to Crashlytics and opens an error screen.
 */
package com.pa.jsonParser.Scan_JsonParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pa.CardView_collapse.CardList_Collapse;
import com.pa.Collapse_Icons.Collapse_Icons;
import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.Flipper_View.Flip_horizontalActivity;
import com.pa.GooglePano.PanoView;
import com.pa.Home_Screen.ExceptionHandler;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Information.Info;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.MaterialDesignHome.WebView_Activity;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.nearByplaces.NearPlaces;
import com.pa.video_player.Video;
import com.test.pa_traveldemo.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts only as a router; its json_test layout stays on screen only while waiting for a browser or
 * PDF result, after an error, or when no entry has a type that matches a case.
 */
public class FetchingDetailsFromJSONList extends Activity {

    Scan_JsonParsing parsing;
    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    private String Scan_click = "scanner";
    String appname, scan_click, url;
    /**
     * Filled from the "ScannedImage" extra; if that extra is absent the equals call in the loop
     * throws a NullPointerException, which the outer catch turns into the error screen.
     */
    public String Scan_Image_name;
    GlobalVar globalVar;
    SharedPreferences sr_scan;
    ShowAlerts showAlert;
    /**
     * Starts empty for the parser's constructor and is then replaced by the list readList returns.
     */
    List<Scan_GetSet> list = new ArrayList<Scan_GetSet>();
    /**
     * length is the loop counter and index keeps the position of the matching entry for the
     * switch.
     */
    int index, length, length_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.json_test);
        // The cast only succeeds when the manifest declares GlobalVar as the application class.
        globalVar= (GlobalVar) getApplicationContext();
        // Crashlytics is set up before the try so the catch below can log to it.
        Fabric.with(this, new Crashlytics());

        try {

            showAlert = new ShowAlerts(FetchingDetailsFromJSONList.this);
            sr_scan = getSharedPreferences(Scan_click, Context.MODE_PRIVATE);
            scan_click = sr_scan.getString("scan_click", null);

            Intent i = getIntent();

            // Takes this activity and the still empty list; the parsed entries come from readList,
            // not from this list.
            parsing = new Scan_JsonParsing(FetchingDetailsFromJSONList.this, list);
            Scan_Image_name = i.getStringExtra("ScannedImage");

            /***CleverTap***/
            globalVar.getCleverTapAnalytics("Scanning - "+Scan_Image_name);

            // getJson supplies the Scan.json text, and the parsed entries replace the empty list.
            list = parsing.readList(globalVar.getJson(FetchingDetailsFromJSONList.this, "Scan.json"));

            // The loop has no break and finish() does not return, so if two entries share the
            // image name both are dispatched, in list order.
            for (length = 0; length < list.size(); length++) {
                // The scanned name goes on the left, so an entry with a null image name simply
                // fails to match.
                if (Scan_Image_name.equals(list.get(length).getImageName())) {

                    index = length;

                    // A String switch throws on a null type, and a type that matches no case
                    // leaves this activity open with nothing started.
                    switch (list.get(index).getType()){

                        case "video":
                            /* For Video */
                            Intent video = new Intent(FetchingDetailsFromJSONList.this,Video.class);
                            video.putExtra("filename",list.get(index).getFileName());
                            video.putExtra("from", "scan");
                            startActivity(video);
                            finish();
                            break;

                        case "browser":
                            /* For Browser */
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(index).getUrl()));
                            // Started for a result and not finished, so this activity stays alive
                            // to receive the return in onActivityResult.
                            startActivityForResult(browserIntent, 5);

                            break;

                        case "webview":
                            /* For WebView */
                            Intent browser = new Intent(FetchingDetailsFromJSONList.this,WebView_Activity.class);
                            browser.putExtra("JsonName",list.get(index).getUrl());
                            browser.putExtra("HomeJsonName","Home.json");
                            browser.putExtra("from", "scan");
                            startActivity(browser);
                            finish();
                            break;

                        case "pdf":
                            /* For PDF*/
                            try {
                                Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                                pdfOpenintent.setDataAndType(Uri.parse("file://" + globalVar.getPDFFile(this, "/"+list.get(index).getFileName())), "application/pdf");
                                startActivityForResult(pdfOpenintent, 5);
                            } catch (RuntimeException e) {
                                // With no app able to view PDFs, startActivityForResult throws
                                // ActivityNotFoundException, a RuntimeException, which lands here
                                // and shows the alert.
                                showAlert.Alert_OneButton_GoToHome(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                                        R.mipmap.error_alert, this);
                            }
                            break;

                        case "Image_CollapseIcons":
                            Intent collapse = new Intent(FetchingDetailsFromJSONList.this,Collapse_Icons.class);
                            collapse.putExtra("JsonName",list.get(index).getFileName());
                            collapse.putExtra("HomeJsonName","Home.json");
                            collapse.putExtra("from", "scan");
                            startActivity(collapse);
                            finish();

                            break;

                        case "DetailInfo_FlipperVertical":
                            Intent detail_info = new Intent(FetchingDetailsFromJSONList.this,Flip_VerticalActivity.class);
                            detail_info.putExtra("JsonName",list.get(index).getFileName());
                            detail_info.putExtra("from", "scan");
                            startActivity(detail_info);
                            finish();

                            break;

                        case "info":

                            Intent info = new Intent(FetchingDetailsFromJSONList.this,Info.class);
                            info.putExtra("filename",list.get(index).getFileName());
                            info.putExtra("information",list.get(index).getDescription());
                            info.putExtra("from", "scan");
                            startActivity(info);
                            finish();
                            break;

                        case "Home":
                            Intent home = new Intent(FetchingDetailsFromJSONList.this,Home_Screen.class);
                            home.putExtra("JsonName",list.get(index).getFileName());
                            home.putExtra("HomeJsonName","Home.json");
                            home.putExtra("from", "scan");
                            // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back
                            // from the home screen cannot return here.
                            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(home);
                            finish();
                            break;

                        case "GooglePano":

                            Intent panorama = new Intent(FetchingDetailsFromJSONList.this,PanoView.class);
                            url=list.get(index).getUrl();
                            panorama.putExtra("url_pano",url);
                            panorama.putExtra("from", "scan");
                            startActivity(panorama);
                            finish();
                            break;

                        case "map":
                            // Latitude, longitude and the description as a place label go to
                            // NearPlaces as separate extras.
                            Intent intent = new Intent(FetchingDetailsFromJSONList.this, NearPlaces.class);
                            intent.putExtra("lat", list.get(index).getLat());
                            intent.putExtra("place", list.get(index).getDescription());
                            intent.putExtra("long", list.get(index).getLng());
                            intent.putExtra("from", "scan");
                            startActivity(intent);
                            finish();
                            break;

                        case "Enterprise":
                            // Same as the Home case except that no "from" extra is added.
                            Intent enterprise = new Intent(FetchingDetailsFromJSONList.this,Home_Screen.class);
                            enterprise.putExtra("JsonName",list.get(index).getFileName());
                            enterprise.putExtra("HomeJsonName","Home.json");
                            enterprise.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(enterprise);
                            finish();
                            break;

                        case "DetailInfo_flip_horizontal":

                            Intent detail_info_hor = new Intent(FetchingDetailsFromJSONList.this,Flip_horizontalActivity.class);
                            detail_info_hor.putExtra("HomeJsonName","Home.json");
                            detail_info_hor.putExtra("from", "scan");
                            detail_info_hor.putExtra("JsonName",list.get(index).getFileName());
                            startActivity(detail_info_hor);
                            finish();

                            break;

                        case "Collapse_Card":
                            Intent cardcollapse = new Intent(FetchingDetailsFromJSONList.this,CardList_Collapse.class);
                            cardcollapse.putExtra("JsonName",list.get(index).getFileName());
                            cardcollapse.putExtra("HomeJsonName","Home.json");
                            cardcollapse.putExtra("from", "scan");
                            startActivity(cardcollapse);
                            finish();
                            break;

                    } //Switch case ends
                }
            }//For Loop

        }catch (RuntimeException e){
            // Logged as a non-fatal; this activity is not finished, so it stays under the error
            // screen.
            Crashlytics.logException(e);
            Intent i= new Intent(FetchingDetailsFromJSONList.this,ExceptionHandler.class);
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the one used by the browser, the PDF case and OpenPdf.
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the browser or PDF viewer leads back to the home screen
        if (requestCode == 5) {
            // resultCode is ignored, so a cancelled or failed viewer also leads to the home
            // screen.
            try {   Intent revert = new Intent(FetchingDetailsFromJSONList.this, Home_Screen.class);
                // Clearing the task makes the new home screen the only activity left.
                revert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(revert);
                finish();
            }catch (RuntimeException e){
                // Only reached if starting the home screen throws; this activity then stays open
                // behind the alert.
                showAlert.Alert_OneButton_GoToHome(String_Values.RequestFailed_title, String_Values.RequestFailed_msg,
                        R.mipmap.error_alert,this);
            }
        }
    }

    // Copies the PDF from the assets to internal storage and opens it in a viewer
    private void OpenPdf(String PDFName) {
        // The PDF is read from the APK assets by its plain name.
        AssetManager assetManager = getAssets();
        // The copy goes into the app's internal files directory under the asset's name, which is
        // the same path the viewer URI below points at.
        File outFile = new File(getFilesDir(),PDFName);
        InputStream in;
        try {
            in = assetManager.open(PDFName);
            // Opened world-readable so that an outside viewer given a file URI could read it.
            OutputStream out = openFileOutput(outFile.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // A failed copy is only logged, and the viewer is still launched afterwards.
            Log.e("tag", e.getMessage());
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://"+getFilesDir()+"/"+PDFName), "application/pdf");
            startActivityForResult(intent, 5);

        } catch (RuntimeException e) {
            // Reached when no installed app handles application/pdf.
            showAlert.Alert_oneButton(String_Values.NoPDFViewer_title,
                    String_Values.NoPDFViewer, R.mipmap.error_alert);
        }
    }

    /**
     * Leaves both streams open; OpenPdf flushes and closes them after the copy.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks, so a 2500-byte PDF takes three reads of 1024, 1024 and 452
        // bytes before read returns -1.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Only the bytes actually read are written, so the short final chunk adds nothing
            // extra from the buffer.
            out.write(buffer, 0, read);
        }
    }

}
