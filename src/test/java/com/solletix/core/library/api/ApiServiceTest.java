/*
 * Builds the API stack by hand in startGuestSession: the global scope, a storefront controller, a
 * fresh Realm database, the account manager and ApiService. It then starts a guest session and
 * blocks until that session has a token, before each test. Tests call the reactive APIs and block
 * on them with wait, which takes the first item within five seconds. Cart syncing goes through
 * CartServerOperation on the same single-thread executor that backs the main Scheduler. Throwables
 * the components report collect in reported, which one test requires to stay empty.
 */
package com.solletix.core.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;
import com.jalvilin.solletix.app.storeCustomizations.VinceStoreConfiguration;
import com.solletix.core.jsonmodels.Address;
import com.solletix.core.jsonmodels.Finalized_checkout;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.AccountStore;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartServerOperation;
import com.solletix.core.library.cart.CartServerOperation.ResponseInfo;
import com.solletix.core.library.encryption.AndroidSecurePreferences;
import com.solletix.core.library.preferences.AndroidPreferences;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.DummyDeveloperPreferences;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.realm.Migration;
import com.solletix.core.library.realm.RealmAccountDatabase;
import com.solletix.core.library.realm.RealmDatabase;
import com.solletix.core.library.realm.SolletixRealmModule;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.models.cart.CartLocalState;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.checkout.CheckoutMethod;
import com.solletix.core.models.checkout.CheckoutMethodOptions;
import com.solletix.core.models.checkout.CheckoutUpdate;
import com.solletix.core.models.checkout.SelectedCheckoutMethod;
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption;
import com.solletix.core.util.SystemUtilProvider;
import com.solletix.stubbackend.StubBackend;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The API layer as the app builds it (global, storefront and session scopes, the account manager's token flow),
 * against the backend stand-in: the JVM's proxy and trust store point the app's URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    private final StubBackend backend = StubBackend.start(); // before the client is built
    /**
     * Every component receives reported::add as its error sink, so a report from any of them lands
     * here.
     */
    private final List<Throwable> reported = new ArrayList<>();
    /**
     * One thread stands for the main thread. The RxJava 1 scheduler here and the RxJava 3
     * scheduler in sync both wrap it, so their work runs in turn on that thread.
     */
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor();
    private final Scheduler main = Schedulers.from(mainThread);
    private Database db;
    private AccountManager accounts;
    private ApiService api;
    private Analytics analytics;

    @Before
    public void startGuestSession() {
        // reset runs first so each test begins from the backend's initial state.
        backend.reset();
        Context context = RuntimeEnvironment.getApplication();
        StoreConfiguration configuration = new VinceStoreConfiguration();
        ApiResources resources = new ApiResources(new ApiUrlBuilder(configuration), new Endpoints());
        DeveloperPreferences developerPreferences = new DummyDeveloperPreferences();
        FirebasePerformance performance = FirebasePerformance.getInstance();
        GlobalScope global = new GlobalScope(new OkHttpClient(), resources, configuration, developerPreferences, reported::add, performance);
        AndroidResources androidResources = new AndroidResources(context, null);
        StorefrontApiController storefronts = new StorefrontApiController(global, androidResources, main,
                developerPreferences, reported::add, new AndroidPreferences(context, "storefront"));
        Realm.init(context);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("api.realm")
                .schemaVersion(Migration.getLatestVersion().getValue()).migration(new Migration())
                .modules(new SolletixRealmModule()).build();
        // The file is deleted before it is opened, so each test starts with an empty api.realm.
        Realm.deleteRealm(realmConfiguration);
        Realm realm = Realm.getInstance(realmConfiguration);
        db = new RealmDatabase(realm);
        AndroidSecurePreferences secure = AndroidSecurePreferences.create(context, "accounts", reported::add);
        // Storefront and session scopes come from factories, so the account manager and ApiService
        // can build them per storefront and per session.
        StorefrontScope.Factory storefrontScopes = new StorefrontScope.Factory(resources, storefronts, main, reported::add, performance);
        accounts = new AccountManager(new AccountStore(new RealmAccountDatabase(realm), secure), global, storefrontScopes,
                storefronts, configuration, main, secure, SystemUtilProvider.ANDROID, reported::add, db,
                new AndroidPreferences(context, "app"), new ProfileImageManager(context));
        api = new ApiService(global, storefrontScopes, new SessionScope.Factory(accounts, resources, main, reported::add, performance));
        // Analytics without trackers (its storefront never comes): the finalize call then sends no tracker payload.
        analytics = new Analytics(RuntimeEnvironment.getApplication(), configuration, new StorefrontApiController(global,
                androidResources, main, developerPreferences, reported::add, new AndroidPreferences(context, "none")),
                null, null, null, null, performance) {
            @Override
            public List<AnalyticsTracker> getTrackers() {
                return Collections.emptyList();
            }
        };

        // The order matters: the storefront is loaded, blocking on its first emission, before the
        // session starts, and the token is awaited last.
        storefronts.unsafeUpdateStorefront().toBlocking().first();
        accounts.startSession();
        token();
    }

    @After
    public void stop() {
        // shutdownNow interrupts any work still queued on the main executor once the session has
        // stopped.
        accounts.stopSession();
        mainThread.shutdownNow();
    }

    @Test
    public void aRejectedTokenIsReplacedAndTheCallRepeatedAndAnExpiringOneRefreshedForTheSameGuest() {
        // A short token lifetime makes the refresh at half its lifetime happen within the
        // five-second wait below.
        backend.setTokenLifetime(4);
        String rejected = token();
        // After expireTokens, the root-category call is refused. It still returns "root" because
        // the stack gets a new token and repeats the call, and the new token differs from the
        // rejected one.
        backend.expireTokens();
        assertEquals("root", wait(api.session.getRootCategory()).getId());
        String guest = token();
        assertNotEquals(rejected, guest);

        String cartId = ((CartServerOperation.SuccessFullResponse) sync(cart("p-1012", 1)).extras).cartId;
        // Halfway through its lifetime the token is refreshed with its refresh token: the same guest, so the same cart.
        wait(accounts.effectiveToken().filter(t -> !t.token.accessToken.equals(guest)));
        // Storing the cart id on the account makes the next sync a PUT to that cart. Its SUCCESS
        // after the refresh shows that the new token belongs to the same guest.
        accounts.updateCartId(wait(accounts.effectiveAccount()).getId(), cartId);
        assertEquals(ResponseInfo.Type.SUCCESS, sync(cart("p-1012", 2)).type);
    }

    @Test
    public void theServerPricesTheCartAndAPostForAnAccountWithACartFindsThatCart() {
        CartLocalState cart = cart("p-1012", 2);
        CartServerOperation.SuccessFullResponse created = (CartServerOperation.SuccessFullResponse) sync(cart).extras;
        // Two of p-1012 cost 29.90, so one unit costs 14.95.
        assertEquals(29.90, created.serverState.getTotals().getGrandTotal(), 0.001);

        // The account has no stored cart id yet, so the second sync POSTs again. The server
        // answers USER_ALREADY_HAS_CART with the id of the cart it created.
        ResponseInfo again = sync(cart);
        assertEquals(ResponseInfo.Type.USER_ALREADY_HAS_CART, again.type);
        assertEquals(created.cartId, ((CartServerOperation.UserAlreadyHasCartResponse) again.extras).cartId);

        accounts.updateCartId(wait(accounts.effectiveAccount()).getId(), created.cartId);
        // Realm objects can only be changed inside a transaction.
        db.executeTransaction(d -> cart.getProducts().get(0).setQuantity(3));
        CartServerOperation.SuccessFullResponse updated = (CartServerOperation.SuccessFullResponse) sync(cart).extras;
        assertEquals(created.cartId, updated.cartId);
        // Three units now: 3 × 14.95 = 44.85. The same cart id shows it was updated, not replaced.
        assertEquals(44.85, updated.serverState.getTotals().getGrandTotal(), 0.001);
        assertNotEquals(created.eTag, updated.eTag);

        // A guest has no vouchers: the refusal becomes an empty list and is not reported.
        assertTrue(wait(api.session.getLoyaltyVouchers(created.cartId)).isEmpty());
        assertEquals(Collections.emptyList(), reported);
    }

    @Test
    public void aCheckoutOfTheCartBecomesAnOrderOnceItsAddressAndMethodsAreValid() {
        CartLocalState cart = cart("p-1011", 1);
        CartServerOperation.SuccessFullResponse synced = (CartServerOperation.SuccessFullResponse) sync(cart).extras;
        db.executeTransaction(d -> { // as the cart coordinator keeps it
            cart.seteTag(synced.eTag);
            synced.serverState.setIdentifier(synced.cartId);
            CartLocalState.replaceServerState(d, cart, synced.serverState);
        });
        String id = wait(api.session.createCheckout(cart)).getCheckoutId();

        // A refused finalize keeps the checkout's errors.
        Throwable refused = wait(api.session.finalizeCheckout(id, analytics).materialize()).getThrowable();
        assertTrue(refused instanceof ScopeImpl.FinalizeCheckoutException);
        assertTrue(((ScopeImpl.FinalizeCheckoutException) refused).getError().get_errors().stream()
                .anyMatch(e -> "shipping_method".equals(e.getField())));

        CheckoutMethod<CheckoutMethodOptions> express = wait(api.session.getShippingMethods(id)).stream()
                .filter(m -> m.getCode().equals("express")).findFirst().get();
        // The option at index 1, the second one, is the one sent with the express method.
        String evening = ((CheckoutMethodOptions.Select) express.getOptions()).getOptions().get(1).getCode();
        Address address = new Address();
        address.setFirst_name("Ann");
        address.setLast_name("Smit");
        address.setStreet("Damrak");
        address.setHouse_number("1");
        address.setPostal_code("1012 LG");
        address.setCity("Amsterdam");
        address.setCountry_id("NL");
        Checkout valid = wait(api.session.updateCheckout(id, new CheckoutUpdate.Multiple(new CheckoutUpdate.Email("ann@shop.example"),
                new CheckoutUpdate.Addresses(address, null),
                new CheckoutUpdate.ShippingMethod(new SelectedCheckoutMethod("express", new SelectedCheckoutMethodOption(evening))),
                new CheckoutUpdate.PaymentMethod(new SelectedCheckoutMethod("card", null)))));
        assertTrue(valid.getErrors().toString(), valid.getErrors().isEmpty());
        // 129.95 for one p-1011 plus 9.95 for express gives 139.90.
        assertEquals(129.95 + 9.95, valid.getTotals().getGrandTotal(), 0.001); // the express delivery is charged

        // With email, address, shipping and payment all set, the same finalize that was refused
        // now returns an order id and an hpp value.
        Finalized_checkout order = wait(api.session.finalizeCheckout(id, analytics));
        assertNotNull(order.getOrder_id());
        assertNotNull(order.getHpp());
    }

    private String token() {
        return wait(accounts.effectiveToken()).token.accessToken;
    }

    /**
     * Only the first item is taken. An error, or no item within five seconds, throws out of
     * toBlocking().first() and fails the test.
     */
    private static <T> T wait(Observable<T> observable) {
        return observable.timeout(5, TimeUnit.SECONDS).toBlocking().first();
    }

    /** A local cart holding one product line. */
    private CartLocalState cart(String productId, int quantity) {
        // The array lets the transaction lambda hand the created object out, since a lambda cannot
        // assign a local variable.
        CartLocalState[] cart = {null};
        db.executeTransaction(d -> {
            // The primary key is productId-quantity. Creating the same pair twice in one database
            // clashes, so each test uses pairs it has not used before.
            cart[0] = d.createObject(CartLocalState.class, productId + "-" + quantity);
            ProductCartItemLocalState line = d.createObject(ProductCartItemLocalState.class);
            line.setMasterProductId(productId);
            line.setQuantity(quantity);
            cart[0].getProducts().add(line);
        });
        return cart[0];
    }

    /** Sends the cart as the current account's (POST without a cart id, else PUT). */
    private ResponseInfo sync(CartLocalState cart) {
        // The account is read at call time, so a cart id stored on it beforehand turns the POST
        // into a PUT. blockingFirst waits for the first ResponseInfo on the executor-backed
        // scheduler.
        return CartServerOperation.auto(api.session, wait(accounts.effectiveAccount()), false, cart, db, Collections.emptyList(),
                Collections.emptyList(), io.reactivex.rxjava3.schedulers.Schedulers.from(mainThread)).run().blockingFirst();
    }
}
