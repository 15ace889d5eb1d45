package com.pa.video_player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import java.io.File;

/**
 * Plays the tour's video named by the "filename" extra from the unzipped tour folder. A missing
 * file gets the failure alert, which closes the screen. Back returns to Home_Screen when "from" is
 * "scan", and to the calling screen otherwise.
 */
public class Video extends Activity {
    VideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        video = (VideoView) findViewById(R.id.video_view);
        String filename = getIntent().getStringExtra("filename");
        // new File throws on a null child name, so a null name is passed as "" and then rejected
        // just below.
        File file = new File(((GlobalVar) getApplicationContext()).UnZipFIleStorePath(this), filename == null ? "" : filename);
        // A directory or a missing path is refused as well, because isFile only accepts a regular
        // file.
        if (filename == null || !file.isFile()) {
            new ShowAlerts(this).Alert_oneButton_FinishActivity(String_Values.RequestFailed_title, String_Values.Show_Er_msg,
                    R.mipmap.error_alert, this);
            // The video view was already found before this return, so onBackPressed can still call
            // stopPlayback on it.
            return;
        }
        video.setMediaController(new MediaController(this));
        video.setVideoPath(file.getPath());
        video.start();
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before leaving so the sound does not go on behind the next screen.
        video.stopPlayback();
        Flip_VerticalActivity.back(this);
    }
}
