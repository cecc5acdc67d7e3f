/*
 * Checks that change events from a list diff keep a map of view models keyed by position in step
 * with the new list. DiffUtil compares the old and new lists by equality, and DiffResultParser
 * turns the result into change events. RxCollection.applyChanges returns a consumer that rekeys
 * the map for each event. Removed positions lose their entries, and inserted ones get none.
 */
package com.solletix.core.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsInsertedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsRemovedEvent;
import com.solletix.core.library.reactive.helpers.collection.ObservableMap;
import com.solletix.core.library.reactive3.helpers.collection.RxCollection;
import com.solletix.core.util.Range;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cart keeps its item view models in a map keyed by position and moves them with the events
 * that diffing the old and new lists gives (CartViewModel, CartPromotionsDrawerViewModel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionChangesTest {

    @Test
    public void diffEventsKeepAPositionKeyedMapInStepWithTheNewList() throws Throwable {
        List<String> oldList = Arrays.asList("a", "b", "c", "d");
        List<String> newList = Arrays.asList("c", "a", "d", "e");
        ObservableMap<Integer, String> viewModels = new ObservableMap<>();
        for (int i = 0; i < oldList.size(); i++) {
            // Keys 0 to 3 hold the old list's items in upper case, so each value shows which item
            // it belongs to.
            viewModels.put(i, oldList.get(i).toUpperCase());
        }

        List<CollectionChangeEvent> events = DiffResultParser.getChanges(
                DiffUtil.calculateDiff(new EqualityDiffUtilCallback<>(oldList, newList)));
        for (CollectionChangeEvent event : events) {
            // Events are applied one by one in the order the parser returns them, with null as the
            // second argument to applyChanges.
            RxCollection.applyChanges(viewModels, null).accept(event);
        }

        // Traced: c now comes before a, so C moves to 0 and A to 1, while D stays at 2; b is
        // removed and e is inserted at 3.
        assertEquals("C", viewModels.get(0));
        assertEquals("A", viewModels.get(1));
        assertEquals("D", viewModels.get(2));
        // The new item has no view model yet, and the removed one is gone.
        assertFalse(viewModels.containsKey(3));
        assertFalse(viewModels.containsValue("B"));
    }

    @Test
    public void aRemovalShiftsTheViewModelsBehindAPositionWithoutOneDown() throws Throwable {
        // Position 2 has no view model yet.
        ObservableMap<Integer, String> viewModels = new ObservableMap<>();
        viewModels.put(0, "A");
        viewModels.put(1, "B");
        viewModels.put(3, "D");

        // Removes one position starting at 1: key 1 is dropped and the keys above it move down
        // one. So D goes from 3 to 2, and the empty position 2 leaves 1 empty.
        RxCollection.applyChanges(viewModels, null).accept(new ItemsRemovedEvent(new Range(1, 1)));

        assertEquals("A", viewModels.get(0));
        assertFalse(viewModels.containsKey(1));
        assertEquals("D", viewModels.get(2));
        assertFalse(viewModels.containsKey(3));
    }

    @Test
    public void oneInsertionIsOneInsertedEventAtItsPosition() {
        CollectionChangeEvent change = DiffResultParser.getSingleChange(DiffUtil.calculateDiff(
                new EqualityDiffUtilCallback<>(Arrays.asList("a", "b"), Arrays.asList("a", "b", "x"))));

        // Appending x to two items gives an insertion of one item at position 2.
        assertEquals(new ItemsInsertedEvent(new Range(2, 1)), change);
    }
}
