/*
 * Matches a subject when the inner selector matches it and parentSelector matches any ancestor.
 * The getParent() chain is walked until null, and the first matching ancestor ends the walk. The
 * bucket keys delegate to the inner selector, so the engine files this selector under the
 * subject's own class, id and classes, and matches() then checks the ancestry.
 */
package com.solletix.core.library.theming.selectors;

import android.view.View;

import com.solletix.core.library.theming.subjects.ThemingSubject;

import java.util.Set;

public class HierarchySelector<V extends View> implements Selector<V> {
    public final Selector<V> selector;
    public final Selector<?> parentSelector;

    public HierarchySelector(Selector<V> selector, Selector<?> parentSelector) {
        this.selector = selector;
        this.parentSelector = parentSelector;
    }

    @Override
    public boolean matches(ThemingSubject subject) {

        if(!selector.matches(subject)) {
            return false;
        }
        ThemingSubject parent = subject.getParent();

        while(parent != null) {
            if(parentSelector.matches(parent)) return true;
            parent = parent.getParent();
        }

        return false;
    }

    @Override
    public Class<? extends View> getViewClass() {
        return selector.getViewClass();
    }

    @Override
    public String getStyleId() {
        return selector.getStyleId();
    }

    @Override
    public Set<String> getStyleClasses() {
        return selector.getStyleClasses();
    }
}
