/*
 * Connects the photo-effect screen to the native face renderer reached through the engine's
 * GL2JNILib. A GL render loop calls render once per frame: the first frame sets up or
 * re-initializes the native face, and every later frame draws it. The frame then acts on request
 * flags that UI methods set earlier: take a snapshot, encode a video, add an image to the gallery,
 * or open the share menu. Work that touches views is posted to the shared main-thread handler, and
 * a progress dialog covers each export until that post dismisses it. Subclasses supply the effect
 * lists, the sound paths and the hooks that are empty here.
 */
package com.example.asp_win_7.makemeold.blazar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.zaldatix.glJni.GL2JNILib;
import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.helper.GLSnapshotHelper;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FaceVectors;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.example.asp_win_7.makemeold.newphoto.EffectsFragment;
import com.example.asp_win_7.makemeold.newphoto.NewPhotoActivity;
import com.example.asp_win_7.makemeold.newphoto.ProductInterstitialFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

import ly.appt.SoundEffects;

/**
 * Base for the screen models: the rendering and export pipeline is here, and the methods with
 * empty bodies are hooks that subclasses override.
 */
public abstract class Model {
    protected static final String TAG = "BlazarModel";
    /**
     * Default delay in milliseconds before the video action and before the audio. exportVideo
     * turns the audio delay into seconds, so 2000 becomes an offset of 2.0.
     */
    protected final static int SNAPSHOT_DELAY = 2000; // milliseconds
    static final String FATB_NAME = "/fatb";
    static final String UFAT_NAME = "/Ufat";
    static final String FATS_NAME = "/fats";
    static final String FACE_NAME = "/face";
    static final String WIG2_NAME = "/wig2";
    /**
     * Static, so every Model shares the context of the most recently constructed one. The UI
     * methods cast it to MainActivity2, so it has to be that activity.
     */
    protected static Context mContext = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     * Runnables posted from the render or background threads run on that thread.
     */
    public final static Handler handler = new Handler();
    protected int currentAudioDelay = SNAPSHOT_DELAY;
    protected int currentVideoAction = 0;
    protected int currentVideoDelay = SNAPSHOT_DELAY;
    /**
     * Length of the recorded video in milliseconds, passed to ffmpegPipe.
     * setCurrentVideoParameters resets it to 6000 before every export.
     */
    protected int currentVideoLength = 6 * 1000;
    public String currentVideoName = null;
    public boolean didEdit = false;
    protected boolean doFilesExist = false;
    protected Engine engine;
    protected Effect effect;
    protected ProductInterstitialFragment productInterstitialFragment;
    protected Effect purchasingEffect;
    protected boolean isLoadingFace = false;
    protected boolean isMale = true;
    public boolean isSavingVideo = false;
    /**
     * Starts true, so the first frame takes the shouldResetEvent branch of render rather than
     * setUpRenderer. setUpRenderer runs only on a frame where this is false.
     */
    protected boolean isSetUp = true;
    public boolean isShowingProductInterstitial = false;
    private int screenHeight;
    private int screenWidth;
    protected CrossEffects mCrossEffects = new CrossEffects();
    protected String imageDirPath;
    protected boolean mHasTakenSnapshot = false;
    protected boolean mInitSnapshot = false;
    protected boolean mSaveVideo = false;
    protected boolean mTakeSnapshot = false;
    protected boolean mTakeSnapshotForShare = false;
    public boolean mSaveImageToGallery = false;
    public ProgressDialog progressDialog = null;
    /**
     * Frame counter that counts only frames after setup and wraps at 100. The share menu waits for
     * it to pass 30.
     */
    int renderCount = 0;
    protected boolean shouldDoAction = false;
    public boolean shouldExitEditMode = false;
    public boolean shouldLaunchShareMenu = false;
    /**
     * True until the first set-up frame or setLoaded clears it. While it is true, the next frame
     * re-initializes the renderer and calls writeFiles.
     */
    protected boolean shouldResetEvent = true;
    public boolean shouldStartFullmoon = false;
    public boolean shouldUpdateFace = true;
    /**
     * Set by prepareEditMode when the mix panel was visible, so that exitEditMode can bring that
     * panel back instead of the default effect panel.
     */
    boolean wasShowingMixTab = false;
    /**
     * Current on/off state of the twelve cross effects. resetCrossEffects clears these together
     * with the native switches.
     */
    public boolean bSantaOn = false, bRobotOn = false, bSketchOn = false, bVampireOn = false, bWolfOn = false, bZombieOn = false,
                   bBrowOn = false, bBeardOn = false, bStacheOn = false, bBaldOn = false, bOldOn = false, bFatOn = false;
    /**
     * A second set of the same twelve flags. resetCrossEffects clears them at the same moment as
     * the live ones.
     */
    public boolean bSantaOnOrg = false, bRobotOnOrg = false, bSketchOnOrg = false, bVampireOnOrg = false, bWolfOnOrg = false, bZombieOnOrg = false,
            bBrowOnOrg = false, bBeardOnOrg = false, bStacheOnOrg = false, bBaldOnOrg = false, bOldOnOrg = false, bFatOnOrg = false;
    /**
     * Name of the JPEG file that exportSnapshot wrote last. saveImageToGallery builds the gallery
     * record from it, so a snapshot has to be exported before the image can be added.
     */
    public String currentJpegName;




