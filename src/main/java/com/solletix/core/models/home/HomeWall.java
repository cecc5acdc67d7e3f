/*
 * Holds an ordered list of grid rows and a gutter size under a string identifier, which is exposed
 * as an Identifier typed to the HomeWall class.
 */
package com.solletix.core.models.home;

import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;

import java.util.ArrayList;
import java.util.List;

public class HomeWall implements Entity<HomeWall> {

    private final String identifier;
    private final List<GridRow> rows;
    private float gutterSize;

    public HomeWall(String identifier, float gutterSize, List<GridRow> rows) {
        this.identifier = identifier;
        // Copies the caller's list, so later changes to it do not reach this wall; getRows returns
        // this internal copy itself.
        this.rows = new ArrayList<>(rows);
        this.gutterSize = gutterSize;
    }

    public float gutterSize() {
        return gutterSize;
    }

    public List<GridRow> getRows() {
        return rows;
    }

    @Override
    public Identifier getIdentifier() {
        // Wraps the stored string in a new Identifier on every call.
        return new Identifier(identifier);
    }

    public static class Identifier extends StringIdentifier<HomeWall> {

        public Identifier(String identifier) {
            super(HomeWall.class, identifier);
        }
    }
}
