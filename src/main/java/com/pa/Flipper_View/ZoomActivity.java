package com.pa.Flipper_View;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.test.pa_traveldemo.R;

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
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image.setScaleType(image.getScaleType() == ImageView.ScaleType.FIT_CENTER
                        ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            }
        });
    }
}
