/*
 * Turns theme rules aimed at web content into CSS text. Each subject owns one
 * CssGeneratingThemable, built at construction from its CSS selector and the StoreTheme. That
 * themable collects declarations as rules are applied through the ManualThemingSubject base. The
 * static toCssString later walks a list of subjects and emits an @font-face block for each subject
 * whose themable recorded a font that StoreTheme can map to an asset path, then appends every
 * subject's rule block. Factory supplies the StoreTheme, so callers pass only selectors, metrics
 * and the CSS selector.
 */
package com.solletix.core.library.theming.subjects;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.solletix.core.R;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.themables.CssGeneratingThemable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CssThemingSubject extends ManualThemingSubject {
    /**
     * Filled with the font name and then its asset path; the src URL points into the app's assets
     * folder, so the path must be relative to it.
     */
    private static final String FONT_DECLARATION_FORMAT =
            "@font-face {\n" +
                    "    font-family: %s;\n" +
                    "    src: url(\"file:///android_asset/%s\")\n" +
                    "}\n\n";

    private final Factory factory;
    private final DisplayMetrics metrics;
    private final StoreTheme storeTheme;
    /**
     * Not final because init assigns it; init must run after storeTheme is set, since it passes
     * storeTheme to the themable.
     */
    private CssGeneratingThemable themable;

    private void init(final String cssSelector) {
        this.themable = new CssGeneratingThemable(cssSelector, storeTheme);
    }

    public CssThemingSubject(Factory factory, SimpleSelector<? extends View> baseSelector, DisplayMetrics metrics, String cssSelector, final StoreTheme storeTheme) {
        super(baseSelector);
        this.factory = factory;
        this.metrics = metrics;
        this.storeTheme = storeTheme;

        init(cssSelector);
    }

    public CssThemingSubject(Factory factory, List<SimpleSelector<? extends View>> selectors, DisplayMetrics metrics, String cssSelector, final StoreTheme storeTheme) {
        super(selectors);
        this.factory = factory;
        this.metrics = metrics;
        this.storeTheme = storeTheme;

        init(cssSelector);
    }

    /**
     * Subjects derived for another selector list reuse this factory and these metrics, and are
     * built with a null CSS selector.
     */
    @Override
    protected ThemingSubject newInstance(List<SimpleSelector<? extends View>> selectors) {
        return factory.create(selectors, metrics, null);
    }

    @Override
    public CssGeneratingThemable themable() {
        return themable;
    }

    public static String toCssString(CssThemingSubject... subjects) {
        return toCssString(Arrays.asList(subjects));
    }

    public void addCustomDeclaration(String declaration, String value) {
        themable.addCustomDeclaration(declaration, value);
    }

    public static String toCssString(List<CssThemingSubject> subjects) {
        String fonts = "";
        String css = "";
        for (CssThemingSubject subject : subjects) {
            Typeface font = subject.themable.getFont();
            if (font != null) {
                final String pathForFont = subject.getPathForFont(font);
                if (pathForFont != null) {
                    fonts += String.format(FONT_DECLARATION_FORMAT, subject.getNameForFont(font), pathForFont);
                }
            }
            css += subject.themable.toCssString() + "\n\n";
        }
        return fonts + css;
    }

    private String getNameForFont(Typeface typeface) {
        return storeTheme.getNameForFont(typeface);
    }

    private String getPathForFont(Typeface typeface) {
        return storeTheme.getPathForFont(typeface);
    }

    public static class Factory {
        private final StoreTheme storeTheme;

        @Inject
        public Factory(StoreTheme storeTheme) {
            this.storeTheme = storeTheme;
        }

        public CssThemingSubject create(SimpleSelector<? extends View> baseSelector, DisplayMetrics metrics, String cssSelector) {
            return new CssThemingSubject(this, baseSelector, metrics, cssSelector, storeTheme);
        }

        public CssThemingSubject create(List<SimpleSelector<? extends View>> selectors, DisplayMetrics metrics, String cssSelector) {
            return new CssThemingSubject(this, selectors, metrics, cssSelector, storeTheme);
        }

        /**
         * The same string resource supplies both the CSS selector text and the id passed to the
         * view selector builder, so one resource entry ties a web rule to its view selector.
         */
        public CssThemingSubject create(Context context, DisplayMetrics metrics, int resId) {
            final String cssSelector = context.getString(resId);
            return create(Selector.Builder.sel().c(context, resId, R.string.theme_identifier_webview_content).build(), metrics, cssSelector);
        }
    }

}
