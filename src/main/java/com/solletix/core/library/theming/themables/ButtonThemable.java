/*
 * Forwards theme calls to the app's Button view, converting dp arguments to pixels with ViewUtils
 * before passing them on. Single int colors are wrapped into one-color ColorStateLists, so the
 * view always receives lists. Only setAllLowerCase goes through the button's title
 * TextViewThemable, which is fetched lazily and cached until recycle clears it.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.solletix.core.ui.Button;
import com.solletix.core.views.util.ViewUtils;

@SuppressWarnings("ConstantConditions")
public class ButtonThemable<V extends Button> extends ViewThemable<V> {

    private TextViewThemable titleTextViewThemable;

    public ButtonThemable(V view) {
        super(view);
    }

    /**
     * After recycle the cache is null, so the next call fetches the themable from the view again
     * instead of keeping the old one.
     */
    private TextViewThemable getTextViewThemable() {
        if (titleTextViewThemable == null) {
            this.titleTextViewThemable = view.getTitleTextViewThemable();
        }
        return titleTextViewThemable;
    }
    @Override
    public void setForegroundColor(int color) {
        setForegroundColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setForegroundColor(ColorStateList color) {
        view.setForegroundColor(color);
    }

    @Override
    public void setTextSize(float textSize) {
        view.setTextSize(textSize);
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundColors(ColorStateList.valueOf(color));
    }

    public void setBackgroundColors(ColorStateList colors) {
        view.setBackgroundColors(colors);
    }

    /**
     * Only the corner radius is converted, for example 8 dp becomes dpToPx(8) pixels; both colors
     * pass straight through.
     */
    public void setBackground(ColorStateList backgroundColor, int cornerRadiusDp, ColorStateList strokeColor) {
        view.setBackground(backgroundColor, ViewUtils.dpToPx(cornerRadiusDp), strokeColor);
    }

    public void setCornerRadiusDp(float cornerRadiusDp) {
        view.setCornerRadius(ViewUtils.dpToPx(cornerRadiusDp));
    }

    @Override
    public void setStrikethrough(boolean enabled) {
        view.setStrikeThrough(enabled);
    }

    @Override
    public void setUnderline(boolean enabled) {
        view.setUnderline(enabled);
    }

    @Override
    public void setAllCaps(boolean enabled) {
        view.setAllCaps(enabled);
    }

    @Override
    public void setAllLowerCase(boolean allLowerCase) {
        getTextViewThemable().setAllLowerCase(allLowerCase);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        view.setTypeface(typeface, style);
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        view.setLetterSpacing(letterSpacing);
    }

    public void setBackgroundStrokeDp(int widthDp, ColorStateList colorStateList) {
        view.setBackgroundStroke(ViewUtils.dpToPx(widthDp), colorStateList);
    }

    /**
     * One value is used for both axes, so setItemSpacingDp(4) equals setItemSpacingDp(4, 4).
     */
    public void setItemSpacingDp(int spacingDp) {
        setItemSpacingDp(spacingDp, spacingDp);
    }

    public void setItemSpacingDp(int horizontalSpacingDp, int verticalSpacingDp) {
        view.setItemSpacing(ViewUtils.dpToPx(horizontalSpacingDp), ViewUtils.dpToPx(verticalSpacingDp));
    }

    /**
     * Clears the cached title themable before the base recycle, so this object holds no reference
     * to it afterwards.
     */
    @Override
    public void recycle() {
        this.titleTextViewThemable = null;
        super.recycle();
    }
}
