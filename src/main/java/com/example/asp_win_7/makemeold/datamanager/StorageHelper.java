package com.example.asp_win_7.makemeold.datamanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * class StorageHelper: always writable and removable storage is /Android/data/unique_package_id/.
 * Methods for copying assetfiles to and from workingImages and internal storage.
 */
public class StorageHelper {

    private static final String TAG = "StorageHelper";

    /**
     * Asset and file copies read 16 KiB at a time, while the zip routines use their own 1024-byte
     * buffers.
     */
    private static final int BUFFER_SIZE = 16 * 1024;

    /**
     * The count starts nonzero so getProgress has a divisor before any copy sets the real count.
     */
    private static int totalNumOfFile = 123;
    private static int processedNumOfFile;
    private static boolean finishedCopying;

    /**
     * Whether external storage is available to at least read.
     */
    private static boolean mExternalStorageAvailable = false;
    /**
     * Whether external storage is writeable.
     */
    private static boolean mExternalStorageWriteable = false;

    /**
     * Recursively copies all files and directories from assets folder to arbitrary dir.
     *
     * @param assets         assetManager, usually from a context
     * @param assetDirectory assetFolder; path to assets' directory
     * @param path           Path where you want to copy files and directories
     */
    public static void copyAssetsToDir(AssetManager assets, String assetDirectory, String path) {
        copyAssetsToDir(assets, assetDirectory, path, false);
    }

