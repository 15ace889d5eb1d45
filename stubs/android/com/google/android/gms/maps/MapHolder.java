// Part of the Google Play services maps stand-in: the map behind SupportMapFragment, given out once its view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class MapHolder {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    View createView(Context context) {
        map = new GoogleMap(context);
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
        return map.view;
    }

    /** The map is given on the main thread once the fragment's view exists. */
    void getMapAsync(final OnMapReadyCallback callback) {
        // Any thread may call this here; Play services demands the main thread.
        if (map == null) {
            waiting.add(callback);
            return;
        }
        final GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }
}
