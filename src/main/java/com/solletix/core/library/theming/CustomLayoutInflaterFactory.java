/*
 * Creates the views for an activity's layout inflater and passes each one to the theming code. The
 * constructor records the inflater and whatever factory it held at that moment. onCreateView uses
 * that earlier factory when there is one; otherwise it resolves the tag as a short name against
 * fixed package prefixes or as a fully qualified class name. Every view produced gets its
 * attributes handed to ThemingUtils.initView, and each ViewGroup is registered with the shared
 * HierarchyListener so that children added later are themed too.
 */
package com.solletix.core.library.theming;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.LayoutInflaterFactory;

import com.solletix.core.library.theming.utils.ThemingUtils;

/**
 * Enables theming of views based on the selectors found using the theming engine by adding a
 * custom inflater factory to the activity.
 */
public class CustomLayoutInflaterFactory implements LayoutInflaterFactory {

    /**
     * Prefixes are tried in order for short tag names and the first one that loads wins; for
     * "WebView", "android.widget." fails with ClassNotFoundException, then "android.webkit."
     * succeeds.
     */
    private static final String[] knownClassPrefixes = {
        "android.widget.",
        "android.webkit.",
        "android.view."
    };

    private LayoutInflater.Factory mOriginalFactory = null;
    private LayoutInflater mOriginalInflater = null;
    private HierarchyListener hierarchyListener;

    public CustomLayoutInflaterFactory(Activity activity, HierarchyListener hierarchyListener) {
        super();
        mOriginalInflater = activity.getLayoutInflater();
        mOriginalFactory = mOriginalInflater.getFactory();
        this.hierarchyListener = hierarchyListener;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;

        // When an earlier factory exists, its result is used as is, even null, and the prefix
        // lookup is not attempted; the parent argument is never used.
        if (mOriginalFactory != null) {
            view = mOriginalFactory.onCreateView(name, context, attrs);
        } else {
            // A dot in the tag marks a fully qualified class name such as a custom view, so it is
            // passed with a null prefix.
            if (!name.contains(".")) {
                //short name, so try the well known prefixes
                for (int i = 0; i < knownClassPrefixes.length && view == null; i++) {
                    try {
                        // Failures are swallowed so the next prefix can be tried; the loop
                        // condition stops at the first non-null view.
                        view = mOriginalInflater.createView(name, knownClassPrefixes[i], attrs);
                    } catch (ClassNotFoundException | InflateException e) {
                    }
                }
            } else {
                //fully qualified name, so no prefix is needed
                try {
                    view = mOriginalInflater.createView(name, null, attrs);
                } catch (ClassNotFoundException | InflateException e) {
                }
            }
        }

        // A null result skips theming, and the inflater then creates the view itself.
        if (view != null) {
            ThemingUtils.initView(view, attrs, context);

            if (view instanceof ViewGroup) {
                // Only ViewGroups can gain children, so only they need the hierarchy listener.
                hierarchyListener.listen((ViewGroup) view);
            }
        }
        return view;
    }
}
