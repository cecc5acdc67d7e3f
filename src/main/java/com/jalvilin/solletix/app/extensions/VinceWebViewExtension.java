/*
 * Supplies one CSS theming subject for web views. install stores the context and CSS factory from
 * the extension point, and getSubjects uses both, so it must not be called before install.
 */
package com.jalvilin.solletix.app.extensions;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solletix.core.extensions.WebViewExtension;
import com.solletix.core.extensions.WebViewExtensionPoint;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.jalvilin.solletix.app.R;

import java.util.ArrayList;
import java.util.List;

public class VinceWebViewExtension implements WebViewExtension {

    private CssThemingSubject.Factory cssFactory;

    private Context context;

    @Override
    public List<CssThemingSubject> getSubjects() {
        // A new list is built on each call, using the display metrics current at that call.
        List<CssThemingSubject> subjects = new ArrayList<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The selector built from the two theme identifiers is paired with the .style_master_id
        // CSS selector, so that theme's styles apply to elements with that class.
        subjects.add(
                cssFactory.create(
                        Selector.Builder.sel().c(
                                context,
                                R.string.vince_theme_identifier_webview_master_id,
                                R.string.theme_identifier_webview_content
                        ).build(),
                        metrics,
                        ".style_master_id"
                )
        );
        return subjects;
    }

    @Override
    public void install(WebViewExtensionPoint extensionPoint) {
        context = extensionPoint.getContext();
        cssFactory = extensionPoint.getCssFactory();
    }
}
