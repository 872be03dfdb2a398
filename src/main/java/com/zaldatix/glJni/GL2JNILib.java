package com.zaldatix.glJni;

/**
 * Java bindings for the "gl2jni" native library; every method here except the constructor runs in
 * native code.
 */
public class GL2JNILib {

   static {
        // Runs once, when the class is first initialized. If the library cannot be loaded,
        // initialization fails with UnsatisfiedLinkError and none of the native methods can be
        // called.
        System.loadLibrary("gl2jni");
    }

    public GL2JNILib() {
    }

    public native void initJNI();
    public native void initACP();
    public native void handleActionDown(float x, float y);
    public native void handleActionMove(float x, float y);
    public native void handleActionUp(float x, float y);
    public native void initEffects();
    public native int faceInitialize(String gllandmarkPath, String glskinMaskPath, String glskinMaskMeshPath, String dumpPath, String girlPath,
                                       String logoPath, String assetPath, String neckMaskPath, String neckMaskCoordPath, String neckMaskConnPath, String fullMaskPath, String fullMaskInitPath);
    /**
     * Takes the same paths as faceInitialize, plus embRect, vpw and vph.
     */
    public native int faceInitializeRaw(String gllandmarkPath, String glskinMaskPath, String glskinMaskMeshPath, String dumpPath, String girlPath,
                                        String logoPath, String assetPath, String neckMaskPath, String neckMaskCoordPath, String neckMaskConnPath, String fullMaskPath, String fullMaskInitPath,
                                        int[] embRect, int vpw, int vph);
    public native void faceDraw(int doFillEval, int doEmbEval);

    public native void setDeviceParam(int level);

    public native void makeAction(int m_id);
    public native void initAnimate(int m_id);
    /**
     * This is the only static native method, so it can be called without an instance.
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

    public native void ffmpegPipe(String bufPath, int bufSize, int height, int chunkInd, int chunkLen, int frameWidth, int frameHeight);

    public native void saveFeaturePoints(String landmarkPath);

    public native void setCurrFace(int m_oldId);
    public native void makeFatReq();
    public native void stopAllEvents();
    public native void setViewport(int w, int h);

    public native void enterToEditMode();
    public native void setCrossEffect(int a, boolean vid);
    public native void setOldMode(int mode);
    public native boolean didEditEnough();
}
