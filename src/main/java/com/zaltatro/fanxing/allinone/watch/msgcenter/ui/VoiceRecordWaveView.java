/*
 * Draws 17 rounded bars, centered vertically, whose heights animate toward targets derived from a
 * volume level. setVolume maps the level to a height, then computes a change for each bar from its
 * current height, with a weight by position and random jitter. A single reused 180ms ValueAnimator
 * moves each bar from fromBars by its delta. When a run ends, fromBars is set to the current
 * heights. The size fields are static, so every instance shares them and each constructor rewrites
 * them.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceRecordWaveView extends View {
    private Paint paint;
    private RectF barRect;
    /**
     * bars holds the drawn heights in pixels, fromBars the start of the current run and deltas the
     * change to each target. Each holds one entry per bar.
     */
    private List<Float> bars = new ArrayList<>();
    private Random random;
    private List<Float> fromBars = new ArrayList<>();
    private ValueAnimator animator;
    private List<Float> deltas = new ArrayList<>();
    /**
     * Volume range for the mapping. A level of 80 maps to the full extra height of maxBarHeight
     * minus minBarHeight.
     */
    private static int minDb = 45;
    private static int maxDb = 80;
    private static int waveWidth;
    private static int barSpacing;
    private static int barRadius;
    private static int minBarHeight;
    private static int maxBarHeight;

    public VoiceRecordWaveView(Context context) {
        this(context, null);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        waveWidth = DensityUtils.dip2px(getContext(), 2f);
        barRadius = DensityUtils.dip2px(getContext(), 1f);
        barSpacing = DensityUtils.dip2px(getContext(), 2f);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.voice_wave_bar));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        minBarHeight = DensityUtils.dip2px(getContext(), 5f);
        maxBarHeight = DensityUtils.dip2px(getContext(), 20f);
        random = new Random();
        // Every bar starts at minBarHeight, so the view is flat before the first setVolume call.
        for (int n = 0; n < 17; n++) {
            bars.add((float) minBarHeight);
            fromBars.add((float)minBarHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            // The natural width is 17 bars plus 16 gaps. At 2dp each that is 66dp, and an AT_MOST
            // limit can only shrink it. EXACTLY specs keep the given size.
            width = Math.min(width, waveWidth * 17 + barSpacing * 16);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = waveWidth * 17 + barSpacing * 16;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            // The natural height is 20dp, matching maxBarHeight.
            height = Math.min(height, DensityUtils.dip2px(getContext(), 20f));
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = DensityUtils.dip2px(getContext(), 20f);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x;
        for (int n = 0; n < bars.size(); n++) {
            // Bar n starts at n times bar width plus spacing. For example, n = 2 with 2dp values
            // gives 8dp.
            x = n * waveWidth + n * barSpacing;
            drawBar(canvas, x, bars.get(n));
        }
    }

    private void drawBar(Canvas canvas, int x, float v) {
        if (barRect == null) {
            barRect = new RectF();
        }
        // The bar is centered vertically. For example, a 20dp view and a 5dp bar give top 7.5dp
        // and bottom 12.5dp.
        barRect.set(x, (getHeight() - v) / 2f, (x + waveWidth), (getHeight() - v) / 2f + v);
        canvas.drawRoundRect(barRect, barRadius, barRadius, paint);
    }

    public void setVolume(final int volume) {
        // Zero or negative levels are ignored, and the bars keep their heights.
        if (volume <= 0) {
            return;
        }
        int realVolume;
        float barHeight;
        // Levels below 55 become 0, so every target is minBarHeight. For example, 62 gives 17 / 35
        // × 15dp ≈ 7.3dp with the default sizes. Levels above 80 are not clamped, so 100 gives
        // about 23.6dp.
        realVolume = volume - minDb;
        // small levels above the floor are treated as silence
        if (realVolume < 10) {
            realVolume = 0;
        }
        barHeight = (realVolume / (float) (maxDb - minDb)) * (maxBarHeight - minBarHeight);
        // Each delta is measured from the bar's current height. A running animation is cancelled
        // first, so its end listener snapshots the current heights and the next run starts there.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        deltas.clear();
        // edge bars swing least, the middle ones most, each with a random jitter of +-50%
        for (int n = 0; n < bars.size(); n++) {
            if (n < 3 || n > 13) {
                // random.nextInt(100) gives a jitter factor from 0.5 to 1.49. For example,
                // barHeight 10, weight 0.3 and a draw of 70 give 10 × 0.3 × 1.2 + minBarHeight as
                // the target.
                deltas.add((barHeight * 0.3f * (1f + (random.nextInt(100) - 50) / 100f) + minBarHeight) - bars.get(n));
            } else if (n >= 7 && n <= 9) {
                deltas.add((barHeight * 1f * (1f + (random.nextInt(100) - 50) / 100f) + minBarHeight) - bars.get(n));
            } else {
                deltas.add((barHeight * 0.7f * (1f + (random.nextInt(100) - 50) / 100f) + minBarHeight) - bars.get(n));
            }
        }
        // The animator and its listeners are created once and reused by every later call.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(180);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float rate = (Float) valueAnimator.getAnimatedValue();
                    // rate runs from 0 to 1, so each bar reaches fromBars plus its delta when a
                    // run completes.
                    for (int n = 0; n < bars.size() && n < deltas.size(); n++) {
                        bars.set(n, fromBars.get(n) + deltas.get(n) * rate);
                    }
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // fromBars changes only here, so until the first run ends it holds the initial
                    // minBarHeight values.
                    fromBars.clear();
                    fromBars.addAll(bars);
                }
            });
        }

        if (!animator.isRunning()) {
            // After a cancel, isRunning() is false, so a new run starts with rate at 0 from the
            // snapshot and applies the fresh deltas.
            animator.start();
        }
    }
}
