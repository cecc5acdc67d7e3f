/*
 * Feeds DiffUtil two lists whose items are compared by equals, with two nulls counted as the same
 * item.
 */
package com.solletix.core.library.util;

import java.util.List;

/**
 * Items are the same, with the same contents, when they are equal.
 */
public class EqualityDiffUtilCallback<T> extends DiffUtil.Callback {
    private final List<T> oldList;
    private final List<T> newList;

    public EqualityDiffUtilCallback(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = oldList.get(oldItemPosition);
        // A null old item matches only a null new item; otherwise the old item's equals decides.
        return oldItem == null ? newList.get(newItemPosition) == null : oldItem.equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity and contents use one test, so DiffUtil never reports a change, only inserts,
        // removals and moves. For example, [a, b] to [a, c] gives a removal of b and an insertion
        // of c.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
