/*
 * Drives SoundEffects through OldifySoundEffects.makeSound using Robolectric's ShadowMediaPlayer.
 * The first test registers media info for type 13's raw sound, expects a playing player in slot 13
 * and none in slot 1, then stops everything. The second test registers a load exception for type
 * 2's sound and expects that player released.
 */
package ly.appt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import ly.appt.oldify.OldifySoundEffects;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectsTest {

    @Test
    public void typeWithSoundPlaysItsRawSoundUntilStopped() {
        Context context = ZaldatixApplication.context();
        // Robolectric's player refuses a data source it has no media info for.
        DataSource stache = DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.stache22050m));
        ShadowMediaPlayer.addMediaInfo(stache, new MediaInfo(1000, 0));

        // Type 1 leaves its slot null, so not every type has a sound.
        OldifySoundEffects.makeSound(13, false);
        OldifySoundEffects.makeSound(1, false);

        ShadowMediaPlayer player = shadowOf(SoundEffects.mediaPlayer[13]);
        assertEquals(stache, player.getDataSource());
        assertTrue(player.isReallyPlaying());
        assertNull(SoundEffects.mediaPlayer[1]);

        SoundEffects.stopSound();
        // stopSound leaves the player STOPPED rather than released.
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
    }

    @Test
    public void soundThatFailsToLoadIsReleased() {
        Context context = ZaldatixApplication.context();
        ShadowMediaPlayer.addException(DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.geppu2)), new IOException("not a sound"));

        // The IOException registered for this data source makes loading fail, and the END state
        // means release was called.
        OldifySoundEffects.makeSound(2, false);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(SoundEffects.mediaPlayer[2]).getState());
    }
}
