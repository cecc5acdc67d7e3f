/*
 * Static helpers that apply RxJava 1 function objects to Iterables and to single values. The eager
 * operations walk their input once and return a new ArrayList, a count, an index or a folded
 * value. The lazy ones (lazyMap, lazyFilter, lazyFilterDuplicates, enumerate, concat) return
 * Iterable wrappers that do no work until iterated, and they call the supplied function again each
 * time a fresh iterator is drawn. Their iterators reject remove(). The final group either passes a
 * null through untouched or substitutes a fallback for it.
 */
package com.solletix.core.library.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class F {

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private F() {
    }

    /**
     * This is here for convenience - set will be converted to a list.
     */
    public static <T, U> List<U> map(Set<T> self, Func1<T, U> function) {
        // The cast selects the Iterable overload; without it the call would resolve back to this
        // Set overload and recurse forever.
        return map((Iterable<T>) self, function);
    }

    public static <T, U> List<U> map(Iterable<T> self, Func1<T, U> function) {
        // Output keeps the input's iteration order, with one entry per element, including null
        // results.
        List<U> mapped = new ArrayList<U>();
        for (T obj : self) {
            mapped.add(function.call(obj));
        }
        return mapped;
    }

    /**
     * Null results are replaced by nullValue, or dropped when nullValue is itself null; for
     * example, if b maps to null, mapping [a, b] gives [f(a), nullValue], or just [f(a)] with a
     * null fallback.
     */
    public static <T, U> List<U> mapNull(Iterable<T> self, Func1<T, U> function, U nullValue) {
        List<U> mapped = new ArrayList<U>();
        for (T obj : self) {
            U result = function.call(obj);
            if (result != null) {
                mapped.add(result);
            } else if (nullValue != null) {
                mapped.add(nullValue);
            }
        }
        return mapped;
    }

    /**
     * Each returned collection is appended whole, in input order; a null collection makes
     * ArrayList.addAll throw NullPointerException.
     */
    public static <T, U> List<U> flatMap(Iterable<T> self, Func1<T, ? extends Collection<? extends U>> function) {
        List<U> mapped = new ArrayList<U>();
        for (T obj : self) {
            mapped.addAll(function.call(obj));
        }
        return mapped;
    }

    public static <T, U> Iterable<U> lazyMap(final Iterable<T> self, final Func1<T, U> transform) {
        return new Iterable<U>() {
            @Override
            public Iterator<U> iterator() {
                // Each iterator() call starts a new pass over the source, and transform runs again
                // on every next(), so results are recomputed rather than cached.
                final Iterator<T> inputIterator = self.iterator();
                return new Iterator<U>() {
                    @Override
                    public boolean hasNext() {
                        return inputIterator.hasNext();
                    }

                    @Override
                    public U next() {
                        T input = inputIterator.next();
                        return transform.call(input);
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    /**
     * Left fold: with initial 0 and an adding function over [1, 2, 3], the accumulator goes 1, 3,
     * 6 and 6 is returned; an empty input returns initial unchanged.
     */
    public static <T, U> U reduce(Iterable<T> self, U initial, Func2<U, T, U> function) {
        U accumulent = initial;
        for (T obj : self) {
            accumulent = function.call(accumulent, obj);
        }
        return accumulent;
    }

    public static <T> List<T> filter(Iterable<T> self, Func1<T, Boolean> predicate) {
        List<T> output = new ArrayList<T>();
        for (T obj : self) {
            // The Boolean result is unboxed here, so a predicate that returns null throws
            // NullPointerException.
            if (predicate.call(obj)) {
                output.add(obj);
            }
        }
        return output;
    }

    public static <T> Iterable<T> lazyFilter(final Iterable<T> input, final Func1<T, Boolean> test) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                final Iterator<T> inputIterator = input.iterator();
                return new Iterator<T>() {
                    // Holds a match that has been found but not yet handed out; both hasNext and
                    // next fill it through findNext, so repeated hasNext calls do not advance the
                    // source.
                    private T next = null;

                    @Override
                    public boolean hasNext() {
                        findNext();
                        return next != null;
                    }

                    @Override
                    public T next() {
                        findNext();
                        T nextElem = next;
                        // Clearing the slot makes the following hasNext or next search for a new
                        // match.
                        next = null;
                        return nextElem;
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }

                    public void findNext() {
                        // A pending match is kept until next consumes it.
                        if (next != null) {
                            return;
                        }

                        T candidate = null;
                        // Skips elements that fail the test; if the source runs out, next stays
                        // null and hasNext reports false.
                        while (inputIterator.hasNext()) {
                            candidate = inputIterator.next();
                            if (test.call(candidate)) {
                                next = candidate;
                                break;
                            }
                        }
                    }
                };
            }
        };
    }

    public static <T> Iterable<T> lazyFilterDuplicates(final Iterable<T> self) {

        // Records every element already let through, using equals and hashCode, so [a, b, a, c, b]
        // yields a, b, c.
        final Set<T> duplicates = new HashSet<T>();
        return lazyFilter(self, new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                if (duplicates.contains(t)) {
                    return false;
                } else {
                    duplicates.add(t);
                    return true;
                }
            }
        });
    }

    public static <T> Iterable<Tuple<Integer, T>> enumerate(final Iterable<T> self) {
        return new Iterable<Tuple<Integer, T>>() {
            @Override
            public Iterator<Tuple<Integer, T>> iterator() {
                final Iterator<T> inputIterator = self.iterator();
                return new Iterator<Tuple<Integer, T>>() {
                    // Starts at zero for each new iterator and rises by one per next call, so [x,
                    // y] gives (0, x) then (1, y).
                    private int index = 0;

                    @Override
                    public boolean hasNext() {
                        return inputIterator.hasNext();
                    }

                    @Override
                    public Tuple<Integer, T> next() {
                        return new Tuple<Integer, T>(index++, inputIterator.next());
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    /**
     * Find the first element in a collection of values (or return null)
     */
    public static <T> T first(Iterable<T> self) {
        // Lists are read by index without creating an iterator; both paths return null for an
        // empty input, and also when the first element is itself null.
        if (self instanceof List<?>) {
            List<T> list = (List<T>) self;
            if (list.size() > 0) {
                return list.get(0);
            }
            return null;

        } else {
            Iterator<T> iter = self.iterator();
            if (iter.hasNext()) {
                return iter.next();
            }
            return null;
        }
    }

    public static <T> List<T> eager(Iterable<T> self) {
        if (self instanceof List<?>) {
            // A List input is returned as the same instance, so later changes to either one are
            // seen through both.
            return (List<T>) self;
        } else {
            List<T> list = new ArrayList<T>();
            for (T obj : self) {
                list.add(obj);
            }
            return list;
        }
    }

    /**
     * Provide a size method for iterables, if they're not collections they'll be evaluated wholesale
     */
    public static <T> int size(Iterable<T> self) {

        // Collections report their size directly; any other Iterable is walked once in full to
        // count it.
        if (self instanceof Collection<?>) {
            return ((Collection<T>) self).size();
        } else {
            int ct = 0;
            for (T obj : self) {
                ct++;
            }
            return ct;
        }
    }

    /**
     * Find the last element in a list of values (or return null)
     */
    public static <T> T last(List<T> self) {
        // Returns null for an empty list, so a null result cannot tell an empty list from a null
        // last element.
        if (self.size() == 0) {
            return null;
        }

        return self.get(self.size() - 1);
    }

    public static <T> Iterable<T> concat(final Iterable<T> a, final Iterable<T> b) {

        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                // Both source iterators are created when iteration begins; a is drained completely
                // before anything from b is returned.
                final Iterator<T> aIter = a.iterator();
                final Iterator<T> bIter = b.iterator();
                return new Iterator<T>() {
                    @Override
                    public boolean hasNext() {
                        return aIter.hasNext() || bIter.hasNext();
                    }

                    @Override
                    public T next() {
                        if (aIter.hasNext()) {
                            return aIter.next();
                        }

                        if (bIter.hasNext()) {
                            return bIter.next();
                        }

                        // Reached only when both sources are exhausted, as the Iterator contract
                        // requires.
                        throw new NoSuchElementException();
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    public static <T> int indexOf(List<T> ts, Func1<T, Boolean> p) {
        // Linear scan from index 0 using get(i); returns the first matching index, or -1 when
        // nothing matches or the list is empty.
        for (int i = 0; i < ts.size(); i++) {
            if (p.call(ts.get(i))){
                return i;
            }
        }
        return -1;
    }

    // Kotlin-style helper functions

    /** For a given object, this method will allow a null value to pass through.
     *  Otherwise, it will apply the given function to the object and return the result */
    public static <T, U> U optionalMap(T self, Func1<T,U> func) {
        // func is never called with null; a null self yields null whatever func would have
        // returned.
        if (self != null) {
            return func.call(self);
        }
        return null;
    }

    /** If the receiver is not null, then executes the given action */
    public static <T> void ifSome(T self, Action1<T> action) {
        if (self != null) {
            action.call(self);
        }
    }

    /** If the initial value is null, returns the provided alternate value, otherwise initial value */
    public static <T> T lazyCoalesce(T initial, Func0<T> alternate) {
        // The alternate supplier runs only when initial is null, so its cost is avoided otherwise.
        if (initial == null) {
            return alternate.call();
        }
        return initial;
    }

    /** If the initial value is null, returns the provided alternate value, otherwise initial value */
    public static <T> T coalesce(T initial, T alternate) {
        if (initial == null) {
            return alternate;
        }
        return initial;
    }

    /** If the initial value is null, returns the provided alternate value, otherwise initial value.
     * Same as 'coalesce'. */
    public static <T> T elvis(T initial, T alternate) {
        if (initial == null) {
            return alternate;
        }
        return initial;
    }

}
