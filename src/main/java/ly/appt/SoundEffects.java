/*
 * Plays raw resources through a fixed static table of MediaPlayer slots indexed by caller-chosen
 * ids. It also builds, by reflection, a SoundEffects class named in a string resource. Playing
 * into a slot first releases whatever player held it, so each id holds at most one player.
 * stopSound stops one slot or sweeps all of them.
 */
package ly.appt;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class SoundEffects {

    /**
     * Valid ids run from 0 to 199; any other id throws ArrayIndexOutOfBoundsException in playSound
     * and stopSound.
     */
    public static final int NUM_PLAYER = 200;
    static MediaPlayer[] mediaPlayer = new MediaPlayer[NUM_PLAYER];

    /**
     * The named class must be a SoundEffects type with a public constructor taking a Context;
     * otherwise reflection or the cast throws, and the exception goes to the caller.
     */
    public static SoundEffects create(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = getSoundEffectsImplementation(context);
        return (SoundEffects) clazz.getConstructor(Context.class).newInstance(context);
    }

    private static Class<?> getSoundEffectsImplementation(Context context) throws ClassNotFoundException {
        Resources resources = context.getResources();
        return Class.forName(resources.getString(R.string.soundeffect_implementation));
    }

    public static void playSound(Context context, int resId, int id, boolean isLoop) {
        // The android.resource URI joins the package name and the raw resource id so setDataSource
        // can load the bundled sound.
        Uri path = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        if (mediaPlayer[id] != null) {
            mediaPlayer[id].release();
            mediaPlayer[id] = null;
        }

        mediaPlayer[id] = new MediaPlayer();
        if (mediaPlayer[id] != null) {

            mediaPlayer[id].setLooping(isLoop);

            try {
                mediaPlayer[id].setDataSource(context, path);
                mediaPlayer[id].prepare();
                mediaPlayer[id].start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                mediaPlayer[id].release();
            } catch (SecurityException e) {
                e.printStackTrace();
                mediaPlayer[id].release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer[id].release();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer[id].release();
            }

        }
    }

    public static void stopSound() {
        for (int i = 0; i < NUM_PLAYER; i++) {
            stopSound(i);
        }
    }

    public static void stopSound(int id) {
        if (mediaPlayer[id] != null) {
            try {
                // stop() throws IllegalStateException on a player in the wrong state, and the
                // empty catch drops it so the sweep over all slots keeps going.
                mediaPlayer[id].stop();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empty here, so the launch-sound calls do nothing unless a subclass overrides them.
     */
    public void playLaunchSound() {

    }

    public void stopLaunchSound() {
    }
}
