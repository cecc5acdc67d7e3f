/*
 * Sends a cart's local state to the server and turns the reply into a ResponseInfo that callers
 * read through run(). The constructor builds one deferred pipeline: check that the local cart
 * still has the version hash captured at construction, assign temporary item identifiers in a
 * database transaction, send the request, parse the JSON body and ETag, store the parsed server
 * state on the main scheduler, and pair existing items with local and server item states. HTTP 403
 * and 404 and invalidation become typed results, while other errors reach subscribers. Nothing is
 * sent until run() connects the replayed observable, and auto() picks POST, PUT or no operation
 * (null).
 */
package com.solletix.core.library.cart;

import com.google.gson.JsonSyntaxException;
import com.solletix.core.jsonmodels.Cart;
import com.solletix.core.library.api.ApiResources;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.SessionScope;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.cart.CartItem;
import com.solletix.core.models.cart.CartItemState;
import com.solletix.core.models.cart.CartLocalState;
import com.solletix.core.models.cart.CartServerState;
import com.solletix.core.models.cart.CartServerStateError;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.cart.ProductCartItemServerState;
import com.solletix.core.models.cart.VoucherCartItem;
import com.solletix.core.models.cart.VoucherCartItemLocalState;
import com.solletix.core.models.cart.VoucherCartItemServerState;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.HttpUrl;

public class CartServerOperation {

    /**
     * One parser shared by every instance; in this class it is only called inside a database
     * transaction after the switch to the main scheduler.
     */
    private static CartParser cartParser = new CartParser();

    /**
     * Set by the first run() call; a non-null value means the replayed pipeline is already
     * connected, so later calls do not send again.
     */
    private Disposable finishedSubscription;
    private final Database db;
    private final CartLocalState cartLocalState;
    /**
     * Local version hash taken at construction, compared before sending and after the response so
     * that an edit made in between yields INVALIDATED instead of applying a stale result.
     */
    private final int cartVersion;

    /**
     * replay(1) lets every subscriber of run() receive the single result, including subscribers
     * that arrive after it completed.
     */
    private final ConnectableObservable<ResponseInfo> finished;

    /**
     * Raised inside the deferred block when the local state changed before sending;
     * onErrorResumeNext turns it into ResponseInfo.INVALIDATED.
     */
    public class InvalidatedException extends Exception {

    }

