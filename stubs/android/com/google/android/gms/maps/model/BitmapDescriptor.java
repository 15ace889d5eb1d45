// Stands in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): a marker image, here an asset.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {

    private final String assetName;

    BitmapDescriptor(String assetName) {
        this.assetName = assetName;
    }

    /** The image, or null when the asset cannot be read. */
    Bitmap load(Context context) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
