package com.solletix.core.library.realm;

import com.solletix.core.library.accounts.RealmAccount;
import com.solletix.core.models.accounts.Account;

import io.realm.RealmModel;

import rx.functions.Func1;

/**
 * The stored accounts, one per storefront and handle. Writes must run inside a transaction.
 */
public interface AccountDatabase {

    interface Transaction {
        void execute(AccountDatabase db);
    }

    RealmAccount find(Account.AccountId id);

    /** The active account of the storefront, or null. */
    RealmAccount findActive(String storefrontIdentifier);

    Iterable<RealmAccount> getAllAccounts();

    /**
     * Applies the update to every account of the storefront in one transaction. True when the update
     * reported a change for any of them.
     */
    boolean updateForStorefront(String storefrontIdentifier, Func1<RealmAccount, Boolean> update);

    <E extends RealmModel> E createObject(Class<E> clazz);

    void delete(RealmModel object);

    void executeTransaction(Transaction transaction);

    void beginTransaction();

    void commitTransaction();

    void cancelTransaction();
}
