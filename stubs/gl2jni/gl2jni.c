/*
 * gl2jni.c - a plain stand-in for the app's native OpenGL face renderer
 * (gl2jni), which is not available. It implements every native method of
 * com.zaldatix.glJni.GL2JNILib, keeps plain state in static variables and
 * returns success. It draws nothing. One renderer per process.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define CROSS_SLOTS 16

static int old_mode;
static int current_action;
static jboolean cross_effect[CROSS_SLOTS];
static jboolean growing_beard;
static jboolean sweating;
static jboolean editing;
static jboolean moved;

#define FN(name) Java_com_zaldatix_glJni_GL2JNILib_##name

JNIEXPORT void JNICALL FN(initJNI)(JNIEnv *env, jobject obj) { }
JNIEXPORT void JNICALL FN(initACP)(JNIEnv *env, jobject obj) { }
JNIEXPORT void JNICALL FN(initEffects)(JNIEnv *env, jobject obj) { }
JNIEXPORT void JNICALL FN(initAnimate)(JNIEnv *env, jobject obj, jint id) { }
JNIEXPORT void JNICALL FN(setDeviceParam)(JNIEnv *env, jobject obj, jint level) { }
JNIEXPORT void JNICALL FN(setGenMode)(JNIEnv *env, jobject obj, jint mode) { }
JNIEXPORT void JNICALL FN(setCurrFace)(JNIEnv *env, jobject obj, jint id) { }
JNIEXPORT void JNICALL FN(setViewport)(JNIEnv *env, jobject obj, jint w, jint h) { }
JNIEXPORT void JNICALL FN(makeFatReq)(JNIEnv *env, jobject obj) { }
JNIEXPORT void JNICALL FN(faceDraw)(JNIEnv *env, jobject obj, jint width, jint height) { }
JNIEXPORT void JNICALL FN(startWolfifyFullMoon)(JNIEnv *env, jobject obj) { }
JNIEXPORT void JNICALL FN(stopWolfifyFullMoon)(JNIEnv *env, jobject obj) { }

JNIEXPORT void JNICALL FN(handleActionDown)(JNIEnv *env, jobject obj, jfloat x, jfloat y) { }
JNIEXPORT void JNICALL FN(handleActionUp)(JNIEnv *env, jobject obj, jfloat x, jfloat y) { }

JNIEXPORT void JNICALL FN(handleActionMove)(JNIEnv *env, jobject obj, jfloat x, jfloat y)
{
    if (editing)
        moved = JNI_TRUE;
}

JNIEXPORT void JNICALL FN(makeAction)(JNIEnv *env, jobject obj, jint id)
{
    current_action = id;
}

JNIEXPORT void JNICALL FN(stopAllEvents)(JNIEnv *env, jobject obj)
{
    current_action = 0;
}

JNIEXPORT void JNICALL FN(setOldMode)(JNIEnv *env, jobject obj, jint mode)
{
    old_mode = mode;
}

JNIEXPORT void JNICALL FN(setCrossEffect)(JNIEnv *env, jobject obj, jint slot, jboolean on)
{
    if (slot >= 0 && slot < CROSS_SLOTS)
        cross_effect[slot] = on ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(applyRipVanWinkle)(JNIEnv *env, jobject obj)
{
    growing_beard = !growing_beard;
}

JNIEXPORT jboolean JNICALL FN(isGrowingBeard)(JNIEnv *env, jobject obj)
{
    return growing_beard;
}

JNIEXPORT void JNICALL FN(toggleSweat)(JNIEnv *env, jobject obj)
{
    sweating = !sweating;
}

JNIEXPORT jboolean JNICALL FN(isSweating)(JNIEnv *env, jclass cls)
{
    return sweating;
}

JNIEXPORT void JNICALL FN(enterToEditMode)(JNIEnv *env, jobject obj)
{
    editing = JNI_TRUE;
    moved = JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(didEditEnough)(JNIEnv *env, jobject obj)
{
    return (editing && moved) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(applyEditResult)(JNIEnv *env, jobject obj)
{
    editing = JNI_FALSE;
}

JNIEXPORT void JNICALL FN(cancelEditResult)(JNIEnv *env, jobject obj)
{
    editing = JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(checkWolfifyFullMoonFinished)(JNIEnv *env, jobject obj)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL FN(loadmodify)(JNIEnv *env, jobject obj, jstring path, jint isLoadSuc)
{
    return 1;
}

JNIEXPORT jint JNICALL FN(faceInitialize)(JNIEnv *env, jobject obj,
        jstring faceMesh, jstring fatbMesh, jstring mrphMesh, jstring mrphPoint,
        jstring teethTexture, jstring fatbTexture, jstring fatsTexture, jstring ufatTexture,
        jstring wig2Texture, jstring faceTexture, jstring teeth2Texture,
        jstring featurePoints)
{
    return 1;
}

JNIEXPORT jint JNICALL FN(faceInitializeRaw)(JNIEnv *env, jobject obj,
        jstring faceMesh, jstring fatbMesh, jstring mrphMesh, jstring mrphPoint,
        jstring teethTexture, jstring fatbTexture, jstring fatsTexture, jstring ufatTexture,
        jstring wig2Texture, jstring faceTexture, jstring teeth2Texture,
        jstring featurePoints, jintArray pixels, jint width, jint height)
{
    return 1;
}

JNIEXPORT void JNICALL FN(saveFeaturePoints)(JNIEnv *env, jobject obj, jstring path)
{
    const char *p;
    FILE *f;

    if (path == NULL)
        return;
    p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL)
        return;
    f = fopen(p, "w");
    if (f != NULL) {
        fprintf(f, "feature points saved (stand-in)\nold mode %d\n", old_mode);
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, path, p);
}

/* cmd holds one ffmpeg argument per line; the last line is the output file. */
JNIEXPORT void JNICALL FN(ffmpegPipe)(JNIEnv *env, jobject obj, jstring cmd,
        jint width, jint height, jint action, jint length,
        jint delay, jint frameRate)
{
    const char *c;
    const char *start;
    char out[4096];
    size_t len;
    FILE *f;

    if (cmd == NULL)
        return;
    c = (*env)->GetStringUTFChars(env, cmd, NULL);
    if (c == NULL)
        return;

    /* Skip trailing line breaks, then find the start of the last line. */
    len = strlen(c);
    while (len > 0 && (c[len - 1] == '\n' || c[len - 1] == '\r'))
        len--;
    start = c + len;
    while (start > c && start[-1] != '\n')
        start--;
    len -= (size_t)(start - c);

    if (len > 0 && len < sizeof(out)) {
        memcpy(out, start, len);
        out[len] = '\0';
        f = fopen(out, "wb");
        if (f != NULL) {
            fputs("stand-in video\n", f);
            fclose(f);
        }
    }
    (*env)->ReleaseStringUTFChars(env, cmd, c);
}
