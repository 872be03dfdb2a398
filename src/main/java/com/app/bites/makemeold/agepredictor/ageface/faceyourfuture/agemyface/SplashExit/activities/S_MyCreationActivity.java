/*
 * Hosts the My Creation screen. It records itself in a static field, prepares DataManager, then
 * places the photo list and the video list in their two frames in one fragment transaction.
 */
package com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.newphoto.AlbumFragment;
import com.example.asp_win_7.makemeold.newphoto.VideoFragmnet;

/**
 * My Creation: the saved photos above, the saved videos below.
 */
public class S_MyCreationActivity extends Activity {
    /**
     * The creation adapters build their dialogs on it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the transaction below adds the fragments, so the adapters they build can
        // already reach it.
        activity = this;
        // The lists read the export path, which DataManager sets.
        DataManager.initialize(this);
        setContentView(R.layout.s_activity_my_creation);
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_photos, new AlbumFragment())
                .replace(R.id.fl_videos, new VideoFragmnet())
                .commit();
    }
}
