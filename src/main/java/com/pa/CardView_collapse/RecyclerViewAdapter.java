/*
 * Binds cards for CardList_Collapse from parallel lists that are all indexed by card position.
 * Each card binds collapsed, with the detail text and the action button hidden. Tapping the card
 * toggles it: expanding fills in the detail text and shows the action button only when that card's
 * button-one click value is non-empty, and collapsing clears and hides them. The action button's
 * type decides whether it opens Collapse_Icons with the click value as "JsonName" or shows a
 * "coming soon" alert.
 */
package com.pa.CardView_collapse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pa.Collapse_Icons.Collapse_Icons;
import com.pa.Home_Screen.ResizeImage;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count comes from img, so every other list must have at least as many entries or binding
 * throws IndexOutOfBoundsException.
 */
public class RecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerViewHolders> {

    private Context context;

    List<Bitmap> img = new ArrayList<Bitmap>();
    List<String> desc = new ArrayList<String>();
    List<String> det = new ArrayList<String>();
    List<String> Button_two_click = new ArrayList<String>();
    List<String> Button_one_click = new ArrayList<String>();
    List<String> FirstButtonText = new ArrayList<String>();
    List<String> SecondButtonText = new ArrayList<String>();
    List<String> Button_one_type = new ArrayList<String>();
    GlobalVar global_var;

    public RecyclerViewAdapter(Context context, List<Bitmap> img,
                               List<String> desc, List<String> det, List<String> Button_two_click,
                               List<String> Button_one_click, List<String> FirstButtonText, List<String> SecondButtonText,List<String> Button_one_type) {
        this.context = context;
        this.img = img;
        this.desc = desc;
        this.det = det;
        this.Button_two_click = Button_two_click;
        this.Button_one_click = Button_one_click;
        this.FirstButtonText = FirstButtonText;
        this.SecondButtonText = SecondButtonText;
        this.Button_one_type = Button_one_type;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_list_collapse_items, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {

        // The context must be an Activity, because the cast here throws ClassCastException
        // otherwise.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        ResizeImage resize = new ResizeImage(context);
        resize.Resize_Image(holder.img, img.get(position), 2, 4);

        holder.desc.setText(desc.get(position));
        holder.read.setText(FirstButtonText.get(position));
        // Recycled holders may have been expanded, so both views are hidden to reset each bound
        // card to its collapsed state.
        holder.hide.setVisibility(View.GONE);
        holder.read.setVisibility(View.GONE);

        // The translate animation runs on every bind, so cards animate each time they scroll back
        // into view.
        Animation anim = AnimationUtils
                .loadAnimation(context, R.anim.translatee);
        holder.mainLay.startAnimation(anim);

        holder.read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares with equals on the list value, so a null type throws; types other than
                // these two do nothing.
                if (Button_one_type.get(position).equals("OpenImageCollapse")) {

                    global_var = (GlobalVar) context.getApplicationContext();
                    global_var.getCleverTapAnalytics("Itinerary detail of "+desc.get(position));
                    Intent intent = new Intent(context,
                            Collapse_Icons.class);
                    // The button-one click value is passed as the JSON name the next screen loads.
                    intent.putExtra("JsonName", Button_one_click.get(position));
                    intent.putExtra("from", "card_view");
                    context.startActivity(intent);
                }
                if(Button_one_type.get(position).equals("NF")){
                    ShowAlerts showAlerts = new ShowAlerts(context);
                    showAlerts.Alert_oneButton("", "Details will be added soon!", R.mipmap.error_alert);
                }
            }
        });

        holder.mainLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isShown also needs every ancestor visible, and it decides whether this tap
                // collapses or expands.
                if (holder.hide.isShown()) {
                    holder.hide.setText("");
                    holder.desc.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.more, 0);
                    slide_down(context, holder.hide);
                    holder.hide.setVisibility(View.GONE);
                    holder.read.setVisibility(View.GONE);

                } else {
                    holder.hide.setText(det.get(position));
                    // An empty click value hides the button, e.g. "" keeps it gone while "x.json"
                    // shows it.
                    if (Button_one_click.get(position).length() == 0) {
                        holder.read.setVisibility(View.GONE);
                    } else {
                        holder.read.setVisibility(View.VISIBLE);
                    }

                    holder.hide.setVisibility(View.VISIBLE);
                    holder.desc.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.less, 0);
                    slide_down(context, holder.hide);
                }

            }
        });

    }

    /**
     * Resets the animation and clears any running one on the view, so a quick second tap restarts
     * the slide from the start.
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

    @Override
    public int getItemCount() {
        return this.img.size();
    }
}
