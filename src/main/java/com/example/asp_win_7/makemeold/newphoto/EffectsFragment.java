/*
 * Shows a face photo in a GL preview, lets the user pick effects from horizontal strips, and
 * handles save, share, delete and back for that photo. onCreateView either loads a saved photo
 * named by the "load_image" intent extra or creates a fresh Model from the static bitmap, face
 * vectors and gender held by NewPhotoActivity; it then starts the GLView renderer with that model.
 * onActivityCreated fills the effect strips and onViewCreated wires the radio buttons, and taps on
 * any strip arrive at onEffectClick. Save and share ask the model for a snapshot, poll
 * hasTakenSnapshot on a worker thread, then post back through the fragment's handler to touch the
 * activity. mModel stays null when loading or creating fails, so many entry points test it first.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_ShareActivity;
import com.example.asp_win_7.makemeold.GLView;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.blazar.AppModelFactory;
import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.example.asp_win_7.makemeold.effectpicker.EffectView;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.home.MainActivity;
import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.List;

import ly.appt.oldify.OldifyEffectFactory;
import ly.appt.oldify.OldifyModel;

/**
 * Registered as the click listener on all four effect strips in onActivityCreated, so every
 * strip's taps reach onEffectClick.
 */
public class EffectsFragment extends LargeViewFragment implements EffectsHorizontalScrollView.OnEffectClickListener {
    public static final String TAG = "EffectsFragment";
    /**
     * Static, so it is shared by all instances: each onCreateView overwrites it, and goBack and
     * onActivityCreated read whichever view was assigned last.
     */
    public static EffectsHorizontalScrollView mDetailHorizontalScrollView;
    ImageButton buttonDelete;
    Button buttonSave;
    RadioButton crossEffectRadioButton;
    Button editApplyButton;
    /**
     * Mode of the most recently tapped effect, from getEffectMode(true); onEffectClick compares it
     * with the OldifyModel video constants.
     */
    int effcetmode;
    /**
     * Class of the effect to preselect, taken from the loaded model or resolved from the
     * default_effect string; while it is null, mSelectedEffect stays null.
     */
    Class effectClass;
    EffectView effectViewtemp;
    Effect effecttemp;
    EffectsHorizontalScrollView mEffectsHorizontalScrollView;
    GLView mGlView;
    EffectsHorizontalScrollView mMixHorizontalScrollView;
    /**
     * Null after a failed AppModelFactory.load or create.
     */
    public Model mModel;
    /**
     * Value of the "load_image" extra; non-null means a saved photo is being reopened, which
     * chooses load over create and tells save where to write.
     */
    public String mPathFromIntent;
    public View mPlaceHolder;
    EffectsHorizontalScrollView mVideoHorizontalScrollView;
    RadioButton videoEffectRadioButton;
    ImageView back;
    ImageView infoImageVidew;
    TextView effecttext;
    ImageView shareButton;
    RadioButton effectRadioButton;
    /**
     * Set true by purchaseEffect and reset to false about 500 ms later by enableShowingIAP.
     */
    public boolean isShowingIAP = false;
    public Effect mSelectedEffect;
    private Effect[] mEffects;
    public boolean mShared = false;
    public boolean shouldLaunchShareMenu = false;
    /**
     * Created with the fragment; worker threads post to it so that activity and view calls run on
     * this handler's looper rather than on the worker.
     */
    Handler handler = new Handler();
    private ProgressDialog adProgressDialog;
    private InterstitialAd fbInterstitialAd;

