/*
 * Hosts an OpenGL ES 1 surface that hands both drawing and touch input to a Model. initRenderer
 * must run once with the model before touches arrive, since onTouchEvent reads the renderer.
 * onSizeChanged passes the view size to the renderer, and onDrawFrame calls the model's render
 * with that size on the GL thread, while onTouchEvent calls handleAction with the current view
 * size on the UI thread.
 */
package com.example.asp_win_7.makemeold;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.example.asp_win_7.makemeold.blazar.Model;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLView extends GLSurfaceView {

    private GLView.Renderer mRenderer;
    /**
     * Static, so it is shared by every GLView and replaced by each constructor and by setContext.
     */
    public static Context context;
    private static String TAG = "GLView";


    public GLView(Context context) {
        super(context);
        this.context = context;
        // Each constructor asks for an OpenGL ES 1 context; this must be set before setRenderer
        // attaches a renderer.
        this.setEGLContextClientVersion(1);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setEGLContextClientVersion(1);
    }

    public GLView(Context context, boolean translucent, int depth, int stencil) {
        super(context);
        this.context = context;
        this.setEGLContextClientVersion(1);
    }

    public void initRenderer(Model model) {
        // GLSurfaceView accepts setRenderer only once, so a later call keeps the first renderer and
        // its model.
        if (mRenderer == null) {
            mRenderer = new Renderer(this.context, model);
            setRenderer(mRenderer);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isInEditMode()) return;
        // Sizes reach the renderer only once it exists, so a renderer created after the first
        // layout keeps 0 by 0, and draws nothing, until the size changes again.
        if (mRenderer != null) {
            mRenderer.setScreenHeight(h);
            mRenderer.setScreenWidth(w);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needs initRenderer first. A null model (load or create failed) ignores touches.
        if (mRenderer.model != null) {
            mRenderer.model.handleAction(this.context, event, getWidth(), getHeight());
        }
        return true;
    }

    private static class Renderer implements GLSurfaceView.Renderer {
        public Model model = null;
        public int screenHeight = 0;
        public int screenWidth = 0;
        private Context context;

        public Renderer(Context context, Model model) {
            this.model = model;
            this.context = context;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Drawing waits until a size has arrived. Exceptions from render are caught and logged
            // instead of leaving onDrawFrame.
            if (screenWidth > 0 || screenHeight > 0) {
                if (model == null) {
                    Log.e("div", "======== model null chhe ");
                }
                try {
                    model.render(this.context, gl, this.screenWidth, this.screenHeight);
                } catch (Exception e) {
                    Log.e(TAG, "render failed", e);
                }
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        public void setScreenHeight(int h) {
            screenHeight = h;
        }

        public void setScreenWidth(int w) {
            screenWidth = w;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
