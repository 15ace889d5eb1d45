package com.pa.Information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

/**
 * The info screen of a place: the text of the "information" extra under the tour image named by
 * "filename" (hidden when the tour has no such image). Back returns to Home_Screen when "from" is
 * "scan", and to the calling screen otherwise.
 */
public class Info extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        Intent i = getIntent();
        ((TextView) findViewById(R.id.info_text)).setText(i.getStringExtra("information"));
        ImageView image = (ImageView) findViewById(R.id.info_image);
        Bitmap bitmap = null;
        try {
            // Any runtime failure while loading counts as having no image.
            bitmap = ((GlobalVar) getApplicationContext()).getBitmapFromInternal(this, i.getStringExtra("filename"));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // GONE gives the image's space to the text.
            image.setVisibility(View.GONE);
        } else {
            image.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // This uses the flip gallery's back rule.
        Flip_VerticalActivity.back(this);
    }
}
