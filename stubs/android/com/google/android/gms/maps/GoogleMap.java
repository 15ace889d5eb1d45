// Stands in for com.google.android.gms.maps.GoogleMap (Google Play services maps): a plain map keeping its markers, camera and listeners, drawn as views.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    final FrameLayout view;
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private OnMarkerClickListener onMarkerClick;
    private OnInfoWindowClickListener onInfoWindowClick;
    private int nextId;

    /** A tap on a pin goes to the listener; unless it returns true, the map shows the info window and centres on it. */
    private final View.OnClickListener pinClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Marker marker = (Marker) v.getTag();
            if (onMarkerClick == null || !onMarkerClick.onMarkerClick(marker)) {
                marker.showInfoWindow();
                // The camera jumps to the marker here, where Play services animates it there.
                camera = new CameraPosition.Builder().target(marker.getPosition()).zoom(camera.zoom).build();
                view.requestLayout();
            }
        }
    };

    private final View.OnClickListener infoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onInfoWindowClick != null) {
                onInfoWindowClick.onInfoWindowClick((Marker) v.getTag());
            }
        }
    };

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeMarkers(right - left, bottom - top);
            }
        };
        // Only a plain background is drawn, with no map tiles, unlike Google Maps.
        view.setBackgroundColor(Color.rgb(229, 227, 223));
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker("m" + nextId++, options, view, pinClick, infoClick);
    }

    public void clear() {
        view.removeAllViews();
    }

    /** Moves at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        view.requestLayout();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClick = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClick = listener;
    }

    /** The markers on the map, in the order they were added. */
    private List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            Object tag = view.getChildAt(i).getTag();
            if (tag instanceof Marker && !markers.contains(tag)) {
                markers.add((Marker) tag);
            }
        }
        return markers;
    }

    /** Web Mercator: 256 dp for the whole world at zoom 0, doubling with each zoom level. */
    private void placeMarkers(int width, int height) {
        double scale = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        for (Marker marker : getMarkers()) {
            LatLng p = marker.getPosition();
            if (p != null) {
                marker.layoutAt((int) (width / 2 + (x(p) - x(camera.target)) * scale),
                        (int) (height / 2 + (y(p) - y(camera.target)) * scale));
            }
        }
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
