/*
 * Hosts EyesAndMouthFragment in the R.id.flfl container and offers public helpers that show or
 * hide the progress bar and the effects controls. The fragment is attached through a posted
 * Runnable, so the commit runs after onCreate returns. createProgressBar must run first, or
 * showProgressBar and hideProgressBar do nothing, since both skip a null bar.
 */
package com.example.asp_win_7.makemeold;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.newphoto.EyesAndMouthFragment;

public class MainActivity2 extends AppCompatActivity {
    private ProgressBar progressBar;
    /**
     * Created in onCreate and added through the platform fragment manager, not the support one.
     */
    EyesAndMouthFragment eyesAndMouthFragment;

    public void createProgressBar() {
        this.progressBar = (ProgressBar) findViewById(R.id.progressbarLoadFace);
    }

    @SuppressLint("WrongConstant")
    public void finishWolfifyTransformation() {
        findViewById(R.id.effects_scroll_view).setVisibility(View.VISIBLE);
        findViewById(R.id.effect_tab).setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void hideProgressBar() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of using the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        eyesAndMouthFragment = new EyesAndMouthFragment();
        new Handler().post(new Runnable() {
            @Override
            @SuppressLint("ResourceType")
            public void run() {
                MainActivity2.this.getFragmentManager().beginTransaction().replace(R.id.flfl, eyesAndMouthFragment).commit();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    public void prepareWolfifyTransformation() {
        findViewById(R.id.effects_scroll_view).setVisibility(View.INVISIBLE);
        findViewById(R.id.effect_tab).setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void showProgressBar() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
