/*
 * Loads the Effect objects named in the effects string-array resource, each by class name through
 * its public no-argument constructor, and caches the array so later calls skip the work.
 */
package com.example.asp_win_7.makemeold.model;

import android.content.Context;
import android.util.Log;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class AppEffectFactory {

	private static Effect[] effects;

	public static Effect[] getEffects() {
		if (effects != null)
			return effects;
		Context context = ZaldatixApplication.context();
		String[] clazzNames = context.getResources()
				.getStringArray(R.array.effects);
		ArrayList<Effect> effectsList = new ArrayList<Effect>(10);
		Class<?> readEffectClazz;
		Constructor<?> readEffectConstructor;
		Effect readEffector;
		for (String clazzName : clazzNames) {
			try {
				// Any failure here (missing class, no public no-argument constructor, not an
				// Effect) is logged and that name is skipped.
				readEffectClazz = Class.forName(clazzName);
				readEffectConstructor = readEffectClazz.getConstructor();
				readEffector = (Effect) readEffectConstructor.newInstance();
				effectsList.add(readEffector);

			} catch (Exception e) {
				Log.w("AppEffectFactory", "Implementation for Effect "
						+ clazzName + " not found or is not correct", e);
			}
		}
		// Sized by names, not successes: if one of five classes fails, four effects fill the front
		// and the last slot stays null.
		effects = new Effect[clazzNames.length];
		effectsList.toArray(effects);
		return effects;
	}

}
