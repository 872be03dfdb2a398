/*
 * Drives the aging editor on top of Model. It keeps an age level and four cross-effect flags,
 * passes each choice to the native GL2JNILib renderer, and redraws the selection state of the
 * effects, mix and video scroll views. State lives in an effect file on external storage: the
 * first constructor restores it through readEffectFile, and the second starts from a fresh image
 * and writes it through saveEffect. setEffect is the central dispatcher; it picks a branch from
 * the effect mode, applies or toggles the effect natively, saves cross effects and highlights the
 * matching button. Highlights are drawn by changing view visibility inside views found through
 * MainActivity2.
 */
package ly.appt.oldify;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.zaldatix.glJni.GL2JNILib;
import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.effectpicker.EffectView;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FaceVectors;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.example.asp_win_7.makemeold.newphoto.ProductInterstitialFragment;

import java.io.File;

import ly.appt.SoundEffects;

public class OldifyModel extends Model {

    /**
     * Effect mode of the edit button; setEffect sends it to prepareEditMode.
     */
    public static final int EDIT = 200;
    /**
     * Age modes are OFFSET plus a level, so YEAR_20 through YEAR_99 become levels 0 through 4 in
     * the default branch of setEffect.
     */
    public static final int OFFSET = 300;
    public static final int YEAR_20 = 300;
    public static final int YEAR_40 = 301;
    public static final int YEAR_60 = 302;
    public static final int YEAR_80 = 303;
    public static final int YEAR_99 = 304;
    /**
     * These modes have their own cases in setEffect and never reach the OFFSET subtraction.
     */
    public static final int YEAR_80_99 = 100;
    public static final int BEARD = 101;
    public static final int SWEAT = 102;
    public static final int YEAR_200 = 103;

    /**
     * Current age level and the level loaded from the effect file; didChangeEffect compares the
     * two.
     */
    protected int oldlevel, oldlevel_org;

    /**
     * Video modes are VIDEO_BASE plus a native action number; setEffect sends modes 700 through
     * 799 to previewVideo, which subtracts the base again.
     */
    public static final int VIDEO_BASE = 700;
    public static final int VIDEO_SIGH = VIDEO_BASE +  6;
    public static final int VIDEO_YAWN = VIDEO_BASE +  7;
    public static final int VIDEO_FART = VIDEO_BASE +  8;
    public static final int VIDEO_COUGH = VIDEO_BASE +  9;
    public static final int VIDEO_CLEARTHROAT = VIDEO_BASE + 10;
    public static final int VIDEO_BURP = VIDEO_BASE +  5;
    public static final int VIDEO_SNEEZE = VIDEO_BASE + 41;

    public Bitmap bitmap;
    public FaceVectors face;

    /**
     * Created during class initialization, so it posts to the looper of the thread that first
     * loads this class; selectButtonAtIndex uses it to change views later.
     */
    private static final Handler handler = new Handler();

    /**
     * Last button effect with mode YEAR_80_99 seen while the effects scroll view is rebuilt.
     */
    Effect veryoldEffect;
    String IAP_key;

    /**
     * Restores a saved session: the effect file is read first so the native age mode and cross
     * effects are set before the native effects are initialized.
     */
    public OldifyModel(Context context, String imageDirPath) {
        super(context, imageDirPath);
        shouldResetEvent = false;
        isSetUp = false;

        readEffectFile();

        setLoaded();
        // Action 10 is VIDEO_CLEARTHROAT minus VIDEO_BASE, the same clip that
        // videoEffectRadioButtonTapped previews.
        currentVideoAction = 10;

        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        gl2jniLib.initEffects();
        gl2jniLib.makeFatReq();
    }

    /**
     * Starts a session from an image already in memory; saveEffect runs right after setup, so the
     * effect file exists for a later readEffectFile.
     */
    public OldifyModel(Context context, String imageDirPath, Bitmap originalImage, FaceVectors faceVectors, Effect effect, boolean isMale) {
        super(context, imageDirPath);
        this.isMale = isMale;
        initializeCreate(originalImage);
        saveEffect(effect);

        shouldResetEvent = true;
        isSetUp = true;
        face = faceVectors;
        bitmap = originalImage;

        currentVideoAction = 10;
        GL2JNILib gl2jniLib = engine.getGl2jniLib();

        gl2jniLib.initEffects();
    }

