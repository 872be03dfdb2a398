/*
 * Builds Effect instances from class names listed in two string-array resources, one for cross
 * effects and one for video effects. Both methods follow the same path: load each class by name,
 * call its public no-argument constructor, cast the result to Effect and keep it in resource
 * order. A name that fails at any step is logged and skipped, so the returned array can be shorter
 * than the resource list, or empty.
 */
package ly.appt.oldify;

import android.util.Log;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.model.Effect;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class OldifyEffectFactory {
    private static Effect[] cross_effects;
    private static Effect[] video_effects;

    public static Effect[] getCrossEffects() {
        String[] cross_effect_impl = ZaldatixApplication.context().getResources().getStringArray(R.array.cross_effects);
        ArrayList<Effect> effects = new ArrayList<Effect>(10);

        for (String class_name : cross_effect_impl) {
            try {
                Class<?> clazz = Class.forName(class_name);
                Constructor<?> constructor = clazz.getConstructor();
                // A class that is not an Effect throws ClassCastException here, and the catch
                // below treats that like a missing class.
                Effect effect = (Effect) constructor.newInstance();
                effects.add(effect);
            } catch (Exception e) {
                Log.w("BaldEffectFactory", "Implementation for CrossEffect " + class_name + " not found or is not correct", e);
            }
        }

        // Each call makes fresh instances and replaces the static array, so arrays returned by
        // earlier calls are not updated.
        cross_effects = new Effect[effects.size()];
        effects.toArray(cross_effects);

        return cross_effects;
    }

    public static Effect[] getVideoEffects() {

        String[] video_effect_impl = ZaldatixApplication.context().getResources().getStringArray(R.array.video_effects);
        ArrayList<Effect> effects = new ArrayList<Effect>(10);

        for (String class_name : video_effect_impl) {
            try {
                Class<?> clazz = Class.forName(class_name);
                Constructor<?> constructor = clazz.getConstructor();
                Effect effect = (Effect) constructor.newInstance();
                effects.add(effect);
            } catch (Exception e) {
                Log.w("OldifyEffectFactory", "Implementation for VideoEffect " + class_name + " not found or is not correct", e);
            }
        }

        video_effects = new Effect[effects.size()];
        effects.toArray(video_effects);

        return video_effects;

    }
}