    /**
     * The engine has to exist before resetCrossEffects runs, because resetting switches effects
     * off through the engine's native library.
     */
    protected Model(Context context, String imageDirPath) {
        this.mContext = context;
        Log.e(TAG, "Model: " + imageDirPath);
        this.imageDirPath = imageDirPath;
        engine = new Engine(DataManager.getBlazarPath());
        resetCrossEffects();
    }

    public void addCousumables(){}

    public void closeDetailView(){}

    /**
     * Shows the mix panel and hides the effect and video panels, then lets the subclass refill the
     * list. A FreeEffectException from the refresh is only printed.
     */
    @SuppressLint("WrongConstant")
    public void crossEffectRadioButtonTapped() {
        ((MainActivity2)mContext).findViewById(R.id.effect_scrolls).setVisibility(View.GONE);
        ((MainActivity2)mContext).findViewById(R.id.mix_scrolls).setVisibility(View.VISIBLE);
        ((MainActivity2)mContext).findViewById(R.id.video_scrolls).setVisibility(View.GONE);
        try {
            updateEffectsHorizontalScrollView();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }

    }

    public boolean didChangeEffect(){
        return false;
    }

    /**
     * Asks the native editor whether the current edit is large enough to count. The model keeps no
     * state for this.
     */
    public boolean didEditEnough(){
        return engine.getGl2jniLib().didEditEnough();
    }

