package com.pa.Flipper_View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.test.pa_traveldemo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a gallery photo full-screen from the JPEG file whose path is the "image" extra. A tap switches
 * between the whole photo and the photo filling the screen.
 */
public class ZoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomactivity);
        final ImageView image = (ImageView) findViewById(R.id.zoom_image);
        String path = getIntent().getStringExtra("image");
        // Without the extra the view stays empty, but a tap still switches the scale type.
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any scale type other than FIT_CENTER, including the layout's own, switches to
                // FIT_CENTER first.
                image.setScaleType(image.getScaleType() == ImageView.ScaleType.FIT_CENTER
                        ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            }
        });
    }

    /** Writes the JPEG to the cache and puts its path in the intent's "image" extra. */
    public static void putImage(Intent intent, Context context, byte[] jpeg) {
        // The name is fixed, so each call overwrites the previous photo. Only the latest one can
        // be shown.
        File file = new File(context.getCacheDir(), "zoom.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is put even when writing failed. ZoomActivity then gets what is on disk.
        intent.putExtra("image", file.getPath());
    }
}
