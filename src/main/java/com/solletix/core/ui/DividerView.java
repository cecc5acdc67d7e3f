/*
 * A plain View given the divider theme class when it is created, with a helper to set its size
 * from code.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.R;
import com.solletix.core.library.theming.utils.ThemingUtils;

public class DividerView extends View {

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemingUtils.style(this).c(R.string.theme_identifier_class_divider);
    }

    /**
     * When the view has no layout params yet, new margin params are created; otherwise the
     * existing params are changed in place. setLayoutParams then requests a new layout in either
     * case.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }
}
