/*
 * Provides a fixed-size OpenGL ES 2.0 surface whose renderer draws only when a frame is requested.
 * Its size is computed once, from the screen size, when it is built, and onMeasure always reports
 * that size. Touches go first to an optional gesture detector and fall back to the default
 * handling.
 */
package com.zaltatro.fanxing.modul.verticalscreen.ui;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.modul.verticalscreen.helper.ScreenSizeCalculator;
import com.zaltatro.fanxing.modul.verticalscreen.helper.VerticalScreenRenderer;

/**
 * 竖屏GLSurfaceView
 *
 */
public class VerticalScreenGLSurfaceView extends GLSurfaceView {

    /**
     * Created in the constructor and handed to setRenderer.
     */
    private final VerticalScreenRenderer renderer;

    /**
     * Fixed at construction and never recomputed, so a later change in screen size does not resize
     * the view.
     */
    private int viewWidth;
    private int viewHeight;

    public VerticalScreenGLSurfaceView(Context context) {
        this(context, null);
    }

    public VerticalScreenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        renderer = new VerticalScreenRenderer(context, this);

        // 设置opengl es版本
        setEGLContextClientVersion(2);

        // 设置渲染器
        setRenderer(renderer);
        // 设置绘制方式-需要主动刷新
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // With RENDERMODE_WHEN_DIRTY nothing is drawn until a render is requested, so this asks
        // for the first frame.
        requestRender();

        // 大小计算
        int[] viewSize = ScreenSizeCalculator.calculate(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        // 宽/高
        viewWidth = viewSize[0];
        viewHeight = viewSize[1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's limits never change the size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 获取渲染器
     *
     * @return 渲染器
     */
    public VerticalScreenRenderer getRenderer() {
        return renderer;
    }

    /**
     * 将视频view背景色设置成透明
     *
     * @param enable 是否透明
     */
    public void setTransparentBackground(boolean enable) {
        if (enable) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (gestureDetector != null) {
            handled = gestureDetector.onTouchEvent(event);
        }
        // If the detector is null or does not consume the event, the normal view handling runs.
        return handled || super.onTouchEvent(event);
    }

    private GestureDetector gestureDetector;

    /**
     * Passing null turns off gesture handling.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
