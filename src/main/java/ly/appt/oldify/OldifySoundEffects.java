/*
 * Maps a sound effect number to a raw audio resource and plays it through the base class with the
 * application context.
 */
package ly.appt.oldify;

import android.content.Context;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;

import ly.appt.SoundEffects;

public class OldifySoundEffects extends SoundEffects {

	/**
	 * SoundEffects.create builds the named class through this constructor.
	 */
	public OldifySoundEffects(Context context) {
	}

	/**
	 * Numbers without a case leave resID at 0, and nothing is played; onoff is passed to playSound
	 * unchanged.
	 */
	public static void makeSound(final int effectType, boolean onoff ) {

		int resID = 0;

		switch (effectType) {
			case 13:
				resID = R.raw.stache22050m;
				break;
            case 46:
            	resID = R.raw.sneeze22050m;
            	break;
			case 2:
				resID = R.raw.geppu2;
				break;
			case 3:
				resID = R.raw.o2sigh22050m;
				break;
			case 4:
				resID = R.raw.yawnsm;
				break;
			case 5:
				resID = R.raw.onara;
				break;
			case 6:
				resID = R.raw.o2cough22050m;
				break;
			case 7:
				resID = R.raw.o2clear_throat22050m;
				break;
			case 8:
				resID = R.raw.efct_out22050m;
				break;
			case 9:
				resID = R.raw.efct_in22050m;
				break;
			case 10:
				resID = R.raw.efct_ufat22050m;
				break;
			case 11:
				resID = R.raw.forehead22050m;
				break;
			default:
				break;
		}
		if( resID != 0 ) playSound(ZaldatixApplication.context(), resID, effectType, onoff);

	} // makeSound()
    
}
