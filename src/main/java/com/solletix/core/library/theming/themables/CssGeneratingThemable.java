/*
 * Records theme calls as CSS property declarations instead of styling a view, for content shown in
 * a web view. Each setter writes into an insertion-ordered map keyed by CSS property, so setting a
 * property again replaces its value in place. toCssString renders the map as one rule block under
 * the CSS selector. The last typeface passed is kept so CssThemingSubject can emit a matching
 * @font-face block. Calls with no CSS counterpart, such as line limits, strikethrough and the rule
 * hooks, are accepted and do nothing.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.Rule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CssGeneratingThemable implements Themable {

    private static final String TAG = "CssGeneratingThemable";

    private final String cssSelector;
    private final StoreTheme storeTheme;
    private Typeface font;

    /**
     * LinkedHashMap keeps properties in the order they were first set, and replacing a value keeps
     * its old position. The map is public, so callers can read or change it directly.
     */
    public Map<String, String> declarations = new LinkedHashMap<>();

    public CssGeneratingThemable(final String cssSelector, final StoreTheme storeTheme) {
        this.cssSelector = cssSelector;
        this.storeTheme = storeTheme;
    }

    @Override
    public void setBackgroundColor(int color) {
        declarations.put("background-color", colorToHex(color));
    }

    /**
     * Only VISIBLE and GONE map to CSS display values; INVISIBLE falls into the default branch and
     * throws like any unknown value.
     */
    @Override
    public void setVisibility(int visibility) {
        String value;
        switch (visibility) {
            case View.VISIBLE:
                value = "block";
                break;
            case View.GONE:
                value = "none";
                break;
            case View.INVISIBLE:
            default:
                throw new IllegalArgumentException("unknown visibility value:" + visibility);
        }
        declarations.put("display", value);
    }

    @Override
    public void setForegroundColor(int color) {
        declarations.put("color", colorToHex(color));
    }

    @Override
    public void setForegroundColor(ColorStateList color) {
        // Only the default color of the ColorStateList is used.
        declarations.put("color", colorToHex(color.getDefaultColor()));
    }

    /**
     * CSS padding shorthand runs top, right, bottom, left, so setPadding(1, 2, 3, 4) yields "2px
     * 3px 4px 1px".
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        declarations.put("padding", String.format(Locale.US, "%dpx %dpx %dpx %dpx", top, right, bottom, left));
    }

    @Override
    public void setPaddingDp(float padding) {
        setPaddingDp(padding, padding, padding, padding);
    }

    /**
     * Values are cut to int and written as px without a dp-to-pixel conversion, so 8.7 becomes
     * 8px.
     */
    @Override
    public void setPaddingDp(float left, float top, float right, float bottom) {
        setPadding((int) left, (int)top, (int)right, (int)bottom);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        setTypeface(typeface, Typeface.NORMAL);
    }

    /**
     * The style bits are tested separately: BOLD_ITALIC sets both properties and NORMAL removes
     * both. The font is stored even when StoreTheme has no name for it.
     */
    @Override
    public void setTypeface(Typeface font, /* Apply android.graphics.Typeface style. */ int style) {
        // The font itself is declared separately via @font-face, so only the font name is rendered here.
        this.font = font;
        String fontName = storeTheme.getNameForFont(font);
        if (fontName != null) {
            declarations.put("font-family", fontName);
        } else {
            Log.e(TAG, "No font found for typeface. Did you use fontFromAsset to load it?");
        }
        if ((style & Typeface.ITALIC) != 0) {
            declarations.put("font-style", "italic");
        } else {
            declarations.remove("font-style");
        }
        if ((style & Typeface.BOLD) != 0) {
            declarations.put("font-weight", "bold");
        } else {
            declarations.remove("font-weight");
        }
    }

    /**
     * The size is truncated and used as CSS pixels, for example 14.9 becomes "14px".
     */
    @Override
    public void setTextSize(float textSize) {
        declarations.put("font-size", String.format(Locale.US, "%dpx", (int)textSize));
    }

    @Override
    public void setStrikethrough(boolean enabled) {

    }

    @Override
    public void setUnderline(boolean enabled) {

    }

    @Override
    public void setMaxLines(int maxLines) {

    }

    @Override
    public void setMinLines(int minLines) {

    }

    @Override
    public void setLines(int lines) {

    }

    /**
     * Written as a unitless number with two decimals, for example 0.05 gives "0.05".
     */
    @Override
    public void setLetterSpacing(float letterSpacing) {
        declarations.put("letter-spacing", String.format(Locale.US, "%.2f", letterSpacing));
    }

    /**
     * Only the multiplier becomes the line-height, so add is ignored; a mult of 1.5 gives "1.5".
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        declarations.put("line-height", String.format(Locale.US, "%.1f", mult));
    }


    public void setLineSpacing(String lineSpacing) {
        declarations.put("line-height", lineSpacing);
    }

    /**
     * Shares the text-transform property with setAllLowerCase. The last enabling call wins, and
     * disabling either one removes the property even if the other one set it.
     */
    @Override
    public void setAllCaps(boolean enabled) {
        if (enabled) {
            declarations.put("text-transform", "uppercase");
        } else {
            declarations.remove("text-transform");
        }
    }


    @Override
    public void setAllLowerCase(boolean allLowerCase) {
        if (allLowerCase) {
            declarations.put("text-transform", "lowercase");
        } else {
            declarations.remove("text-transform");
        }
    }

    @Override
    public void setBackgroundTint(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setBackgroundRipple(int colors) {
        // Ignore
    }

    @Override
    public void setTextShadow(int color, float dx, float dy, float radius) {
        // Ignore
    }

    @Override
    public void willApplyRule(Rule rule) {

    }

    @Override
    public void didApplyRule(Rule rule) {

    }

    @Override
    public void willApplyRules(List<Rule> rules) {

    }

    @Override
    public void didApplyRules(List<Rule> rules) {

    }

    @Override
    public void recycle() {
        //noop
    }

    public void addCustomDeclaration(final String declaration, final String value) {
        declarations.put(declaration, value);
    }

    /**
     * Masks off the alpha byte and prints six upper-case hex digits, so 0x80FF0000 becomes
     * "#FF0000".
     */
    private String colorToHex(int color) {
         return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Each declaration goes on its own tab-indented line in map order; with no declarations the
     * result is just the selector and empty braces.
     */
    public String toCssString() {
        String css = cssSelector + " {\n";
        for (Map.Entry<String, String> entry : declarations.entrySet()) {
            css += "\t" + entry.getKey() + ": " + entry.getValue() + ";\n";
        }
        css += "}";
        return css;
    }

    public Typeface getFont() {
        return font;
    }
}
