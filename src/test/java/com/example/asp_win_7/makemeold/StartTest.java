/*
 * Checks that the launcher's start control asks for MainActivity, then builds that home screen
 * from the same intent to show it starts without throwing.
 */
package com.example.asp_win_7.makemeold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_SecondSplashActivity;
import com.example.asp_win_7.makemeold.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartOpensHome() {
        S_SecondSplashActivity splash = Robolectric.setupActivity(S_SecondSplashActivity.class);
        splash.findViewById(R.id.start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // No assertion follows: the test fails if creating, starting or resuming the home screen
        // throws.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