    /**
     * Shows a non-cancelable progress dialog, loads an interstitial, and shows the ad as soon as
     * it has loaded. A 5000 ms timer dismisses the dialog and clears fbInterstitialAd if it is
     * still showing. A late onAdLoaded then finds the field null and shows nothing.
     */
    private void showFbFullAd() {
        adProgressDialog = new ProgressDialog(getActivity(), R.style.FbAdDialogStyle);
        adProgressDialog.setMessage("Loading Ads..");
        adProgressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adProgressDialog.isShowing()) {
                    adProgressDialog.dismiss();
                    fbInterstitialAd = null;
                }
            }
        }, 5000);
        adProgressDialog.setCancelable(false);
        fbInterstitialAd = new InterstitialAd(getActivity(), getString(R.string.fb_interstitial));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dropping the reference after dismissal lets onDestroy and the load callback see
                // that no ad is held.
                fbInterstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // On error the dialog is dismissed at once instead of waiting for the 5000 ms
                // timer.
                fbInterstitialAd = null;
                adProgressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This null check is what the timeout relies on. If the timer has fired and
                // cleared the field, a load that finishes afterwards is not shown.
                if (fbInterstitialAd != null) {
                    if (fbInterstitialAd.isAdLoaded()) {
                        adProgressDialog.dismiss();
                        fbInterstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.loadAd();
    }

    /**
     * Only opens the confirmation; the files are deleted in ConfirmDialog's positive button.
     */
    public void buttonDeleteClick() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.show(getFragmentManager(), "confirm_delete_dialog");
    }

    /**
     * Requests a snapshot, then a worker thread checks every 50 ms until the model reports one. It
     * then writes the working image, calls stopWolfifyFullMoon on the native lib, and finishes the
     * activity with RESULT_OK. The loop has no upper bound, so the thread keeps polling until
     * hasTakenSnapshot becomes true.
     */
    public void buttonSaveClick() {
        if (this.mModel == null) {
            return;
        }
        this.mModel.takeSnapshot();
        new Thread() {
            public void run() {
                // wait until the renderer has produced the snapshot
                while (!mModel.hasTakenSnapshot()) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
                // When a saved photo was reopened, the image is saved against that same file; a
                // new photo uses the no-argument overload.
                if (mPathFromIntent != null) {
                    DataManager.saveWorkingImage(new File(mPathFromIntent));
                } else {
                    DataManager.saveWorkingImage();
                }
                mModel.getEngine().getGl2jniLib().stopWolfifyFullMoon();
                // Finishing the activity must happen off the worker thread, so it is posted to the
                // handler.
                handler.post(new Runnable() {
                    public void run() {
                        // The activity can be gone by the time the snapshot arrives, so it is
                        // checked before use.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, new Intent());
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Expects mModel to be non-null. When the edit counts as enough, it saves feature points,
     * applies the native edit result, and sets shouldExitEditMode so that the model leaves edit
     * mode itself. Otherwise it exits edit mode and cancels the native edit.
     */
    public void editApplyButtonClick() {
        if (this.mModel.didEditEnough()) {
            this.mModel.showProgressBar();
            this.mModel.saveFeaturePoints();
            this.mModel.getEngine().getGl2jniLib().applyEditResult();
            // Feature points are written to disk, and didEdit is set, only for a reopened photo
            // whose path is known.
            if (this.mPathFromIntent != null) {
                DataManager.saveWorkingFeaturePoints(new File(this.mPathFromIntent));
                this.mModel.didEdit = true;
            }
            this.mModel.shouldExitEditMode = true;
            this.mModel.hideProgressBar();
            return;
        }
        this.mModel.exitEditMode();
        this.mModel.getEngine().getGl2jniLib().cancelEditResult();
        // Clearing FLAG_NOT_TOUCHABLE makes the window accept touches again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * A worker thread sleeps 500 ms and then clears isShowingIAP on the handler; if the sleep is
     * interrupted, the exception is swallowed and the flag stays true.
     */
    public void enableShowingIAP() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                    handler.post(new Runnable() {
                        public void run() {
                            isShowingIAP = false;
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public Model getModel() {
        return this.mModel;
    }

    /**
     * Handles back in priority order, and each case returns true. An open detail strip is closed
     * first; then visible edit controls are cancelled. Otherwise the model is told the effect
     * changed and the activity is finished with RESULT_OK and a fade transition.
     */
    @SuppressLint({"WrongConstant"})
    public boolean goBack() {
        Activity activity = getActivity();
        if (mDetailHorizontalScrollView.getVisibility() == View.VISIBLE) {
            this.mModel.closeDetailView();
            return true;
        }
        // Treated as the edit-mode case only when the activity exists and its edit_control_view is
        // found and VISIBLE.
        if (!(activity == null || activity.findViewById(R.id.edit_control_view) == null || activity.findViewById(R.id.edit_control_view).getVisibility() != View.VISIBLE)) {
            this.mModel.getEngine().getGl2jniLib().cancelEditResult();
            this.mModel.exitEditMode();
            return true;
        }
        if (this.mModel != null) {
            this.mModel.didChangeEffect();
            this.mModel.prepareToGoBackToScrollView();
        }
        if (activity == null) {
            return true;
        }
        // onBackPressed and an explicit finish with RESULT_OK both run, in that order.
        getActivity().onBackPressed();
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        return true;
    }

    /**
     * Runs only when onCreateView produced an effect list. It scales the placeholder, fills the
     * main strip, and registers this fragment on all four strips before asking the model to sync
     * its strip and selection.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scaleBlazarView(this.mPlaceHolder);
        if (this.mEffects != null) {
            this.mEffectsHorizontalScrollView.addEffects(this.mEffects);
            this.mEffectsHorizontalScrollView.setOnEffectClickListener(this);
            mDetailHorizontalScrollView.setOnEffectClickListener(this);
            this.mMixHorizontalScrollView.setOnEffectClickListener(this);
            this.mVideoHorizontalScrollView.setOnEffectClickListener(this);
            // mSelectedEffect can still be null here when no effect matched effectClass.
            if (this.mEffects.length > 0) {
                this.mEffectsHorizontalScrollView.setSelectedEffect(this.mSelectedEffect);
            }
            // A null mModel surfaces as a NullPointerException, which is caught and logged, and so
            // is FreeEffectException.
            try {
                this.mModel.updateEffectsHorizontalScrollView();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FreeEffectException e) {
                e.printStackTrace();
            }
            // Here a NullPointerException is swallowed without logging.
            try {
                this.mModel.setSelectedEffect();
            } catch (NullPointerException e) {
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: the effect list and mSelectedEffect are settled before
     * AppModelFactory.create, because create receives mSelectedEffect. The load path instead takes
     * its effect class from the loaded model. initRenderer runs even when mModel is null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String className;
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_effects, container, false);
        Log.e(TAG, "onEffectClick70: " + 0);
        back = (ImageView) view.findViewById(R.id.back);
        effecttext = (TextView) view.findViewById(R.id.effect_text);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });
        buttonDelete = (ImageButton) view.findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonDeleteClick();
            }
        });
        buttonSave = (Button) view.findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonSaveClick();
            }
        });
        crossEffectRadioButton = (RadioButton) view.findViewById(R.id.crossEffectRadioButton);
        editApplyButton = (Button) view.findViewById(R.id.edit_apply_button);
        editApplyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editApplyButtonClick();
            }
        });
        effectRadioButton = (RadioButton) view.findViewById(R.id.effectRadioButton);
        infoImageVidew = (ImageView) view.findViewById(R.id.infoImageView);
        mDetailHorizontalScrollView = (EffectsHorizontalScrollView) view.findViewById(R.id.detail_scroll_view);
        this.mEffectsHorizontalScrollView = (EffectsHorizontalScrollView) view.findViewById(R.id.effects_scroll_view);
        // The static GLView context is set to the host activity before the GL view is looked up
        // and scaled.
        GLView.context = getActivity();
        mGlView = (GLView) view.findViewById(R.id.glTestView);
        this.mMixHorizontalScrollView = (EffectsHorizontalScrollView) view.findViewById(R.id.mix_scroll_view);
        this.mPlaceHolder = view.findViewById(R.id.preview);
        this.mVideoHorizontalScrollView = (EffectsHorizontalScrollView) view.findViewById(R.id.video_scroll_view);
        this.shareButton = (ImageView) view.findViewById(R.id.shareButton);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareButtonClick();
            }
        });
        videoEffectRadioButton = (RadioButton) view.findViewById(R.id.videoEffectRadioButton);
        scaleBlazarView(mGlView);
        // The info image is widened to the display width in pixels; for example, a display 1080 px
        // wide gives it a width of 1080. The params are changed in place before the view is first
        // laid out.
        ViewGroup.LayoutParams layoutParams = infoImageVidew.getLayoutParams();
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        layoutParams.width = point.x;
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("load_image")) {
            this.mPathFromIntent = getActivity().getIntent().getExtras().getString("load_image");
            Log.e(TAG, "onCreateViewrrrr: " + this.mPathFromIntent);
            // The model below is built from getWorkingImagePath right after the working image is
            // loaded from the intent path.
            DataManager.loadWorkingImage(this.mPathFromIntent);
            try {
                this.mModel = AppModelFactory.load(getActivity(), DataManager.getWorkingImagePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed load leaves mModel null, as a failed create does below.
            if (this.mModel != null && this.mModel.getEffect() != null) {
                effectClass = getModel().getEffect().getClass();
            }
            if (this.mModel != null) {
                this.mModel.shouldLaunchShareMenu = this.shouldLaunchShareMenu;
            }
        } else if (!(className = getResources().getString(R.string.default_effect)).equals("")) {
            try {
                effectClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.mEffects = AppEffectFactory.getEffects();
        this.mSelectedEffect = null;
        // Matching uses exact class equality, and the first match wins. For example, with effects
        // [A, X, Y] and effectClass X, the X instance is selected, while a subclass of X would not
        // match.
        if (effectClass != null) {
            for (Effect effect : this.mEffects) {
                if (effect.getClass().equals(effectClass)) {
                    this.mSelectedEffect = effect;
                    break;
                }
            }
        }
        // Creation runs only for a new photo. If a reopened photo failed to load, nothing is
        // created in its place, and mModel stays null.
        if (this.mPathFromIntent == null) {
            try {

                // The bitmap, face vectors and gender come from NewPhotoActivity's static getters.
                // Any exception shows the retake toast and leaves mModel null.
                this.mModel = AppModelFactory.create(getActivity(), DataManager.getWorkingImagePath(), NewPhotoActivity.getCurrentBitmap(), NewPhotoActivity.getCurrentFaceVectors(), this.mSelectedEffect, NewPhotoActivity.isMale());
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Please Retake Photo", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        mGlView.initRenderer(this.mModel);
        return view;
    }

    /**
     * Drops the ad reference, so a callback arriving after destruction finds the field null.
     */
    public void onDestroy() {
        super.onDestroy();
        if (fbInterstitialAd != null) {
            fbInterstitialAd = null;
        }
    }

    /**
     * Remembers the tapped effect, view and mode. The FART and SIGH modes only log a preference
     * value, and the BURP, YAWN, COUGH and SNEEZE modes skip the block; all six then set the
     * effect at the end. Any other mode sets the effect, refills the host's video strip and moves
     * its highlight. The method returns false only when there is no model.
     */
    @SuppressLint({"WrongConstant"})
    public boolean onEffectClick(Effect effect, EffectView effectView) {
        // Without a model (load or create failed) a tap changes nothing.
        if (this.mModel == null) {
            return false;
        }
        this.effectViewtemp = effectView;
        this.effecttemp = effect;
        this.effcetmode = this.effecttemp.getEffectMode(true);
        Log.e(TAG, "onEffectClick: " + this.effcetmode);
        if (this.effcetmode == OldifyModel.VIDEO_FART) {
            Log.e(TAG, "onEffectClick708: " + MainActivity.preferenc.get_INT(Constant.is708, 0));
        } else if (this.effcetmode == OldifyModel.VIDEO_SIGH) {
            Log.e(TAG, "onEffectClick706: " + MainActivity.preferenc.get_INT(Constant.is706, 0));
        } else if (this.effcetmode != OldifyModel.VIDEO_BURP && this.effcetmode != OldifyModel.VIDEO_YAWN && this.effcetmode != OldifyModel.VIDEO_COUGH && this.effcetmode != OldifyModel.VIDEO_SNEEZE) {
            // other effects also refresh the video effect strip and mark the matching entry as selected
            this.mSelectedEffect = effect;
            this.mModel.setEffect(effect);
            // This cast requires the host activity to be MainActivity2.
            EffectsHorizontalScrollView mainVideoHorizontalScrollView = (EffectsHorizontalScrollView) ((MainActivity2) getActivity()).findViewById(R.id.video_scroll_view);
            mainVideoHorizontalScrollView.addEffects(OldifyEffectFactory.getVideoEffects());
            LinearLayout container = mainVideoHorizontalScrollView.getContainer();
            // update runs only when the strip has children, and the count is read again afterwards
            // before highlighting.
            if (container != null && container.getChildCount() > 0) {
                mainVideoHorizontalScrollView.update();
            }
            if (container != null && container.getChildCount() > 0) {
                // Every child is reset to the unselected look, and the index of the last child
                // whose mode equals effcetmode is kept. For example, child modes [a, b, b] with
                // effcetmode b give index 2. With no match, the index stays 0 and the first child
                // is highlighted.
                int selectedIndex = 0;
                for (int index = 0; index < container.getChildCount(); index++) {
                    EffectView mainEffectView = (EffectView) container.getChildAt(index);
                    if (mainEffectView != null) {
                        mainEffectView.findViewById(R.id.selectionView).setVisibility(View.GONE);
                        mainEffectView.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                        mainEffectView.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                        mainEffectView.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                        mainEffectView.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                        mainEffectView.findViewById(R.id.effect_textselected).setVisibility(View.GONE);
                        if (mainEffectView.getEffect().getEffectMode(true) == this.effcetmode) {
                            selectedIndex = index;
                        }
                    }
                }
                EffectView mainEffectView = (EffectView) container.getChildAt(selectedIndex);
                // getChildAt gives null for an index out of range; the model's effect has already
                // been set by then.
                if (mainEffectView == null) {
                    return true;
                }
                mainEffectView.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                mainEffectView.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                mainEffectView.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                mainEffectView.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                mainEffectView.findViewById(R.id.effect_text).setVisibility(View.GONE);
                mainEffectView.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                mainEffectView.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
            }
            return true;
        }
        this.mSelectedEffect = effect;
        this.mModel.setEffect(effect);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the model's snapshot on every resume; save and share wait on hasTakenSnapshot
        // after requesting a new one.
        if (mModel != null) {
            mModel.resetSnapshot();
        }
    }

    /**
     * Requires the host to be MainActivity2. With a null mModel the radio listeners do nothing.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mModel != null) {
            mModel.onViewCreated();
        }
        ((MainActivity2) getActivity()).createProgressBar();
        // Each radio listener acts only on becoming checked: it clears the other two buttons'
        // backgrounds and tells the model which tab was chosen.
        effectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mModel != null) {
                    crossEffectRadioButton.setBackgroundResource(0);
                    videoEffectRadioButton.setBackgroundResource(0);
                    mModel.effectRadioButtonTapped();
                }
            }
        });
        crossEffectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mModel != null) {
                    effectRadioButton.setBackgroundResource(0);
                    videoEffectRadioButton.setBackgroundResource(0);
                    mModel.crossEffectRadioButtonTapped();
                }
            }
        });
        videoEffectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mModel != null) {
                    effectRadioButton.setBackgroundResource(0);
                    crossEffectRadioButton.setBackgroundResource(0);
                    mModel.videoEffectRadioButtonTapped();
                }
            }
        });
        effectRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the radio button's own handling.
                return false;
            }
        });
        crossEffectRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The listeners are set first, so this check fires effectRadioButton's listener and puts
        // the model on the effect tab when the view first shows.
        if (!effectRadioButton.isChecked()) {
            effectRadioButton.setChecked(true);
        }
    }

    /**
     * Sets isShowingIAP, shows the effect demo, and schedules the flag reset, then unlocks the
     * effect straight away; FreeEffectException is logged and not rethrown. mModel must be
     * non-null.
     */
    public void purchaseEffect(Effect effect) {
        isShowingIAP = true;
        mModel.showEffectDemo(effect);
        enableShowingIAP();
        try {
            if (false) {
                throw (FreeEffectException) null;
            }
            mModel.unlockEffect(effect);
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the model to save to the gallery and opens the share screen only if mSaveImageToGallery
     * is then true. The path is the export path plus "/Make Me Old/" plus currentJpegName; for
     * example, export path /e and name a.jpg give /e/Make Me Old/a.jpg.
     */
    public void saveImage() {
        this.mModel.saveImageToGallery();
        if (this.mModel.mSaveImageToGallery) {
            StringBuilder pathBuilder = new StringBuilder(DataManager.getExportPath() + "/Make Me Old/");
            Log.e("paa", "getFromSdcard: " + pathBuilder.toString());
            Uri fileUri = Uri.parse(pathBuilder.append(this.mModel.currentJpegName).toString());
            Intent shareIntent = new Intent(getActivity(), S_ShareActivity.class);
            shareIntent.putExtra("shareimagepath", fileUri.toString());
            startActivity(shareIntent);
        }
    }

    /**
     * Only starts the export; showsavedialog tracks completion through isSavingVideo.
     */
    public void saveVideo() {
        this.mModel.saveVideo();
    }

    /**
     * Polls like save does, with the same unbounded 50 ms loop, but after takeSnapshotForShare. It
     * opens the save dialog only if the fragment is still attached to an activity.
     */
    public void shareButtonClick() {
        if (this.mModel == null) {
            return;
        }
        this.mModel.takeSnapshotForShare();
        new Thread() {
            public void run() {
                while (!mModel.hasTakenSnapshot()) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
                handler.post(new Runnable() {
                    public void run() {
                        if (getActivity() != null) {
                            showsavedialog();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * A dialog that closes only through its buttons; save image and save video each set the static
     * Constant flags to mark which kind of export was chosen before saving.
     */
    public void showsavedialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.savedialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        Button saveimage = (Button) dialog.findViewById(R.id.saveimage);
        Button savevideo = (Button) dialog.findViewById(R.id.savevideo);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constant.isfromimage = true;
                Constant.isfromvideo = false;
                saveImage();
                dialog.dismiss();
            }
        });
        // The dialog closes right away while a worker thread waits for the export and then opens
        // the share screen with the video path.
        savevideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constant.isfromvideo = true;
                Constant.isfromimage = false;
                saveVideo();
                new Thread() {
                    public void run() {
                        // wait for the video export to finish before opening the share screen
                        try {
                            // The first 1 s wait always happens, then the flag is checked once per
                            // second. For example, an export taking 2.5 s is seen as finished at
                            // the 3 s check, so the share screen opens about 3 s after the tap.
                            Thread.sleep(1000);
                            while (mModel.isSavingVideo) {
                                Thread.sleep(1000);
                            }
                        } catch (Exception e) {
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                // The screen can be gone by the time the export ends.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The video path is built like the image path but under "/Make Me
                                // Old_Video/" with currentVideoName.
                                Uri fileUri = Uri.parse(new StringBuilder(DataManager.getExportPath() + "/Make Me Old_Video/").append(mModel.currentVideoName).toString());
                                Intent shareIntent = new Intent(getActivity(), S_ShareActivity.class);
                                shareIntent.putExtra("shareimagepath", fileUri.toString());
                                startActivity(shareIntent);
                            }
                        });
                    }
                }.start();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A static nested dialog, so it holds no reference to the fragment and reads the path from its
     * own activity's intent. Delete removes the "load_image" path recursively when the intent has
     * extras, then finishes the activity with RESULT_OK. Cancel does nothing.
     */
    public static class ConfirmDialog extends DialogFragment {
        @SuppressLint({"ResourceType"})
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.delete_title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(R.string.delete_message);
            builder.setPositiveButton(R.string.delete, new Dialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity().getIntent().getExtras() != null) {
                        StorageHelper.deleteRecursive(new File(getActivity().getIntent().getExtras().get("load_image").toString()));
                    }
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, new Intent());
                        getActivity().finish();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return builder.create();
        }
    }

    /**
     * Reuses convertView when one is given and inflates image_list_view, with no parent, only when
     * none is; each row then shows the item's bitmap and text.
     */
    public class CustomAdapter extends ArrayAdapter<CustomData> {
        private LayoutInflater layoutInflater_;

        @SuppressLint({"WrongConstant"})
        public CustomAdapter(Context context, int textViewResourceId, List<CustomData> objects) {
            super(context, textViewResourceId, objects);
            this.layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            CustomData item = getItem(position);
            View view = convertView;
            if (convertView == null) {
                view = this.layoutInflater_.inflate(R.layout.image_list_view, null);
            }
            ((ImageView) view.findViewById(R.id.image)).setImageBitmap(item.getImageData());
            ((TextView) view.findViewById(R.id.text)).setText(item.getTextData());
            return view;
        }
    }

    /**
     * Image and text pair that CustomAdapter binds to a row; it offers getters only.
     */
    public class CustomData {
        private Bitmap imageData_;
        private String textData_;

        public Bitmap getImageData() {
            return this.imageData_;
        }

        public String getTextData() {
            return this.textData_;
        }
    }
}