    /**
     * Clears the field after dismissing, so a later call does nothing. Any exception from dismiss,
     * such as one thrown after the window is gone, is printed and ignored.
     */
    public void dismissProgressDialog(){
        try {
            if (progressDialog !=null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the effect panel, hides the mix and video panels, and refreshes the list through the
     * subclass hook.
     */
    @SuppressLint("WrongConstant")
    public void effectRadioButtonTapped() {

        ((MainActivity2)mContext).findViewById(R.id.effect_scrolls).setVisibility(View.VISIBLE);
        ((MainActivity2)mContext).findViewById(R.id.mix_scrolls).setVisibility(View.GONE);
        ((MainActivity2)mContext).findViewById(R.id.video_scrolls).setVisibility(View.GONE);
        try {
            updateEffectsHorizontalScrollView();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverses prepareEditMode: shows the share button, the effect scroll view and the effect tab
     * again, and hides the edit controls. Every lookup except the effects scroll view is checked
     * for null first.
     */
    @SuppressLint("WrongConstant")
    public void exitEditMode() {
        ImageView shareButton =  (ImageView)((MainActivity2)mContext).findViewById(R.id.shareButton);
        if (shareButton !=null) {
            shareButton.setVisibility(View.VISIBLE);
        }
        View v = ((MainActivity2)mContext).findViewById(R.id.edit_control_view);
        if (v !=null) {
            v.setVisibility(View.INVISIBLE);
        }
        ((MainActivity2)mContext).findViewById(R.id.effects_scroll_view).setVisibility(View.VISIBLE);
        v = ((MainActivity2)mContext).findViewById(R.id.effect_tab);
        if (v !=null) {
            v.setVisibility(View.VISIBLE);
        }
        // The flag is cleared here, so only one exit per entry into edit mode restores the mix
        // panel.
        if(wasShowingMixTab){
            wasShowingMixTab = false;
            v = ((MainActivity2)mContext).findViewById(R.id.effect_scrolls);
            if (v!=null) {
                v.setVisibility(View.GONE);
            }
            v=((MainActivity2)mContext).findViewById(R.id.mix_scrolls);
            if (v !=null) {
                v.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs on the render thread during render, because it reads pixels from the live GL surface.
     * It writes a JPEG and returns its full path, or null if the write fails.
     */
    public String exportSnapshot(GL10 gl, int width, int height) {
        // Half the extra height over a square area. For width 1080 and height 1350 this is 135,
        // and it is passed as the first coordinate argument of the pixel read.
        int yOffset = (height - width) / 2;
        Bitmap bitmap = null;
        // The share flag lasts for one snapshot only. It sends the read through getPixels, which a
        // subclass can override, while a plain snapshot calls GLSnapshotHelper directly.
        if (mTakeSnapshotForShare) {
            mTakeSnapshotForShare = false;
            bitmap = getPixels(yOffset, 0, width, height, gl);
        } else {
            bitmap = GLSnapshotHelper.savePixels(yOffset, 0, width, height, gl);
        }
        // Snapshots go into a "Make Me Old" folder under the export path, which mkdirs creates
        // with any missing parents.
        String path = DataManager.getExportPath() + "/Make Me Old/";
        Log.e(TAG, "exportSnapshot: " + path);
        java.util.Date now = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        // The timestamp has one-second resolution, so a second snapshot in the same second gets
        // the same name and replaces the first file through the delete below.
        String name = sdf.format(now) + ".jpg";
        // Recorded before the write, so the name is set even when compressing or closing the file
        // fails.
        this.currentJpegName = name;
        File exportDir = new File(path);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, name);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality 50 of 100. The finally block closes the stream even if compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            } finally {
                out.close();
            }

            return path + name;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }
    /**
     * Adds a finished video to the shared video collection and asks the media scanner to index the
     * file. It returns the inserted content Uri, or null when no application context is available.
     */
    @SuppressLint("WrongConstant")
    public Uri exportToGallery(String videoPath) {
        Context context = ZaldatixApplication.context();
        if (context == null) {
            Toast.makeText(mContext, "Failed to export video.", Toast.LENGTH_LONG).show();
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File videoFile = new File(videoPath);
        try {
            FileInputStream inputStream = new FileInputStream(videoFile.getAbsolutePath());
            try {
                // The metadata retriever reads from the open file descriptor. The stream is closed
                // right after setDataSource, before the metadata is read.
                retriever.setDataSource(inputStream.getFD());
                inputStream.close();
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Six seconds is used when the retriever reports no duration. A reported duration
                // such as "6050" is parsed into 6050 milliseconds.
                long dur = 6 * 1000;
                if (duration != null) {
                    dur = Long.parseLong(duration);
                }

                // The 7 is only the initial capacity of the map. Five columns are filled.
                ContentValues values = new ContentValues(7);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DATA, videoPath);
                values.put(MediaStore.Video.Media.SIZE, videoFile.length());
                values.put(MediaStore.Video.Media.DURATION, dur);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                Uri videoTable = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Uri result = contentResolver.insert(videoTable, values);
                // The scan broadcast is sent in addition to the insert, so the file is also picked
                // up by apps that rely on the scanner.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    inputStream.close();
                } catch (Exception ce) {
                }
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DATA, videoPath);
                values.put(MediaStore.Video.Media.SIZE, videoFile.length());
                values.put(MediaStore.Video.Media.DURATION, 6 * 1000L);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                Uri videoTable = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Uri result = contentResolver.insert(videoTable, values);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
                return result;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATA, videoPath);
            values.put(MediaStore.Video.Media.SIZE, videoFile.length());
            values.put(MediaStore.Video.Media.DURATION, 6 * 1000L);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            Uri videoTable = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Uri result = contentResolver.insert(videoTable, values);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
            return result;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called from render on the render thread. It builds FFmpeg command-line arguments and has the
     * native library encode raw frames together with the action's sound into an MP4.
     */
    public void exportVideo(int width, int height) {
        // Output width is fixed at 512 and height keeps the view's aspect ratio. For width 720 and
        // height 1000: 512 / 720 × 1000 = 711.1, which truncates to 711.
        int videoHeight = (int) (512f / width * height);
        // Odd heights are lowered by one, so 711 becomes 710. The yuv420p format chosen below
        // needs even dimensions.
        if ((videoHeight % 2) != 0) {
            videoHeight--;
        }
        java.util.Date now = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        // Kept on the model so other code can find the file just written. It uses the same
        // one-second timestamp scheme as the snapshots.
        currentVideoName = sdf.format(now)  + ".mp4";
        String path = DataManager.getExportPath() + "/Make Me Old_Video";
        final String video = path + "/" + currentVideoName;
        File exportDir = new File(path);
        exportDir.mkdirs();
        // Refreshes length and delay for the current action before they are passed to ffmpegPipe.
        // The base class always resets them to 6000 and 2000.
        setCurrentVideoParameters(currentVideoAction);
        // One argument per line: a sound input shifted by the audio delay in seconds, and raw RGBA
        // frames at 20 fps from standard input at 512 × videoHeight. The output is flipped
        // vertically, because OpenGL pixel rows start at the bottom, encoded as yuv420p with AAC
        // audio, and overwritten if it already exists (-y).
        String ffmpeg = "ffmpeg\n"
                + "-y\n"
                + "-itsoffset\n"
                + currentAudioDelay/(float) 1000 + "\n"
                + "-i\n"
                + getVideoSoundPath(currentVideoAction) + "\n"
                + "-r\n"
                + 20 + "\n"
                + "-f\n"
                + "rawvideo\n"
                + "-pix_fmt\n"
                + "rgba\n"
                + "-s\n"
                + "512" + "x" + videoHeight + "\n"
                + "-i\n"
                + "-\n"
                + "-preset\n"
                + "ultrafast\n"
                + "-vf\n"
                + "vflip\n"
                + "-pix_fmt\n"
                + "yuv420p\n"
                + "-c:a\n"
                + "aac\n"
                + "-strict\n"
                + "experimental\n"
                + "-async\n"
                + "1\n"
                + video;
        // The size, frame rate and length given here have to match the -s and -r values in the
        // command string, or the raw frame stream will be parsed at the wrong size.
        engine.getGl2jniLib().ffmpegPipe(ffmpeg, 512, videoHeight, currentVideoAction, currentVideoLength, currentVideoDelay, 20);
        // Gallery export, dismissing the dialog and clearing isSavingVideo happen on the handler's
        // thread once ffmpegPipe has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                exportToGallery(video);
                dismissProgressDialog();
                isSavingVideo = false;
            }
        });
    }

    public Effect getEffect() {
        return effect;
    }

    public Engine getEngine() {
        return engine;
    }

    /**
     * Hook for share snapshots. By default it reads the same pixels as a plain snapshot.
     */
    public Bitmap getPixels(int x, int y, int width, int height, GL10 gl) {
        return GLSnapshotHelper.savePixels(x, y, width, height, gl);

    }

    /**
     * The base class has no sound for any action, so the -i argument for audio is empty unless a
     * subclass overrides this.
     */
    public String getVideoSoundPath(int videoAction) {
        return "";
    }

    /**
     * Turns a touch into coordinates from 0 to 1 with the origin at the bottom left, to match GL.
     * On a 1080 × 1200 view, a touch at (540, 300) becomes x 0.5 and y 0.75.
     */
    public void handleAction(Context applicationContext, MotionEvent event, float width, float height) {
        float x = event.getX() / width;
        float y = 1.0f - event.getY() / height;

        // Uses getAction without masking, so pointer events from a second finger fall into the
        // default case and are ignored. Down and up also call the subclass hooks after the native
        // call.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                engine.getGl2jniLib().handleActionDown(x, y);
                handleActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                engine.getGl2jniLib().handleActionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                engine.getGl2jniLib().handleActionUp(x, y);
                handleActionUp();
                break;
            default:
                break;
        }
    }

    public void handleActionDown() {
    }

    public void handleActionUp() {
    }

    /**
     * Runs at the end of every frame and handles one-shot requests raised during rendering. Each
     * flag is cleared before its work starts, so each request runs once.
     */
    public void handlePostRenderingActions() {

        // The native full-moon transform starts on the render thread at once, while a background
        // thread posts the "Tap!" toast and the activity's preparation to the main thread.
        if (shouldStartFullmoon) {
            shouldStartFullmoon = false;
            try {
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(mContext, "Tap!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                ((MainActivity2)mContext).prepareWolfifyTransformation();
                                (new Thread() {
                                    @Override
                                    public void run() {
                                        // A second background thread polls the native library
                                        // every 500 ms until the transform finishes. Only then
                                        // does it post the activity's finish step to the main
                                        // thread.
                                        while (!engine.getGl2jniLib().checkWolfifyFullMoonFinished()) {
                                            try {
                                                Thread.sleep(500L);
                                                Log.e(TAG, "Waiting to finish transformation");
                                            } catch (Exception e) {
                                            }
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (mContext != null) {
                                                    ((MainActivity2) mContext).finishWolfifyTransformation();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });
                    }
                })).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            engine.getGl2jniLib().startWolfifyFullMoon();
        }
        // Set through hideProgressBar. On the next frame after that, the progress bar is hidden, a
        // pending exit from edit mode is done, and touches are accepted again on the main thread.
        if (isLoadingFace) {
            isLoadingFace = false;
            try {
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity2)mContext).hideProgressBar();
                                if (shouldExitEditMode) {
                                    shouldExitEditMode = false;
                                    exitEditMode();
                                }
                                ((MainActivity2)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        });
                    }
                })).start();
            } catch (Exception e) {
            }
        }
    }

    public void handleRevealActions() {
    }

    public boolean hasTakenSnapshot() {
        return this.mHasTakenSnapshot;
    }

    /**
     * Does not hide anything itself. After a 100 ms pause it sets isLoadingFace on the handler's
     * thread, and the next frame's handlePostRenderingActions then hides the bar.
     */
    public void hideProgressBar() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoadingFace = true;
                    }
                });
            }
        })).start();
    }

    /**
     * Rebuilds native state for the current view size: viewport, library init, face-modify data,
     * then device, ACP, face 1 and animation setup. setUpRenderer uses the same order and then
     * also loads the face.
     */
    public void initRenderer(int width, int height) {
        GL2JNILib gl2JNILib = this.engine.getGl2jniLib();
        this.screenWidth = width;
        this.screenHeight = height;
        gl2JNILib.setViewport(width, height);
        gl2JNILib.initJNI();
        gl2JNILib.loadmodify(this.engine.getFaceModifyPath(), 0);
        gl2JNILib.setDeviceParam(0);
        gl2JNILib.initACP();
        gl2JNILib.setCurrFace(1);
        gl2JNILib.initAnimate(1);
        // Re-applies the current effect. Through saveEffect this also rewrites the effect file and
        // resets the snapshot flags.
        this.setEffect(this.effect);
    }

    /**
     * Prepares the native library for a new face without setting a viewport or loading modify
     * data. The rendering state is reset here.
     */
    public void initializeCreate(Bitmap bitmap) {


        GL2JNILib gl2JNILib = this.engine.getGl2jniLib();
        gl2JNILib.initJNI();
        gl2JNILib.setDeviceParam(0);
        gl2JNILib.initACP();
        gl2JNILib.setCurrFace(1);
        int[] crossEffects = this.mCrossEffects.crossEffects;

        // Every one of the ten cross-effect slots is set to -1.
        for(int c = 0; c < crossEffects.length; ++c) {
            crossEffects[c] = -1;
        }

        // Restarting the counter means the share menu waits another 31 set-up frames.
        this.renderCount = 0;
    }


    public boolean isMale(){
        return isMale;
    }

    /**
     * Removes the purchase interstitial whatever the answer was. A purchase starts only when the
     * yes button was pressed.
     */
    public void onFragmentInteraction(int itemID) {
        ((MainActivity2)mContext).getFragmentManager().beginTransaction().remove(productInterstitialFragment).commit();
        isShowingProductInterstitial = false;
        if (itemID == R.id.yesbutton){
            NewPhotoActivity.purchaseEffect(purchasingEffect);
        }
    }


    public void onViewCreated(){

    }

    public void postAmazonBuy(String sku){
    }

    /**
     * Hides the share button, effect list and effect tab, and shows the edit controls. If the mix
     * panel is open, it records that and hides both effect panels before the native side enters
     * edit mode.
     */
    @SuppressLint("WrongConstant")
    public void prepareEditMode() {
        ((MainActivity2)mContext).findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
        ((MainActivity2)mContext).findViewById(R.id.effects_scroll_view).setVisibility(View.INVISIBLE);
        ((MainActivity2)mContext).findViewById(R.id.edit_control_view).setVisibility(View.VISIBLE);
        ((MainActivity2)mContext).findViewById(R.id.effect_tab).setVisibility(View.INVISIBLE);
        if(((MainActivity2)mContext).findViewById(R.id.mix_scrolls).getVisibility()==View.VISIBLE){
            wasShowingMixTab=true;
            ((MainActivity2)mContext).findViewById(R.id.effect_scrolls).setVisibility(View.GONE);
            ((MainActivity2)mContext).findViewById(R.id.mix_scrolls).setVisibility(View.GONE);
        }
        engine.getGl2jniLib().enterToEditMode();

    }
    /**
     * Restores the scroll-view UI, throws away the unsaved native edit, and asks the app
     * controller to show an interstitial.
     */
    public void prepareToGoBackToScrollView(){
        exitEditMode();
        getEngine().getGl2jniLib().cancelEditResult();
        ALAppController.shouldShowInterstitial = true;
    }


    /**
     * Loads the effect and gender last written by saveEffect from the working-image folder. These
     * two fields are replaced with whatever the file holds.
     */
    public void readEffectFile(){
        File fromDir = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/workingImage");
        EffectFile effectFile = EffectFile.read(fromDir.toString() + '/' + "effect");

        effect = effectFile.effect;
        isMale = effectFile.isMale;
    }

    /**
     * Called once per frame with the GL context. Setup or reset runs first, then the native draw,
     * then the request flags, and last the post-rendering actions.
     */
    public void render(Context context, GL10 gl, int viewWidth, int viewHeight) {
        this.handleRevealActions();
        // Full setup, including loading the face from files, runs only when isSetUp is false.
        // shouldResetEvent is cleared as well, so the reset branch cannot follow on a later frame.
        if(!this.isSetUp) {
            this.isSetUp = true;
            this.shouldResetEvent = false;
            this.setUpRenderer(viewWidth, viewHeight);
            this.shouldDoAction = true;
        } else if(this.shouldResetEvent) {
            this.shouldResetEvent = false;
            this.isSetUp = true;
            this.initRenderer(viewWidth, viewHeight);
            this.writeFiles();
            this.shouldDoAction = true;
            this.handler.post(new Runnable() {
                public void run() {
                    ((MainActivity2)Model.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }

        // The face is drawn before any pixels are read, so snapshots and video capture this
        // frame's image.
        this.engine.getGl2jniLib().faceDraw(viewWidth, viewHeight);

        // Export sizes come from the display width and the effect view height, not from the GL
        // view size passed in.
        if(this.isSetUp) {
            WindowManager wm = (WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = NewPhotoActivity.getEffectViewHeight();
            // A snapshot takes priority: if both a snapshot and a video are requested, the video
            // waits for a later frame. The progress dialog is dismissed and touches are enabled
            // again on the handler's thread.
            if(this.mTakeSnapshot) {
                this.exportSnapshot(gl, width, height);
                this.mTakeSnapshot = false;
                this.mHasTakenSnapshot = true;
                this.handler.post(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        ((MainActivity2)Model.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
            } else if(this.mSaveVideo) {
                this.mSaveVideo = false;
                this.isSavingVideo = true;
                this.exportVideo(width, height);
            }
            // Only inserts a gallery record for the last exported JPEG and dismisses the dialog
            // that saveImageToGallery opened.
            if (mSaveImageToGallery){
                mSaveImageToGallery = false;
                saveImageToGallery(gl, viewWidth, viewHeight);
                this.handler.post(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        dismissProgressDialog();
                    }
                });

            }

            // Waiting for renderCount to pass 30 lets the image settle before sharing. After a
            // reset, the check first passes on the 32nd set-up frame, when the count is 31.
            if(this.shouldLaunchShareMenu && this.renderCount > 30) {
                this.shouldLaunchShareMenu = false;
                this.handler.post(new Runnable() {
                    public void run() {
                        EffectsFragment mEffectsFragment = NewPhotoActivity.mEffectsFragment;
                        mEffectsFragment.shouldLaunchShareMenu = false;
                        mEffectsFragment.shareButtonClick();
                    }
                });
            }

            // Wraps at 100, so while a share request is pending it can also pass on counts 31 to
            // 99 of any later cycle.
            this.renderCount = (this.renderCount+1) % 100;
        }
        this.handlePostRenderingActions();
    }

    /**
     * Clears both sets of Java flags and switches off twelve native cross-effect ids, one for each
     * flag pair, so Java and native state agree.
     */
    public void resetCrossEffects() {
        GL2JNILib gl2jniLib = this.engine.getGl2jniLib();
        bSantaOn =  bRobotOn = bSketchOn = bVampireOn = bWolfOn = bZombieOn =
                bBrowOn = bBeardOn = bStacheOn =bBaldOn = bOldOn = bFatOn =false;
        bSantaOnOrg =  bRobotOnOrg = bSketchOnOrg = bVampireOnOrg = bWolfOnOrg = bZombieOnOrg =
                bBrowOnOrg = bBeardOnOrg = bStacheOnOrg = bBaldOnOrg = bOldOnOrg = bFatOnOrg = false;

        gl2jniLib.setCrossEffect(2, false);
        gl2jniLib.setCrossEffect(0, false);
        gl2jniLib.setCrossEffect(1, false);
        gl2jniLib.setCrossEffect(6, false);
        gl2jniLib.setCrossEffect(4, false);
        gl2jniLib.setCrossEffect(13, false);
        gl2jniLib.setCrossEffect(10, false);
        gl2jniLib.setCrossEffect(5, false);
        gl2jniLib.setCrossEffect(15, false);
        gl2jniLib.setCrossEffect(8, false);
        gl2jniLib.setCrossEffect(3, false);
        gl2jniLib.setCrossEffect(14, false);

    }


    /**
     * Marks that a new snapshot is needed and cancels any pending or finished one.
     */
    public void resetSnapshot() {
        this.mInitSnapshot = true;
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = false;
    }

    /**
     * Stores the effect in memory and writes it with the current gender to the working folder,
     * where readEffectFile finds it.
     */
    public void saveEffect(Effect newEffect){
        effect = newEffect;
        File toDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/workingImage");
        EffectFile effectFile = new EffectFile(effect, isMale);
        effectFile.writeFile(toDir.toString() + '/' + "effect");

    }

    /**
     * Hands the native feature points to a coordinates file in the working folder, the same file
     * that setUpRenderer and writeFiles pass to the native face setup.
     */
    public void saveFeaturePoints(){
        File toDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/workingImage");
        engine.getGl2jniLib().saveFeaturePoints(toDir.toString() + '/' + "FaceCoordinates.txt");
    }

    /**
     * Two steps: this shows the dialog and raises the flag, and the next set-up frame does the
     * insert and dismisses the dialog.
     */
    public void saveImageToGallery(){
        showProgressDialog(ZaldatixApplication.context().getString(R.string.saving_image_to_gallery));
        mSaveImageToGallery = true;
    }
    /**
     * Adds the last exported JPEG to the image collection. The GL arguments are not read. It
     * returns true only when the insert does not throw.
     */
    public boolean saveImageToGallery(GL10 gl, int width, int height) {

        String path = DataManager.getExportPath();
        String result = "";
        if (this.currentJpegName != null) {
            ContentValues values = new ContentValues(5);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, which is why only
            // the first is divided by 1000.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATA, path + "/Make Me Old/" + this.currentJpegName);
            result = "error: failed to insert URI";
            Uri imageTable = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try {
                ZaldatixApplication.context().getContentResolver().insert(imageTable, values);
                return true;
            }
            catch(Exception e){}
        } else {
            result = "error: currentJpegName is null";
        }

        Log.e(TAG, result);
        return false;
    }

    /**
     * Stops sound and native events first, so the frames captured for the video start from a fresh
     * state. The export itself runs on a later frame.
     */
    public void saveVideo(){
        SoundEffects.stopSound();
        engine.getGl2jniLib().stopAllEvents();
        showProgressDialog(ZaldatixApplication.context().getString(R.string.saving_video_to_gallery));

        mSaveVideo = true;

    }

    public void scrollToStore() {}

    /**
     * Ignores the action and resets length to 6000 ms and delay to 2000 ms. Subclasses can vary
     * these per action.
     */
    public void setCurrentVideoParameters(final int videoAction) {
        currentVideoLength = 6 * 1000;
        currentVideoDelay = SNAPSHOT_DELAY;
    }

    /**
     * Persists the new effect and marks that a new snapshot is needed, the same flag state that
     * resetSnapshot sets.
     */
    public void setEffect(Effect newEffect) {
        saveEffect(newEffect);
        this.mInitSnapshot = true;
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = false;

    }

    /** SetEffect but does not re save the effect
     *
     */
    public void setEffectNoSave(){
        this.mInitSnapshot = true;
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = false;
    }

    /**
     * Declares that the face is already loaded: a snapshot counts as taken, and the reset frame in
     * render is skipped.
     */
    public void setLoaded() {
        doFilesExist = true;
        this.mInitSnapshot = false;
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = true;
        this.shouldResetEvent = false;
    }

    public void setSelectedEffect() {}

    /**
     * Same native init order as initRenderer, after which the face is built from mesh files and
     * textures.
     */
    public void setUpRenderer(int screenWidth, int screenHeight) {
        GL2JNILib gl2JNILib = this.engine.getGl2jniLib();
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        gl2JNILib.setViewport(screenWidth, screenHeight);
        gl2JNILib.initJNI();
        gl2JNILib.loadmodify(this.engine.getFaceModifyPath(), 0);
        gl2JNILib.setDeviceParam(0);
        gl2JNILib.initACP();
        gl2JNILib.setCurrFace(1);
        gl2JNILib.initAnimate(1);
        File workingDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/workingImage");
        // All four working-folder textures use .png when face.png exists in the working folder,
        // and .tga otherwise. The face texture itself is taken from imageDirPath with that same
        // extension.
        String extension = ".png";
        File faceFile = new File(workingDir.toString() + FACE_NAME + ".png");
        if(!faceFile.exists()) {
            extension = ".tga";
        }

        // A result of 0 is only logged, and rendering goes on.
        int result = gl2JNILib.faceInitialize(this.engine.getFace_meshpath(), this.engine.getFatb_mesh_path(), this.engine.getMrph_mesh_path(), this.engine.getMrph_point_path(), this.engine.getTeeth_texture_path(), workingDir.toString() + FATB_NAME + extension, workingDir.toString() + FATS_NAME + extension, workingDir.toString() + UFAT_NAME + extension, workingDir.toString() + WIG2_NAME + extension, this.imageDirPath + FACE_NAME + extension, this.engine.getTeeth2_texture_path(), workingDir.toString() + "/FaceCoordinates.txt");
        if(result == 0) {
            Log.e(TAG, "Error in initializing existing face");
        }

    }

    public void showEffectDemo(final Effect effect) {}

    /**
     * The background thread only posts to the handler, so the activity's progress bar is always
     * shown on the handler's thread.
     */
    public void showProgressBar(){
        (new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        ((MainActivity2)mContext).showProgressBar();
                    }
                });
            }
        })).start();
    }
    /**
     * Posted so it can be called from any thread. Any earlier dialog is dismissed first, so at
     * most one is tracked in progressDialog.
     */
    public void showProgressDialog(final String message){
        handler.post(new Runnable() {
            public void run() {
                dismissProgressDialog();
                progressDialog = ProgressDialog.show(mContext, "",
                        message, true, true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Clears the share flag and raises the snapshot flag. The next set-up frame writes the JPEG
     * and dismisses the dialog.
     */
    public void takeSnapshot() {
        showProgressDialog(ZaldatixApplication.context().getResources().getString(R.string.please_wait));

        mHasTakenSnapshot = false;
        mTakeSnapshotForShare = false;
        mTakeSnapshot = true;

    }

    /**
     * Same as takeSnapshot, except that the frame reads pixels through the overridable getPixels.
     */
    public void takeSnapshotForShare() {
        showProgressDialog(ZaldatixApplication.context().getResources().getString(R.string.please_wait));
        mHasTakenSnapshot = false;
        mTakeSnapshotForShare = true;
        mTakeSnapshot = true;
    }

    /**
     * Marks an effect as bought by storing true under its SKU in the app's shared preferences,
     * then refreshes the list.
     */
    public void unlockEffect(Effect effect){
        String sku = "";
        try {
            sku = effect.getSKU();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }
        // If getSKU throws FreeEffectException, sku stays empty. That case is logged, and the
        // preference is still written with that key.
        if (sku.equals("")){
            Log.e("Model", "sku is null!");
        }
        SharedPreferences.Editor editor = ALAppController.getSharedPreference().edit();
        editor.putBoolean(sku,true);
        // commit writes synchronously, so the unlock is on disk before the list is refreshed.
        editor.commit();
        try {
            updateEffectsHorizontalScrollView();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }
    }

    public void updateEffectViews(int index){

    }

    /**
     * Subclasses rebuild the effect list here. The three tab handlers and unlockEffect call it.
     */
    public void updateEffectsHorizontalScrollView() throws FreeEffectException {

    }

    /**
     * Shows the video panel, hides the other two panels, and refreshes the list.
     */
    @SuppressLint("WrongConstant")
    public void videoEffectRadioButtonTapped() {

        ((MainActivity2)mContext).findViewById(R.id.effect_scrolls).setVisibility(View.GONE);
        ((MainActivity2)mContext).findViewById(R.id.mix_scrolls).setVisibility(View.GONE);
        ((MainActivity2)mContext).findViewById(R.id.video_scrolls).setVisibility(View.VISIBLE);
        try {
            updateEffectsHorizontalScrollView();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }
    }
    public void writeFiles() {
    }

    /**
     * Builds the face directly from a bitmap plus detected face vectors, not from an image file.
     * With a null bitmap nothing happens.
     */
    public void writeFiles(Bitmap bitmap, FaceVectors vectors) {
        if(bitmap != null) {
            File workingDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.b/workingImage");
            Log.e(TAG, "writeFiles: " + workingDir.toString());
            // The coordinates file is written before the native call, because faceInitializeRaw
            // receives its path. The bitmap height is passed in along with the vectors.
            FaceVectorsFile vectorsFile = FaceVectorsFile.CreateFromFaceVectors(vectors, bitmap.getHeight());
            vectorsFile.writeFile(workingDir.getAbsolutePath() + "/" + "FaceCoordinates.txt");
            // Copies the whole bitmap as packed ARGB ints with a row stride equal to the width, so
            // the array holds width × height values.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNILib gl2JNILib = this.engine.getGl2jniLib();
            // Same mesh and texture paths as setUpRenderer, but always .png, and the face image
            // comes from the pixel array instead of a file.
            int result = gl2JNILib.faceInitializeRaw(this.engine.getFace_meshpath(), this.engine.getFatb_mesh_path(), this.engine.getMrph_mesh_path(), this.engine.getMrph_point_path(), this.engine.getTeeth_texture_path(), workingDir.toString() + FATB_NAME + ".png", workingDir.toString() + FATS_NAME + ".png", workingDir.toString() + UFAT_NAME + ".png", workingDir.toString() + WIG2_NAME + ".png", workingDir.toString() + FACE_NAME + ".png", this.engine.getTeeth2_texture_path(), workingDir.toString() + "/FaceCoordinates.txt", pixels, bitmap.getWidth(), bitmap.getHeight());
            if(result == 0) {
                Log.e(TAG, "Error in Creating Face");
            }

            // Runs even when faceInitializeRaw returned 0.
            gl2JNILib.makeFatReq();
        }

    }

    /**
     * Fixed table of ten cross-effect slots. Serializable so it can be carried in a Bundle or
     * Intent. initializeCreate sets every slot to -1.
     */
    public static class CrossEffects implements Serializable {

        public int[] crossEffects;

        public CrossEffects() {
            crossEffects = new int[10];
        }
    }
}
