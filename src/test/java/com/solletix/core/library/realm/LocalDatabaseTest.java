/*
 * Checks the Realm-backed store with the configuration the app uses: accounts with their tokens,
 * cart local and server states, and the favorites list. Before each test the Realm file is
 * deleted, so the test starts empty. Written data is then read through another Realm instance or
 * through a new store built on one. Writes go through the Database wrapper, whose
 * executeTransaction runs a block against it, and repositories and stores are layered on that
 * wrapper.
 */
package com.solletix.core.library.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solletix.core.jsonmodels.Cart;
import com.solletix.core.library.accounts.AccountStore;
import com.solletix.core.library.cart.CartParser;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.RealmToken;
import com.solletix.core.models.accounts.Token;
import com.solletix.core.models.cart.CartLocalState;
import com.solletix.core.models.cart.CartServerState;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.util.SystemUtilProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local store as the app opens it (ApplicationModule.providesRealm), each check reading back
 * through a newly opened instance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalDatabaseTest {
    private RealmConfiguration configuration;

    @Before
    public void startWithEmptyStore() {
        // Realm needs init with a context before the configuration is built or any instance is
        // opened.
        Realm.init(RuntimeEnvironment.getApplication());
        configuration = new RealmConfiguration.Builder()
                .name("solletix.realm")
                .schemaVersion(Migration.getLatestVersion().getValue())
                .migration(new Migration())
                .modules(new SolletixRealmModule())
                .build();
        // The delete runs before this test opens any instance, which gives every test an empty
        // store.
        Realm.deleteRealm(configuration);
    }

    @Test
    public void accountWithItsTokenIsFoundAgainForItsStorefront() {
        Realm realm = Realm.getInstance(configuration);
        Database db = new RealmDatabase(realm);
        // These calls never touch the preferences.
        AccountStore store = new AccountStore(new RealmAccountDatabase(realm), null);
        // The account id joins a storefront code with an email.
        Account.AccountId id = new Account.AccountId("nl", "Jane@Example.com");
        Token token = new Token("access", "refresh", "Bearer", 3_600_000L, SystemUtilProvider.ANDROID);

        // The callback runs on the fetched or created account and stores the token through the
        // database.
        store.getOrCreateAccount(id, account -> account.setToken(db, new RealmToken(token)));
        // Making the account active is what lets getEffectiveAccount return it for its storefront.
        store.makeAccountActive(id);

        AccountStore reopened = new AccountStore(new RealmAccountDatabase(Realm.getInstance(configuration)), null);
        Account found = reopened.getEffectiveAccount("nl");
        assertEquals(id, found.getId());
        assertEquals(token, found.getToken());
        // A storefront with no active account gives a guest account.
        assertTrue(reopened.getEffectiveAccount("de").isGuest());
    }

    @Test
    public void cartLocalAndServerStateAreReplacedAndReadBack() {
        Database db = new RealmDatabase(Realm.getInstance(configuration));
        // One-element arrays carry objects created inside the transaction lambdas out to later
        // steps, since the lambdas can only capture effectively final locals.
        CartLocalState[] cart = {null};
        CartServerState[] first = {null};
        db.executeTransaction(d -> {
            // The local cart is created with the primary key "_default", the same value read back
            // below.
            cart[0] = d.createObject(CartLocalState.class, "_default");
            ProductCartItemLocalState line = d.createObject(ProductCartItemLocalState.class);
            line.setMasterProductId("m1");
            line.setQuantity(2);
            cart[0].getProducts().add(line);
            first[0] = new CartParser().parse(d, cart("c1", 20.0));
            // The parsed server state is linked to the local cart inside the same transaction that
            // created both.
            CartLocalState.replaceServerState(d, cart[0], first[0]);
        });
        db.executeTransaction(d -> {
            cart[0].getProducts().get(0).setQuantity(3);
            // A second transaction changes the line quantity and replaces the server state with a
            // newly parsed one, c2 with grand total 30.
            CartLocalState.replaceServerState(d, cart[0], new CartParser().parse(d, cart("c2", 30.0)));
        });

        CartLocalState read = new RealmDatabase(Realm.getInstance(configuration))
                .where(CartLocalState.class).equalTo("identifier", "_default").findFirst();
        assertEquals(3, read.getProducts().get(0).getQuantity());
        // After the replacement the identifier reads c2, the id of the second parsed cart.
        assertEquals("c2", read.getCartIdentifier());
        assertEquals(30.0, read.getServerState().getTotals().getGrandTotal(), 0.001);
        assertEquals("p1", read.getServerState().getProducts().get(0).getIdentifier().getEffective());
        // The first server state is no longer valid once it has been replaced.
        assertFalse(db.isValid(first[0]));
    }

    @Test
    public void favoritesAreAddedListedInOrderAndRemoved() {
        // The product repository only serves snapshots, which this test does not take.
        UserProductListRepository favorites = new UserProductListRepository(
                new RealmDatabase(Realm.getInstance(configuration)),
                new ProductRepository(null, null, null, null, null, null));
        List<Boolean> bStored = new ArrayList<>();
        // Subscribing before any toggle records the current stored flag of b first and then each
        // change.
        favorites.isStored("b", "favorite").subscribe(bStored::add);

        // toggleFavorite returns true when it adds the product and false when it removes it.
        assertTrue(favorites.toggleFavorite("a"));
        assertTrue(favorites.toggleFavorite("b"));
        assertEquals(Arrays.asList("a", "b"), favorites.getCurrentProducts("favorite"));
        assertFalse(favorites.toggleFavorite("a"));
        assertFalse(favorites.toggleFavorite("b"));
        assertEquals(Collections.emptyList(), favorites.getCurrentProducts("favorite"));
        // The three entries are b absent, b added and b removed; toggling a adds none.
        assertEquals(Arrays.asList(false, true, false), bStored);
    }

    /**
     * Builds a cart JSON with one item, p1 for product m1 at quantity 2; only the id and grand
     * total vary.
     */
    private static Cart cart(String id, double grandTotal) {
        return new Gson().fromJson("{\"id\": \"" + id + "\", \"totals\": {\"sub_total\": 20.0, \"grand_total\": " + grandTotal + "},"
                + " \"items\": [{\"id\": \"p1\", \"product_id\": \"m1\", \"quantity\": 2.0}]}", Cart.class);
    }
}
