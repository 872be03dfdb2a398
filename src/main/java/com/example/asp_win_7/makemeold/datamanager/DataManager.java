package com.example.asp_win_7.makemeold.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.asp_win_7.makemeold.ALAppController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * DataManager defines different files and directories that the app works with:
 * <p>
 * class DataManager: runs at first app start. Unpacks default assets for blazar.
 * Makes directories for saving app data in external storage. Save current open
 * image(workingImage folder)
 * in /photos folder with format: /photos/date_numberXX.
 */
public class DataManager {
    /**
     * Both paths stay null until initialize runs, so every path getter below must be called only
     * after it. Before that, the getters return strings beginning with "null".
     */
    public static String mainStoragePath;
    public static String internalStoragePath;

    public static String getWorkingImagePath() {
        return DataManager.mainStoragePath + "/workingImage";
    }

    public static String getExportPath() {
        return DataManager.mainStoragePath + "/makemeold";
    }

    public static String getImagesPath() {
        return DataManager.mainStoragePath + "/photos";
    }

    public static String getBlazarPath() {
        // The trailing slash is kept because unpackZip joins this path and the zip name with no
        // separator.
        return DataManager.internalStoragePath + "/blazar/";
    }

    public static String getInternalStoragePath() {
        return internalStoragePath;
    }

    public static String getMainStoragePath() {
        return mainStoragePath;
    }

    /**
     * DataManager setup; the blazar assets are only unpacked once.
     */
    public static void initialize(Context context) {
        // The result is <external storage>/Android/data/<package name>, because the helper already
        // appends /Android/data.
        mainStoragePath = StorageHelper.getAvailableStoragePath(context) + "/" + context.getPackageName();

        Log.e("checkpath", "initialize: " + mainStoragePath);

        internalStoragePath = context.getFilesDir().toString();
        Log.e("internalstorage", "initialize: " + internalStoragePath);

        String blazarPath = getBlazarPath();

        SharedPreferences sharedPreference = ALAppController.getSharedPreference();
        // The flag is written only after the copy and unpack calls return. Until that happens,
        // every start repeats them.
        boolean isUpdated = sharedPreference.getBoolean("UPDATE", false);
        SharedPreferences.Editor editor = sharedPreference.edit();
        if (!isUpdated) {
            Log.e("blaz", "initialize: " + blazarPath);
            // Clearing first means no files from an older asset set remain beside the new ones.
            StorageHelper.deleteRecursive(new File(blazarPath));
            StorageHelper.copyFileFromAssets(context.getAssets(), "assets.zip", blazarPath);
            StorageHelper.unpackZip(blazarPath, "assets.zip");
            editor.putBoolean("UPDATE", true);
            editor.commit();
        }
        // This is set on every start, whether or not the unpack ran.
        StorageHelper.setFinishedCopying(true);


        mkdirsForUserData();
    }

    private static String getRandomFileEnding() {
        Random rand = new Random();
        // The format pads the number to exactly two digits, so 7 becomes "07".
        // saveWorkingImage(File) relies on this when it swaps out the last two characters of a
        // path.
        return String.format("%02d", rand.nextInt(100));
    }

    static public void mkdirsForUserData() {
        File dir;

        dir = new File(getImagesPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(getWorkingImagePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }

    }

    /**
     * Loads image to workingImage folder. This should be user if new image is loaded
     * to app for animating.
     *
     * @param imagePath : new working image path
     */
    public static void loadWorkingImage(String imagePath) {
        File wImage = new File(getWorkingImagePath());

        Log.d("debug", "copying " + imagePath + " to " + wImage);
        // Emptying the folder first keeps files from the previous image from mixing with the new
        // one.
        StorageHelper.deleteRecursive(wImage);
        wImage.mkdirs();
        StorageHelper.copyDir(new File(imagePath), wImage);
    }

    /**
     * Gets all image dirs(timestamp_XX) in /photos/ as File[]-array.
     *
     * @return image directories
     */
    public static File[] getAllImageDirs() {
        File[] imageDirs;
        try {
            // If the photos folder is missing, this returns null, the sort then throws, and the
            // method returns null.
            imageDirs = new File(getImagesPath()).listFiles();


            //sort array, latest images first.
            Arrays.sort(imageDirs, Collections.<File>reverseOrder());

            return imageDirs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Save working image to /photos/ folder as date-time_imageNumber(randomized 00-99)
     *
     * @return saved image path
     */
    public static String saveWorkingImage() {
        String exportPath = getImagesPath();
        File dir;
        // The stamp is zero-padded and runs from largest unit to smallest, so name order matches
        // time order. The two-digit random suffix tells apart saves made in the same second.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());

        String imageNumber = getRandomFileEnding();

        dir = new File(exportPath + "/" + timeStamp + "_" + imageNumber);
        dir.mkdirs();

        return saveWorkingImage(dir);
    }

    /**
     * Deletes dir and saves the working image to dir's path with its last two characters
     * replaced by a new random ending.
     *
     * @return the path the image was saved to
     */
    public static String saveWorkingImage(File dir) {
        File wImage = new File(getWorkingImagePath());

        String path = dir.getPath();
        String end = getRandomFileEnding();
        String pathEnd = path.substring(0, path.length() - 2) + end;

        StorageHelper.deleteRecursive(dir);
        Log.d("debug", "copying " + wImage + " to " + pathEnd);

        StorageHelper.copyDir(wImage, new File(pathEnd));

        //delete working image
        StorageHelper.deleteRecursive(wImage);
        // An empty working folder is left in place so later copies into it still have a target.
        wImage.mkdirs();

        return pathEnd;
    }

    /**
     * @param pointsPath example: /path/to/image/blazarPoints
     */
    public static void saveWorkingFeaturePoints(File pointsPath) {
        File wImage = new File(getWorkingImagePath());

        Log.d("debug", "copying " + wImage + " to " + pointsPath);

        // Clearing first means the points folder ends up holding exactly the current working
        // files.
        StorageHelper.deleteRecursive(pointsPath);
        pointsPath.mkdirs();
        StorageHelper.copyDir(wImage, pointsPath);
    }
}
