/*
 * Tests the aging screen's effect strips and the effect file they save, starting each time from
 * Screens.aging. Taps go to each cell's overlay view and are followed by a main-looper idle, so
 * posted work finishes before the checks. Results are read back by parsing the effect file in the
 * working image path with OldifyEffectFile, or by reloading the model through AppModelFactory. The
 * tests cover age cells, a mix toggle that survives a reload, recovery from a bad file, edit
 * mode's apply and back paths, tab switching, the market cell and the beard toggle.
 */
package ly.appt.oldify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.blazar.AppModelFactory;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.effectpicker.EffectView;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.newphoto.EffectsFragment;
import com.example.asp_win_7.makemeold.newphoto.Screens;
import com.example.asp_win_7.makemeold.oldify.effects.Year80_99;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldifyModelTest {

    /**
     * Each strip's container holds one child view per cell, in strip order, so indexes here are
     * cell positions.
     */
    private static LinearLayout strip(Activity activity, int id) {
        return ((EffectsHorizontalScrollView) activity.findViewById(id)).getContainer();
    }

    private static void tap(LinearLayout strip, int index) {
        strip.getChildAt(index).findViewById(R.id.overlay).performClick();
        // Idles after the click so anything the handler posted runs before the caller checks.
        Screens.idle();
    }

    private static boolean selected(LinearLayout strip, int index) {
        // A cell counts as selected only when its selectionView is VISIBLE; INVISIBLE and GONE
        // both count as not selected.
        return strip.getChildAt(index).findViewById(R.id.selectionView).getVisibility() == View.VISIBLE;
    }

    private static OldifyEffectFile effectFile() {
        // Parses the file from disk on every call, so it reflects the latest save.
        return OldifyEffectFile.read(DataManager.getWorkingImagePath() + "/effect");
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void ageButtonSetsLevelHighlightsAndSaves() {
        Activity activity = Screens.aging().getActivity();
        LinearLayout effects = strip(activity, R.id.effects_scroll_view);
        // The age strip has nine cells and none is a Year80_99; the mix strip has four and the
        // video strip seven.
        assertEquals(9, effects.getChildCount());
        for (int i = 0; i < effects.getChildCount(); i++) {
            assertFalse(((EffectView) effects.getChildAt(i)).getEffect() instanceof Year80_99);
        }
        assertEquals(4, strip(activity, R.id.mix_scroll_view).getChildCount());
        assertEquals(7, strip(activity, R.id.video_scroll_view).getChildCount());

        tap(effects, 3); // +60
        // Cell 3 stores old level 2, so the cell index and the saved level are different numbers.
        assertEquals(2, effectFile().getOldlevel());
        assertTrue(selected(effects, 3));
        // Only the neighbouring level cells 1, 2, 4 and 5 are checked for deselection.
        for (int i : new int[]{1, 2, 4, 5}) {
            assertFalse(selected(effects, i));
        }
    }

    @Test
    public void mixEffectTogglesAndIsRestoredOnReload() throws Exception {
        EffectsFragment fragment = Screens.aging();
        Activity activity = fragment.getActivity();
        // The mix tab shows mix_scrolls and hides effect_scrolls with GONE, not INVISIBLE.
        activity.findViewById(R.id.crossEffectRadioButton).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.mix_scrolls));
        assertEquals(View.GONE, visibility(activity, R.id.effect_scrolls));

        LinearLayout mix = strip(activity, R.id.mix_scroll_view);
        tap(mix, 0); // Fatify
        // crossEffects holds effect ids, and id 0 being present means this cell is on in the saved
        // file.
        assertTrue(Arrays.stream(effectFile().crossEffects.crossEffects).anyMatch(id -> id == 0));
        assertTrue(fragment.getModel().bFatOn);
        // A fresh load from disk also has bFatOn, so the toggle persists beyond the in-memory
        // model.
        assertTrue(AppModelFactory.load(activity, DataManager.getWorkingImagePath()).bFatOn);

        // A second tap on the same cell removes id 0 from the file and clears the flag.
        tap(mix, 0);
        assertFalse(Arrays.stream(effectFile().crossEffects.crossEffects).anyMatch(id -> id == 0));
        assertFalse(fragment.getModel().bFatOn);
    }

    @Test
    public void damagedOrTruncatedEffectFileReloadsAsTheDefaults() throws Exception {
        Activity activity = Screens.aging().getActivity();
        File file = new File(DataManager.getWorkingImagePath(), "effect");
        byte[] saved = Files.readAllBytes(file.toPath());
        // Two bad inputs: text that is not an effect file, and the saved file cut to half its
        // length.
        for (byte[] bytes : new byte[][]{"damaged".getBytes(), Arrays.copyOf(saved, saved.length / 2)}) {
            Files.write(file.toPath(), bytes);
            // load must not throw on either input, and it gives a model with fat off.
            assertFalse(AppModelFactory.load(activity, DataManager.getWorkingImagePath()).bFatOn);
            assertEquals(302, effectFile().getOldlevel()); // the defaults, written back
        }
    }

    @Test
    public void editModeAppliesAnEditCancelsWithoutOneAndBackLeavesIt() throws Exception {
        EffectsFragment fragment = Screens.aging();
        Activity activity = fragment.getActivity();
        LinearLayout effects = strip(activity, R.id.effects_scroll_view);

        tap(effects, 0); // Edit
        // Edit mode shows the edit controls and hides the share button with INVISIBLE.
        assertEquals(View.VISIBLE, visibility(activity, R.id.edit_control_view));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.shareButton));
        View gl = activity.findViewById(R.id.glTestView);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A down, move and up on the GL view form one drag. Adding the action constant to y
            // gives y values of 10, 12 and 11, because DOWN, MOVE and UP are 0, 2 and 1.
            gl.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10 + action, 0));
        }
        File points = new File(DataManager.getWorkingImagePath(), "FaceCoordinates.txt");
        // Deleted first, so the exists check proves that apply wrote it anew.
        points.delete();
        activity.findViewById(R.id.edit_apply_button).performClick();
        assertTrue(points.exists());
        // After a drag, leaving edit mode happens later. The loop polls up to 40 times, 50 ms
        // apart with one rendered frame each, so about two seconds.
        for (int i = 0; i < 40 && visibility(activity, R.id.edit_control_view) == View.VISIBLE; i++) {
            Thread.sleep(50);
            Screens.frames(fragment, 1);
        }
        assertEquals(View.INVISIBLE, visibility(activity, R.id.edit_control_view));
        assertEquals(View.VISIBLE, visibility(activity, R.id.shareButton));

        tap(effects, 0); // no drag: apply leaves at once
        activity.findViewById(R.id.edit_apply_button).performClick();
        assertEquals(View.INVISIBLE, visibility(activity, R.id.edit_control_view));

        tap(effects, 0);
        // Back in edit mode only leaves edit mode; the second back finishes the activity with
        // RESULT_OK.
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.INVISIBLE, visibility(activity, R.id.edit_control_view));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick(); // out of edit mode, back leaves the screen
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void tabsSwitchStripsAndEffectsActOnTap() {
        EffectsFragment fragment = Screens.aging();
        Activity activity = fragment.getActivity();
        // The video tab hides both other strips with GONE and opens with cell 1 already selected.
        activity.findViewById(R.id.videoEffectRadioButton).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.video_scrolls));
        assertEquals(View.GONE, visibility(activity, R.id.effect_scrolls));
        assertEquals(View.GONE, visibility(activity, R.id.mix_scrolls));
        assertTrue(selected(strip(activity, R.id.video_scroll_view), 1)); // ClearThroat

        activity.findViewById(R.id.effectRadioButton).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.effect_scrolls));
        assertEquals(View.GONE, visibility(activity, R.id.video_scrolls));

        LinearLayout effects = strip(activity, R.id.effects_scroll_view);
        // Tapping cell 8 starts a VIEW intent with the market scheme instead of applying an
        // effect.
        tap(effects, 8); // +200
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());

        ImageView beardIcon = effects.getChildAt(6).findViewById(R.id.effect_image);
        // Two taps toggle the beard. Each time, the icon's resource must match isGrowingBeard,
        // whichever state the first tap produces.
        for (int i = 0; i < 2; i++) {
            tap(effects, 6); // Beard
            boolean growing = fragment.getModel().getEngine().getGl2jniLib().isGrowingBeard();
            assertEquals(growing ? R.drawable.ic_aging_beard_select : R.drawable.ic_aging_beard_unselect,
                    shadowOf(beardIcon.getDrawable()).getCreatedFromResId());
        }
    }
}
