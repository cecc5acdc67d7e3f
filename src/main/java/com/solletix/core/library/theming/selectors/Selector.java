/*
 * Declares what the engine needs from a selector: a match test plus the view class, style id and
 * style classes used as bucket keys. A fluent Builder produces a SimpleSelector. The builder's
 * fields start as null, and build passes them on unchanged; SimpleSelector skips any null
 * criterion.
 */
package com.solletix.core.library.theming.selectors;

import android.content.Context;
import android.view.View;

import com.solletix.core.library.theming.subjects.ThemingSubject;
import com.solletix.core.library.theming.utils.ThemingUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A selector usually matches one or more views.
 * A selector describes one or more view styles.
 */
public interface Selector<V extends View> {

    boolean matches(ThemingSubject view);

    /** Same as {@link Builder#sel()}. */
    static Builder<View> sel() {
        return Builder.sel();
    }

    class Builder<V extends View> {
        Class<V> viewClass;
        String styleId;
        Set<String> styleClasses;

        public static Builder<View> sel() {
            return new Builder<View>();
        }

        public static <V1 extends View> Builder<V1> sel(Class<V1> viewClass) {
            return new Builder<V1>(viewClass);
        }

        public Builder() {

        }

        public Builder(Class<V> viewClass) {
            this.viewClass = viewClass;
        }

        public Builder<V> id(String styleId) {
            this.styleId = styleId;

            return this;
        }

        public Builder<V> id(Context ctx, int id) {
            // The resource is read as a string, so the style id is that string's text.
            this.styleId = ctx.getResources().getString(id);
            return this;
        }

        public Builder<V> c(String... styleClasses) {
            // Each c call replaces the earlier set rather than adding to it, so c("a").c("b")
            // leaves {"b"}; duplicate names collapse.
            this.styleClasses = new HashSet<>(Arrays.asList(styleClasses));
            return this;
        }

        public Builder<V> c(Context context, Integer ... resIds) {
            // The cast passes the array itself as the varargs, so it is not wrapped as a single
            // element.
            return c(ThemingUtils.mixedStyleClassReferences(context, (Object[]) resIds));
        }

        public Builder<V> c(Collection<String> styleClasses) {
            this.styleClasses = new HashSet<>(styleClasses);
            return this;
        }

        public Builder<V> c(Context context, Object... args) {
            return c(ThemingUtils.mixedStyleClassReferences(context, args));
        }

        public SimpleSelector<V> build() {
            // A builder with no class, id or classes yields a selector that the engine files in no
            // bucket.
            return new SimpleSelector<V>(viewClass, styleId, styleClasses);
        }
    }

    Class<? extends  View> getViewClass();
    String getStyleId();
    Set<String> getStyleClasses();
}
