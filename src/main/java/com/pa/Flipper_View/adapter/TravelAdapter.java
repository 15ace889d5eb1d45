/*
 * Supplies the pages of the horizontal flip view from a list of Travels.Data entries, cycled as
 * many times as the repeat count says. getView binds one entry per page: a numbered title, a photo
 * whose scale type follows its aspect ratio, an HTML description and two buttons whose click
 * actions each entry's button type chooses. Tapping the photo opens ZoomActivity and the back
 * arrow opens Home_Screen. Any RuntimeException while binding is logged to Crashlytics and starts
 * ExceptionHandler. The list belongs to the caller, and removeData changes it in place without
 * notifying the view.
 */
package com.pa.Flipper_View.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pa.Utils.Variables;
import com.pa.Flipper_View.ZoomActivity;
import com.pa.Flipper_View.data.Travels;
import com.pa.GooglePano.PanoView;
import com.pa.Home_Screen.ExceptionHandler;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.MaterialDesignHome.WebView_Activity;
import com.pa.flipper_lib.utils.AphidLog;
import com.pa.flipper_lib.utils.UI;
import com.test.pa_traveldemo.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class TravelAdapter extends BaseAdapter {


    /**
     * Number of times the list is cycled; getCount multiplies by it, so 4 entries with a repeat
     * count of 3 give 12 pages.
     */
    private int repeatCount = 1;
    private LayoutInflater inflater;
    /**
     * Holds the caller's own list reference, so removeData and any changes the caller makes affect
     * the pages bound next.
     */
    List<Travels.Data> IMG_DESCRIPTIONS;
    static TextView[] page_text;
    int count = 0, index;
    /**
     * Application object, fetched again on every getView; button two's call action uses it to
     * check and request phone permission.
     */
    GlobalVar globalVar;
    /**
     * Set only when a Map button is clicked; the connection result goes into isNetPresent.
     */
    ConnectionDetector cd;
    boolean isNetPresent;

    public TravelAdapter(Context context, List<Travels.Data> IMG_DESCRIPTIONS) {
        inflater = LayoutInflater.from(context);
        this.IMG_DESCRIPTIONS = IMG_DESCRIPTIONS;
    }

    @Override
    public int getCount() {
        // An empty list or a repeat count of zero gives zero pages.
        return IMG_DESCRIPTIONS.size() * repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Takes effect on the next getCount; nothing here tells the view to refresh.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the page position itself, not the Travels.Data entry; to get the entry, reduce
        // the position modulo the list size as getView does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View layout = convertView;
        if (layout == null) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied; a reused convertView keeps its old content until every field below is
            // rebound.
            layout = inflater.inflate(R.layout.complex1, null);
            AphidLog.d("created new view from adapter: %d", position);
        }
        globalVar = ((GlobalVar) inflater.getContext().getApplicationContext());

        // Positions past the end of the list wrap around: with 4 entries, position 6 shows entry 2
        // (6 % 4), so each cycle repeats the same data.
        final Travels.Data data = IMG_DESCRIPTIONS.get(position % IMG_DESCRIPTIONS.size());
        try {

            // Created on each bind so the Map button's click handler can show its alerts.
            final ShowAlerts showAlerts = new ShowAlerts(inflater.getContext());

            TextView title = (TextView) UI.findViewById(layout, com.pa.flipper_lib.R.id.title);
            // The number follows the page position, not the entry: with 4 entries and a repeat
            // count of 2, position 5 shows entry 1 titled "6. …".
            title.setText(AphidLog.format("%d. %s", position + 1, data.title));

            ImageView photo = (ImageView) UI.findViewById(layout, R.id.photo);

            // Landscape images are fitted whole with FIT_CENTER, while square and portrait images
            // are stretched to fill the view with FIT_XY.
            if (data.Image.getWidth() > data.Image.getHeight())//horizontal
            {

                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photo.setImageBitmap(data.Image);


            } else if (data.Image.getWidth() == data.Image.getHeight())//square
            {


                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                photo.setImageBitmap(data.Image);

            } else if (data.Image.getWidth() < data.Image.getHeight())//vertical
            {
                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                photo.setImageBitmap(data.Image);

            } else {

                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                photo.setImageBitmap(data.Image);
            }


            // Each tap compresses the full bitmap to JPEG at quality 100 on the UI thread, then
            // passes the bytes to ZoomActivity.putImage before starting it.
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(inflater.getContext(), ZoomActivity.class);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The JPEG goes to a cache file and the intent carries its path: the bytes themselves
                    // can exceed the binder transaction size for large bitmaps.
                    data.Image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    ZoomActivity.putImage(i, inflater.getContext(), byteArray);
                    inflater.getContext().startActivity(i);
                }
            });
            TextView description = (TextView) UI.findViewById(layout, R.id.description);
            // The description is parsed as HTML, so tags in the data become styled text.
            description.setText(Html.fromHtml(data.description));


            TextView back_arrow = (TextView) UI.findViewById(layout, R.id.back_flip);
            back_arrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts Home_Screen with no intent flags, on top of the current task's stack.
                    Intent i = new Intent(inflater.getContext(), Home_Screen.class);

                    inflater.getContext().startActivity(i);
                }
            });


            final TextView but_2 = (TextView) UI.findViewById(layout, R.id.read);
            // The colour string comes from the shared Variables setting; a value Color.parseColor
            // rejects throws IllegalArgumentException, which the catch below handles.
            but_2.setTextColor(Color.parseColor(Variables.Flip_read_buttonTextColor));
            but_2.setText(data.second_button_text);

            // The button is hidden only when both its text and its URL are empty. INVISIBLE keeps
            // its space in the layout; a reused page view shows it again for an entry that has it.
            if (data.second_button_text.length() == 0 && data.Button_two_url.length() == 0) {

                but_2.setVisibility(View.INVISIBLE);


            } else {
                but_2.setVisibility(View.VISIBLE);
            }

            // Button two's action depends on Button_two_type. "OpenApp" and "Pano_Url_web_Card" do
            // nothing, and any unknown type opens the URL in WebView_Activity.
            but_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Types are matched case-sensitively here, so a value such as "pano_url" falls
                    // through to the final WebView branch.
                    if (data.Button_two_type.equals("OpenApp")) {


                    } else if (data.Button_two_type.equals("Pano_Url")) {
                        // A Pano_Url type on button two opens the URL in WebView_Activity, while
                        // the same type on button one opens PanoView.
                        Intent intent = new Intent(inflater.getContext(), WebView_Activity.class);
                        intent.putExtra("url", data.Button_two_url.toString());
                        intent.putExtra("from", "flip_horizontal");
                        inflater.getContext().startActivity(intent);


                    } else if (data.Button_two_type.equals("Pano_Url_web_Card")) {


                    } else if (data.Button_two_type.equals("call")) {

                        // Without phone permission nothing is dialled; permission is requested
                        // instead, and the user must tap again once it is granted. The cast needs
                        // the adapter to have been built with an Activity context.
                        if (globalVar.CheckPhonePermissions()) {
                            Intent phnIntent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills the dialer with the number from
                            // Button_two_url; the user still places the call.
                            phnIntent.setData(Uri.parse("tel:" + data.Button_two_url.toString()));
                            inflater.getContext().startActivity(phnIntent);

                        } else {

                            globalVar.ReqPhonePermission((Activity) inflater.getContext());
                        }


                    } else {
                        Intent intent = new Intent(inflater.getContext(), WebView_Activity.class);
                        intent.putExtra("url", data.Button_two_url.toString());
                        intent.putExtra("from", "flip_horizontal");
                        inflater.getContext().startActivity(intent);
                    }
                }
            });


            final TextView but_1 = (TextView) UI.findViewById(layout, R.id.book);
            but_1.setTextColor(Color.parseColor(Variables.Flip_book_buttonTextColor));
            but_1.setText(data.first_button_text);
            // Same rule as button two: the button is hidden only when both its text and its URL
            // are empty.
            if (data.first_button_text.length() == 0 && data.Button_one_url.length() == 0) {

                but_1.setVisibility(View.INVISIBLE);
            } else {
                but_1.setVisibility(View.VISIBLE);
            }
            but_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike button two, an unknown type does nothing here, and only the Map type
                    // is matched ignoring case.
                    if (data.Button_one_type.equals("OpenApp")) {


                    } else if (data.Button_one_type.equals("Pano_Url")) {
                        Intent intent = new Intent(inflater.getContext(), PanoView.class);
                        intent.putExtra("url_pano", data.Button_one_url.toString());
                        intent.putExtra("URLFrom", "flip_horizontal");
                        inflater.getContext().startActivity(intent);
                    } else if (data.Button_one_type.equals("Pano_Url_web")) {
                        Intent intent = new Intent(inflater.getContext(), WebView_Activity.class);
                        intent.putExtra("url", data.Button_one_url.toString());
                        intent.putExtra("from", "flip_horizontal");
                        inflater.getContext().startActivity(intent);

                    } else if (data.Button_one_type.equalsIgnoreCase("Map")) {

                        try {

                            // Connectivity is checked at click time, so the result reflects the
                            // network at the moment the user taps.
                            cd = new ConnectionDetector(inflater.getContext());
                            // get Internet status
                            isNetPresent = cd.isConnectingToInternet();
                            if (isNetPresent) {

                                // The intent names an explicit maps activity; if that app is
                                // absent, startActivity throws ActivityNotFoundException, which
                                // the catch turns into an alert.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.Button_one_url));
                                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                intent.putExtra("from", "flip_horizontal");
                                inflater.getContext().startActivity(intent);
                            } else {

                                showAlerts.Alert_oneButton(String_Values.NoNetConnected_title, String_Values.NoNetConnected_msg, R.mipmap.error_alert);
                            }
                        } catch (ActivityNotFoundException anf) {
                            showAlerts.Alert_oneButton(String_Values.MapNotFoundTilte, String_Values.MapNotFoundMsg, R.mipmap.error_alert);
                        }


                    }
                }
            });

            AnimationUtils.loadAnimation(inflater.getContext(), R.anim.blink);

            UI.findViewById(layout, R.id.instructions);


        } catch (RuntimeException e) {

            // The exception is reported and ExceptionHandler is started, yet the partly bound
            // layout is still returned to the flip view.
            Crashlytics.logException(e);
            Intent i = new Intent(inflater.getContext(), ExceptionHandler.class);

            inflater.getContext().startActivity(i);


        }

        return layout;

    }

    public void removeData(int position) {

        // The list always keeps at least one entry, so the flip view still has a page to show.
        // Position is a list index, not a page position, so with a repeat count above one it must
        // be reduced modulo the list size first. An index outside the list makes List.remove throw
        // IndexOutOfBoundsException.
        if (IMG_DESCRIPTIONS.size() > 1) {

            IMG_DESCRIPTIONS.remove(position);
        }

    }
}
