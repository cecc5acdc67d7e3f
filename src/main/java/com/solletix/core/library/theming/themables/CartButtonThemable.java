/*
 * Themes a cart button made of an icon and a badge. Colors go straight to the view, and the
 * foreground color becomes the icon color. Every text-related call is forwarded to the badge's
 * TextViewThemable, including typeface, size, lines, spacing, casing and padding. That themable is
 * looked up lazily from the view and cached until recycle.
 */
package com.solletix.core.library.theming.themables;

import android.graphics.Typeface;

import com.solletix.core.views.CartButton;

public class CartButtonThemable extends ViewThemable<CartButton> {

    /**
     * Cached badge text themable; null until first needed and again after recycle.
     */
    private TextViewThemable textViewThemable;

    public CartButtonThemable(CartButton button) {
        super(button);
    }

    public void setBadgeColor(int color) {
        view.setBadgeColor(color);
    }

    public void setIconColor(int color) {
        view.setIconColor(color);
    }

    private TextViewThemable getTextViewThemable() {
        if (textViewThemable == null) {
            textViewThemable = view.getTextViewThemable();
        }
        return textViewThemable;
    }

    /**
     * Foreground means the icon here; the badge text gets its own color through setBadgeTextColor.
     */
    @Override
    public void setForegroundColor(int color) {
        setIconColor(color);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        getTextViewThemable().setTypeface(typeface, style);
    }

    /**
     * Uses the badge themable's foreground, so this colors the badge text, while setBadgeColor
     * colors the badge itself.
     */
    public void setBadgeTextColor(int textColor) {
        getTextViewThemable().setForegroundColor(textColor);
    }

    public void setBadgeTextPaddingDp(float left, float top, float right, float bottom) {
        getTextViewThemable().setPaddingDp(left, top, right, bottom);
    }

    @Override
    public void setStrikethrough(boolean enabled) {
        getTextViewThemable().setStrikethrough(enabled);
    }
    @Override
    public void setTextSize(float textSize) {
        getTextViewThemable().setTextSize(textSize);
    }

    @Override
    public void setMinLines(int minLines) {
        getTextViewThemable().setMinLines(minLines);
    }

    @Override
    public void setMaxLines(int maxLines) {
        getTextViewThemable().setMaxLines(maxLines);
    }

    @Override
    public void setLines(int lines) {
        getTextViewThemable().setLines(lines);
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        getTextViewThemable().setLetterSpacing(letterSpacing);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        getTextViewThemable().setLineSpacing(add, mult);
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        getTextViewThemable().setAllCaps(allCaps);
    }

    @Override
    public void setAllLowerCase(boolean allLowerCase) {
        getTextViewThemable().setAllLowerCase(allLowerCase);
    }

    /**
     * Drops the cached badge themable so a later call looks it up from the view again.
     */
    @Override
    public void recycle() {
        this.textViewThemable = null;
        super.recycle();
    }
}
