/*
 * Builds themed CSS for HTML shown in a web view, along with the page template for that HTML.
 * buildCssString collects CSS subjects for common HTML elements plus any extra ones, lets the
 * theming engine style each in turn, and serialises them all into one string.
 */
package com.solletix.core.views.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.solletix.core.R;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.subjects.CssThemingSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewUtils
{
    /**
     * A format template with two %s slots, the CSS first and the body content second; %% produces
     * a literal percent sign. max-width 100% keeps every element from growing wider than the view.
     */
    public static final String HTML_FORMAT = "<html><head><style>* { max-width: 100%% !important; }" +
            "body { margin: 0px; }" +
            "h1, h2, h3, h4 { font-weight: normal; }" +
            "%s" +
            "</style></head><body>\n" +
            "<div id=\"content\">%s\n" +
            "</div>" +
            "</body>\n</html>";

    /**
     * Varargs convenience that wraps the extra subjects in a fixed-size list view of the array and
     * delegates to the list version.
     */
    public static String buildCssString(Context context, CssThemingSubject.Factory subjectFactory, ThemingEngine themingEngine, CssThemingSubject ... additionalSubjects)
    {
        return buildCssString(context, subjectFactory, themingEngine, Arrays.asList(additionalSubjects));
    }


    /**
     * Defaults come first, each built with the context's display metrics. TextView styling goes to
     * body, the paragraph class to p and a, the title classes to h1 to h3, then the body class and
     * plain div and a classes, so a gets two subjects. Every subject is themed in list order, then
     * the whole list is serialised.
     */
    public static String buildCssString(Context context, CssThemingSubject.Factory subjectFactory, ThemingEngine themingEngine, List<CssThemingSubject> additionalSubjects)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        List<CssThemingSubject> allSubsjects = new ArrayList<>();

        // fallback for 'body'
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel(TextView.class).build(), metrics, "body"));

        // paragraph
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_paragraph, R.string.theme_identifier_webview_content)
                .build(), metrics, "p"));

        // h1
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_product_title_h1, R.string.theme_identifier_webview_content)
                .build(), metrics, "h1"));

        // h2
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_product_title_h2, R.string.theme_identifier_webview_content)
                .build(), metrics, "h2"));

        // h3
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_h3, R.string.theme_identifier_webview_content)
                .build(), metrics, "h3"));

        // links use paragraph
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_paragraph, R.string.theme_identifier_webview_content)
                .build(), metrics, "a"));

        // add additional default subjects
        allSubsjects.add(subjectFactory.create(context, metrics, R.string.theme_identifier_class_body));

        // add div
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel().c(context,"div").build(), metrics, "div"));

        // add a
        allSubsjects.add(subjectFactory.create(Selector.Builder.sel().c(context,"a").build(), metrics, "a"));

        // The caller's subjects go after all defaults; an empty list adds nothing.
        allSubsjects.addAll(additionalSubjects);

        for (CssThemingSubject subject : allSubsjects)
        {
            themingEngine.themeSubject(subject);
        }

        return CssThemingSubject.toCssString(allSubsjects);
    }
}
