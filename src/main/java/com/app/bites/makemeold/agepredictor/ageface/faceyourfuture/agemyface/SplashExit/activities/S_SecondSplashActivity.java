/*
 * Launcher screen with two controls, each starting another activity and leaving this one on the
 * back stack: start leads to MainActivity, and my creation to S_MyCreationActivity.
 */
package com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.home.MainActivity;

/**
 * The launcher: start opens the home screen, my creation the saved photos and videos.
 */
public class S_SecondSplashActivity extends Activity {
    /**
     * Set while the camera or gallery is in use.
     */
    public static boolean isPickingPhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(S_SecondSplashActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(S_SecondSplashActivity.this, S_MyCreationActivity.class));
            }
        });
    }
}
