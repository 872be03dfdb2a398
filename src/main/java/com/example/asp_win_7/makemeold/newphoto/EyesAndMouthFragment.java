/*
 * Takes the eye, ear and mouth points from the EyesAndMouthView laid over the current photo, along
 * with a gender or skin-tone choice, and hands them with the photo to NewPhotoActivity before
 * switching to an EffectsFragment. onViewCreated loads the bitmap from NewPhotoActivity, records
 * its height and sizes both views as squares. nextStep then converts the points from view pixels
 * to bitmap pixels using that height. nextStep blocks touch input on the whole window, and
 * onViewCreated clears that block in a posted task. Skin-tone buttons write the shared
 * ALAppController.skinTone before moving on.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.ALAppController.SkinTone;
import com.example.asp_win_7.makemeold.EyesAndMouthView;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.model.FaceVectors;

public class EyesAndMouthFragment extends LargeViewFragment {

	EyesAndMouthView mEyesAndMouthTouchView;
	ImageView previewImageView,btn_next;
	TextView selectionBottomTextView;
	FrameLayout selectionView;
	TextView selectionTitleTextView;
	ImageButton selectionImageButton0;
	ImageButton selectionImageButton1;
	ImageButton selectionImageButton2;
	ImageButton selectionImageButton3;
	ImageButton selectionImageButton4;
	ImageButton selectionImageButton5;

	ImageView back;

	/**
	 * Recorded in onViewCreated; it stays 0 when no usable bitmap was found, and then nextStep
	 * scales every point to 0.
	 */
	private int bitmapHeight;

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment.
	 */
	public EyesAndMouthFragment() {
	}

	/**
	 * Only the male button passes true; next, female and all six skin-tone buttons pass false.
	 */
	public void onHeWolfClick() {
		nextStep(true);
	}

	public void onNextClick() {
		nextStep(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onSheWolfClick() {
		nextStep(false);
	}

	/**
	 * Blocks touches on the window from here on; this class clears the flag only in onViewCreated.
	 */
	private void nextStep(boolean isMale){
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		NewPhotoActivity.setIsMale(isMale);
		
		// stores eyes, ears and mouth points, scaled to the bitmap size
		FaceVectors faceVectors = new FaceVectors(
                mEyesAndMouthTouchView.getLeftEyePoint(),
                mEyesAndMouthTouchView.getLeftEarPoint(),
                mEyesAndMouthTouchView.getRightEyePoint(),
                mEyesAndMouthTouchView.getRightEarPoint(),
                mEyesAndMouthTouchView.getMouthPoint());
        // Uses the ratio of view height to bitmap height for both axes: with view height 800 and
        // bitmap height 1600, (200, 300) becomes (400, 600). The view must already have a nonzero
        // height, or the division inside scale throws.
        faceVectors.scale(mEyesAndMouthTouchView.getHeight(), bitmapHeight);
        NewPhotoActivity.setCurrentFaceVectors(faceVectors);
		
		// A bitmap in Utilities.mBitmap_tmp replaces the current one; when it is null, the current
		// bitmap stays.
		Bitmap bitmap = Utilities.mBitmap_tmp;

		if (bitmap != null) {
			NewPhotoActivity.setCurrentBitmap(bitmap);
			System.gc();
		}

		
		EffectsFragment effectsFragment = new EffectsFragment();
		NewPhotoActivity.setEffectsFragment(effectsFragment);
		// Added to the back stack, so Back returns here, and onViewCreated runs again on the
		// rebuilt view.
		getFragmentManager().beginTransaction().replace(R.id.flfl, effectsFragment).addToBackStack(null).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_eyes_and_mouth,
				container, false);

		
		back = (ImageView)view.findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});


		mEyesAndMouthTouchView = (EyesAndMouthView) view
				.findViewById(R.id.eyes_and_mouth_touch_view);
		previewImageView = (ImageView) view.findViewById(R.id.preview_image);

		
		selectionBottomTextView = (TextView)view.findViewById(R.id.selectionBottomTextView);
		// The six tone buttons map in pairs, 0–1 LIGHT, 2–3 MEDIUM and 4–5 DARK, and each then
		// continues with isMale false.
		selectionImageButton0 = (ImageButton)view.findViewById(R.id.selectionImageButton0);
		selectionImageButton0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSkinTone0Click();
			}
		});
		
		selectionImageButton1 = (ImageButton)view.findViewById(R.id.selectionImageButton1);
		selectionImageButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSkinTone1Click();
			}
		});
		
		
		selectionImageButton2 = (ImageButton)view.findViewById(R.id.selectionImageButton2);
		selectionImageButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSkinTone2Click();
			}
		});
		selectionImageButton3 = (ImageButton)view.findViewById(R.id.selectionImageButton3);
		selectionImageButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSkinTone3Click();
			}
		});
		selectionImageButton4 = (ImageButton)view.findViewById(R.id.selectionImageButton4);
		selectionImageButton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSkinTone4Click();
			}
		});
		selectionImageButton5 = (ImageButton)view.findViewById(R.id.selectionImageButton5);
		selectionImageButton5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSkinTone5Click();
			}
		});
		selectionTitleTextView = (TextView)view.findViewById(R.id.selectionTitleTextView);
		selectionView = (FrameLayout)view.findViewById(R.id.selectionView);
		
		final LinearLayout btnMale = (LinearLayout) view.findViewById(R.id.btn_he_wolf);
		final LinearLayout btnFemale = (LinearLayout) view.findViewById(R.id.btn_she_wolf);
		btnMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeWolfClick();
			}
		});
		btnFemale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSheWolfClick();
			}
		});

         btn_next = (ImageView) view.findViewById(R.id.btn_next_plx);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });

		
		return view;
	}
	
	public void onSkinTone0Click(){
		ALAppController.skinTone = SkinTone.LIGHT;
		nextStep(false);
	}
	public void onSkinTone1Click(){
		ALAppController.skinTone = SkinTone.LIGHT;
		nextStep(false);
	}
	
	public void onSkinTone2Click(){
		ALAppController.skinTone = SkinTone.MEDIUM;
		nextStep(false);
	}
	public void onSkinTone3Click(){
		ALAppController.skinTone = SkinTone.MEDIUM;
		nextStep(false);
	}
	public void onSkinTone4Click(){
		ALAppController.skinTone = SkinTone.DARK;
		nextStep(false);
	}
	public void onSkinTone5Click(){
		ALAppController.skinTone = SkinTone.DARK;
		nextStep(false);
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bitmap currentBitmap = NewPhotoActivity.getCurrentBitmap();

		// With a missing or recycled bitmap, the user is asked to retake the photo and the
		// fragment is popped; bitmapHeight keeps its previous value.
		if (currentBitmap == null || currentBitmap.isRecycled()) {
			Toast.makeText(getActivity(), "Please retake photo",
					Toast.LENGTH_LONG).show();
			getActivity().getFragmentManager().popBackStack();
		} else {
			bitmapHeight = currentBitmap.getHeight();
			mEyesAndMouthTouchView.setPreviewImageBitmap(currentBitmap);
			
			// Both views get the same square side length, computed from the screen size.
			scaleBlazarVieweyesmouth(mEyesAndMouthTouchView);
			scaleBlazarVieweyesmouth(previewImageView);
			
		}
		// Runs whether or not the bitmap check passed, after the current main-thread message, and
		// only while the fragment is still attached; it undoes the touch block that nextStep sets.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null) {
					getActivity().getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				}
			}
		});
	}

}
