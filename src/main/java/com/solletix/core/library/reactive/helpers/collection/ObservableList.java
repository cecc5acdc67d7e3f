package com.solletix.core.library.reactive.helpers.collection;

import com.solletix.core.library.util.Tuple;
import com.solletix.core.util.Range;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A {@link java.util.List} implementation that can be observed
 * todo: test implementation & write a new documentation
 * @param <E> of item type
 */
public class ObservableList<E> extends ArrayList<E> {

    /**
     * Each event is paired with a flag, and asObservable only passes events whose flag is true.
     */
    public final PublishSubject<Tuple<CollectionChangeEvent, Boolean>> eventSubject = PublishSubject.create();


    public ObservableList(Collection<? extends E> c) {
        super(c);
    }

    public ObservableList() {
    }


    /**
     * Observes the event stream of the list. Use carefully as it generally brakes functional programming
     * @return observable with indices of changed items - not all changes might be detectable eg. going over capacity
     * of underlying list does not emit any change events
     */
    public Observable<CollectionChangeEvent> observe() {
        return eventSubject
                .map(event -> event.first);
    }

    @Override
    public boolean add(E e) {
        // The range is computed after the add, so the new item sits at size() - 1.
        boolean result = super.add(e);
        emit(new ItemsInsertedEvent(new Range(size() - 1, 1)));
        return result;
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        emit(new ItemsInsertedEvent(new Range(index, 1)));
    }

    /**
     * Inserts before the first item that e compares greater than or equal to. An empty list, or no
     * such item, appends at the end.
     */
    public void add(E e, Comparator<E> comparator) {
        for (int i = 0; i < size(); i++) {
            if (comparator.compare(e, get(i)) >= 0) {
                this.add(i, e);
                return;
            }
        }
        this.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // The new items start at the old size. For example, adding 3 items to a list of 5 gives
        // the range (5, 3).
        boolean result = super.addAll(c);
        emit(new ItemsInsertedEvent(new Range(size() - c.size(), c.size())));
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean result = super.addAll(index, c);
        emit(new ItemsInsertedEvent(new Range(index, c.size())));
        return result;
    }

    @Override
    public void clear() {
        // The size is read before clearing, because it gives the length of the removed range.
        int size = size();
        // An empty list emits nothing.
        if (size < 1) {
            return;
        }
        super.clear();
        emit(new ItemsRemovedEvent(new Range(0, size)));
    }

    @Override
    public E remove(int index) {
        E value = super.remove(index);
        emit(new ItemsRemovedEvent(new Range(index, 1)));
        return value;
    }

    @Override
    public boolean remove(Object o) {
        // The index must be read before removal, because afterwards it no longer points at the
        // object. Only the first match is removed, and a missing object emits nothing.
        int index = indexOf(o);
        boolean result = super.remove(o);
        if (index != -1) {
            emit(new ItemsRemovedEvent(new Range(index, 1)));
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // An empty range emits nothing.
        if (fromIndex != toIndex)
            emit(new ItemsRemovedEvent(new Range(fromIndex, toIndex - fromIndex)));
    }

    @Override
    public E set(int index, E element) {
        // A replacement is reported as a change in place, not as a removal plus an insertion.
        E result = super.set(index, element);
        emit(new ItemsChangedEvent(new Range(index, 1)));
        return result;
    }

    public void move(E element, int toPosition) {
        // todo: enhance performance by operating only on relevant indices
        
        int fromPosition = indexOf(element);
        // Throws when the element is missing, before the list has been changed.
        if (fromPosition == -1) {
            throw new NoSuchElementException();
        }
        super.remove(fromPosition);
        // Removing first shifts later indices down by one, so inserting at toPosition leaves the
        // element at toPosition. For example, moving index 1 to 4 inserts at 4. The event reports
        // the same toPosition.
        super.add(toPosition, element);

        emit(new ItemsMovedEvent(new Range(fromPosition, 1), toPosition));
    }

    /**
     * Emits the current list first, then the same live list instance after every flagged event,
     * never a copy.
     */
    public rx.Observable<List<E>> asObservable() {
        return eventSubject
                .filter(event -> event.second)
                .<List<E>>map(event -> this)
                .startWith(rx.Observable.just(this));
    }

    /**
     * Every mutation in this class goes through here, so its events are always flagged true.
     */
    private void emit(CollectionChangeEvent event) {
        emit(event, true);
    }

    private void emit(CollectionChangeEvent event, boolean notifyObservers) {
        eventSubject.onNext(Tuple.create(event, notifyObservers));
    }

    public io.reactivex.rxjava3.core.Observable<List<E>> asObservableV3() {
        return RxJavaInterop.toV3Subject(eventSubject)
                .filter(event -> event.second)
                .<List<E>>map(event -> this)
                .startWith(io.reactivex.rxjava3.core.Observable.just(this));
    }

    public io.reactivex.rxjava3.core.Observable<CollectionChangeEvent> observeV3() {
        return RxJavaInterop.toV3Subject(eventSubject)
                .map(event -> event.first);
    }

}
