/*
 * Checks that the purchase dialog's yes button sets the ripvanwinkle preference only when
 * BillingService reports paid. The @After hook resets the paid flag, so it does not leak into
 * later tests in the same run.
 */
package ly.appt.oldify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.newphoto.EffectsFragment;
import com.example.asp_win_7.makemeold.newphoto.Screens;
import com.example.asp_win_7.makemeold.oldify.effects.Beard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    // Nothing in the app calls showProductInterstitial, so the test enters there, as the model's entry point.
    @Test
    public void yesUnlocksOnlyWhenBillingReportsPaid() {
        EffectsFragment fragment = Screens.aging();
        Activity activity = fragment.getActivity();
        OldifyModel model = (OldifyModel) fragment.getModel();

        model.showProductInterstitial(new Beard());
        Screens.idle();
        activity.findViewById(R.id.yesbutton).performClick();
        Screens.idle();
        // The dialog closes on yes even when unpaid, and the preference stays false.
        assertNull(activity.findViewById(R.id.yesbutton));
        assertFalse(ALAppController.getSharedPreference().getBoolean("ripvanwinkle", false));

        // In the second round billing reports paid, and the same tap now sets the preference.
        BillingService.setPaid(true);
        model.showProductInterstitial(new Beard());
        Screens.idle();
        activity.findViewById(R.id.yesbutton).performClick();
        Screens.idle();
        assertNull(activity.findViewById(R.id.yesbutton));
        assertTrue(ALAppController.getSharedPreference().getBoolean("ripvanwinkle", false));
    }
}
