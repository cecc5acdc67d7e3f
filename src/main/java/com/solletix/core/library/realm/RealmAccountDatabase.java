/*
 * Implements the account store on one Realm instance. Reads filter RealmAccount rows by the
 * storefrontIdentifier, handle and active fields. Writes go straight to that Realm.
 * updateForStorefront runs its query and the caller's update inside executeTransaction, which
 * joins a transaction that is already open instead of starting a nested one. Callers who use
 * beginTransaction, commitTransaction and cancelTransaction directly must pair them themselves.
 * createObject and delete need an open transaction.
 */
package com.solletix.core.library.realm;

import com.solletix.core.library.accounts.RealmAccount;
import com.solletix.core.models.accounts.Account;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import rx.functions.Func1;

public class RealmAccountDatabase implements AccountDatabase {
    private final Realm realm;

    public RealmAccountDatabase(Realm realm) {
        this.realm = realm;
    }

    @Override
    public RealmAccount find(Account.AccountId id) {
        // Both fields must match, and findFirst gives null when no account has this storefront and
        // handle.
        return realm.where(RealmAccount.class)
                .equalTo("storefrontIdentifier", id.storefrontIdentifier)
                .equalTo("handle", id.handle)
                .findFirst();
    }

    @Override
    public RealmAccount findActive(String storefrontIdentifier) {
        // If more than one account of the storefront is flagged active, the first row the query
        // yields is returned.
        return realm.where(RealmAccount.class)
                .equalTo("storefrontIdentifier", storefrontIdentifier)
                .equalTo("active", true)
                .findFirst();
    }

    @Override
    public Iterable<RealmAccount> getAllAccounts() {
        return realm.where(RealmAccount.class).findAll();
    }

    @Override
    public boolean updateForStorefront(String storefrontIdentifier, Func1<RealmAccount, Boolean> update) {
        // Every account is visited, so the update is not cut short by the first change.
        boolean[] changed = {false};
        // The flag is a one-element array because the lambda cannot assign a captured local. It
        // stays false when the storefront has no accounts.
        executeTransaction(db -> {
            for (RealmAccount account : realm.where(RealmAccount.class).equalTo("storefrontIdentifier", storefrontIdentifier).findAll()) {
                // The results are ORed together, so updates reporting false, true, false give
                // true.
                changed[0] |= update.call(account);
            }
        });
        return changed[0];
    }

    @Override
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return realm.createObject(clazz);
    }

    @Override
    public void delete(RealmModel object) {
        RealmObject.deleteFromRealm(object);
    }

    /**
     * A transaction that is already running is joined instead of started.
     */
    @Override
    public void executeTransaction(Transaction transaction) {
        // Realm refuses to begin a transaction while one is open on the same instance. The nested
        // body therefore runs directly, and the outer transaction commits or cancels it.
        if (realm.isInTransaction()) {
            transaction.execute(this);
        } else {
            // Realm's executeTransaction commits when the body returns and cancels the transaction
            // if the body throws.
            realm.executeTransaction(r -> transaction.execute(this));
        }
    }

    @Override
    public void beginTransaction() {
        realm.beginTransaction();
    }

    @Override
    public void commitTransaction() {
        realm.commitTransaction();
    }

    @Override
    public void cancelTransaction() {
        realm.cancelTransaction();
    }
}