    /**
     * Stops any playing sound and native event before the base class switches to the mix tab.
     */
    @Override
    public void crossEffectRadioButtonTapped() {
        SoundEffects.stopSound();
        engine.getGl2jniLib().stopAllEvents();
        super.crossEffectRadioButtonTapped();
    }
    /**
     * Reports true when the age level or any of the four cross-effect flags differs from the value
     * loaded by readEffectFile.
     */
    @Override
    public boolean didChangeEffect() {
        if (oldlevel != oldlevel_org) {
            return true;
        } else if (bFatOn != bFatOnOrg) {
            return true;
        } else if (bBaldOn != bBaldOnOrg) {
            return true;
        } else if (bBeardOn != bBeardOnOrg) {
            return true;
        } else if (bStacheOn != bStacheOnOrg) {
            return true;
        }
        return false;
    }

    @Override
    public void effectRadioButtonTapped() {
        SoundEffects.stopSound();
        engine.getGl2jniLib().stopAllEvents();
        super.effectRadioButtonTapped();
    }

    /**
     * Returns the same sound path whatever actionType is passed.
     */
    @Override
    public String getVideoSoundPath(int actionType) {
        return DataManager.getBlazarPath()+"videosound/sneeze22050m.mp4";
    }

    @Override
    public void handleActionUp() {
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        gl2jniLib.didEditEnough();
    }

    /**
     * For beard growth and for sweating, and only while each is active, calls the same native
     * toggle that the BEARD and SWEAT buttons use.
     */
    @Override
    public void prepareToGoBackToScrollView() {
        super.prepareToGoBackToScrollView();
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        if(gl2jniLib.isGrowingBeard())
            gl2jniLib.applyRipVanWinkle();
        if(GL2JNILib.isSweating())
            gl2jniLib.toggleSweat();
    }

    /**
     * Takes a full video mode. Example: VIDEO_COUGH (709) becomes native action 9, and the button
     * with mode 709 is highlighted.
     */
    public void previewVideo(int actionType) {
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        SoundEffects.stopSound();
        gl2jniLib.stopAllEvents();
        actionType -= VIDEO_BASE ;
        currentVideoAction = actionType;
        gl2jniLib.makeAction(currentVideoAction);
        selectVideoButtonAtIndex(actionType+VIDEO_BASE);
    }

