/*
 * Runs the launcher, taps start and builds the home screen from the intent that was sent. It
 * prints each screen's visible texts and image controls by walking its view tree from the window's
 * decor view.
 */
package com.example.asp_win_7.makemeold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_SecondSplashActivity;
import com.example.asp_win_7.makemeold.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints the controls of its first two screens. Not part of
 * the test run: start it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity splash = Robolectric.setupActivity(S_SecondSplashActivity.class);
        print(splash);
        splash.findViewById(R.id.start).performClick();
        // The home screen is built from the very intent the launcher recorded, as the device would
        // deliver it.
        print(Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Prints each visible text, and the description of each control that shows an image.
     */
    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so children of a hidden group never
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText() + (view.isClickable() ? " (control)" : ""));
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println("   [" + view.getContentDescription() + "] (control)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
