package com.solletix.core.library.theming.subjects;

import android.view.View;

import com.solletix.core.library.theming.selectors.SimpleSelector;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A subject described by selectors instead of a real view. The selectors run from the outermost
 * ancestor to the subject itself: the last one gives the subject's class, id and classes, the
 * others make up its parents.
 */
public abstract class ManualThemingSubject implements ThemingSubject {
    private final List<SimpleSelector<? extends View>> selectors;

    public ManualThemingSubject(SimpleSelector<? extends View> selector) {
        this(Collections.<SimpleSelector<? extends View>>singletonList(selector));
    }

    public ManualThemingSubject(List<SimpleSelector<? extends View>> selectors) {
        this.selectors = selectors;
    }

    /** A subject of the same kind for the given selectors (used for the parents). */
    protected abstract ThemingSubject newInstance(List<SimpleSelector<? extends View>> selectors);

    private SimpleSelector<? extends View> own() {
        return selectors.get(selectors.size() - 1);
    }

    @Override
    public ThemingSubject getParent() {
        return selectors.size() > 1 ? newInstance(selectors.subList(0, selectors.size() - 1)) : null;
    }

    /** A selector without a class describes a plain View. */
    @Override
    public Class<? extends View> viewClass() {
        return own().viewClass != null ? own().viewClass : View.class;
    }

    @Override
    public String styleId() {
        return own().styleId;
    }

    @Override
    public Set<String> styleClasses() {
        return own().styleClasses != null ? own().styleClasses : Collections.<String>emptySet();
    }
}
