/*
 * Hosts a TextureView inside a FrameLayout so video can be rendered into a SurfaceTexture this
 * view keeps, and scales the picture to cover the view. Each setup creates a fresh TextureView and
 * gives it either a supplied SurfaceTexture or a newly made one. It forwards the surface callbacks
 * to an optional SurfaceListener and adds the view as child 0. replaceSurfaceTexture swaps in a
 * new TextureView around a given or new texture. setVideoSize stores the video dimensions and
 * later applies a centre-crop transform.
 */
package com.example.chaoyun.videoplayer.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayTextureView extends FrameLayout {
    /**
     * Replaced on every setupTextureView call, so a reference kept outside goes stale after
     * replaceSurfaceTexture.
     */
    public TextureView textureView;
    /**
     * The texture most recently given to textureView, created or supplied.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Last size passed to setVideoSize. While either value is 0, no transform is applied.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * May be null. Each forwarding callback reads it at call time, so it can be set before or
     * after a TextureView is created.
     */
    public SurfaceListener listener;
    /**
     * Surface生命周期监听接口
     */
    public static abstract class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        }

        /**
         * SurfaceListener gives empty defaults so subclasses override only what they need.
         * Returning false tells TextureView not to release the SurfaceTexture itself.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    public PlayTextureView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setupTextureView(null);
    }

    private void setupTextureView(SurfaceTexture surfaceTexture) {
        // Each call builds a new TextureView, so any earlier one must be removed first, as
        // replaceSurfaceTexture does.
        textureView = new TextureView(getContext());
        textureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //没有传入SurfaceTexture时新建一个
        if (surfaceTexture == null) {
            this.surfaceTexture = createSurfaceTexture();
        } else {
            this.surfaceTexture = surfaceTexture;
        }
        // Set before any window attachment, so TextureView renders into this texture rather than
        // one it allocates.
        textureView.setSurfaceTexture(this.surfaceTexture);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (listener != null) {
                    listener.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (listener != null) {
                    listener.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (listener != null) {
                    return listener.onSurfaceTextureDestroyed(surface);
                }
                // Without a listener, false leaves the texture unreleased, and it stays referenced
                // in surfaceTexture.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (listener != null) {
                    listener.onSurfaceTextureUpdated(surface);
                }
            }
        });
        //重点说明，布局如果需要生效，必须将其加入到某个ViewGroup中。
        addView(textureView, 0);
    }

    /**
     * 重置SurfaceTexture
     */
    public void resetSurfaceTexture() {
        // Null makes setupTextureView create a new SurfaceTexture in place of the one held now.
        replaceSurfaceTexture(null);

    }

    /**
     * 创建SurfaceTexture
     */
    public SurfaceTexture createSurfaceTexture() {
        // Generates one GL texture name for the SurfaceTexture constructor, then detaches from the
        // GL context so that TextureView can attach the texture to its own context.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureID = textures[0];
        SurfaceTexture surfaceTexture = new SurfaceTexture(textureID);
        surfaceTexture.detachFromGLContext();
        return surfaceTexture;
    }

    /**
     * 替换SurfaceTexture
     */
    public void replaceSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The old TextureView is removed before setup adds the new one at index 0, so only one
        // texture child exists at a time.
        removeView(textureView);
        setupTextureView(surfaceTexture);
    }


    /**
     * 设置视屏的宽和高
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // post runs the check later on the UI thread and reads the fields and the view size at
        // that time. If several calls come in between, each posted run uses the latest size.
        textureView.post(new Runnable() {
            @Override
            public void run() {
                // The zero guard keeps applyTransform from dividing by a zero video dimension.
                if (PlayTextureView.this.videoWidth != 0 &&
                        PlayTextureView.this.videoHeight != 0) {
                    transformVideo(textureView.getWidth(), textureView.getHeight(),
                            PlayTextureView.this.videoWidth, PlayTextureView.this.videoHeight);
                }
            }
        });
    }

    /**
     * 移动，缩放textureView
     */
    private void transformVideo(float viewWidth, float viewHeight, float videoWidth, float videoHeight) {
        applyTransform(viewWidth, viewHeight, videoWidth, videoHeight);
    }

    /**
     * Returns the texture currently held, which after replaceSurfaceTexture is the new one.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture != null) {
            return surfaceTexture;
        } else {
            return null;
        }
    }

    /**
     * Builds a centre-crop matrix. TextureView stretches the content to the view size, so preScale
     * restores the video's proportions, and postScale by the larger of the two view-to-video
     * ratios, about the view centre, makes the video cover the view.
     */
    private void applyTransform(float viewWidth, float viewHeight, float videoWidth, float videoHeight) {
        Matrix matrix = new Matrix();
        float scale = Math.max(viewWidth / videoWidth,
                viewHeight / videoHeight);
        // These offsets centre the rescaled content in the view. Because they are applied with
        // preTranslate after preScale, the translate takes effect after the scale.
        float x = (viewWidth - videoWidth) / 2;
        float y = (viewHeight - videoHeight) / 2;
        matrix.preTranslate(x, y);
        matrix.preScale(videoWidth / viewWidth, videoHeight / viewHeight);
        // Example with a 1080x1920 view and a 1920x1080 video. preScale makes the content
        // 1920x1080, and the offsets of -420 and 420 centre it. The scale max(0.5625, 1.778) =
        // 1.778 then gives about 3413x1920, filling the height and cropping the sides.
        matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * Applies to later callbacks, including those from TextureViews created after this call.
     */
    public void setSurfaceTextureListener(SurfaceListener listener) {
        this.listener = listener;
    }

}
