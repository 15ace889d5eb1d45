// Stands in for com.google.android.gms.maps.model.Marker (Google Play services maps): a pin and its info window, as views on the map.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final float anchorU;
    private final float anchorV;
    private final ViewGroup map;
    private final ImageView pin;
    private final TextView info;

    /** Stand-in only: GoogleMap.addMarker makes markers; their pin and info window go on the map's view. */
    public Marker(String id, MarkerOptions options, ViewGroup map, View.OnClickListener onPin,
            View.OnClickListener onInfoWindow) {
        this.id = id;
        position = options.position;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        this.map = map;
        Context context = map.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        pin = new ImageView(context);
        Bitmap icon = options.icon == null ? null : options.icon.load(context);
        if (icon != null) {
            pin.setImageBitmap(icon);
        } else {
            // With no icon set, this stub draws a 20 dp red dot where the Maps SDK shows its
            // default red pin.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(229, 57, 53));
            dot.setSize((int) (20 * density), (int) (20 * density));
            pin.setImageDrawable(dot);
        }
        pin.setVisibility(options.visible ? View.VISIBLE : View.GONE);
        info = new TextView(context);
        info.setText(options.snippet == null ? title : title + "\n" + options.snippet);
        info.setBackgroundColor(Color.WHITE);
        info.setTextColor(Color.BLACK);
        info.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
        info.setVisibility(View.GONE);
        for (View view : new View[] {pin, info}) {
            view.setTag(this);
            map.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        pin.setOnClickListener(onPin);
        info.setOnClickListener(onInfoWindow);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Shows this marker's info window, and hides any other; a marker without a title has none. */
    public void showInfoWindow() {
        for (int i = 0; i < map.getChildCount(); i++) {
            Object other = map.getChildAt(i).getTag();
            if (other instanceof Marker && other != this) {
                ((Marker) other).hideInfoWindow();
            }
        }
        // The Maps SDK shows the window only for a visible marker; this stub shows it even when
        // visible(false) hid the pin.
        if (title != null) {
            info.setVisibility(View.VISIBLE);
        }
    }

    public void hideInfoWindow() {
        info.setVisibility(View.GONE);
    }

    public void remove() {
        map.removeView(pin);
        map.removeView(info);
    }

    /** Stand-in only: the map puts the pin's anchor on (x, y) of its view, the info window above it. */
    public void layoutAt(int x, int y) {
        int left = x - (int) (pin.getMeasuredWidth() * anchorU);
        int top = y - (int) (pin.getMeasuredHeight() * anchorV);
        pin.layout(left, top, left + pin.getMeasuredWidth(), top + pin.getMeasuredHeight());
        int infoLeft = x - info.getMeasuredWidth() / 2;
        info.layout(infoLeft, top - info.getMeasuredHeight(), infoLeft + info.getMeasuredWidth(), top);
    }
}
