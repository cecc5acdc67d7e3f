/*
 * Computes the edits that turn a source list into a target list, using a Levenshtein-style table
 * whose cells hold edit lists instead of counts. It then folds the result so that an equal value
 * removed in one place and inserted in another becomes a single move. Each Edit pairs an element
 * with a RangeChangeEvent: removals index the source, and insertions and changes index the target.
 * Elements are compared with equals.
 */
package com.solletix.core.library.util;

import com.solletix.core.library.reactive.helpers.collection.ItemsChangedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsInsertedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsMovedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsRemovedEvent;
import com.solletix.core.library.reactive.helpers.collection.RangeChangeEvent;
import com.solletix.core.util.Range;

import java.util.ArrayList;
import java.util.List;

public class Changeset {

    public static class Edit<T> {
        public final T value;
        public final RangeChangeEvent event;

        public Edit(T value, RangeChangeEvent event) {
            this.value = value;
            this.event = event;
        }

        /**
         * Two edits are equal when both their values (compared null-safely) and their events are
         * equal; hashCode combines the same two fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Edit<?> edit = (Edit<?>) o;

            if (value != null ? !value.equals(edit.value) : edit.value != null) {
                return false;
            }
            return event.equals(edit.event);
        }

        @Override
        public int hashCode() {
            int result = value != null ? value.hashCode() : 0;
            result = 31 * result + event.hashCode();
            return result;
        }
    }

    /**
     * Cell [j][i] holds the edits turning the first j source elements into the first i target
     * elements. When takeChangeIntoAccount is false only removals and insertions compete; when it
     * is true, a change from the diagonal can win too. For example, source [a, b] and target [b]
     * end with a single removal at index 0.
     */
    public static <T> List<Edit<T>> editDistance(List<T> source, List<T> target, boolean takeChangeIntoAccount) {
        final int sourceLen = source.size();
        final int targetLen = target.size();

        ArrayList<Edit<T>>[][] distances = new ArrayList[sourceLen+1][targetLen+1];
        distances[0][0] = new ArrayList<>();

        ArrayList<Edit<T>> currentEdits = new ArrayList<>();

        // The first column removes each source element in turn and row 0 inserts each target
        // element, each cell getting its own copy of the growing list.
        for (int s = 0; s < source.size(); s++) {
            currentEdits.add(new Edit<>(source.get(s), new ItemsRemovedEvent(new Range(s, 1))));
            distances[s+1][0] = new ArrayList<>(currentEdits);
        }

        currentEdits.clear();
        for (int t = 0; t < target.size(); t++) {
            currentEdits.add(new Edit<>(target.get(t), new ItemsInsertedEvent(new Range(t, 1))));
            distances[0][t+1] = new ArrayList<>(currentEdits);
        }

        // short cut when both lists are empty
        if (sourceLen == 0 && targetLen == 0) {
            return distances[sourceLen][targetLen];
        }

        for (int t = 0, i = 1; i <= targetLen; t++, i++) {
            for (int s = 0, j = 1; j <= sourceLen; s++, j++) {
                if (source.get(s).equals(target.get(t))) {
                    // Matching elements add no edit, so the cell shares the diagonal list. Later
                    // cells copy a list before appending, so this shared list is not modified.
                    distances[j][i] = distances[j-1][i-1];
                } else {

                    ArrayList<Edit<T>> nodeSub;
                    if (distances[j-1][i] != null) {
                        nodeSub = new ArrayList<>(distances[j-1][i]);
                    } else {
                        nodeSub = new ArrayList<>();
                    }

                    ArrayList<Edit<T>> nodeIns = distances[j][i-1] != null ? new ArrayList<>(distances[j][i-1]) : new ArrayList<>();
                    ArrayList<Edit<T>> nodeSubIns = distances[j-1][i-1] != null ? new ArrayList<>(distances[j-1][i-1]) : new ArrayList<>();

                    // Picks the shortest of the three candidate lists; ties go to removal, then
                    // insertion, then change. Without takeChangeIntoAccount, m equals one of the
                    // first two sizes, so the change branch is not reached.
                    int m = Math.min(nodeSub.size(), nodeIns.size());

                    if (takeChangeIntoAccount) {
                        m = Math.min(m, nodeSubIns.size());
                    }

                    if (nodeSub.size() == m) {
                        nodeSub.add(new Edit<>(source.get(s), new ItemsRemovedEvent(new Range(j-1, 1))));
                        distances[j][i] = nodeSub;
                    } else if (nodeIns.size() == m) {
                        nodeIns.add(new Edit<>(target.get(t), new ItemsInsertedEvent(new Range(i-1, 1))));
                        distances[j][i] = nodeIns;
                    } else {
                        // A change records the target element at its target index.
                        nodeSubIns.add(new Edit<T>(target.get(t), new ItemsChangedEvent(new Range(i-1, 1))));
                        distances[j][i] = nodeSubIns;
                    }
                }
            }
        }

        List<Edit<T>> result = distances[sourceLen][targetLen];
        return reducedEdits(result);
    }

    /**
     * Folds the edits in order into a new list. When an edit pairs with an earlier opposite edit
     * of equal value, that earlier edit is dropped and the move is appended at the end. For
     * example, [a, b] to [b, a] yields insert b at 0 and remove b at 1, which fold into one move
     * of Range(1, 1) to location 0.
     */
    private static <T> List<Edit<T>> reducedEdits(List<Edit<T>> edits) {
        return F.reduce(edits, new ArrayList<>(), (list, edit) -> {
            Tuple<Edit<T>, Integer> moved = moveFromEdits(list, edit);
            if (moved != null) {
                // The int cast selects remove(int index); an Integer would call remove(Object) and
                // look for an equal element instead.
                list.remove((int)moved.second);
                list.add(moved.first);
            } else {
                list.add(edit);
            }
            return list;
        });
    }

    /**
     * A removal is matched with the first earlier insertion of the same value, and any other
     * event, a change included, with the first earlier removal. The move takes the removal's range
     * and the insertion's location. Returns null when nothing matches.
     */
    private static <T> Tuple<Edit<T>, Integer> moveFromEdits(List<Edit<T>> edits, Edit<T> newEdit) {
        if (newEdit.event instanceof ItemsRemovedEvent) {
            Edit<T> foundInsertEdit = null;
            int foundIndex = -1;

            for (int i = 0; i < edits.size(); i++) {
                Edit<T> edit = edits.get(i);

                if (edit.event instanceof ItemsInsertedEvent) {
                    if (edit.value.equals(newEdit.value)) {
                        foundInsertEdit = edit;
                        foundIndex = edits.indexOf(edit);
                        break;
                    }
                }
            }

            if (foundIndex != -1) {
                return Tuple.create(new Edit<>(newEdit.value, new ItemsMovedEvent(newEdit.event.getRange(), foundInsertEdit.event.getRange().getLocation())), foundIndex);
            }

        } else {
            Edit<T> foundRemovedEdit = null;
            int foundIndex = -1;

            for (int i = 0; i < edits.size(); i++) {
                Edit<T> edit = edits.get(i);

                if (edit.event instanceof ItemsRemovedEvent) {
                    if (edit.value.equals(newEdit.value)) {
                        foundRemovedEdit = edit;
                        foundIndex = edits.indexOf(edit);
                        break;
                    }
                }
            }

            if (foundIndex != -1) {
                return Tuple.create(new Edit<>(newEdit.value, new ItemsMovedEvent(foundRemovedEdit.event.getRange(), newEdit.event.getRange().getLocation())), foundIndex);
            }
        }

        return null;
    }
}
