// Stands in for com.lib.pa.saveandshare.SaveShareActivity (the save-and-share library): hands a saved photo to the system's share chooser.
package com.lib.pa.saveandshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class SaveShareActivity {

    private final Context context;

    public SaveShareActivity(Context context) {
        this.context = context;
    }

    public void Share(File file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, "Share via");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