    /**
     * existingIdentifier is null when a new cart is created; method is POST or PUT as chosen by
     * auto().
     */
    public CartServerOperation(CartLocalState cartLocalState, String existingIdentifier, Account account, SessionScope scope,
                               ApiResources.Method method, Database db,
                               List<ProductCartItem> existingProductCartItems, List<VoucherCartItem> existingVoucherCartItems,
                               Scheduler mainScheduler) {
        this.cartLocalState = cartLocalState;
        this.cartVersion = CartLocalState.versionHash(cartLocalState);
        this.db = db;

        // defer moves the version check, token check and identifier assignment to connect time
        // rather than construction time.
        finished = Observable.defer(() -> {
            if (cartVersion != CartLocalState.versionHash(cartLocalState)) {
                return Observable.error(new InvalidatedException());
            }

            // For example a local cart id "A" with existing "B" gives true and every item gets a
            // fresh temporary id; "A" with "A" keeps existing ids and only fills in missing ones.
            boolean createNewIds = cartLocalState.getCartIdentifier() == null ||
                    existingIdentifier == null ||
                    !Objects.equals(cartLocalState.getCartIdentifier(), existingIdentifier);

            // Thrown inside defer, so it arrives as an onError; onErrorResumeNext does not map it,
            // so subscribers receive it unchanged.
            if (account.getToken() == null) {
                throw new IllegalStateException("Account has no token");
            }

            // Identifiers are written before the request body is built on the next step, so the
            // body is produced from the updated item states.
            db.executeTransaction((realm) -> {
                // if cart id changes, all local item IDs need to be regenered
                // otherwise, keep the existing
                for (ProductCartItemLocalState pcils : cartLocalState.getProducts()) {
                    if (!createNewIds && pcils.getIdentifier() != null) {
                        continue;
                    }
                    pcils.setIdentifier(CartItemState.Identifier.temporaryId());
                }
                for (VoucherCartItemLocalState vcils : cartLocalState.getVouchers()) {
                    if (!createNewIds && vcils.getIdentifier() != null) {
                        continue;
                    }
                    vcils.setIdentifier(CartItemState.Identifier.temporaryId());
                }
            });

            // The call returns an RxJava 2 observable, which RxJavaInterop converts to the RxJava
            // 3 type used by the rest of the chain.
            return RxJavaInterop.toV3Observable(scope.cartRequest(existingIdentifier,
                    CartLocalState.jsonRequestRepresentation(this.cartLocalState), method));
        }).map((response) -> {
            Cart cart;
            try {
                // The body is read once as a string; an IO or JSON syntax failure is wrapped in a
                // RuntimeException that passes through the error handler unchanged.
                cart = GsonUtils.getGson().fromJson(response.body().string(), Cart.class);
            } catch (IOException | JsonSyntaxException e) {
                throw new RuntimeException("error parsing cart json", e);
            }
            // Pairs the parsed cart with the ETag header, which is null when the server sends
            // none.
            return Tuple.create(cart, response.header("ETag"));
        }).observeOn(mainScheduler).map((res) -> {
            // Second check, now after the response: if the local cart was edited while the request
            // was in flight, the reply is dropped and the parsed state is not written.
            if (cartVersion != CartLocalState.versionHash(cartLocalState)) {
                return ResponseInfo.INVALIDATED;
            }

            Cart cart = res.first;

            // A one-element array lets the transaction lambda hand the parsed state back out,
            // since a lambda cannot assign a local variable.
            final CartServerState cartServerState[] = {null};
            db.executeTransaction((realm) -> cartServerState[0] = cartParser.parse(realm, cart));

            CartServerState css = cartServerState[0];
            // Only products get the old-to-new id map; vouchers are matched below with an empty
            // map, so a renamed voucher is matched by identifier alone.
            Map<String, String> cartItemIdChanges = getItemIdChanges(css.getErrors());
            List<MatchResult<ProductCartItemLocalState, ProductCartItemServerState, ProductCartItem>> productMatchResults =
                    matchItemStates(existingProductCartItems, cartLocalState.getProducts(), css.getProducts(), cartItemIdChanges);

            List<MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem>> voucherMatchResults =
                    matchItemStates(existingVoucherCartItems, cartLocalState.getVouchers(), css.getVouchers());

            // The cart id comes from the parsed body, not from the identifier the request was sent
            // with.
            return new ResponseInfo(ResponseInfo.Type.SUCCESS, new SuccessFullResponse(res.second,
                cartLocalState, css, cart.getId(), productMatchResults, voucherMatchResults, account));
        }).onErrorResumeNext((t) -> {
            if (t instanceof RequestOnSubscribe.HttpErrorThrowable) {
                RequestOnSubscribe.HttpErrorThrowable error = (RequestOnSubscribe.HttpErrorThrowable) t;
                int errorCode = error.code();
                // A 403 means the user already owns a cart: a Location path of /carts/abc gives
                // path segments [carts, abc], and the last one, abc, is returned as the cart id.
                if (errorCode == 403) {
                    // the last path segment of the Location header is the user's existing cart id
                    String location = error.header("Location");
                    List<String> pathSegments = HttpUrl.parse(location).pathSegments();
                    return Observable.just(new ResponseInfo(ResponseInfo.Type.USER_ALREADY_HAS_CART,
                        new UserAlreadyHasCartResponse(pathSegments.get(pathSegments.size() - 1))));
                } else if (errorCode == 404) {
                    return Observable.just(ResponseInfo.NOT_FOUND);
                }
            }
            if (t instanceof InvalidatedException) {
                return Observable.just(ResponseInfo.INVALIDATED);
            }
            // Any other failure, including non-403/404 HTTP errors, is passed to subscribers as an
            // error.
            return Observable.error(t);
        }).replay(1);
    }


    public interface ResponseExtras {}

    /**
     * Outcome of an operation: SUCCESS carries a SuccessFullResponse, USER_ALREADY_HAS_CART
     * carries a UserAlreadyHasCartResponse, and the shared constants carry no extras.
     */
    public static class ResponseInfo {
        public static final ResponseInfo INVALIDATED = new ResponseInfo(Type.INVALIDATED);
        public static final ResponseInfo NOT_FOUND = new ResponseInfo(Type.NOT_FOUND);
        public static final ResponseInfo NOT_NEEDED = new ResponseInfo(Type.NOT_NEEDED);

        public enum Type {
            SUCCESS,
            USER_ALREADY_HAS_CART,
            NOT_FOUND,
            INVALIDATED,
            NOT_NEEDED
        }


        public final Type type;
        public final ResponseExtras extras;
        /**
         * Private so that extras-free results are only created through the shared constants above.
         */
        private ResponseInfo(Type type) {
            this.type = type;
            this.extras = null;
        }
        public ResponseInfo(Type type, ResponseExtras extras) {
            this.type = type;
            this.extras = extras;
        }
    }

