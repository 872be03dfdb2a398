/*
 * Previews a saved creation and shares it. The file path comes in the shareimagepath extra, and
 * the static Constant.isfromvideo flag, set by whichever screen started this one, decides both the
 * preview and the share. A video hides the image and prints its path, while an image is loaded
 * from that path as a URI. Sharing borrows the creation adapters' share methods.
 */
package com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.Adapter.CreationPhotoAdapter;
import com.example.asp_win_7.makemeold.Adapter.CreationVideoAdapter;
import com.example.asp_win_7.makemeold.model.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the saved image, or the saved video's path, and shares it.
 */
public class S_ShareActivity extends Activity {
    String shareimagepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_share);
        // Null when the extra is missing; every later step works from this path.
        shareimagepath = getIntent().getStringExtra("shareimagepath");
        ImageView image = findViewById(R.id.iv_share);
        TextView path = findViewById(R.id.tv_sharepath);
        if (Constant.isfromvideo) {
            image.setVisibility(View.GONE);
            path.setText(shareimagepath);
        } else {
            image.setImageURI(Uri.parse(shareimagepath));
        }
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The creation adapters share a file by its path, image/* or video/*.
                String name = new File(shareimagepath).getName();
                if (Constant.isfromvideo) {
                    // Each adapter is built with an empty list only to reach its share method,
                    // which gets the file name and the full path.
                    new CreationVideoAdapter(S_ShareActivity.this, new ArrayList<String>()).shareVideo(name, shareimagepath);
                } else {
                    new CreationPhotoAdapter(S_ShareActivity.this, new ArrayList<String>()).shareImage(name, shareimagepath);
                }
            }
        });
    }
}
