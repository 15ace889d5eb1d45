/*
 * Builds a screen of collapsible cards from a JSON file named by the launching intent's "JsonName"
 * extra. onCreate reads and parses the file through GlobalVar and Json_parsing_Activity, then
 * copies each parsed item's fields into parallel lists, one entry per card. Those lists go to
 * RecyclerViewAdapter, which reads entry i of each list for card i, so the lists must stay the
 * same length. The back arrow and the back key both restart Home_Screen with CLEAR_TOP and close
 * this screen. A RuntimeException during setup sends the user to Welcome instead.
 */
package com.pa.CardView_collapse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pa.Utils.Variables;
import com.pa.Home_Screen.ExceptionHandler;
import com.pa.Home_Screen.ResizeImage;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Home_Screen.Welcome;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.Utils.GlobalVar;
import com.pa.jsonParser.GenerlisedJson.Json_GetSet;
import com.pa.jsonParser.GenerlisedJson.Json_parsing_Activity;
import com.test.pa_traveldemo.R;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CardList_Collapse extends Activity {

    private LinearLayoutManager lLayout;

    ImageButton backarrow;

    TextView title;

    Json_parsing_Activity parsing;
    ShowAlerts showAlerts;

    /**
     * Parsed items; replaced by readJson's result, and left as it was if reading fails.
     */
    List<Json_GetSet> list = new ArrayList<Json_GetSet>();

    Bitmap[] List_Images;
    String[] List_desc, List_url, List_det, appname, alertMessage, Tittle, type;
    String[] Button_one_click, FirstButtonText, SecondButtonText;

    String JsonFileName, home_screen_json;
    List<String> type_list = new ArrayList<String>();
    List<String> appname_list = new ArrayList<String>();
    List<String> alertMessage_list = new ArrayList<String>();
    /**
     * Card images, one per parsed item; its size is the adapter's item count.
     */
    List<Bitmap> list_img = new ArrayList<Bitmap>();
    List<String> list_det = new ArrayList<String>();
    List<String> list_desc = new ArrayList<String>();
    List<String> list_url = new ArrayList<String>();
    List<String> Button_one_click_list = new ArrayList<String>();

    List<String> FirstButtonText_list = new ArrayList<String>();
    List<String> SecondButtonText_list = new ArrayList<String>();

    LinearLayout list_upper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_layout);
        Fabric.with(this, new Crashlytics());
        final GlobalVar global_var = (GlobalVar) getApplicationContext();

        backarrow = (ImageButton) this.findViewById(R.id.list_backarrow);
        title = (TextView) this.findViewById(R.id.list_title);



        list_upper = (LinearLayout) findViewById(R.id.list_upper);
        // Header colour comes from a shared constant string, which Color.parseColor must accept.
        list_upper.setBackgroundColor(Color.parseColor(Variables.CardListCollapse_upper_bc));

        ResizeImage resize = new ResizeImage(this);
        showAlerts = new ShowAlerts(this);

        // Header spans the resized width and a fifteenth of the resized height, e.g. a height of
        // 1920 gives 128.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                resize.dimensions_width(), resize.dimensions_height() / 15);
        list_upper.setLayoutParams(lp);

        try {
            Intent i = getIntent();

            JsonFileName = i.getStringExtra("JsonName");
            home_screen_json = i.getStringExtra("HomeJsonName");
            parsing = new Json_parsing_Activity(this, this.list);

            try {
                // On a RuntimeException or OutOfMemoryError an error is shown and this.list is not
                // reassigned, so the loop runs over whatever list held before.
                this.list = parsing.readJson(global_var.getJson(
                        CardList_Collapse.this, JsonFileName));
            } catch (RuntimeException | OutOfMemoryError e){
                showAlerts.ShowError(this);
            }

            // Each pass reallocates the arrays at full size, so only the current index is filled;
            // the lists below are what carry every item forward.
            for (int amt = 0; amt < list.size(); amt++) {

                List_desc = new String[list.size()];
                List_det = new String[list.size()];
                List_Images = new Bitmap[list.size()];
                List_url = new String[list.size()];
                Button_one_click = new String[list.size()];
                Tittle = new String[list.size()];
                FirstButtonText = new String[list.size()];
                SecondButtonText = new String[list.size()];
                type = new String[list.size()];


                type[amt] = list.get(amt).getButton_one_type();
                type_list.add(type[amt]);

                Tittle[amt] = list.get(amt).getHeader();
                // Set on every pass, so the title ends up showing the last item's header.
                title.setText(Tittle[amt]);

                FirstButtonText[amt] = list.get(amt).getButton_one_text();
                SecondButtonText[amt] = list.get(amt).getButton_two_text();

                FirstButtonText_list.add(FirstButtonText[amt]);
                SecondButtonText_list.add(SecondButtonText[amt]);

                List_desc[amt] = list.get(amt).getTitle();
                list_desc.add(List_desc[amt]);

                List_det[amt] = list.get(amt).getDescription();
                list_det.add(List_det[amt]);

                // The second button's click value goes in list_url, which the adapter receives as
                // Button_two_click.
                List_url[amt] = list.get(amt).getButton_two_click();
                list_url.add(List_url[amt]);

                Button_one_click[amt] = list.get(amt).getButton_one_click();
                Button_one_click_list.add(Button_one_click[amt]);

                try {
                    List_Images[amt] = global_var.getBitmapFromInternal(this,
                            list.get(amt).getImage().toString());
                    // On OutOfMemoryError a blank bitmap keeps the item's place, so list_img stays
                    // as long as the other lists; the adapter counts items by list_img.
                    list_img.add(List_Images[amt]);
                } catch (OutOfMemoryError e) {
                    showAlerts.ShowError(this);
                    list_img.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

                }

                // The layout manager and adapter are rebuilt on each pass, so the list is attached
                // with every card once the last pass ends.
                this.lLayout = new LinearLayoutManager(CardList_Collapse.this);

                RecyclerView rView = (RecyclerView) findViewById(R.id.recycler_view);
                rView.setLayoutManager(lLayout);

                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(
                        CardList_Collapse.this, list_img, list_desc, list_det, list_url, Button_one_click_list,
                        FirstButtonText_list, SecondButtonText_list,type_list);
                rView.setAdapter(rcAdapter);
            }

            backarrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent toy = getIntent();

                    Intent backhome = new Intent(
                            CardList_Collapse.this,
                            Home_Screen.class);
                    // CLEAR_TOP with NEW_TASK brings Home_Screen forward and drops any screens
                    // above it.
                    backhome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(backhome);
                    // Called right after startActivity, this sets the transition for that launch.
                    overridePendingTransition(R.anim.animation_enter,
                            R.anim.animation_leave);
                    finish();
                }

            });
        } catch (RuntimeException e) {
            Intent i =new Intent(CardList_Collapse.this, Welcome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }catch (OutOfMemoryError e){}


    }

    /**
     * Returns null if the asset cannot be opened or decoded, since the exception is caught and the
     * initial null is kept.
     */
    public Bitmap getBitmapFromAssets(String n) {

        AssetManager assetManager = getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(n);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception e) {
            // The message may be null.
            String chk = e.getMessage();
        }
        return bitmap;
    }

    public void onBackPressed() {
        // super.onBackPressed runs first, then Home_Screen is started explicitly with CLEAR_TOP.
        super.onBackPressed();
        try{
            Intent back = new Intent(this, Home_Screen.class);
            back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back);
            finish();
        } catch (RuntimeException e){
            // A failure to start Home_Screen is reported to Crashlytics and the user is sent to
            // ExceptionHandler.
            Crashlytics.logException(e);
            Intent i = new Intent(CardList_Collapse.this, ExceptionHandler.class);
            startActivity(i);
        }
    }

}
