/*
 * Chained helper that sets a style id and style classes on one view through ThemingUtils, holding
 * that view only weakly. setView must be called first, and every method dereferences the weak
 * reference, so the view must still be reachable.
 */
package com.solletix.core.library.theming.utils;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewStyler {

    private WeakReference<View> view;

    public void setView(View view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Sets the id without marking the view dirty.
     */
    public ViewStyler id(String id) {
        ThemingUtils.setStyleId(this.view.get(), id);
        return this;
    }

    public ViewStyler id(int id) {
        String value = this.view.get().getContext().getResources().getString(id);
        ThemingUtils.setStyleId(this.view.get(), value);
        return this;
    }

    public ViewStyler c(String styleClass) {
        ThemingUtils.addStyleClass(this.view.get(), styleClass);
        return this;
    }

    /**
     * Resolves the string resource through the view's own context, then adds it as one class,
     * marking the view only if the class is new.
     */
    public ViewStyler c(int resId) {
        String styleClass = this.view.get().getContext().getResources().getString(resId);
        ThemingUtils.addStyleClass(this.view.get(), styleClass);
        return this;
    }

    public ViewStyler removeC(int resId) {
        String styleClass = this.view.get().getContext().getResources().getString(resId);
        ThemingUtils.removeStyleClass(this.view.get(), styleClass);
        return this;
    }

    /**
     * Replaces the whole class set, unlike the single-class c overloads, and leaves the dirty flag
     * unchanged.
     */
    public ViewStyler c(Object... references) {
        ThemingUtils.setStyleClasses(this.view.get(), references);
        return this;
    }
}