    /**
     * Data of a successful reply, handed to subscribers for applying to the local cart.
     */
    public static class SuccessFullResponse implements ResponseExtras {
        public final String eTag;
        public final int oldLocalVersion;
        public final CartServerState serverState;
        public final String cartId;
        public final List<MatchResult<ProductCartItemLocalState, ProductCartItemServerState, ProductCartItem>> productMatchResults;
        public final List<MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem>> voucherMatchResults;
        public final Account account;

        public SuccessFullResponse(String eTag,
                                   CartLocalState cartLocalState,
                                   CartServerState serverState,
                                   String cartId,
                                   List<MatchResult<ProductCartItemLocalState, ProductCartItemServerState, ProductCartItem>> productMatchResults,
                                   List<MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem>> voucherMatchResults,
                                   Account account) {
            this.eTag = eTag;
            // Hash of the local state when the result is built, which happens right after the
            // check that it still equals the hash the request was sent with.
            this.oldLocalVersion = CartLocalState.versionHash(cartLocalState);
            this.serverState = serverState;
            this.cartId = cartId;
            this.productMatchResults = productMatchResults;
            this.voucherMatchResults = voucherMatchResults;
            this.account = account;
        }
    }

    public static class UserAlreadyHasCartResponse implements ResponseExtras {
        public final String cartId;

        public UserAlreadyHasCartResponse(String cartId) {
            this.cartId = cartId;
        }
    }

    /**
     * Binds the session scope, database and main-thread scheduler once, so callers pass only
     * per-call arguments to auto().
     */
    public static class Factory {
        private final SessionScope scope;
        private final Database database;
        private final Scheduler mainThread;

        @Inject
        public Factory(ApiService apiService, Database database, @Named("mainThread") Scheduler mainThread) {
            this.scope = apiService.session;
            this.database = database;
            this.mainThread = mainThread;
        }


        public CartServerOperation auto(CartLocalState cartLocalState, Account account, boolean ignoreIfNoChanges,
                                        List<ProductCartItem> existingProducts, List<VoucherCartItem> existingVouchers) {
            return CartServerOperation.auto(scope, account, ignoreIfNoChanges, cartLocalState, database,
                existingProducts, existingVouchers, mainThread);
        }
    }

    /**
     * Builds an old-id to new-id map from errors of type cart_item_error with code
     * item_id_changed; entries missing either id are skipped, and for a repeated previous id the
     * last error wins.
     */
    private Map<String, String> getItemIdChanges(RealmList<CartServerStateError> errors) {
        Map<String, String> map = new HashMap<>();
        for (CartServerStateError error : errors) {
            if (Objects.equals(error.getType(), "cart_item_error") && Objects.equals(error.getCode(), "item_id_changed")) {
                if (error.getPreviousId() != null && error.getId() != null) {
                    map.put(error.getPreviousId(), error.getId());
                }
            }
        }
        return map;
    }

    /**
     * Pairing of one existing item, its local state and its server state; each of the three may be
     * null, for example a server-only entry has only serverState set.
     */
    public static class MatchResult<L extends CartItemState.Local,
                                    S extends CartItemState.Server,
                                    I extends CartItem<?,L,S>> {

        public final I cartItem;
        public final L localState;
        public final S serverState;

        private MatchResult(I cartItem, L localState, S serverState) {
            this.cartItem = cartItem;
            this.localState = localState;
            this.serverState = serverState;
        }
    }

