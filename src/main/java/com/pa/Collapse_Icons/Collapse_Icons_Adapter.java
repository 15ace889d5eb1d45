/*
 * Backs the list in Collapse_Icons with rows whose header shows one text, and whose detail text
 * and action icons unfold when the header is tapped. The constructor keeps the caller's parallel
 * lists, all indexed by row position. getView builds a fresh row on each call and wires four icons
 * to the panorama, nearby-places, info and gallery screens using that row's values. What an
 * expanded row shows depends on its type string, and slide_down plays the animation for both
 * expanding and collapsing.
 */
package com.pa.Collapse_Icons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.GooglePano.PanoView;
import com.pa.Home_Screen.ResizeImage;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Information.Info;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.nearByplaces.NearPlaces;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class Collapse_Icons_Adapter extends BaseAdapter {
    /**
     * Header text per row, also used in analytics labels; the initial empty list is replaced by
     * the constructor.
     */
    List<String> desc = new ArrayList<>();
    /**
     * Detail text per row; its size sets the row count, so every other list must have at least as
     * many entries or getView throws for the extra rows.
     */
    List<String> det;
    /**
     * Matched against "Only Text" and "Text with icons" when a row expands.
     */
    List<String> type;
    /**
     * A value of "not found" disables the panorama icon for that row.
     */
    List<String> url;
    List<String> lat;
    List<String> lng;
    List<String> filename;
    List<String> info_details;
    List<String> info_img;
    List<Bitmap> bc_img;
    /**
     * Recreated on every getView call and read later by click handlers, so a handler uses
     * whichever instance was created last.
     */
    ConnectionDetector cd;
    private Context mContext;
    GlobalVar globalVar;

    /**
     * Stores the caller's lists as given, so entries the activity adds afterwards are seen by
     * getCount and getView.
     */
    public Collapse_Icons_Adapter(Context context, List<String> det, List<String> desc, List<Bitmap> bc_img, List<String> type, List<String> filename, List<String> url, List<String> lat, List<String> lng, List<String> info_details, List<String> info_img) {
        this.mContext = context;
        this.desc = desc;
        this.det = det;
        this.bc_img = bc_img;
        this.type = type;
        this.filename = filename;
        this.url = url;
        this.lat = lat;
        this.lng = lng;
        this.info_details = info_details;
        this.info_img = info_img;
    }

    @Override public int getCount() {
        return det.size();
    }

    @Override public Object getItem(int position) {
        return det.get(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * A new row is inflated on every call and the recycled view is ignored, so rows always start
     * collapsed. On failure, an empty view is returned after an alert is shown.
     */
    @Override public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        try {
            cd = new ConnectionDetector(mContext);
            view = new View(mContext);
            // Inflated with no parent, so the root's layout attributes from the XML are not
            // applied; the plain View created just before is discarded.
            view = inflater.inflate(R.layout.collapse_icons_content, null);
            globalVar = (GlobalVar) mContext.getApplicationContext();
            final TextView textView_det = (TextView) view.findViewById(R.id.txt_collapse_icon);
            final TextView textView_desc = (TextView) view.findViewById(R.id.img_collapse_icon);
            final TextView one_icon = (TextView) view.findViewById(R.id.history_icon);
            final TextView one_text = (TextView) view.findViewById(R.id.history_text);
            final TextView two_icon = (TextView) view.findViewById(R.id.reach_icon);
            final TextView two_text = (TextView) view.findViewById(R.id.reach_text);
            final TextView three_icon = (TextView) view.findViewById(R.id.fact_icon);
            final TextView three_text = (TextView) view.findViewById(R.id.fact_text);
            final TextView four_icon = (TextView) view.findViewById(R.id.contact_icon);
            final TextView four_text = (TextView) view.findViewById(R.id.contact_text);
            TextView view1 = (TextView) view.findViewById(R.id.txt_collapse_space);
            final LinearLayout Hide_Lay = (LinearLayout) view.findViewById(R.id.icon_collapse_Lay);
            final ResizeImage resizeImage = new ResizeImage(mContext);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            // Header width comes from ResizeImage, and its height is one sixth of that helper's
            // height; for example, a height of 1920 gives a 320-pixel header.
            textView_desc.setLayoutParams(new LinearLayout.LayoutParams(resizeImage.dimensions_width(), resizeImage.dimensions_height() / 6));
            one_icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Needs a connection: with one, logs an analytics event and opens PanoView
                    // with the row's url and "collapse" as origin; without one, shows the
                    // no-network alert.
                    boolean NetIsPresent = cd.isConnectingToInternet(mContext);
                    if (NetIsPresent) {
                        globalVar = (GlobalVar) mContext.getApplicationContext();
                        globalVar.getCleverTapAnalytics("360 deg of " + desc.get(position));
                        Intent pano = new Intent(mContext, PanoView.class);
                        pano.putExtra("url_pano", url.get(position).toString());
                        pano.putExtra("from", "collapse");
                        mContext.startActivity(pano);
                    } else {
                        ShowAlerts alert = new ShowAlerts(mContext);
                        alert.Alert_oneButton(String_Values.NoNetConnected_title, String_Values.NoNetConnected_msg, R.mipmap.error_alert);
                    }

                }
            });
            two_icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // With location permission, the row's lat and lng strings are parsed into
                    // doubles for NearPlaces, so they must be numeric, or parseDouble throws from
                    // this handler, outside getView's catch. Without permission it requests it,
                    // casting the context to Activity, so the adapter must be built with an
                    // Activity.
                    if (globalVar.CheckLocationPermissions()) {
                        globalVar.getCleverTapAnalytics("around me" + desc.get(position));
                        double lat_ = Double.parseDouble(lat.get(position));
                        double lng_ = Double.parseDouble(lng.get(position));
                        Intent i = new Intent(mContext, NearPlaces.class);
                        i.putExtra("from", "collapseIcon");
                        i.putExtra("lat", lat_);
                        i.putExtra("place", "");
                        i.putExtra("long", lng_);
                        mContext.startActivity(i);
                    } else {
                        globalVar.ReqLocPermission(((Activity) mContext));
                    }
                }
            });
            // Passes the row's filename under "JsonName", the same extra key Collapse_Icons reads
            // its file name from.
            four_icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    globalVar = (GlobalVar) mContext.getApplicationContext();
                    globalVar.getCleverTapAnalytics("gallery of " + desc.get(position));
                    Intent flip = new Intent(mContext, Flip_VerticalActivity.class);
                    flip.putExtra("JsonName", filename.get(position));
                    flip.putExtra("from", "collapseIcon");
                    mContext.startActivity(flip);
                }
            });
            // Sends the row's info image name and detail text to the Info screen.
            three_icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    globalVar = (GlobalVar) mContext.getApplicationContext();
                    globalVar.getCleverTapAnalytics("Info of " + desc.get(position));
                    Intent info = new Intent(mContext, Info.class);
                    info.putExtra("filename", info_img.get(position));
                    info.putExtra("information", info_details.get(position));
                    info.putExtra("from", "collapseIcon");
                    mContext.startActivity(info);
                }
            });
            // Detail text is set here, cleared on each collapse and restored on each expand.
            Hide_Lay.setVisibility(View.GONE);
            textView_desc.setText(desc.get(position));
            textView_det.setText(det.get(position));
            textView_desc.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // isShown also requires every ancestor to be visible, so a row inside a hidden
                    // parent is treated as collapsed and expands on tap.
                    if (Hide_Lay.isShown()) {
                        textView_det.setText("");
                        textView_desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.more_collapse, 0);
                        // The slide animation starts on the layout just before it is set GONE; the
                        // icons and labels are then hidden one by one.
                        slide_down(mContext, Hide_Lay);
                        Hide_Lay.setVisibility(View.GONE);
                        one_icon.setVisibility(View.GONE);
                        two_icon.setVisibility(View.GONE);
                        four_icon.setVisibility(View.GONE);
                        three_icon.setVisibility(View.GONE);
                        one_text.setVisibility(View.GONE);
                        two_text.setVisibility(View.GONE);
                        three_text.setVisibility(View.GONE);
                        four_text.setVisibility(View.GONE);

                    } else {

                        Hide_Lay.setVisibility(View.VISIBLE);
                        textView_det.setText(det.get(position));
                        // "Only Text" shows just the detail text. "Text with icons" sizes all four
                        // icons, disables the panorama icon when the url is "not found", and shows
                        // every icon and label. Any other type leaves the icons' visibility as it
                        // already was.
                        if (type.get(position).equals("Only Text")) {
                            one_icon.setVisibility(View.GONE);
                            two_icon.setVisibility(View.GONE);
                            four_icon.setVisibility(View.GONE);
                            three_icon.setVisibility(View.GONE);
                            one_text.setVisibility(View.GONE);
                            two_text.setVisibility(View.GONE);
                            three_text.setVisibility(View.GONE);
                            four_text.setVisibility(View.GONE);
                            Hide_Lay.setVisibility(View.VISIBLE);

                        } else if (type.get(position).equals("Text with icons")) {

                            // The panorama icon gets its drawable here and again in the url check
                            // below; that later call decides what it shows.
                            resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(), one_icon, R.mipmap.pano, 10, 20);
                            resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(), three_icon, R.mipmap.info, 10, 20);
                            resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(), two_icon, R.mipmap.around, 10, 20);
                            resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(), four_icon, R.mipmap.gallery, 10, 20);

                            if (url.get(position).equals("not found")) {
                                // A disabled view does not fire its click listener, so the
                                // panorama handler cannot run, and the greyed drawable marks the
                                // icon as off.
                                one_icon.setEnabled(false);
                                one_icon.setClickable(false);
                                resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(), one_icon, R.mipmap.pano_dis, 10, 20);
                            } else {
                                // Set again on every expand so the icon's state always follows the
                                // row's url.
                                one_icon.setEnabled(true);
                                one_icon.setClickable(true);
                                resizeImage.Resize_Image(resizeImage.dimensions_width(), resizeImage.dimensions_height(), one_icon, R.mipmap.pano, 10, 20);
                            }

                            Hide_Lay.setVisibility(View.VISIBLE);
                            one_icon.setVisibility(View.VISIBLE);
                            two_icon.setVisibility(View.VISIBLE);
                            four_icon.setVisibility(View.VISIBLE);
                            three_icon.setVisibility(View.VISIBLE);
                            one_text.setVisibility(View.VISIBLE);
                            two_text.setVisibility(View.VISIBLE);
                            three_text.setVisibility(View.VISIBLE);
                            four_text.setVisibility(View.VISIBLE);
                        }
                        // The arrow switches to the "less" drawable and the opening slide plays on
                        // the detail layout.
                        textView_desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.less_collapse, 0);
                        slide_down(mContext, Hide_Lay);

                    }
                }
            });
            // The first loaded animation is overwritten before it plays, so only translatee runs,
            // and that single Animation object is started on both views.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.alphaa);
            anim = AnimationUtils.loadAnimation(mContext, R.anim.translatee);
            Hide_Lay.startAnimation(anim);
            textView_det.startAnimation(anim);
        } catch (RuntimeException e) {
            // Any runtime failure while building the row shows a toast with the message ("null" if
            // the exception has none) and the request-failed alert, and returns a blank View so
            // the list still receives a row.
            Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ShowAlerts alert = new ShowAlerts(mContext);
            alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
            view = new View(mContext);
        }
        return view;

    }

    /**
     * Loads the slide_down animation on every call. If it loads and the view is non-null, the
     * view's running animation is cleared before the new one starts, so repeated taps restart it
     * from the beginning.
     */
    public void slide_down(Context ctx, View v) {

        Animation a = AnimationUtils.loadAnimation(ctx, R.anim.slide_down);
        if (a != null) {
            a.reset();
            if (v != null) {
                v.clearAnimation();
                v.startAnimation(a);
            }
        }
    }
}
