/*
 * Draws a ring as a light grey track with a purple arc starting from the top. The arc sweeps 3.6
 * degrees per unit of progress, so 0 to 100 covers the whole circle. setProgress animates from the
 * current value to the target, and each new integer value triggers a redraw and a listener call.
 */
package com.obtenor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：setProgress(目标进度, 时长ms) 以动画走到目标进度，每一步通知监听器
 */
public class CirclePgBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private OnCircleProgressListener listener;

    public interface OnCircleProgressListener {
        boolean onCircleProgress(int progress);
    }

    public CirclePgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    public void setOnCircleProgressListener(OnCircleProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(int targetProgress, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(progress, targetProgress);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Animator frames often repeat the same integer, so only a real change redraws and
            // reaches the listener.
            if (value != progress) {
                progress = value;
                invalidate();
                if (listener != null) {
                    listener.onCircleProgress(progress);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the stroke, which is centred on the oval's edge,
        // inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x67, 0x3A, 0xB7));
        // The arc starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives 90
        // degrees.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
