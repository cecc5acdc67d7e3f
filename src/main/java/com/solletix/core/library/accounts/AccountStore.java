/*
 * Keeps per-account data for each storefront in two places: account rows in AccountDatabase, and
 * passwords, account info JSON, native checkout settings, the visitor id and the last used account
 * id in SecurePreferences. An account id is a storefront identifier plus a handle, and the three
 * key helpers at the end turn an id into preference keys. Account info is also published live:
 * setAccountInfo writes the JSON and pushes it to a per-id PublishSubject. getAccountInfo returns
 * that subject after first emitting whatever is stored. clearInactiveAccounts removes both the
 * preference entries and the rows of every account not marked active.
 */
package com.solletix.core.library.accounts;

import com.google.gson.Gson;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.realm.AccountDatabase;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.AccountInfo;
import com.solletix.core.models.accounts.NativeCheckoutPreferenceData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

@Singleton
public class AccountStore {
	private final SecurePreferences preferences;
	private final AccountDatabase db;
	/**
	 * Holds one subject per account id, created lazily on first read or write and kept for the
	 * life of this object. This lets later setAccountInfo calls reach subscribers from earlier
	 * getAccountInfo calls.
	 */
	private final Map<Account.AccountId, PublishSubject<AccountInfo>> infoSubjects;
	private final Gson gson;
    private static final String KEY_NATIVE_CHECKOUT_PREFERENCES_PREFIX = "key_native_checkout_preferences_";

    /**
	 * Strings for shared preferences
	 */
	private static final String KEY_PASSWORD_PREFIX     = "key_password_";
	private static final String KEY_ACCOUNT_INFO_PREFIX = "key_account_info_";
	private static final String KEY_VISITOR_ID          = "key_visitor_id";
	private static final String KEY_LAST_USED_ACCOUNT_ID = "key_last_used_account_id";

	@Inject
	public AccountStore(AccountDatabase db, SecurePreferences preferences) {
		this.db = db;
		this.preferences = preferences;

		infoSubjects = new HashMap<>();
		gson = GsonUtils.getGson();
	}

	/**
	 * Returns the storefront's active account when the database has one. Otherwise it returns that
	 * storefront's guest account, creating it first if needed.
	 */
	public Account getEffectiveAccount(String storefrontIdentifier) {
		RealmAccount activeAccount = db.findActive(storefrontIdentifier);
		if (activeAccount != null) {
			return activeAccount;
		} else {
			// If there is no active account, fall back to the guest account.
			return getOrCreateAccount(Account.AccountId.guestID(storefrontIdentifier));
		}
	}

	public Account getAccount(Account.AccountId id) {
		return db.find(id);
	}

	/**
	 * Looks the id up first. Then, inside one transaction, it creates the row if it is missing and
	 * applies the optional updater, so a new account and its initial changes are committed
	 * together.
	 */
	public Account getOrCreateAccount(Account.AccountId id, Action1<RealmAccount> updater) {
		RealmAccount account = db.find(id);
		db.beginTransaction();
		try {
			if (account == null) {
				account = RealmAccount.create(db, id);
			}

			if (updater != null) {
				updater.call(account);
			}
		} catch (RuntimeException e) {
			// A RuntimeException from create or the updater rolls back the whole transaction,
			// including a row created just before, and is then rethrown.
			db.cancelTransaction();
			throw e;
		}
		db.commitTransaction();

		return account;
	}

	public Account getOrCreateAccount(Account.AccountId id) {
		return getOrCreateAccount(id, null);
	}

	public boolean makeAccountActive(Account.AccountId id) {
		return makeAccountActive(id.storefrontIdentifier, id.handle);
	}

	public boolean makeAccountActive(String storefrontIdentifier, String accountHandle) {
		// The lambda runs for each account of the storefront and reports whether that account's
		// active flag flipped. The boolean returned here comes from updateForStorefront.
		return db.updateForStorefront(storefrontIdentifier, account -> {
            // Make the given account in the storefront active and return whether
            // the account had state changes.
            boolean activeStateChanged;
            // Example: with A active and B inactive, activating B sets A false and B true, and
            // both report a change. Activating B a second time reports no change, since neither
            // flag moves.
            if (account.getHandle().equals(accountHandle)) {
                activeStateChanged = !account.isActive();
                account.setActive(true);
            } else {
                activeStateChanged = account.isActive();
                account.setActive(false);
            }
            return activeStateChanged;
        });
	}

	public void clearInactiveAccounts() {
		for (RealmAccount account : db.getAllAccounts()) {
			// Only inactive accounts are cleared. Active accounts keep their rows and preference
			// entries.
			if (account.isActive()) {
				continue;
			}
			// The preference keys are built from the account id, so they are removed while the
			// account is still present, before its row is deleted.
			preferences.remove(preferencesInfoKey(account.getId()));
			preferences.remove(preferencesPasswordKey(account.getId()));
			preferences.remove(preferencesNativeCheckoutKey(account.getId()));
			db.executeTransaction(r -> db.delete(account));
		}

		// Runs once after the loop, even when there were no inactive accounts.
		preferences.clearLegacySecurePreferences();
	}

