/*
 * Binds Java calls to the native library "gl2jni". The static initializer loads the library when
 * the class is initialized, and each native method forwards its arguments to code in that library.
 * The methods cover touch input, face setup from file paths or raw pixels, drawing, effect modes
 * and an ffmpeg pipe. No state is kept on the Java side.
 */
package com.zaldatix.glJni;

public class GL2JNILib {

   static {
        // Runs once, when the class is initialized; if the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError, and no native method here can be called.
        System.loadLibrary("gl2jni");
    }

    /**
     * Does nothing itself; all work happens through the native methods once the library has
     * loaded.
     */
    public GL2JNILib() {
    }

    public native void initJNI();
    public native void initACP();
    public native void handleActionDown(float x, float y);
    public native void handleActionMove(float x, float y);
    public native void handleActionUp(float x, float y);
    public native void initEffects();
    /**
     * All twelve paths go to native code as Java strings, and the int result is whatever the
     * native side returns.
     */
    public native int faceInitialize(String faceMeshPath, String fatbMeshPath, String mrphMeshPath, String mrphPointPath, String teethTexturePath,
                                       String fatbTexturePath, String fatsTexturePath, String ufatTexturePath, String wig2TexturePath, String faceTexturePath, String teeth2TexturePath, String featurePointsPath);
    /**
     * Takes the same paths as faceInitialize, plus pixels, width and height.
     */
    public native int faceInitializeRaw(String faceMeshPath, String fatbMeshPath, String mrphMeshPath, String mrphPointPath, String teethTexturePath,
                                        String fatbTexturePath, String fatsTexturePath, String ufatTexturePath, String wig2TexturePath, String faceTexturePath, String teeth2TexturePath, String featurePointsPath,
                                        int[] pixels, int width, int height);
    public native void faceDraw(int width, int height);

    public native void setDeviceParam(int level);

    public native void makeAction(int action);
    public native void initAnimate(int m_id);
    /**
     * Static, so it can be called without an instance, unlike every other native method here.
     */
    public static native boolean isSweating();
    public native void setGenMode(int mode);
    public native void applyRipVanWinkle();
    public native void applyEditResult();
    public native void cancelEditResult();
    public native boolean checkWolfifyFullMoonFinished();
    public native void startWolfifyFullMoon();
    public native void stopWolfifyFullMoon();
    public native boolean isGrowingBeard();
    public native void toggleSweat();
    public native int loadmodify(String path, int isLoadSuc);

    public native void ffmpegPipe(String command, int width, int height, int action, int length, int delay, int frameRate);

    public native void saveFeaturePoints(String landmarkPath);

    public native void setCurrFace(int m_oldId);
    public native void makeFatReq();
    public native void stopAllEvents();
    public native void setViewport(int w, int h);

    public native void enterToEditMode();
    public native void setCrossEffect(int effectId, boolean on);
    public native void setOldMode(int mode);
    public native boolean didEditEnough();
}