    /**
     * Loads the effect, age level and cross-effect slots from the effect file and replays them
     * into the native layer. Negative slots are free and skipped; ids other than 0, 1, 3 and 6 are
     * ignored. Both the current and the loaded flag are set, so didChangeEffect starts out false;
     * here flags are only ever set to true.
     */
    @Override
    public void readEffectFile() {
        File outputFolder = new File(Environment.getExternalStorageDirectory() ,
                "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/"+"workingImage");
        String filename = outputFolder.getAbsolutePath()+"/effect";
        OldifyEffectFile ef = OldifyEffectFile.read(filename);
        effect = ef.effect;
        oldlevel = ef.oldlevel;
        oldlevel_org = ef.oldlevel;
        mCrossEffects = ef.crossEffects;

        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        gl2jniLib.setOldMode(oldlevel);

        for (int i : mCrossEffects.crossEffects) {
            if (i < 0) continue;
            switch (i) {
                case 0:
                    bFatOnOrg = true;
                    bFatOn = true;
                    gl2jniLib.setCrossEffect(0, true);
                    break;
                case 1:
                    bBaldOnOrg = true;
                    bBaldOn = true;
                    gl2jniLib.setCrossEffect(1, true);
                    break;
                case 3:
                    bStacheOnOrg = true;
                    bStacheOn = true;
                    gl2jniLib.setCrossEffect(3, true);
                    break;
                case 6:
                    bBeardOnOrg = true;
                    bBeardOn = true;
                    gl2jniLib.setCrossEffect(6, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the current effect, age level and cross-effect slots to the file that readEffectFile
     * reads.
     */
    public void saveCurrentEffect() {
        File outputFolder = new File(Environment.getExternalStorageDirectory() ,
                "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/"+"workingImage");
        OldifyEffectFile ef = new OldifyEffectFile(effect, oldlevel, mCrossEffects);
        ef.writeFile(outputFolder.toString()+"/effect");
    }

    /**
     * Stores the effect on the model, then writes it together with the current age level and
     * cross-effect slots.
     */
    @Override
    public void saveEffect(Effect effect) {
        this.effect = effect;
        File outputFolder = new File(Environment.getExternalStorageDirectory()+
                "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/"+"workingImage");
        OldifyEffectFile ef = new OldifyEffectFile(effect, oldlevel, mCrossEffects);
        ef.writeFile(outputFolder.toString()+"/effect");

    }

    /**
     * Refills the video tab with the video effects; update runs only when the container has
     * children.
     */
    static public void updateVideoTab() {
        EffectsHorizontalScrollView effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.video_scroll_view);
        effectsHorizontalScrollView.addEffects(OldifyEffectFactory.getVideoEffects());
        LinearLayout container = effectsHorizontalScrollView.getContainer();
        if( container != null && container.getChildCount() > 0 ) {
            effectsHorizontalScrollView.update();
        }
    }

    /**
     * Highlights the age button for a level. The view changes run later through handler, and every
     * button is first reset to its unselected look.
     */
    public void selectButtonAtIndex(final int index) {
        EffectsHorizontalScrollView effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.effects_scroll_view);
        final LinearLayout container = effectsHorizontalScrollView.getContainer();
        if( container != null && container.getChildCount() > 0 ) {
            handler.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    int deselectIndex = 0;
                    for (int i = 0; i < container.getChildCount(); i++) {
                        EffectView ev = (EffectView) container.getChildAt(i);
                        if (ev != null) {
                            //disable image selection
                            ev.findViewById(R.id.selectionView).setVisibility(View.GONE);
                            ev.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                            ev.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                            ev.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                            ev.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                            int effectMode = ev.getEffect().getEffectMode(true);
                            if( effectMode - OFFSET == deselectIndex) {
                                deselectIndex = i;
                            }
                        }
                    }

                    // the first child is skipped, hence the shift by one
                    RelativeLayout ev = (EffectView) container.getChildAt(index+1);
                    if( ev != null ) {
                        //show image border
                        ev.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                        ev.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                        ev.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                        ev.findViewById(R.id.effect_text).setVisibility(View.GONE);
                        ev.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                    }

                }
            });
        }

    }


    /**
     * Resets every video button, then highlights the last one whose mode equals videoMode. With no
     * match, selectIndex stays 0 and the first button is highlighted.
     */
    @SuppressLint("WrongConstant")
    public void selectVideoButtonAtIndex(int videoMode) {
        Log.e(TAG, "selectVideoButtonAtIndex: "+ videoMode);
        EffectsHorizontalScrollView effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.video_scroll_view);
        LinearLayout container = effectsHorizontalScrollView.getContainer();
        if( container != null && container.getChildCount() > 0 ) {
            int selectIndex = 0;
            for(int i=0; i<container.getChildCount(); i++) {
                EffectView ev = (EffectView)container.getChildAt(i);
                if( ev != null ) {
                    //disable image selection
                    ev.findViewById(R.id.selectionView).setVisibility(View.GONE);
                    ev.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                    ev.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                    ev.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                    ev.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                    ev.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                    int effectMode = ev.getEffect().getEffectMode(true);
                    if( effectMode == videoMode) {
                        selectIndex = i;
                    }
                }
            }
            Log.e(TAG, "selectVideoButtonAtIndex: "+ selectIndex);

            RelativeLayout ev = (EffectView)container.getChildAt(selectIndex);
            if( ev != null ) {
                //show image border
                ev.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                ev.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                ev.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                ev.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                ev.findViewById(R.id.effect_text).setVisibility(View.GONE);
                ev.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                ev.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Every clip gets length 6000 and the snapshot delay. Only action 41 (VIDEO_SNEEZE minus
     * VIDEO_BASE) also moves the audio start, to 1260 after the video delay; for other actions
     * currentAudioDelay keeps its earlier value.
     */
    @Override
    public void setCurrentVideoParameters(int actionType) {
        currentVideoLength = 6000;
        currentVideoDelay  = SNAPSHOT_DELAY;
        if( actionType == 41 )
            currentAudioDelay = currentVideoDelay+1260;
    }

    @Override
    public void setEffect(Effect effect) {
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        int effectMode = effect.getEffectMode(true);
        switch( effectMode ) {
            // Cross effect ids (0 fat, 1 bald, 3 mustache, 6 beard) toggle: the flag flips, the
            // native layer gets the same id, the id takes a free slot (-1) in mCrossEffects or gives
            // its slot back, and the file is saved so readEffectFile restores it. Mode 10000 only
            // stays out of the default branch, which would treat it as an age level.
            case 0:
            case 1:
            case 3:
            case 6: {
                boolean on = effectMode == 0 ? (bFatOn = !bFatOn) : effectMode == 1 ? (bBaldOn = !bBaldOn)
                        : effectMode == 3 ? (bStacheOn = !bStacheOn) : (bBeardOn = !bBeardOn);
                gl2jniLib.setCrossEffect(effectMode, on);
                // Example: turning fat on with slots [-1, 1, -1] writes 0 into the first free
                // slot, giving [0, 1, -1], and turning it off later finds the 0 and writes -1.
                // With no free slot, the flag and native state still flip but nothing is recorded.
                int[] slots = mCrossEffects.crossEffects;
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i] == (on ? -1 : effectMode)) {
                        slots[i] = on ? effectMode : -1;
                        break;
                    }
                }
                saveCurrentEffect();
                break;
            }
            case EDIT:
                prepareEditMode();
                break;
            // Sets the beard button image from the growth state before applyRipVanWinkle toggles
            // it. Nothing happens when the effects container is empty.
            case BEARD:
                EffectsHorizontalScrollView effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.effects_scroll_view);
                LinearLayout container = effectsHorizontalScrollView.getContainer();
                if (container != null && container.getChildCount() > 0) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        EffectView ev = (EffectView) container.getChildAt(i);
                        if (ev != null && ev.getEffect().getEffectMode(true) == BEARD) {
                            ev.setEffectButtonImage(gl2jniLib.isGrowingBeard() ?
                                    R.drawable.ic_aging_beard_unselect : R.drawable.ic_aging_beard_select);
                        }
                    }
                    gl2jniLib.applyRipVanWinkle();
                }
                break;
            case 10000:
                break;

            // Toggles sweating natively, but only when the effects container has children.
            case SWEAT:
                effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.effects_scroll_view);
                container = effectsHorizontalScrollView.getContainer();
                if (container != null && container.getChildCount() > 0) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        EffectView ev = (EffectView) container.getChildAt(i);
                        if (ev != null && ev.getEffect().getEffectMode(true) == SWEAT) {
                            GL2JNILib.isSweating();
                        }
                    }
                    gl2jniLib.toggleSweat();
                }
                break;
            // Opens a store listing. If no activity can handle the intent, the exception is caught
            // and nothing else happens.
            case YEAR_200: {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b.monsterfy")));
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
                break;
            default:
                if (VIDEO_BASE <= effectMode && effectMode <= 799) {
                    previewVideo(effectMode);
                } else {
                    // every remaining mode is an age level shifted by OFFSET
                    effectMode = effectMode - OFFSET;
                    // Example: YEAR_60 (302) gives level 2, which selectButtonAtIndex draws on
                    // container child 3.
                    oldlevel = effectMode;
                    showProgressBar();
                    // The native age mode is set before makeFatReq and before the button is
                    // highlighted; the progress bar is shown around these calls.
                    gl2jniLib.setOldMode(oldlevel);
                    gl2jniLib.makeFatReq();
                    selectButtonAtIndex(oldlevel);
                    hideProgressBar();
                    super.setEffect(effect);
                }
                break;
        }

    }

    /**
     * Opens the purchase fragment over the activity content for the effect's SKU; the SKU stays
     * null when getSKU throws FreeEffectException. The transaction goes on the back stack, so Back
     * removes the fragment. Always returns true.
     */
    @SuppressLint("ResourceType")
    public boolean showProductInterstitial(Effect effect) {
        isShowingProductInterstitial = true;
        purchasingEffect = effect;

        String sku = null;
        try {
            sku = effect.getSKU();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }
        String title = "";
        String subtitle = "";
        productInterstitialFragment = ProductInterstitialFragment.newInstance(title, subtitle, new int[]{}, sku);
        android.app.FragmentTransaction childFragTrans = ((MainActivity2) mContext).getFragmentManager().beginTransaction();
        childFragTrans.add(android.R.id.content, productInterstitialFragment);
        childFragTrans.addToBackStack(ProductInterstitialFragment.class.getName());
        childFragTrans.commit();

        return true;
    }

    /**
     * A FreeEffectException from the base class is logged and the method carries on. Unlocking
     * YEAR_80_99 also stores true under IAP_key, and the effects view is rebuilt in every case.
     */
    @Override
    public void unlockEffect(Effect effect) {
        try {
            super.unlockEffect(effect);
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }

        if( effect.getEffectMode(true) == YEAR_80_99 ) {
            SharedPreferences sharedPreferences = ALAppController.getSharedPreference();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(IAP_key, true);
            editor.commit();
        }
        try {
            updateEffectsHorizontalScrollView();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }

    }
    /**
     * Refills the effects tab, then continues only when the container has children. It records
     * veryoldEffect, removes the child at position 4 when that child holds YEAR_80_99, reselects
     * the current age level, and refreshes the mix and video tabs.
     */
    @Override
    public void updateEffectsHorizontalScrollView() {
        EffectsHorizontalScrollView effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.effects_scroll_view);
        effectsHorizontalScrollView.addEffects(AppEffectFactory.getEffects());
        LinearLayout container = effectsHorizontalScrollView.getContainer();

        if( container != null && container.getChildCount() > 0 ) {
            boolean show100Age = ALAppController.getSharedPreference().getBoolean(IAP_key, true);
            {
                for(int i=0; i<container.getChildCount(); i++) {
                    EffectView ev =  (EffectView)container.getChildAt(i);
                    if( ev != null ) {
                        Effect effect = ev.getEffect();
                        int effectMode=effect.getEffectMode(true);
                        if( effectMode == YEAR_80_99 ) {
                            veryoldEffect = effect;
                        }
                    }
                }
                // Position 4 is read without a null check, so this step needs at least five
                // children.
                EffectView ev = (EffectView)container.getChildAt(4);
                if( ev.getEffect().getEffectMode(true) == YEAR_80_99 )
                    container.removeView(ev);
            }
            selectButtonAtIndex(oldlevel);
            effectsHorizontalScrollView.update();
            updateMixTab();
            updateVideoTab();
        }
    }


    /**
     * Refills the mix tab and shows a badge on every button with mode 10000, the mode that
     * setEffect leaves without action.
     */
    @SuppressLint("WrongConstant")
    public void updateMixTab() {
        EffectsHorizontalScrollView effectsHorizontalScrollView = ((MainActivity2) mContext).findViewById(R.id.mix_scroll_view);
        effectsHorizontalScrollView.addEffects(OldifyEffectFactory.getCrossEffects());
        LinearLayout container = effectsHorizontalScrollView.getContainer();

        if( container != null && container.getChildCount() > 0 ) {
            effectsHorizontalScrollView.update();
            for(int i=0; i<container.getChildCount(); i++) {
                EffectView ev = (EffectView)container.getChildAt(i);
                if( ev != null ) {
                    int effectMode = ev.getEffect().getEffectMode(true);
                    if( effectMode == 10000 ) {
                        ev.findViewById(R.id.effect_image_badge).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * After the base class switches tabs, previews the throat-clearing clip, action 10.
     */
    @Override
    public void videoEffectRadioButtonTapped() {
        super.videoEffectRadioButtonTapped();
        previewVideo(VIDEO_CLEARTHROAT);
    }

    /**
     * Writes the image and face vectors held in bitmap and face, which only the second constructor
     * sets among the shown code.
     */
    @Override
    public void writeFiles() {
        writeFiles(bitmap, face);
    }

}