	public boolean invalidateGuest(String storefrontIdentifier) {
		// Looks up the literal handle "guest" in the given storefront and returns false when no
		// such row exists. Only the row is deleted; that account's preference entries stay.
		RealmAccount guest = db.find(new Account.AccountId(storefrontIdentifier, "guest"));
		if (guest == null) {
			return false;
		}
		db.executeTransaction(r -> r.delete(guest));
		return true;
	}


	public String getPassword(Account.AccountId id) {
		return preferences.getString(preferencesPasswordKey(id));
	}

	public void setPassword(Account.AccountId id, String password) {
		String key = preferencesPasswordKey(id);
		if (password == null) {
			preferences.remove(key);
		} else {
			preferences.putString(key, password);
		}
	}

	public Observable<AccountInfo> getAccountInfo(Account.AccountId id) {
		String key = preferencesInfoKey(id);
		String json = preferences.getString(key);

		// Gson returns null for a null string, so a missing entry yields null here.
		com.solletix.core.jsonmodels.Account storedAccountInfo =
				gson.fromJson(json, com.solletix.core.jsonmodels.Account.class);

		PublishSubject<AccountInfo> subject = getOrCreateAccountSubject(id);
		// A new subscriber first gets the stored info, or null when none is stored, then each
		// later value passed to setAccountInfo for the same id.
		return subject.startWith(storedAccountInfo != null ?
				new AccountInfo.AccountAdapter(storedAccountInfo) :
				null);
	}

	public Map<String, String> getAccountCustomerIdsForAnalytics(Account.AccountId id) {
		String key = preferencesInfoKey(id);
		String json = preferences.getString(key);

		com.solletix.core.jsonmodels.Account storedAccountInfo =
				gson.fromJson(json, com.solletix.core.jsonmodels.Account.class);

		// Null means no account info has been stored for this id yet.
		if (storedAccountInfo == null) {
			return null;
		}

		return new AccountInfo.AccountAdapter(storedAccountInfo).getCustomerIdsForAnalytics();
	}

	private PublishSubject<AccountInfo> getOrCreateAccountSubject(Account.AccountId id) {
		PublishSubject<AccountInfo> subject = infoSubjects.get(id);
		if (subject == null) {
			subject = PublishSubject.create();
			infoSubjects.put(id, subject);
		}
		return subject;
	}

	public void setAccountInfo(Account.AccountId id, com.solletix.core.jsonmodels.Account account) {
		PublishSubject<AccountInfo> subject = getOrCreateAccountSubject(id);
		String key = preferencesInfoKey(id);
		String value = gson.toJson(account, com.solletix.core.jsonmodels.Account.class);
		// The JSON is written before the value is emitted, so a subscriber that reacts by calling
		// getAccountInfo again sees the new value as its first item.
		preferences.putString(key, value);
		subject.onNext(new AccountInfo.AccountAdapter(account));
	}

	public NativeCheckoutPreferenceData getNativeCheckoutPreferences(Account.AccountId id) {
		// A null id yields null without building a key. A missing entry also yields null, through
		// Gson.
		if (id == null) return null;
		String key = preferencesNativeCheckoutKey(id);
		String json = preferences.getString(key);
		return gson.fromJson(json, NativeCheckoutPreferenceData.class);
	}

	public void setNativeCheckoutPreferences(Account.AccountId id, NativeCheckoutPreferenceData data) {
		String key = preferencesNativeCheckoutKey(id);
		String json = gson.toJson(data);
		preferences.putString(key, json);
	}

	public Account.AccountId getLastUsedAccountId() {
		String json = preferences.getString(KEY_LAST_USED_ACCOUNT_ID);
		// The stored value is the Gson JSON of the whole AccountId, as written by
		// setLastUsedAccountId.
		if (json == null) return null;
		return gson.fromJson(json, Account.AccountId.class);
	}

	public void setLastUsedAccountId(Account.AccountId id) {
		String json = gson.toJson(id);
		preferences.putString(KEY_LAST_USED_ACCOUNT_ID, json);
	}

	public Account getLastUsedAccount() {
		Account.AccountId accountId = getLastUsedAccountId();
		if (accountId == null) return null;
		// Can still return null if the id was stored but its account row has since been deleted.
		return getAccount(accountId);
	}

	public String getVisitorId() {
		return preferences.getString(KEY_VISITOR_ID);
	}

	public void setVisitorId(String visitorId) {
		if (visitorId == null) {
			preferences.remove(KEY_VISITOR_ID);
		} else {
			preferences.putString(KEY_VISITOR_ID, visitorId);
		}
	}

	/**
	 * Keys for storing account information in preferences
	 */
	private String preferencesPasswordKey(Account.AccountId id) {
		// With storefront "shop" and handle "h1" this gives "key_password__shop_h1". The doubled
		// underscore comes from the prefix's own trailing underscore plus the format's separator;
		// the other two helpers build keys the same way.
		return String.format(Locale.US, "%s_%s_%s", KEY_PASSWORD_PREFIX, id.storefrontIdentifier, id.handle);
	}

	private String preferencesInfoKey(Account.AccountId id) {
		return String.format(Locale.US, "%s_%s_%s", KEY_ACCOUNT_INFO_PREFIX, id.storefrontIdentifier, id.handle);
	}

	private String preferencesNativeCheckoutKey(Account.AccountId id) {
		return String.format(Locale.US, "%s_%s_%s", KEY_NATIVE_CHECKOUT_PREFERENCES_PREFIX, id.storefrontIdentifier, id.handle);
	}
}
