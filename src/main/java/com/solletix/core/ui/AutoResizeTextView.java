/*
 * On each layout, measures the current text with a copied paint at falling sizes and applies the
 * first size at which it fits the content area. A text change asks for a new layout, so the fit is
 * redone; a setTextSize from outside moves the starting size, while the resizing flag keeps sizes
 * set during fitting from moving it. Failures while fitting go to the injected crash reporter.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.util.CrashReporter;

import javax.inject.Inject;

/**
 * TextView that shrinks its text, down to minTextSize, until it fits the space it is laid out in.
 * The size set from outside stays the upper bound.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8f;

    @Inject
    CrashReporter crashReporter;

    private float maxTextSize;
    private float minTextSize;
    /**
     * True only while resizeText applies a size, so setTextSize leaves maxTextSize alone during
     * that call.
     */
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection runs in the constructor, so crashReporter is set before any layout can reach
        // resizeText.
        SolletixApplication.getComponent().inject(this);
        // The size from XML or the style becomes the first upper bound; the minimum defaults to
        // 8sp in pixels, e.g. 21 at a density of 2.625.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
    }

    /** In pixels. */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            maxTextSize = getTextSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The area inside padding and compound drawables; a zero or negative side skips fitting.
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width > 0 && height > 0) {
            resizeText(width, height);
        }
    }

    private void resizeText(int width, int height) {
        try {
            CharSequence text = getText();
            TextPaint paint = new TextPaint(getPaint());
            // Fitting always starts again from the upper bound, so a shorter text can grow back.
            float size = maxTextSize;
            // Steps down one pixel at a time until the text fits or the minimum is reached.
            while (size > minTextSize && textHeight(text, paint, width, size) > height) {
                // Math.max stops exactly at the minimum: from 24.5 with a minimum of 21 the sizes
                // tried are 23.5, 22.5, 21.5 and 21. If the minimum is not below the start, no
                // step runs.
                size = Math.max(minTextSize, size - 1);
            }
            // A TextView size change asks for another layout, which calls onLayout again; skipping
            // an unchanged size ends that cycle on the next pass.
            if (size != getTextSize()) {
                resizing = true;
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                resizing = false;
            }
        } catch (RuntimeException e) {
            // The flag is cleared so later outside sizes update the bound again; the text keeps
            // the size it had.
            resizing = false;
            crashReporter.reportNonFatal(e);
        }
    }

    private int textHeight(CharSequence text, TextPaint paint, int width, float size) {
        // Only the copy gets this size, so the view's own paint is untouched until a fitted size
        // is applied.
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        // More lines than allowed never fit, whatever their height.
        return layout.getLineCount() > getMaxLines() ? Integer.MAX_VALUE : layout.getHeight();
    }
}
