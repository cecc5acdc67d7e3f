package com.solletix.core.library.theming.selectors;

import android.view.View;

import com.solletix.core.library.theming.subjects.ThemingSubject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple, atomic selector which matches all ViewStyles with its particular
 * ViewClass instance, style id and style class set.
 * Being a subclass of the goven class is enough, and a stylesheet can also match
 * when the styles has more style classes that the ones given to the selector.
 * But in case a style class is given, it must exist in the corresponding view style
 * object. Multiple style classes are possible for both the Selector and the ViewStyle.
 */
public class SimpleSelector<V extends View> implements Selector<V>
{
    public final Class<? extends V> viewClass;
    public final String styleId;
    public final Set<String> styleClasses;

    public SimpleSelector(String styleId) {
        // The cast picks the Collection overload over the varargs one; null means no class
        // constraint.
        this(null, styleId, (Collection<String>)null);
    }

    public SimpleSelector(Class<? extends V> viewClass, String styleId, String ... styleClasses) {
        // With no class names this passes an empty list, so styleClasses becomes an empty set, not
        // null.
        this(viewClass, styleId, Arrays.asList(styleClasses));
    }

    public SimpleSelector(Class<? extends V> viewClass, String styleId, Collection<String> styleClasses) {
        this.styleId = styleId;
        this.viewClass = viewClass;

        // Copied, so later changes to the caller's collection do not alter the selector.
        if (styleClasses != null) {
            this.styleClasses = new HashSet<String>(styleClasses);
        } else {
            this.styleClasses = null;
        }
    }

    private boolean locallyMatches(ThemingSubject subject) {
        if (viewClass != null) {
            // Any subclass of the selector's class matches. A TextView selector matches a Button.
            if (!viewClass.isAssignableFrom(subject.viewClass())) {
                //The stylesheet style's class is not related to the selector's one
                return false;
            }
        }

        if (styleId != null) {
            if (!styleId.equals(subject.styleId())) {
                //The stylesheet style's ID is different from the selector's one
                return false;
            }
        }

        // Any non-null class set, even an empty one, rejects a subject whose classes are null.
        if (subject.styleClasses() == null && styleClasses != null) {
            return false;
        }

        if (subject.styleClasses() != null && styleClasses != null) {
            //Checks whether the stylesheet style's classes contains all of the selector's classes
            if (!subject.styleClasses().containsAll(styleClasses)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean matches(ThemingSubject subject) {
        return locallyMatches(subject);
    }

    @Override
    public Class<? extends View> getViewClass() {
        return viewClass;
    }

    @Override
    public String getStyleId() {
        return styleId;
    }

    @Override
    public Set<String> getStyleClasses() {
        return styleClasses;
    }
}
