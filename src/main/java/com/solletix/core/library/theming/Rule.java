package com.solletix.core.library.theming;

import com.solletix.core.library.theming.selectors.Selector;

/**
 * Represents a rule in the theming engine. It consists of a selector and a declaration.
 * It also has an index to the order in which it was added to the theming engine.
 * This order is preserved while applying rules, so rules which are added later override
 * rules which are added earlier when they declare the same property.
 */
public class Rule {
    /**
     * Stays 0 until the engine assigns it. The engine's sorted sets treat two rules with equal
     * index as one, so every added rule needs its own index.
     */
    private int index;
    public final Declaration declaration;
    public final Selector<?> selector;

    public Rule(Selector<?> selector, Declaration declaration) {
        this.selector = selector;
        this.declaration = declaration;
    }

    /**
     * Package-private so that only the engine numbers rules.
     */
    void setIndex(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }
}
