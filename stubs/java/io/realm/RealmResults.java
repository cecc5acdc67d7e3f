package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import rx.Observable;

/**
 * Stand-in for Realm Java 3.x (io.realm.RealmResults): a live query result. Every read runs the query
 * again, so it always shows the current data; an iterator walks a snapshot taken when it is created.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private final String sortField;

    RealmResults(Realm.Store store, Class<E> clazz, List<Predicate<Object>> conditions, String sortField) {
        this.store = store;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> evaluate() {
        List<E> out = new ArrayList<>();
        for (RealmModel o : store.table(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(o))) {
                out.add((E) o);
            }
        }
        if (sortField != null) {
            out.sort(Comparator.comparing(o -> (Comparable) Realm.Store.value(o, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return out;
    }

    @Override
    public E get(int index) {
        return evaluate().get(index);
    }

    @Override
    public int size() {
        return evaluate().size();
    }

    @Override
    public Iterator<E> iterator() {
        return evaluate().iterator();
    }

    /** Ascending by the named field; the sort is stable, so equal values keep insertion order. */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(store, clazz, conditions, fieldName);
    }

    /** Emits these results now and again after each commit that touched an object of their class. */
    public Observable<RealmResults<E>> asObservable() {
        return store.observe(changed -> changed.stream().anyMatch(clazz::isInstance), this);
    }
}
