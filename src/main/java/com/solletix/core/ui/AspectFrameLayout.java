/*
 * Rewrites the measure specs handed to FrameLayout so that one side follows from the other through
 * a ratio read from the aspect_ratio attribute or set in code. FrameLayout then measures the
 * children against the rewritten specs.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solletix.core.R;

/**
 * FrameLayout that keeps its width at aspectRatio times its height. When only the height is given
 * (a width that is not exact, a height that is), the width follows from the height instead.
 */
public class AspectFrameLayout extends FrameLayout {

    /** Width divided by height; 0 or less turns the ratio off. */
    private float aspectRatio;

    public AspectFrameLayout(Context context) {
        this(context, null);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Without the attribute the ratio stays 0, and the layout measures like a plain
        // FrameLayout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout, defStyleAttr, defStyleRes);
        aspectRatio = a.getFloat(R.styleable.AspectFrameLayout_aspect_ratio, 0f);
        a.recycle();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Only a real change asks for a new layout; the new ratio takes effect on the next measure
        // pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Example with ratio 1.5: an exact height of 200 with an AT_MOST or UNSPECIFIED width
            // gives an exact width of 300.
            if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height * aspectRatio), MeasureSpec.EXACTLY);
            } else if (widthMode != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
