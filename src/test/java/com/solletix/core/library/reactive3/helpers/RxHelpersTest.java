/*
 * Checks reactive helpers that bridge RxJava 1 and RxJava 3. They cover pairing each item with the
 * one before it in both libraries, an empty placeholder that leads a stream, and a distinct filter
 * that forced items bypass. Each test drives its operator with a fixed list or a subject and
 * compares the emitted values in order.
 */
package com.solletix.core.library.reactive3.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solletix.core.library.reactive.helpers.TupleMap;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.util.Optional;

import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxHelpersTest {

    @Test
    public void itemsCrossingFromRxJava1ComeWithTheirPredecessor() {
        // The RxJava 1 source is turned into an RxJava 3 observable first. withPrevious then pairs
        // each item with its predecessor, and the first item with null.
        TestObserver<Tuple<Integer, Integer>> pairs =
                InteropKt.withPrevious(InteropKt.toV3Observable(rx.Observable.just(1, 2, 3))).test();

        pairs.assertValues(Tuple.create(null, 1), Tuple.create(1, 2), Tuple.create(2, 3));
        // The RxJava 1 operator pairs items the same way, and string concatenation prints the
        // missing predecessor as "null".
        assertEquals(Arrays.asList("null>a", "a>b"),
                rx.Observable.just("a", "b").lift(new TupleMap<String, String>((p, c) -> p + ">" + c)).toList().toBlocking().single());
    }

    /**
     * A cart item's price combines two states; each one counts as empty until it has arrived.
     */
    @Test
    public void emptyPlaceholderStandsInUntilTheSourceEmits() {
        PublishSubject<Optional<String>> state = PublishSubject.create();
        // The placeholder emits an empty Optional on subscription, before the subject has sent
        // anything, so two items give three values.
        TestObserver<Optional<String>> values = state.compose(Placeholder.<String>emptyInstance()).test();
        state.onNext(Optional.of("x"));
        state.onNext(Optional.ofNullable(null));

        values.assertValues(Optional.empty(), Optional.of("x"), Optional.empty());
    }

    /**
     * The cart reloads its server state when the local state's version changes, or when forced.
     */
    @Test
    public void distinctUntilChangedExceptLetsForcedItemsThrough() {
        PublishSubject<Tuple<Boolean, String>> reloads = PublishSubject.create();
        TestObserver<Tuple<Boolean, String>> passed =
                reloads.lift(new DistinctUntilChangedExcept<Tuple<Boolean, String>>(t -> t.second, t -> t.first)).test();
        reloads.onNext(Tuple.create(false, "v1"));
        reloads.onNext(Tuple.create(false, "v1"));
        reloads.onNext(Tuple.create(true, "v1"));
        reloads.onNext(Tuple.create(false, "v2"));

        // The repeated (false, v1) is dropped, the forced one passes, and the new key v2 passes.
        passed.assertValues(Tuple.create(false, "v1"), Tuple.create(true, "v1"), Tuple.create(false, "v2"));
    }
}