    /**
     * Recursively copies all files and directories from assets folder to arbitrary dir.
     *
     * @param assets         assetManager, usually from a context
     * @param assetDirectory assetFolder; path to assets' directory
     * @param path           Path where you want to copy files and directories
     * @param await          whether to skip files and complete directories that already exist
     */
    public static void copyAssetsToDir(AssetManager assets, String assetDirectory, String path, boolean await) {
        try {
            String[] assetsArray = assets.list(assetDirectory);
            // an empty listing means it is a file
            if (assetsArray.length == 0) {
                copyFileFromAssets(assets, assetDirectory, path, await);
            } else {
                // Copy everything from asset manager recursively
                totalNumOfFile = assetsArray.length; // overwritten by each recursive call
                // Progress counts restart at each directory level.
                processedNumOfFile = 0;
                String dirName = new File(assetDirectory).getName();
                File directory = new File(path + "/" + dirName);

                if (!directory.exists()) {
                    directory.mkdirs();
                } else if (await) {
                    // With await set, a directory whose entry count matches the asset listing is
                    // skipped entirely. File contents are not compared.
                    if (directory.listFiles().length == assetsArray.length) {
                        return;
                    }
                }
                for (String assetName : assetsArray) {
                    copyAssetsToDir(assets, assetDirectory + "/" + assetName, directory.toString(),
                            await);
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, "I/O Exception", ex);
        }
    }

    /**
     * Copies one file to other location.
     *
     * @param assets         assetManager, usually from a context
     * @param assetFile      file to be copied; path relative to /assets/ path example: assets/dir/
     *                       --> dir/file1/
     * @param targetLocation Path where you want to copy the file.
     * @param await          whether to skip the copy if the target already exists
     */
    private static void copyFileFromAssets(AssetManager assets, String assetFile, String targetLocation, boolean await) {
        File targetDirectory = new File(targetLocation);
        if (!targetDirectory.exists())
            targetDirectory.mkdirs();

        String fileName = new File(assetFile).getName();
        File file = new File(targetLocation + "/" + fileName);

        try {
            if (file.exists() && await) {
                // A skipped file still counts as processed, so progress keeps advancing.
                ++processedNumOfFile;
                return;
            }

            if (file.exists()) {
                // The old file is removed so the copy starts from an empty file.
                file.delete();
            }
            InputStream instream = assets.open(assetFile);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[BUFFER_SIZE];
                int read;

                while ((read = instream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }

                fileOutputStream.flush();
            } finally {
                instream.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            ++processedNumOfFile;
        } catch (Exception ex) {
            Log.e(TAG, "Exception in copyFileFromAssets() of " + file.toString(), ex);
        }

    }

    /**
     * Copies one file to other location. & overwrite anyway.
     *
     * @param assets         assetManager
     * @param assetFile      file to be copied; path relative to /assets/ path example: assets/dir/
     *                       --> dir/file1/
     * @param targetLocation Path where you want to copy the file.
     */
    public static void copyFileFromAssets(AssetManager assets, String assetFile, String targetLocation) {
        copyFileFromAssets(assets, assetFile, targetLocation, false);
    }

    /**
     * Copies directory contents to other dir.
     *
     * @param source source file or directory
     * @param target target Path where you want to copy the file.
     */
    public static void copyDir(File source, File target) {
        if (source == null || target == null) {
            return;
        } else if (source.isFile()) {
            // A file source is placed inside target under its own name, so target is always
            // treated as a directory.
            copyFile(source, new File(target.getAbsolutePath() + "/" + source.getName()));
        } else {
            if (target != null && !target.exists()) {
                target.mkdirs();
            }
            if (source != null && source.listFiles() != null) {
                for (File file : source.listFiles()) {
                    if (file != null && target != null) {
                        // Children of nested folders are copied straight into target. The tree is
                        // flattened, and files with the same name overwrite one another.
                        copyDir(file, target);
                    }
                }
            }
        }
    }

    /**
     * Copies one file to other location.
     *
     * @param source a full path+filename e.g
     *               /data/data/your_package/app_Dir/something.exe
     * @param target full path+filename of the copy.
     */
    public static void copyFile(File source, File target) {
        try {
            InputStream instream = new FileInputStream(source);
            FileOutputStream fileOutputStream = null;
            try {
                // FileOutputStream truncates an existing target, so a copy always overwrites.
                fileOutputStream = new FileOutputStream(target);

                byte[] buffer = new byte[BUFFER_SIZE];
                int read;

                while ((read = instream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                instream.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception in copyFile()", e);
        }

    }

    /**
     * Recursively unzips all files and directories from assets folder to arbitrary dir.
     *
     * @param assets         assetManager, usually from a context
     * @param assetDirectory assetFolder; path to assets' directory
     * @param destPath       Path where you want to copy files and directories
     * @param await          whether to skip directories that already exist
     */
    public static void unzipAssetsToDir(AssetManager assets, String assetDirectory, String destPath, boolean await) {
        try {
            String[] assetsArray = assets.list(assetDirectory);
            // an empty listing means it is a file
            if (assetsArray.length == 0) {
                unzipAssets(assets, assetDirectory, destPath, await);
            } else {
                // Copy everything from asset manager recursively
                String dirName = new File(assetDirectory).getName();
                File directory = new File(destPath + "/" + dirName);

                if (!directory.exists()) {
                    directory.mkdirs();
                } else if (await) {
                    // Unlike copyAssetsToDir, any existing directory is skipped without checking
                    // what it contains.
                    return;
                }
                for (String assetName : assetsArray) {
                    unzipAssetsToDir(assets, assetDirectory + "/" + assetName, directory.toString(),
                            await);
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, "I/O Exception", ex);
        }
    }

    private static void unzipAssets(AssetManager assets, String assetFile, String destPath, boolean await) {
        try {
            // Streaming access suits the single forward pass that ZipInputStream makes.
            InputStream instream = assets.open(assetFile, AssetManager.ACCESS_STREAMING);

            // Entries are extracted into destPath itself, not into a folder named after the zip.
            unzip(instream, new File(destPath));
        } catch (Exception ex) {
            Log.e(TAG, "Exception in unzipAssets of " + assetFile.toString() , ex);
        }
    }

    /**
     * Extracts path + zipname into path, updating the progress counters.
     */
    public static boolean unpackZip(String path, String zipname) {

        InputStream is;

        ZipInputStream zis = null;

        try {

            String filename;

            is = new FileInputStream(path + zipname);

            zis = new ZipInputStream(new BufferedInputStream(is));

            ZipEntry ze;

            byte[] buffer = new byte[1024];

            int count;
            // Entry and file names are joined to path directly, so path must end with a separator.
            // getBlazarPath supplies one.
            ZipFile zipFile = new ZipFile(path + zipname);
            totalNumOfFile = zipFile.size();
            zipFile.close();
            processedNumOfFile = 0;
            while ((ze = zis.getNextEntry()) != null) {

                filename = ze.getName();
                // An entry whose name leads outside path (e.g. "../x") stops the unpack.
                if (!new File(path + filename).getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + filename);
                }

                // size() also counts directory entries, and this counter rises for every entry
                // too, so a complete pass reaches 100 percent.
                ++processedNumOfFile;

                if (ze.isDirectory()) {

                    File dir = new File(path + filename);

                    // Only directory entries are created here. File entries need their parent
                    // directory to appear earlier in the archive, or opening the output fails.
                    dir.mkdirs();

                    continue;
                }

                FileOutputStream fout = new FileOutputStream(path + filename);
                try {
                    while ((count = zis.read(buffer)) != -1) {

                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }

                zis.closeEntry();

            }

            zis.close();

            return true;

        } catch (IOException e) {

            e.printStackTrace();

            return false;

        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private static void unzip(InputStream zipFile, File targetDirectory) {
        ZipInputStream zis = null;
        try {
            try {
                int size;
                byte[] buffer = new byte[1024];
                zis = new ZipInputStream(zipFile);

                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {

                    // write to file
                    String filename = ze.getName();
                    // Names stored with backslashes become nested paths here, rather than single
                    // file names containing backslashes.
                    filename = filename.replace('\\', File.separatorChar);
                    File file = new File(targetDirectory, filename);
                    // An entry whose name leads outside targetDirectory (e.g. "../x") stops the unzip.
                    if (!file.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator)) {
                        throw new IOException("Zip entry outside target folder: " + filename);
                    }
                    if (ze.isDirectory()) {
                        // Assume directories are stored parents first then children.
                        file.mkdirs();
                    } else {
                        BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(file));
                        try {
                            while ((size = zis.read(buffer, 0, buffer.length)) > 0) {
                                bout.write(buffer, 0, size);
                            }

                            bout.flush();
                            Log.e(TAG, "Extracted " + filename);
                        } finally {
                            bout.close();
                            zis.closeEntry();
                        }
                    }
                }
            } finally {
                zis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes file and any child-files (images, point files etc).
     *
     * @param file file or directory to be deleted.
     */
    public static void deleteRecursive(File file) {
        if (file != null) {
            // Children are deleted first because File.delete does not remove a non-empty
            // directory. A null listing falls through to a single delete attempt.
            if (file.isDirectory() && file.listFiles() != null) {
                for (File child : file.listFiles()) {
                    if (child != null) {
                        deleteRecursive(child);
                    }
                }
            }
            file.delete();
        }
    }

    public static File getAvailableStoragePath(Context context) {
        // The result is <external storage>/Android/data, and DataManager appends the package name.
        return new File(Environment.getExternalStorageDirectory(), "/Android/data");
    }


    /**
     * Has external storage write access?
     */
    private static void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        // Mounted means readable and writable, a read-only mount means readable only, and any
        // other state means neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }

    /**
     * returns Progress of extraction as int in percentage.
     *
     * @return int percent of extraction progress.
     */
    public static int getProgress() {
        // Float division keeps the fraction before scaling. For example, 41 of 123 files gives 33,
        // where integer division would give 0.
        return (int) ((float) processedNumOfFile / (float) totalNumOfFile * 100);
    }


    public static boolean getFinishedCopying() {
        return finishedCopying;
    }


    public static void setFinishedCopying(boolean finished) {
        finishedCopying = finished;
    }

}
