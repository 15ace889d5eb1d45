/*
 * Supplies the pages of the vertical flip view from a list of Travels.Data entries, cycled by a
 * repeat count in the same way as the horizontal view. getView rebinds a recycled or newly
 * inflated page with a numbered title, the photo, an HTML description and two coloured buttons
 * whose visibility depends only on their URLs. The photo sends a JPEG copy to ZoomActivity, and
 * each button passes its own URL with the "from" extra set to flip_vertical. removeData edits the
 * caller's list in place but keeps at least one entry.
 */
package com.pa.Flipper_View.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pa.Utils.Variables;
import com.pa.Flipper_View.ZoomActivity;
import com.pa.Flipper_View.data.Travels;
import com.pa.MaterialDesignHome.WebView_Activity;
import com.pa.flipper_lib.utils.AphidLog;
import com.pa.flipper_lib.utils.UI;
import com.test.pa_traveldemo.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Adapter for the vertical flip view. It mirrors TravelAdapter, but both buttons always open
 * WebView_Activity and there is no exception handling while binding.
 */
public class VerticalAdapter extends BaseAdapter {
    /**
     * getCount multiplies the list size by this, so 5 entries with a repeat count of 2 give 10
     * pages.
     */
    private int repeatCount = 1;
    private LayoutInflater inflater;
    /**
     * The caller's list reference, so changes the caller makes show up on the next bind.
     */
    List<Travels.Data> IMG_DESCRIPTIONS;
    static TextView[] page_text;
    int count = 0, index;

    public VerticalAdapter(Context context, List<Travels.Data> IMG_DESCRIPTIONS) {
        inflater = LayoutInflater.from(context);
        this.IMG_DESCRIPTIONS = IMG_DESCRIPTIONS;
    }

    @Override
    public int getCount() {
        return IMG_DESCRIPTIONS.size() * repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the entry is found by taking the position modulo the list
        // size, as getView does.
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
            // Inflated without a parent; a recycled convertView skips this step and has every
            // field rebound below.
            layout = inflater.inflate(R.layout.flip_vertical_layout, null);
            AphidLog.d("created new view from adapter: %d", position);
        }

        // Wraps around: with 3 entries, page 7 binds entry 1 (7 % 3), so each cycle repeats the
        // same content.
        final Travels.Data data = IMG_DESCRIPTIONS.get(position % IMG_DESCRIPTIONS.size());


        TextView title = (TextView) UI.findViewById(layout, com.pa.flipper_lib.R.id.title);
        // The title number is the page position plus one, so it keeps counting up across repeated
        // cycles.
        title.setText(AphidLog.format("%d. %s", position + 1, data.title));

        ImageView photo = (ImageView) UI.findViewById(layout, R.id.photo);

        // Landscape images keep their aspect ratio with FIT_CENTER, and square or portrait ones
        // are stretched with FIT_XY. Any width and height pair matches one of the three branches,
        // so the bitmap is always set.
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

        }

              photo.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     Intent i = new Intent(inflater.getContext(),ZoomActivity.class);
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
        // The description is parsed as HTML, so tags in the data render as styled text.
        description.setText(Html.fromHtml(data.description));

        TextView description_more = (TextView) UI.findViewById(layout, R.id.description_more);


        final Button but_2 = (Button) UI.findViewById(layout, R.id.read);
        // Background and text colours come from shared Variables strings; Color.parseColor throws
        // IllegalArgumentException on a bad value, and nothing in this method catches it.
        but_2.setBackgroundColor(Color.parseColor(Variables.Flip_read_buttonColor));
        but_2.setTextColor(Color.parseColor(Variables.Flip_read_buttonTextColor));
        but_2.setText(data.second_button_text);
        // A button without a URL is hidden; a recycled view shows it again for an entry with one.
        if (data.Button_two_url.length() == 0) {

            but_2.setVisibility(View.INVISIBLE);


        } else {
            but_2.setVisibility(View.VISIBLE);
        }
        but_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(inflater.getContext(), WebView_Activity.class);
                intent.putExtra("url", data.Button_two_url.toString());
                // The "from" extra tells WebView_Activity which flip view opened it; the
                // horizontal adapter passes flip_horizontal.
                intent.putExtra("from", "flip_vertical");
                inflater.getContext().startActivity(intent);
            }
        });
        final Button but_1 = (Button) UI.findViewById(layout, R.id.book);
        but_1.setBackgroundColor(Color.parseColor(Variables.Flip_bookbuttonColor));
        but_1.setTextColor(Color.parseColor(Variables.Flip_book_buttonTextColor));
        but_1.setText(data.first_button_text);
        // Unlike the horizontal layout, button text alone does not keep the button visible; only
        // the URL counts.
        if (data.Button_one_url.length() == 0) {

            but_1.setVisibility(View.INVISIBLE);
        } else {
            but_1.setVisibility(View.VISIBLE);
        }
        but_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(inflater.getContext(), WebView_Activity.class);
                intent.putExtra("url", data.Button_one_url.toString());
                intent.putExtra("from", "flip_vertical");
                inflater.getContext().startActivity(intent);
            }
        });

        AnimationUtils.loadAnimation(inflater.getContext(), R.anim.blink);

        UI.findViewById(layout, R.id.instructions);


        return layout;

    }

    public void removeData(int position) {

        // The list is never shrunk below one entry. The position is a list index, so with a repeat
        // count above one it must be reduced modulo the list size first.
        if (IMG_DESCRIPTIONS.size() > 1) {

            IMG_DESCRIPTIONS.remove(position);

        }

    }
}
