package com.solletix.core.library.theming;

import com.solletix.core.library.theming.themables.Themable;

/**
 * The body of a theming rule: it sets properties on the themable of a view the rule's selector
 * matches.
 */
public interface Declaration<T extends Themable> {
    void call(T themable);
}
