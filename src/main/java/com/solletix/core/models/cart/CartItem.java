package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.util.Optional;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.realm.RealmObject;

/**
 * This class represents a item that the cart can contain
 */
public abstract class CartItem<M, LocalState extends CartItemState.Local, ServerState extends CartItemState.Server>
        implements Comparable<CartItem> {

    /** No issue has been found for this item */
    public static final int ISSUE_NONE  = 0;
    /** We have a local state but no server state, thus we most likely need to sync */
    public static final int ISSUE_MISSING_SERVER_STATE = 1;

    /** This is just like the UUID for the item */
    final public String UUID;

    /**
     * Each subject keeps only its latest value: getValue() is null until the first emission, and
     * holds an empty Optional after the state is cleared.
     */
    protected final BehaviorSubject<Optional<LocalState>> localStateSubject;
    protected final BehaviorSubject<Optional<ServerState>> serverStateSubject;

    protected final Database db;

    protected CartItem(Database db) {
        this.db = db;
        this.localStateSubject = BehaviorSubject.create();
        this.serverStateSubject = BehaviorSubject.create();
        this.UUID = java.util.UUID.randomUUID().toString();
    }

    /**
     * Creates a CartItem based off the local database state
     * @param localState Valid version of the local cart item state that exists within realm
     */
    protected CartItem(Database database, LocalState localState) {
        this(database);
        this.localStateSubject.onNext(Optional.of(localState));
    }

    /**
     * Creates a CartItem based off a local database state and a server state. At least one
     * of the two has to be given.
     * @param localState Valid version of the local cart item state that exists within realm
     * @param serverState The server state for the item
     */
    protected CartItem(Database database, LocalState localState, ServerState serverState) {
        this(database);
        // Refuses to build an item that has neither a local nor a server state.
        if (localState == null && serverState == null) {
            throw new AssertionError("We need at least one of either the local and server state");
        }
        F.ifSome(localState, value -> this.localStateSubject.onNext(Optional.of(value)));
        F.ifSome(serverState, value -> this.serverStateSubject.onNext(Optional.of(value)));
    }

    /**
     * switchMap drops the database stream of the previous local state whenever a new one is
     * pushed. An empty Optional emits nothing, and emissions whose Realm object is no longer valid
     * are filtered out.
     */
    public Observable<Optional<LocalState>> getObservableLocalState() {
        return this.localStateSubject
                .switchMap(o -> o.isPresent() ? RxJavaInterop.toV3Observable(db.asObservable(o.get())) : Observable.empty())
                .filter(RealmObject::isValid)
                .map(Optional::of);
    }

    public LocalState getLocalState() {
        // Both "never set" (null subject value) and "cleared" (empty Optional) come back as null.
        if (localStateSubject.getValue() == null) {
            return null;
        } else {
            return localStateSubject.getValue().getValueOrNull();
        }
    }

    public ServerState getServerState() {
        if (serverStateSubject.getValue() == null) {
            return null;
        } else {
            return serverStateSubject.getValue().getValueOrNull();
        }
    }

    public void resetServerState() {
        this.serverStateSubject.onNext(Optional.empty());
    }

    /**
     * The order matters. The new local state is pushed first, so getLocalState() below already
     * returns it. The server's sort hint is copied from the previous server state, before the new
     * one replaces it.
     */
    public void update(LocalState local, ServerState server) {
        this.localStateSubject.onNext(Optional.ofNullable(local));
        if (server != null && local != null) {
            // The local identifier takes the permanent-only form of the server's identifier, which
            // drops any temporary id.
            local.setIdentifier(F.optionalMap(server.getIdentifier(), CartItemState.Identifier::permanent));
        }
        if (server != null && this.getLocalState() != null) {
            // The server state takes the version hash of the local state, so the two compare as
            // equal.
            server.setVersionHash(this.getLocalState().getVersionHash());
        }
        if (server != null && this.getServerState() != null) {
            server.setSortHint(this.getServerState().getSortHint());
        }
        this.serverStateSubject.onNext(Optional.ofNullable(server));
    }

    public abstract Observable<Object> runloop();

    public abstract boolean matchesModel(M model);
    public abstract int getCurrentIssue();
    public abstract Observable<Integer> getIssue();

    /**
     * The local state wins over the server state. Returns 0 when there is neither.
     */
    public int getSortHint() {
        if (this.getLocalState() != null) {
            return this.getLocalState().getSortHint();
        }
        if (this.getServerState() != null) {
            return this.getServerState().getSortHint();
        }
        return 0;
    }

    /**
     * Writes to the same state that getSortHint() reads. Does nothing when there is neither.
     */
    public void setSortHint(int hint) {
        if (this.getLocalState() != null) {
            this.getLocalState().setSortHint(hint);
        } else if (this.getServerState() != null) {
            this.getServerState().setSortHint(hint);
        }
    }

    @Override
    public int compareTo(CartItem other) {
        // Descending order, so higher hints come first. For hints 5 and 2, the item with 5
        // compares as smaller and sorts first.
        return other.getSortHint() - this.getSortHint();
    }

    /**
     * Only items that have a local state count as added by the user.
     */
    public boolean isAddedByUser() {
        return this.getLocalState() != null;
    }
}
