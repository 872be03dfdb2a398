/*
 * Home screen that lets the user take a photo with a camera app or open a photo gallery, and shows
 * AdMob native and interstitial ads. A camera tap sets shared flags, creates a temp JPEG file and
 * starts the capture intent. onActivityResult then decodes that file at reduced size, turns it
 * upright from its EXIF orientation, deletes it, and hands square bitmaps on through Utilities
 * before starting MainActivity2. A gallery tap sets the opposite flags, opens the folder picker
 * and shows the interstitial if one has loaded. The interstitial is rebuilt on every resume, while
 * the native ad is requested once in onCreate.
 */
package com.example.asp_win_7.makemeold.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_SecondSplashActivity;
import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.helper.ByteImageToSquareBitmapConverter;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.example.asp_win_7.makemeold.newphoto.PhotoGalleryFolderActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ly.appt.SoundEffects;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";
    /**
     * Static and assigned at the end of each onCreate, so code elsewhere can reach it through the
     * class.
     */
    public static PrefrenceADS preferenc;
    ImageView camera, gallery;
    /**
     * Absolute path of the temp file the camera writes to; set by createImageFile, read by
     * sendToEyesAndMouthView, and nulled after a successful result so a later result cannot
     * reprocess the deleted file.
     */
    String mCurrentPhotoPath;
    File photoFile;
    private SoundEffects mSoundEffects;
    /**
     * Rebuilt on every onResume and set to null once the ad closes or fails, so
     * showAdmobIntrestitial must check it for null first.
     */
    private InterstitialAd mInterstitialAd;

    @TargetApi(Build.VERSION_CODES.M)
    public void askCameraPermission() {
        // Request code 99 is the one onRequestPermissionsResult handles; the three permissions are
        // the same ones shouldAskCameraPermission checks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 99);
    }

    /**
     * Stores the bitmap through setCurrentBitmap, which recycles the previous one, and then opens
     * MainActivity2, which is expected to read it from Utilities.
     */
    private void addNextFragment(Bitmap bitmap) {
        MainActivity.setCurrentBitmap(bitmap);
        startActivity(new Intent(this, MainActivity2.class));
    }

    /**
     * Creates an empty temp file that the camera app fills, and records its path for the result
     * handler.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile appends its own unique part between prefix and suffix, so two captures in
        // the same second still get different files. The directory is app-specific external
        // storage, shared with the camera app through FileProvider.
        File image = File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        this.mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @SuppressLint("WrongConstant")
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can handle the capture intent, nothing is created or started.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // If file creation throws, the trace is printed and photoFile is cleared, so the
                // file of an earlier capture, deleted after use, is not handed to the camera again.
                photoFile = this.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                photoFile = null;
            }
            if (photoFile != null) {
                // The authority must match a FileProvider declared under the package name plus
                // ".provider", or getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(this, ZaldatixApplication.context().getPackageName() + ".provider", photoFile);
                Context context = ZaldatixApplication.context();
                // Let every camera app that can handle the intent write to the file
                for (ResolveInfo resInfo : context.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    context.grantUriPermission(resInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // With EXTRA_OUTPUT set, the photo goes to the file instead of coming back in the
                // result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 1 is the one onActivityResult checks before processing the photo.
                this.startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Creates a fresh interstitial and starts loading it at once; it becomes showable only after
     * loading finishes, which showAdmobIntrestitial checks with isLoaded.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);

        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A closed interstitial cannot be shown again, so the field is cleared and the
                // next onResume builds a new one.
                mInterstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mInterstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Binds one loaded native ad to the inflated layout: first chooses media or image view, then
     * registers every asset view, fills the texts and hides any optional asset the ad lacks.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // Video needs the MediaView. Without video, the first static image goes into the ImageView
        // if there is one; with no images the MediaView is kept and the ImageView stays visible
        // but empty.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            if (nativeAd.getImages().size() != 0) {
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } else {
                adView.setMediaView(mediaView);
            }

        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Missing icon and star rating use GONE, which frees their space, while missing price and
        // store use INVISIBLE, which keeps the layout spacing.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

        }
        // The advertiser text is filled when present, but the view ends up hidden in every case.
        adView.getAdvertiserView().setVisibility(View.GONE);
        // Called after all asset views are registered, so the SDK receives the complete set of
        // views for this ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns a new rotated bitmap and recycles the source, so callers must use only the returned
     * bitmap afterwards. With filtering on and 90 or 270 degrees, width and height swap, e.g.
     * 2000x1500 becomes 1500x2000.
     */
    private Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedImg = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return rotatedImg;
    }

    /**
     * Reads the orientation tag from the file on disk, not from the bitmap, so it must run before
     * that file is deleted.
     */
    private Bitmap rotateImageIfRequired(Bitmap img, String photoPath) throws IOException {
        ExifInterface ei = new ExifInterface(photoPath);
        // The three rotated orientations need 180, 90 and 270 degree clockwise turns. Every other
        // value, including the default ORIENTATION_NORMAL, returns the input bitmap unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Decodes the captured file in two passes, rotates it upright, deletes the file, and passes a
     * square copy on while keeping an ARGB_8888 copy in Utilities.mBitmap_tmp.
     */
    @SuppressLint("WrongConstant")
    private void sendToEyesAndMouthView() {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixel memory is allocated.
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.mCurrentPhotoPath, bmpFactoryOptions);
        int maxHeight = 1024;
        int maxWidth = 1024;
        // Integer division against the 1024 limit, taking the smaller ratio so neither side drops
        // far below 1024. For a 4000x3000 photo: 4000/1024 = 3, 3000/1024 = 2, min = 2, so the
        // decode gives 2000x1500. A side under 1024 gives 0, which BitmapFactory treats like 1,
        // meaning full size.
        int widthRatio = bmpFactoryOptions.outWidth / maxWidth;
        int heightRatio = bmpFactoryOptions.outHeight / maxHeight;
        int sampleratio = Math.min(widthRatio, heightRatio);
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmpFactoryOptions.inSampleSize = sampleratio;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(this.mCurrentPhotoPath, bmpFactoryOptions);
            // May return a new bitmap and recycle the decoded one, so the variable is reassigned.
            bitmap = this.rotateImageIfRequired(bitmap, this.mCurrentPhotoPath);
            if (bitmap == null) {
                Log.d(TAG, "ERROR: bitmap is null");
                return;
            }
            // The temp file is removed once it has been decoded and its EXIF read; later steps
            // work from memory only.
            new File(this.mCurrentPhotoPath).delete();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG at quality 100 is lossless here, so both converters get the same pixels as the
            // rotated bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] dataBytes = stream.toByteArray();
            // Both conversions use the same bytes with a 0 rotation angle, since the EXIF rotation
            // was already applied above.
            Bitmap bitmapSquare = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(0.0f, dataBytes);
            Utilities.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_ARGB8888(0.0f, dataBytes);
            this.addNextFragment(bitmapSquare);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to get image.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Replaces the shared Utilities.mBitmap, recycling the old one first so only one copy stays in
     * memory; any exception during the swap is ignored.
     */
    public static void setCurrentBitmap(Bitmap bitmap) {
        try {
            if (Utilities.mBitmap != null) {
                Utilities.mBitmap.recycle();
            }

            Utilities.mBitmap = bitmap;
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing unless an interstitial exists and has finished loading, so a tap before loading
     * shows no ad.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Only request code 1, from dispatchTakePictureIntent, is handled; every other result goes
     * only to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Any result other than RESULT_OK, including a cancel, clears the splash flag and
            // reports a cancelled result.
            if (resultCode != RESULT_OK) {
                S_SecondSplashActivity.isPickingPhoto = false;
                this.setResult(RESULT_CANCELED, new Intent());
            } else if (this.mCurrentPhotoPath != null) {
                this.sendToEyesAndMouthView();
                this.mCurrentPhotoPath = null;
            }

        }
    }

    /**
     * finish is called after the superclass handling, so the activity is closed even where the
     * superclass would not close it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        // Colouring the status bar requires drawing the system bar background and clearing the
        // translucent flag; setStatusBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FAC70E"));
        }
        // DataManager is set up before the permission callback can call mkdirsForUserData.
        DataManager.initialize(this);

        // Requested once per onCreate; the listener below shows or hides the card around the
        // container depending on the load result.
        showGOOGLEAdvance((LinearLayout) findViewById(R.id.native_ad_container));


        if (this.mSoundEffects == null) {
            try {
                // A failure to create the sound effects is printed and skipped, leaving
                // mSoundEffects null.
                this.mSoundEffects = SoundEffects.create(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The request is made only when at least one of the three permissions is missing.
        if (this.shouldAskCameraPermission()) {
            this.askCameraPermission();
        }

        this.camera = (ImageView) this.findViewById(R.id.camera);

        this.gallery = (ImageView) this.findViewById(R.id.gallery);
        this.camera.setOnClickListener(new MainActivity.OnButtonClickListener());

        this.gallery.setOnClickListener(new MainActivity.OnGalleryButtonClickListener());

        preferenc = new PrefrenceADS(getApplicationContext());

    }

    public void onPause() {
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 99 matches the code used in askCameraPermission; other codes go to the superclass.
        if (requestCode != 99) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // User data directories are created only when the first two results, camera and write
            // storage, are both granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                DataManager.mkdirsForUserData();
            }

        }
    }

    public void onResume() {
        super.onResume();
        // A new interstitial is created on each resume, replacing any earlier one, including one
        // already loaded.
        initAdmobInterstitial(this);
    }

    /**
     * True when any one of camera, write storage or read storage is not yet granted.
     */
    public boolean shouldAskCameraPermission() {
        return ContextCompat.checkSelfPermission(this.getApplicationContext(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Loads one small native ad into llAd; the card visibility is switched by the listener, and
     * the container's contents by the load callback.
     */
    public void showGOOGLEAdvance(final LinearLayout llAd) {

        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // Inflated without a parent because it is added to llAd right after being
                // populated.
                UnifiedNativeAdView adView = (UnifiedNativeAdView)
                        getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);

                populateUnifiedNativeAdView(nativeAd, adView);

                // Clears earlier children first so a second loaded ad replaces the old one instead
                // of stacking under it.
                llAd.removeAllViews();
                llAd.addView(adView);

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptionsBuilder.build());

        // Load failure hides the whole card, so no empty ad frame is left on screen; success shows
        // it again.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);

                cv_native_ad.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);

                cv_native_ad.setVisibility(View.VISIBLE);

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    /**
     * Camera tap: sets the shared flags for the camera path and then starts the capture.
     */
    private class OnButtonClickListener implements View.OnClickListener {
        private OnButtonClickListener() {
        }

        public void onClick(View v) {

            // The flags are set before the capture starts so they are already in place when the
            // camera result arrives; the two Constant flags are always opposite.
            Constant.iscameraclick = true;
            Constant.isgallerycilck = false;
            ALAppController.shouldLaunchPhotoGallery = false;
            ALAppController.isImageCaptured = true;
            S_SecondSplashActivity.isPickingPhoto = true;
            MainActivity.this.dispatchTakePictureIntent();

        }
    }

    /**
     * Gallery tap: sets the flags the other way round and opens the photo folder picker instead of
     * the camera.
     */
    private class OnGalleryButtonClickListener implements View.OnClickListener {
        private OnGalleryButtonClickListener() {
        }

        public void onClick(View v) {
            Constant.iscameraclick = false;
            Constant.isgallerycilck = true;
            ALAppController.shouldLaunchPhotoGallery = true;
            ALAppController.isImageCaptured = false;
            S_SecondSplashActivity.isPickingPhoto = true;
            MainActivity.this.startActivity(new Intent(MainActivity.this, PhotoGalleryFolderActivity.class));

            // The interstitial is shown after the gallery activity is started, and only if it has
            // loaded.
            MainActivity.this.showAdmobIntrestitial();

        }
    }
}
