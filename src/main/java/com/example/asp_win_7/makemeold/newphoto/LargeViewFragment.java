/*
 * Sizes a view as a square whose side is the screen height minus a band given in dp, but never
 * less than the screen width, and records the side in the static blazarViewHeight. The three
 * methods differ in the band: 430 dp, or 250 dp on API 21 exactly; 170 dp; and 102 dp.
 * scaleLargeView may then cut the height back on its own, so its result can stop being square.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class LargeViewFragment extends Fragment {
	double UIHeight;
	private static final String TAG = "large";
	/**
	 * Shared by every instance and overwritten by whichever scale method ran last; it stays 450
	 * until one runs.
	 */
	public static int blazarViewHeight = 450; // default height

	public void scaleBlazarView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
			Log.e(TAG, "scaleBlazarView: 1");
			UIHeight = getResources().getDisplayMetrics().density * 250.0;
		} else {
			Log.e(TAG, "scaleBlazarView: 2");
			UIHeight = getResources().getDisplayMetrics().density * 430.0;
		}

		int height;
		int width;

		int heightFinal;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
			width = size.x;
			heightFinal = height - (int) UIHeight;
		} else {
			height = display.getHeight();
			width = display.getWidth();
			heightFinal = height - (int) UIHeight;
		}
		if (heightFinal < width) {
			heightFinal = width;
		}

		params.width = heightFinal;
		params.height = heightFinal;


		blazarViewHeight = params.height;
		view.setLayoutParams(params);
	}

	public void scaleBlazarVieweyesmouth(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		Display display = getActivity().getWindowManager().getDefaultDisplay();

		double uiHeight = getResources().getDisplayMetrics().density * 170.0;

		int height;
		int width;
		int heightFinal;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
			width = size.x;
			heightFinal = height - (int) uiHeight;
		} else {
			height = display.getHeight();
			width = display.getWidth();
			heightFinal = height - (int) uiHeight;
		}
		// At density 2 on a 1080×1920 screen, the 170 dp band is 340 px and 1920 − 340 = 1580,
		// which is not below the width, so the side is 1580, wider than the screen.
		if (heightFinal < width) {
			heightFinal = width;
		}

		params.width = heightFinal;
		params.height = heightFinal;

		 
		 blazarViewHeight = params.height;
		view.setLayoutParams(params);
	}

	public void scaleLargeView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		
		double uiHeight = getResources().getDisplayMetrics().density * 102.0;
		

		int height;
		int width;
		int heightFinal;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
			width = size.x;
			heightFinal = height - (int) uiHeight;
		} else {
			height = display.getHeight();
			width = display.getWidth();
			heightFinal = height - (int) uiHeight;
		}
		// In landscape, the difference falls below the width and the width wins: 1920 wide by 1080
		// high gives a side of 1920.
		if (heightFinal < width) {
			heightFinal = width;
		}

		params.width = heightFinal;
		params.height = heightFinal;

		// px to dp
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		Point point = new Point();
		display.getSize(point);
		int w = point.x;
		int h = point.y;
		// Takes the larger screen side as h, to match the width floor above.
		if (w >= h) {
			h = w;
		}

		// Portrait 1080×1920 at density 2 gives a side of 1716 and dpHeight 102, so nothing
		// changes. Landscape 1920×1080 gives a side of 1920, h 1920 and dpHeight 0, so the height
		// becomes 1920 − 200 = 1720 while the width stays 1920.
		float dpHeight = (h - params.height) / metrics.density;


		 // keep at least 100dp free below the view
		 if((int)dpHeight < 100 ){
			 h = (int)(h - 100 * metrics.density);
			 params.height = h;
		 }
		 
		 blazarViewHeight = params.height;
		 
		view.setLayoutParams(params);
		
	}
	
	

}
