/*
 * Stores theming state on Android views as keyed tags (a style id, a set of style classes, root
 * and leaf flags, a needs-theme flag and a theme listener) and walks view trees to apply a
 * ThemingEngine. initView reads layout attributes into that state. The class mutators and
 * applySelector mark a view dirty, and themeIfNeeded later themes a dirty view and its whole
 * subtree, clearing each flag. A single shared ViewStyler, rebound by style, gives a chained way
 * to set ids and classes.
 */
package com.solletix.core.library.theming.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.solletix.core.R;
import com.solletix.core.library.theming.HierarchyListener;
import com.solletix.core.library.theming.Rule;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ThemingUtils {

    /**
     * Tag keys for View.setTag(int, Object), placed at the bottom of the int range and one apart,
     * so each theming value has its own slot on every view.
     */
    public static final int TAG_STYLE_ID = -2147483648; // lowest possible value for int
    public static final int TAG_STYLE_CLASSES = -2147483647;

    public static final int TAG_NEEDS_THEME = -2147483646;

    private static final int TAG_THEME_LISTENER = -2147483645;

    // prevent theming sub hierarchy
    private static final int TAG_THEMING_LEAF = -2147483644;
    private static final int TAG_THEMING_ROOT = -2147483643;

    private static List<String> styleClassAttributeNames;
    /**
     * Built once, on the first call, from whichever context is passed, then cached. It holds the
     * entry names of style_class and style_class_1 to style_class_5 in that order, so a layout can
     * declare at most six classes by attribute.
     */
    private static List<String> getStyleClassAttributeNames(Context context) {
        if (styleClassAttributeNames == null) {
            styleClassAttributeNames = new ArrayList<>();
            styleClassAttributeNames.add(context.getResources().getResourceEntryName(R.attr.style_class));
            styleClassAttributeNames.add(context.getResources().getResourceEntryName(R.attr.style_class_1));
            styleClassAttributeNames.add(context.getResources().getResourceEntryName(R.attr.style_class_2));
            styleClassAttributeNames.add(context.getResources().getResourceEntryName(R.attr.style_class_3));
            styleClassAttributeNames.add(context.getResources().getResourceEntryName(R.attr.style_class_4));
            styleClassAttributeNames.add(context.getResources().getResourceEntryName(R.attr.style_class_5));
        }
        return styleClassAttributeNames;
    }

    private static ViewStyler styler;
    static {
        styler = new ViewStyler();
    }

    /**
     * Reads the res-auto attributes style_id, the six style class attributes and style_root from a
     * layout's attribute set into the view's tags. Each id or class value may be a string resource
     * reference, which is resolved to its text, or a literal. With a null attribute set nothing is
     * read and the view keeps its current tags.
     */
    public static void initView(View view, AttributeSet attributeSet, Context context) {
        String styleId = null;
        Set<String> classes = new HashSet<>();

        if (attributeSet != null) {
            // A result of -1 means the attribute is absent or not a reference, so the literal
            // value is tried next; the id stays null when the attribute is missing.
            int styleIdResId = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", context.getResources().getResourceEntryName(R.attr.style_id), -1);
            if (styleIdResId != -1) {
                styleId = context.getResources().getString(styleIdResId);
            } else {
                styleId = attributeSet.getAttributeValue("http://schemas.android.com/apk/res-auto", context.getResources().getResourceEntryName(R.attr.style_id));
            }

            List<String> styleClassAttributeNames = getStyleClassAttributeNames(context);
            for (String styleClassAttributeName : styleClassAttributeNames) {
                int styleClassResId = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", styleClassAttributeName, -1);
                if (styleClassResId != -1) {
                    classes.add(context.getResources().getString(styleClassResId));
                } else {
                    String attributeValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/res-auto", styleClassAttributeName);
                    if (attributeValue != null) {
                        classes.add(attributeValue);
                    }
                }
            }

            // style_root defaults to false, and setIsThemingRoot only writes a tag when the value
            // is true or a tag already exists.
            boolean isThemingRoot = attributeSet.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", context.getResources().getResourceEntryName(R.attr.style_root), false);
            setIsThemingRoot(view, isThemingRoot);
        }

        // Setting the id does not mark the view dirty, but an untagged view already counts as
        // needing a theme.
        if (styleId != null) {
            setStyleId(view, styleId);
        }

        // Duplicates from different attributes have already collapsed in the HashSet;
        // addStyleClasses marks the view dirty.
        if (classes.size() > 0) {
            addStyleClasses(view, classes.toArray(new String[classes.size()]));
        }
    }

    public static String getStyleId(View view) {
        return (String) view.getTag(TAG_STYLE_ID);
    }

    /**
     * Returns the live set held in the tag, or null when no classes were ever set, so edits
     * through it change the view without marking it dirty.
     */
    public static Set<String> getStyleClasses(View view) {
        return mutableStyleClasses(view);
    }

    private static Set<String> mutableStyleClasses(View view) {
        //noinspection unchecked
        return (Set<String>) view.getTag(TAG_STYLE_CLASSES);
    }

    public static void setStyleId(View view, String styleId) {
        view.setTag(TAG_STYLE_ID, styleId);
    }

    /**
     * Creates the class set on first use; otherwise it marks the view dirty only when the class is
     * new, so repeating a class does not trigger re-theming.
     */
    public static void addStyleClass(View view, String styleClass) {
        Set<String> classes = mutableStyleClasses(view);
        if (classes == null) {
            // A lone String does not match the Set overload, so this resolves to the varargs
            // version and builds a new one-element set.
            setStyleClasses(view, styleClass);
            setNeedsTheme(view);
        } else {
            if (!classes.contains(styleClass)) {
                classes.add(styleClass);
                setNeedsTheme(view);
            }
        }
    }

    /**
     * Follows the same rule as addStyleClass for each element: with no set yet the whole array
     * becomes the set, otherwise each new class is added and marks the view.
     */
    public static void addStyleClasses(View view, String[] styleClasses) {
        Set<String> classes = mutableStyleClasses(view);
        if (classes == null) {
            // The cast passes the array as the varargs array itself rather than as one element.
            setStyleClasses(view, (Object[])styleClasses);
            setNeedsTheme(view);
        } else {
            for (String styleClass : styleClasses) {
                if (!classes.contains(styleClass)) {
                    classes.add(styleClass);
                    setNeedsTheme(view);
                }
            }
        }
    }

    public static void removeStyleClass(View view, String styleClass) {
        Set<String> classes = mutableStyleClasses(view);
        if (classes != null) {
            if (classes.contains(styleClass)) {
                classes.remove(styleClass);
                setNeedsTheme(view);
            }
        }
    }

    /**
     * Marks the view dirty whenever a set exists, even if it was already empty; with no set it
     * does nothing.
     */
    public static void clearStyleClasses(View view) {
        Set<String> classes = mutableStyleClasses(view);
        if (classes != null) {
            classes.clear();
            setNeedsTheme(view);
        }
    }

    /**
     * Stores the given set itself and does not mark the view dirty; callers that need re-theming
     * call setNeedsTheme.
     */
    public static void setStyleClasses(View view, Set<String> classes) {
        view.setTag(TAG_STYLE_CLASSES, classes);
    }

    public static void setStyleClasses(View view, Object... references) {
        setStyleClasses(view, mixedStyleClassReferences(view.getContext(), references));
    }

    /**
     * Strings are taken as class names and Integers as string resource ids resolved through the
     * context; nulls are skipped, and any other type is printed to System.err and skipped. For
     * example ("card", null) yields {"card"}.
     */
    public static Set<String> mixedStyleClassReferences(Context context, Object... references) {
        Set<String> classes = new HashSet<>();
        for (Object object : references) {
            if (object instanceof String) {
                classes.add((String) object);
            } else if (object instanceof Integer) {
                classes.add(context.getResources().getString((int) object));
            } else if (object != null){
                System.err.println("ThemingUtils: Could not add class for:" + object);
            }
        }
        return classes;
    }

    /**
     * Installs the same listener on the group and, recursively, on every descendant ViewGroup,
     * replacing each one's previous hierarchy listener; a null group ends the walk.
     */
    public static void prepareViewGroupListeners(ViewGroup view, HierarchyListener hierarchyListener) {
        if (view == null) {
            return;
        }

        view.setOnHierarchyChangeListener(hierarchyListener);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                prepareViewGroupListeners((ViewGroup) child, hierarchyListener);
            }
        }
    }

    /**
     * Rebinds the single shared styler to this view and returns it, so a styler kept across a
     * later style call acts on the newer view.
     */
    public static ViewStyler style(View view) {
        styler.setView(view);
        return styler;
    }

    public static boolean isThemingRoot(View view) {
        Object value = view.getTag(TAG_THEMING_ROOT);
        if (value instanceof Boolean) {
            return (boolean) value;
        } else {
            return false;
        }
    }

    /**
     * Writing false only when a tag exists keeps never-rooted views free of a tag, since
     * isThemingRoot already reads a missing tag as false.
     */
    public static void setIsThemingRoot(View view, boolean value) {
        if (view.getTag(TAG_THEMING_ROOT) != null || value) {
            view.setTag(TAG_THEMING_ROOT, value);
        }
    }

    public static boolean isThemingLeaf(View view) {
        Object value = view.getTag(TAG_THEMING_LEAF);
        if (value instanceof Boolean) {
            return (boolean) value;
        } else {
            return false;
        }
    }

    public static void setIsThemingLeaf(View view, boolean value) {
        view.setTag(TAG_THEMING_LEAF, value);
    }

    /**
     * Checks the flag on this view alone; when it is set or missing, the view and its whole
     * subtree are themed.
     */
    public static void themeIfNeeded(ThemingEngine engine, View view) {
        if (needsTheme(view)) {
            theme(engine, view);
        }
    }

    /**
     * Themes the view first, clears its flag, then descends into every child unconditionally, so a
     * clean child under a dirty parent is re-themed too. A leaf is themed itself but its children
     * are skipped.
     */
    private static void theme(ThemingEngine engine, View view) {
        engine.themeView(view);

        setNeedsTheme(view, false);

        if (view instanceof ViewGroup && !isThemingLeaf(view)) {
            themeSubviews(engine, (ViewGroup)view);
        }
    }

    private static void themeSubviews(ThemingEngine engine, ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            theme(engine, view.getChildAt(i));
        }
    }

    /**
     * A missing tag counts as true, so a view never themed before is themed on its first
     * themeIfNeeded call.
     */
    private static boolean needsTheme(View view) {
        Object value = view.getTag(TAG_NEEDS_THEME);
        if (value instanceof Boolean) {
            return (boolean) value;
        } else {
            return true;
        }
    }

    private static void setNeedsTheme(View view, boolean value) {
        view.setTag(TAG_NEEDS_THEME, value);
    }

    public static void setNeedsTheme(View view) {
        setNeedsTheme(view, true);
    }

    /**
     * Each view holds one listener; a new call replaces the old one.
     */
    public static <V extends View> void setOnThemeListener(V view, OnThemeListener<V> onThemeListener) {
        view.setTag(TAG_THEME_LISTENER, onThemeListener);
    }

    @SuppressWarnings("rawtypes")
    public static OnThemeListener getOnThemeListener(View view) {
        // Yields null when no listener is set or the tag holds some other object.
        Object themeListener = view.getTag(TAG_THEME_LISTENER);
        if (themeListener instanceof OnThemeListener) {
            return (OnThemeListener) themeListener;
        } else {
            return null;
        }
    }

    /**
     * Tags the snackbar's root, message and action views with theme classes taken from string
     * resources; the message and action are skipped when their ids are not found under the root.
     * Each styler is used before the next style call rebinds the shared instance.
     */
    public static void makeThemable(Context context, Snackbar snackbar) {
        ViewStyler snackbarStyler = style(snackbar.getView());
        // With two arguments this resolves to the varargs c, so it replaces the view's class set
        // instead of adding to it.
        snackbarStyler.c(context, R.string.theme_identifier_snackbar_context);
        
        View snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        if (snackbarText != null) {
            ViewStyler textStyler = style(snackbarText);
            textStyler.c(context, R.string.theme_identifier_snackbar_text);
        }

        View snackbarAction = snackbar.getView().findViewById(R.id.snackbar_action);
        if (snackbarAction != null) {
            ViewStyler actionStyler = style(snackbarAction);
            actionStyler.c(context, R.string.theme_identifier_snackbar_action_button);
        }
    }

    /**
     * For example "tax" gives "cart_totals_line_tax".
     */
    public static String cartTotalsStyleNameforLine(String dimensionName) {
        return "cart_totals_line_" + dimensionName;
    }

    /**
     * Copies the selector's id and class set onto the view, comparing each with Objects.equals
     * first so that the view is marked dirty only when something differs. A null selector changes
     * nothing. The selector's set is stored itself, not copied.
     */
    public static <V extends View> void applySelector(V view, SimpleSelector<? extends V> selector) {
        if(selector == null){
            return;
        }
        if (!Objects.equals(selector.getStyleId(), getStyleId(view))) {
            setStyleId(view, selector.getStyleId());
            setNeedsTheme(view);
        }
        if (!Objects.equals(selector.getStyleClasses(), getStyleClasses(view))) {
            setStyleClasses(view, selector.getStyleClasses());
            setNeedsTheme(view);
        }
    }

    /**
     * Callback pair that receives the typed view and a list of rules; setOnThemeListener stores
     * one per view.
     */
    public interface OnThemeListener<V extends View> {
        void willApplyRules(V view, List<Rule> rules);
        void didApplyRules (V view, List<Rule> rules);
    }
}
