/*
 * Instances here are not bound to the thread that got them and have no close(), while Realm's
 * instances throw IllegalStateException when used from a thread other than the one that opened
 * them.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in for Realm Java 3.x (io.realm.Realm), whose engine is native Android code. Data lives in memory
 * for the life of the process: every instance opened with the same configuration path shares one store.
 * Writes need a transaction (one writer at a time, no nesting); a commit notifies the observers of what
 * changed, a cancel puts back the state from before the transaction.
 */
public final class Realm {
    private static File defaultDirectory;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        defaultDirectory = context.getFilesDir();
    }

    static synchronized File defaultDirectory() {
        return defaultDirectory;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(STORES.computeIfAbsent(configuration.getPath(), path -> new Store()));
    }

    /** Drops the store of that path; its objects turn invalid. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Always returns true and marks the objects still reachable through open instances as
        // deleted, while Realm throws IllegalStateException when an instance of that configuration
        // is still open.
        Store store = STORES.remove(configuration.getPath());
        if (store != null) {
            store.clear();
        }
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // A class with a @PrimaryKey field is accepted here and its key keeps its Java default,
        // while Realm throws for such a class and requires the createObject overload that takes
        // the key value.
        return store.create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, true, primaryKeyValue);
    }

    /** A managed deep copy of an unmanaged object; managed objects come back as they are. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        // A null object comes back as null from the copy, whereas Realm throws
        // IllegalArgumentException for it.
        store.checkWrite();
        return (E) store.copy(object, new IdentityHashMap<>(), true);
    }

    /** An unmanaged deep copy, which later changes to the stored object leave alone. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Unmanaged or deleted objects are copied here too, where Realm throws
        // IllegalArgumentException for anything that is not a valid managed object.
        return (E) store.copy(object, new IdentityHashMap<>(), false);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    /** Runs the transaction and commits it; if it throws, the changes are cancelled and the error passed on. */
    public void executeTransaction(Transaction transaction) {
        // A null transaction fails only after the transaction has begun, as a NullPointerException
        // that cancels it, where Realm throws IllegalArgumentException before beginning.
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    static final class Store {
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmModel>> tables = new ConcurrentHashMap<>();
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();
        private IdentityHashMap<RealmModel, Object[]> before;
        private Map<Class<?>, List<RealmModel>> tablesBefore;

        interface Listener {
            void onChange(Set<RealmModel> changed);
        }

        List<RealmModel> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>());
        }

        private List<RealmModel> all() {
            List<RealmModel> all = new ArrayList<>();
            tables.values().forEach(all::addAll);
            return all;
        }

        void checkWrite() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        <E extends RealmModel> E create(Class<E> clazz, boolean withPrimaryKey, Object primaryKeyValue) {
            checkWrite();
            E object = newInstance(clazz);
            if (withPrimaryKey) {
                Field key = fields(clazz).stream().filter(f -> f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class))
                        .findFirst().orElseThrow(() -> new IllegalStateException(clazz.getSimpleName() + " has no primary key"));
                for (RealmModel other : table(clazz)) {
                    if (Objects.equals(get(key, other), primaryKeyValue)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                    }
                }
                set(key, object, primaryKeyValue);
            }
            manage(object);
            return object;
        }

        private void manage(RealmModel object) {
            ((RealmObject) object).realmStore = this;
            for (Field f : fields(object.getClass())) {
                if (f.getType() == RealmList.class && get(f, object) == null) {
                    RealmList<RealmModel> list = new RealmList<>();
                    list.owner = object;
                    set(f, object, list);
                }
            }
            table(object.getClass()).add(object);
        }

        RealmModel copy(RealmModel object, IdentityHashMap<RealmModel, RealmModel> seen, boolean toRealm) {
            if (object == null || toRealm && ((RealmObject) object).realmStore == this) {
                return object;
            }
            RealmModel done = seen.get(object);
            if (done != null) {
                return done;
            }
            RealmModel copy = newInstance(object.getClass());
            seen.put(object, copy);
            for (Field f : fields(object.getClass())) {
                Object value = get(f, object);
                if (value instanceof RealmModel) {
                    value = copy((RealmModel) value, seen, toRealm);
                } else if (value instanceof RealmList) {
                    RealmList<RealmModel> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(copy((RealmModel) item, seen, toRealm));
                    }
                    list.owner = toRealm ? copy : null;
                    value = list;
                }
                set(f, copy, value);
            }
            if (toRealm) {
                manage(copy);
            }
            return copy;
        }

        /** Removes the object and every link to it: fields that point at it read null, lists drop it. */
        void delete(RealmModel object) {
            checkWrite();
            RealmObject realmObject = (RealmObject) object;
            if (realmObject.realmDeleted) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
            }
            table(object.getClass()).removeIf(o -> o == object);
            realmObject.realmDeleted = true;
            for (RealmModel other : all()) {
                for (Field f : fields(other.getClass())) {
                    Object value = get(f, other);
                    if (value == object) {
                        set(f, other, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(o -> o == object);
                    }
                }
            }
        }

        void clear() {
            for (RealmModel o : all()) {
                ((RealmObject) o).realmDeleted = true;
            }
            tables.clear();
        }

        void begin() {
            if (lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
            }
            lock.lock();
            before = new IdentityHashMap<>();
            for (RealmModel o : all()) {
                before.put(o, snapshot(o));
            }
            tablesBefore = new HashMap<>();
            tables.forEach((c, t) -> tablesBefore.put(c, new ArrayList<>(t)));
        }

        void commit() {
            checkWrite();
            Set<RealmModel> changed = Collections.newSetFromMap(new IdentityHashMap<>());
            Set<RealmModel> live = Collections.newSetFromMap(new IdentityHashMap<>());
            for (RealmModel o : all()) {
                live.add(o);
                Object[] was = before.get(o);
                if (was == null || !same(was, snapshot(o))) {
                    changed.add(o);
                }
            }
            for (RealmModel o : before.keySet()) {
                if (!live.contains(o)) {
                    changed.add(o);
                }
            }
            before = null;
            tablesBefore = null;
            lock.unlock();
            // Listeners run at once on the committing thread, after the lock is released, so
            // subscribers on other threads are called from this one; Realm instead delivers change
            // notifications later through the Looper of the thread that registered them.
            if (!changed.isEmpty()) {
                for (Listener listener : listeners) {
                    listener.onChange(changed);
                }
            }
        }

        void cancel() {
            checkWrite();
            for (RealmModel o : all()) {
                if (!before.containsKey(o)) {
                    ((RealmObject) o).realmDeleted = true;
                }
            }
            tables.clear();
            tablesBefore.forEach((c, t) -> tables.put(c, new CopyOnWriteArrayList<>(t)));
            before.forEach((o, values) -> {
                ((RealmObject) o).realmDeleted = false;
                restore(o, values);
            });
            before = null;
            tablesBefore = null;
            lock.unlock();
        }

        /** Emits the value on subscription and after every commit whose changes pass the test. */
        <T> Observable<T> observe(Predicate<Set<RealmModel>> test, T value) {
            return Observable.unsafeCreate(subscriber -> {
                Listener listener = changed -> {
                    if (!subscriber.isUnsubscribed() && test.test(changed)) {
                        subscriber.onNext(value);
                    }
                };
                listeners.add(listener);
                subscriber.add(Subscriptions.create(() -> listeners.remove(listener)));
                subscriber.onNext(value);
            });
        }

        // ---- field access by reflection

        static List<Field> fields(Class<?> clazz) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> out = new ArrayList<>();
                for (Class<?> t = c; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                    for (Field f : t.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                            && !f.isAnnotationPresent(io.realm.annotations.Ignore.class)) {
                            f.setAccessible(true);
                            out.add(f);
                        }
                    }
                }
                return out;
            });
        }

        static Object value(Object object, String fieldName) {
            for (Field f : fields(object.getClass())) {
                if (f.getName().equals(fieldName)) {
                    return get(f, object);
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
        }

        private static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field f, Object o, Object value) {
            try {
                f.set(o, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static <E> E newInstance(Class<E> clazz) {
            try {
                Constructor<E> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A model class needs a no-argument constructor: " + clazz.getName(), e);
            }
        }

        /** Field values; a list is kept as the list itself plus a copy of its items. */
        private static Object[] snapshot(RealmModel o) {
            List<Field> fields = fields(o.getClass());
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                Object value = get(fields.get(i), o);
                values[i] = value instanceof RealmList ? new ListState((RealmList<?>) value) : value;
            }
            return values;
        }

        @SuppressWarnings("unchecked")
        private static void restore(RealmModel o, Object[] values) {
            List<Field> fields = fields(o.getClass());
            for (int i = 0; i < values.length; i++) {
                Object value = values[i];
                if (value instanceof ListState) {
                    ListState state = (ListState) value;
                    state.list.clear();
                    ((List<Object>) state.list).addAll(Arrays.asList(state.items));
                    value = state.list;
                }
                set(fields.get(i), o, value);
            }
        }

        private static boolean same(Object[] a, Object[] b) {
            for (int i = 0; i < a.length; i++) {
                Object x = a[i];
                Object y = b[i];
                boolean equal;
                if (x instanceof ListState && y instanceof ListState) {
                    ListState l = (ListState) x;
                    ListState m = (ListState) y;
                    equal = l.list == m.list && l.items.length == m.items.length;
                    for (int j = 0; equal && j < l.items.length; j++) {
                        equal = l.items[j] == m.items[j];
                    }
                } else if (x instanceof RealmModel || y instanceof RealmModel) {
                    equal = x == y;
                } else {
                    equal = Objects.deepEquals(x, y);
                }
                if (!equal) {
                    return false;
                }
            }
            return true;
        }

        private static final class ListState {
            final RealmList<?> list;
            final Object[] items;

            ListState(RealmList<?> list) {
                this.list = list;
                this.items = list.toArray();
            }
        }
    }
}
