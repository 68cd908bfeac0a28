/*
 * Turns a view about its vertical axis and pushes it back in depth, so it is edge-on halfway and
 * faces the viewer again at the end. The framework calls initialize, which creates the Camera,
 * before applyTransformation runs each frame. That method reports progress to the optional
 * FlipListener, then builds the frame matrix around the pivot passed in.
 */
package com.elrivo.social.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻转动画
 */
public class FlipAnimation extends Animation {
    public final static boolean SHOW_BACK_FACE = false; // 显示背面
    public final static boolean FRONT_FIRST = true; // 先显示前面
    public final static boolean REVERSED_DEFAULT = false; // 默认不翻转

    public final static float MAX_DEPTH = 510f; // 最大深度

    public final static long DEFAULT_DURATION = 500; // 默认持续时间

    private final boolean reverse;
    private final float pivotX;
    private final float pivotY;

    private Camera camera;

    private FlipListener listener; // 翻转监听器

    /**
     * With reverse set, the view turns through 0 to 180 degrees instead of 360 to 180, so it turns
     * the other way.
     */
    public FlipAnimation(float pivotX, float pivotY, boolean reverse) {
        this.reverse = reverse;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.setDuration(DEFAULT_DURATION);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.onProgress(interpolatedTime); // 精髓所在，用来在其他地方可以监控翻转的进度
        }

        final float fromDegrees;
        final float toDegrees;

        if (reverse) {
            // 从0度翻转到180度
            fromDegrees = 0;
            toDegrees = 180;
        } else {
            // 从360度翻转到180度
            fromDegrees = 360;
            toDegrees = 180;
        }
        // 根据interpolatedTime的值来计算当前的旋转角度
        float degrees = fromDegrees
                + (toDegrees - fromDegrees) * interpolatedTime;

        // 90度的时候需要改变显示的界面
        final boolean overAngle = (interpolatedTime > 0.5f) ? true : false;

        // Past the midpoint, 180 is taken off so the back face never shows: without reverse,
        // t=0.75 gives 225-180=45 degrees, easing back to 0 at t=1.
        if (overAngle == true) {
            // 重新设置旋转角度
            degrees = degrees - 180;
        }

        // 根据interpolatedTime重新计算camera的z坐标
        final float depth = (0.5f - Math.abs(interpolatedTime - 0.5f))
                * MAX_DEPTH;

        // 设置旋转矩阵
        final Matrix matrix = t.getMatrix();
        // Depth peaks at 0.5*510=255 when t=0.5 and is 0 at both ends; save and restore keep each
        // frame's translate and rotate from adding up.
        camera.save();
        // 设置camera的位置
        camera.translate(0, 0, depth);
        // 绕y轴翻转degrees度
        camera.rotateY(degrees);
        // 将旋转变换作用到matrix上
        camera.getMatrix(matrix);
        camera.restore();
        // 通过pre方法设置矩阵作用前的偏移量来改变旋转中心
        matrix.preTranslate(-pivotX, -pivotY);
        // 通过post方法设置矩阵作用后的偏移量来改变旋转中心
        matrix.postTranslate(pivotX, pivotY);
    }

    public void setFlipListener(FlipListener l) {
        this.listener = l;
    }

    /**
     * 设置翻转监听器
     */
    public interface FlipListener {
        void onProgress(float interpolatedTime);
    }
}