    /**
     * Returns POST when the account has no cart id, and PUT when the stored server state is
     * missing, belongs to another cart id, or records a version hash different from the current
     * local one. When all three agree, nothing changed since the last sync: PUT is sent only if
     * ignoreIfNoChanges is false, otherwise null is returned and callers must handle it.
     */
    public static CartServerOperation auto(SessionScope scope,
                                           Account account,
                                           boolean ignoreIfNoChanges,
                                           CartLocalState cartLocalState,
                                           Database database,
                                           List<ProductCartItem> existingProducts,
                                           List<VoucherCartItem> existingVouchers,
                                           Scheduler mainThread) {

        String existingCartIdentifier = account.getCartId();
        if (existingCartIdentifier == null) {
            return new CartServerOperation(cartLocalState, null, account, scope,
                ApiResources.Method.POST, database,
                    existingProducts, existingVouchers, mainThread);
        } else {
            CartServerState serverState = cartLocalState.getServerState();
            // Compares the current local hash with the hash recorded in the stored server state.
            boolean hasServerEtag = serverState != null && CartLocalState.versionHash(cartLocalState) == serverState.getCartVersionHash();
            boolean hasExistingCartId = serverState != null && Objects.equals(existingCartIdentifier, serverState.getIdentifier());
            if (!hasExistingCartId || !hasServerEtag) {
                return new CartServerOperation(cartLocalState, existingCartIdentifier, account, scope,
                    ApiResources.Method.PUT, database,
                        existingProducts, existingVouchers, mainThread);
            } else {
                if (!ignoreIfNoChanges) {
                    return new CartServerOperation(cartLocalState, existingCartIdentifier, account, scope,
                        ApiResources.Method.PUT, database,
                            existingProducts, existingVouchers, mainThread);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Pairs states in three passes: existing items first, then client local states no item
     * claimed, then leftover server states. For example item X with local L1 (id t1), client [L1,
     * L2] and server [S1 with id t1, S3] give (X, L1, S1), (null, L2, null) and (null, null, S3).
     */
    public static <L extends CartItemState.Local, S extends CartItemState.Server, I extends CartItem<?,L,S>>
            List<MatchResult<L,S,I>>
                matchItemStates(List<I> existingItems,
                            List<L> clientLocalStates,
                            List<S> serverStates,
                            Map<String, String> cartItemIdChanges) { // old id -> new id
        List<MatchResult<L,S,I>> output = new ArrayList<>();
        // Matched entries are removed from these lists so that each local and server state is
        // paired at most once.
        List<L> clientLocalStatesMutable = F.coalesce(F.optionalMap(clientLocalStates, ArrayList::new), Collections.emptyList());
        List<S> serverStatesMutable = F.coalesce(F.optionalMap(serverStates, ArrayList::new), Collections.emptyList());

        for (I item : existingItems) {
            L localState = item.getLocalState();
            S serverState = null;
            // The item's local state is still in the client list, so its server state is looked up
            // by the local identifier.
            if (clientLocalStatesMutable.contains(localState)) {
                clientLocalStatesMutable.remove(localState);
                serverState = matchingServerState(localState.getIdentifier(), serverStatesMutable, cartItemIdChanges);
                serverStatesMutable.remove(serverState);
            } else if (localState == null && item.getServerState() != null) {
                serverState = matchingServerState(item.getServerState().getIdentifier(), serverStatesMutable, cartItemIdChanges);
                serverStatesMutable.remove(serverState);
            }
            output.add(new MatchResult<>(item, localState, serverState));
        }

        // Local states claimed by no existing item are new items and get results without a cart
        // item.
        for (L localState : clientLocalStatesMutable) {
            S serverState = matchingServerState(localState.getIdentifier(), serverStatesMutable, cartItemIdChanges);
            serverStatesMutable.remove(serverState);
            output.add(new MatchResult<>(null, localState, serverState));
        }
        // Server states still unmatched are items only the server knows about.
        for (S serverState : serverStatesMutable) {
            output.add(new MatchResult<>(null, null, serverState));
        }

        return output;
    }


    public static <L extends CartItemState.Local, S extends CartItemState.Server, I extends CartItem<?,L,S>>
            List<MatchResult<L,S,I>>
                matchItemStates(List<I> existingItems,
                            List<L> clientLocalStates,
                            List<S> serverStates) {
        return matchItemStates(existingItems, clientLocalStates, serverStates, Collections.emptyMap());
    }

    /**
     * Returns the first server state whose identifier matches, or whose effective id equals the
     * renamed id; with changes {t1 -> 42}, an identifier whose effective id is t1 matches a server
     * state whose effective id is 42. A null identifier gives null.
     */
    private static <S extends CartItemState.Server> S matchingServerState(CartItemState.Identifier identifier, List<S> serverStates, Map<String, String> cartItemIdChanges) {
        if (identifier == null) {
            return null;
        }
        for (S serverState : serverStates) {
            if (identifier.matches(serverState.getIdentifier())) {
                return serverState;
            } else if (serverState.getIdentifier() != null &&
                    serverState.getIdentifier().getEffective().equals(cartItemIdChanges.get(identifier.getEffective()))) {
                return serverState;
            }
        }
        return null;
    }

    /**
     * The first call connects and starts the request; every call returns the same replayed
     * observable, so repeated calls never resend.
     */
    public Observable<ResponseInfo> run() {
        if (finishedSubscription == null) {
            finishedSubscription = finished.connect();
        }
        return finished;
    }
}
