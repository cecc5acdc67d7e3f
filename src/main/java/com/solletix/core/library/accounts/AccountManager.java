/*
 * Keeps one account per storefront (registered or guest) supplied with a valid access token and
 * publishes the current pair through effectiveTokenSubject. A session subscribes to a run loop
 * that starts from the account resolved for the current storefront, then switches to each account
 * observable pushed into accountMutations, obtains a token for it, and refreshes that token on a
 * timer or on demand. Login, account creation, profile updates and logout each build a shared
 * replayed observable, push one copy into accountMutations so the running loop moves to the
 * resulting account, and return another copy to the caller. Token failures become private
 * Throwable types that the run loop catches to drop a token, log out, or retry. The Request
 * subclasses hold body parameters and headers for the storefront API calls.
 */
package com.solletix.core.library.accounts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solletix.core.jsonmodels.Account_loyalty;
import com.solletix.core.library.api.GlobalScope;
import com.solletix.core.library.api.StorefrontScope;
import com.solletix.core.library.datacore.TokenParser;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.library.util.Tuple3;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.Account.AccountId;
import com.solletix.core.models.accounts.AccountCreationPrefillData;
import com.solletix.core.models.accounts.AccountInfo;
import com.solletix.core.models.accounts.AccountPatchAfterCreate;
import com.solletix.core.models.accounts.CreateAccount;
import com.solletix.core.models.accounts.NativeCheckoutPreferenceData;
import com.solletix.core.models.accounts.PasswordRecoveryResponse;
import com.solletix.core.models.accounts.RealmToken;
import com.solletix.core.models.accounts.Token;
import com.solletix.core.models.api.responses.AccountActivationResponse;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.SystemUtilProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Headers;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Singleton scope makes every injected user share the same subjects and the same session
 * subscription.
 */
@Singleton
public class AccountManager {

    /**
     * This is the main entry point to access account information
     */
    public Observable<AccountIdWithToken> effectiveToken() {
        // filter out null values (limbo state)
        return effectiveTokenSubject.filter(accountIdWithToken -> accountIdWithToken != null);
    }

    /**
     * Because effectiveTokenSubject is a BehaviorSubject, a subscriber first receives the current
     * pair; if that already belongs to another account, or is null, takeWhile completes the stream
     * at once without emitting.
     */
    public Observable<Token> effectiveToken(Account.AccountId accountId) {
        // in case a different account is active right now, complete the observable to let the caller deal with that
        return effectiveTokenSubject.takeWhile(accountIdWithToken -> accountIdWithToken != null && accountIdWithToken.id.equals(accountId))
                .map(accountIdWithToken -> accountIdWithToken.token);
    }

    public Observable<Account> effectiveAccount() {
        // Each token refresh for the same account emits again here, so subscribers receive the
        // stored account again after every refresh.
        return effectiveToken().map(accountIdWithToken -> accountStore.getOrCreateAccount(accountIdWithToken.id));
    }

    /**
     * Pushes a fresh ensuredAccount into accountMutations, so a running session re-resolves the
     * account for whatever storefront sfController reports as current.
     */
    public void processSelectedStorefront(String selectedStorefront) {
        // make sure we're setup with the current storefront
        ensureAccount();
    }

    public void forceTokenRefresh() {
        // The refreshLoop waiting on the current token merges this subject with its timer, so the
        // refresh starts immediately; a PublishSubject keeps nothing, so with no session running
        // the signal is lost.
        forceTokenRefreshSubject.onNext(null);
    }

    public void authorizationFailed(Account.AccountId accountId) {
        // The token (or guest account) is dropped before ensureAccount runs, so the re-resolved
        // account has to request a new token instead of reusing the rejected one.
        tokenRefreshFailed(accountId);
        ensureAccount();
    }

    public void startSession() {
        // The accounts_cleared flag limits clearInactiveAccounts to the first startSession for
        // this preferences store; later calls go straight to resumeSession.
        if (!preferences.getBoolean("accounts_cleared", false)) {
            accountStore.clearInactiveAccounts();
            preferences.putBoolean("accounts_cleared", true);
        }
        resumeSession();
    }

    public void resumeSession() {
        // A non-null subscription means a session is already running, so repeated calls do not
        // start a second run loop.
        if (sessionSubscription == null) {
            // Pushing null hides any earlier error, because errors() filters out null values.
            errorSubject.onNext(null);
            sessionSubscription = effectiveAccountRunLoop(0).subscribe(
                    token -> this.effectiveTokenSubject.onNext(token),
                    err -> {
                        // Pausing clears sessionSubscription, so a later resumeSession can start a
                        // new loop after the error is published.
                        pauseSession();
                        errorSubject.onNext(err);
                    });
        }
    }

    public void pauseSession() {
        // Unsubscribing tears down the whole chain, including pending token requests and refresh
        // timers; effectiveTokenSubject keeps its last value.
        if (sessionSubscription != null) {
            sessionSubscription.unsubscribe();
            sessionSubscription = null;
        }
    }

    public void stopSession() {
        // Does nothing beyond pauseSession.
        pauseSession();
    }

    protected Observable<AccountIdWithToken> effectiveAccountRunLoop(int tries) {
        // accountMutations is subscribed only after ensuredAccount completes, and as a
        // PublishSubject it does not replay observables pushed before then; each switchMap stage
        // cancels the previous account's token work when a newer account arrives.
        return Observable
                .concat(ensuredAccount(), Observable.switchOnNext(accountMutations))
                // remember the last used account
                .doOnNext(account -> accountStore.setLastUsedAccountId(account.getId()))
                // for all effective accounts make sure they have a token or acquire it
                .switchMap(this::accountWithToken)
                // if the Observable of token is switched on, it automatically refreshes
                .switchMap(this::refreshLoop)
                // try to fix errors & retry
                .onErrorResumeNext(throwable -> {
                    // Every handler needs tries below 3. Known token failures restart with the
                    // count reset to 0; other errors retry with a delay. Trace: an error at 0
                    // retries at 1, then at 2, then at 3; an error at 3 is passed on to
                    // resumeSession, so four attempts are made in all.
                    if (tries < 3) {
                        if (throwable instanceof TokenRefreshFailed) {
                            // drop the stale token (or the guest account) and start over
                            AccountId accountId = ((TokenRefreshFailed) throwable).accountIdWithToken.id;
                            // tokenRefreshFailed only clears the stored token or guest account;
                            // the restarted loop then resolves the account and requests a new
                            // token through accountWithToken.
                            tokenRefreshFailed(accountId);
                            return effectiveAccountRunLoop(0);
                        } else if (throwable instanceof TokenRequestFailed) {
                            // The rejected account is logged out, so ensuredAccount falls back to
                            // the storefront's effective account when the loop restarts.
                            logout(((TokenRequestFailed) throwable).id);
                            return effectiveAccountRunLoop(0);
                        } else if (throwable instanceof CredentialsReadFailed) {
                            // A registered account with no stored password cannot get a new token,
                            // so it is logged out in the same way as a rejected token request.
                            logout(((CredentialsReadFailed) throwable).id);
                            return effectiveAccountRunLoop(0);
                        } else {
                            // retry after 2 seconds
                            return effectiveAccountRunLoop(tries + 1).delaySubscription(2000, TimeUnit.MILLISECONDS, mainThread);
                        }
                    } else {
                        // The error reaches the session subscriber, which pauses the session and
                        // publishes the error through errorSubject.
                        return Observable.error(throwable);
                    }
                });
    }

    private void tokenRefreshFailed(AccountId accountId) {
        // A guest is invalidated so that a new guest is created later; a registered account keeps
        // its record and only loses its token, so the stored password can be used to request
        // another.
        if (accountId.isGuest()) {
            accountStore.invalidateGuest(accountId.storefrontIdentifier);
        } else {
            accountStore.getOrCreateAccount(accountId, account -> account.setToken(db, null));
        }
    }

    /**
     * Emits the given pair first through startWith, then waits for the first trigger, exchanges
     * the refresh token, stores the new token and calls itself, so each new token is emitted and
     * schedules its own refresh. Example: 600000 ms remaining gives a 300000 ms timer; a negative
     * remaining time becomes 0 and refreshes at once; a null lifetime leaves only forced
     * refreshes.
     */
    protected Observable<AccountIdWithToken> refreshLoop(AccountIdWithToken accountIdWithToken) {
        Observable<Object> refreshTrigger = Observable.merge(
                accountIdWithToken.token.remainingLifeTimeMillis() != null ?
                        // refresh the token halfway through its remaining lifetime, right away if it has expired
                        Observable.timer(Math.max(0, accountIdWithToken.token.remainingLifeTimeMillis() / 2), TimeUnit.MILLISECONDS, mainThread).cast(Object.class)
                        : Observable.never(),
                forceTokenRefreshSubject
        );
        // Read once per loop step; a missing refresh token becomes TokenRefreshFailed, which the
        // run loop handles by dropping the token.
        final String refreshTokenString = accountIdWithToken.token.refreshToken;
        // take(1) limits each step to one refresh; later triggers are handled by the recursive
        // call for the new token.
        return refreshTrigger.take(1)
                .flatMap(tick -> {
                    if (refreshTokenString == null) {
                        return Observable.error(new TokenRefreshFailed(accountIdWithToken));
                    }
                    RefreshTokenRequest request = new RefreshTokenRequest(refreshTokenString);
                    return storefrontScope.getToken(request);
                })
                .observeOn(mainThread)
                .map(abstractToken -> TokenParser.parse(abstractToken, systemUtilProvider))
                .doOnNext(token -> accountStore.getOrCreateAccount(accountIdWithToken.id, acc -> acc.setToken(db, new RealmToken(token))))
                .map(token -> new AccountIdWithToken(accountIdWithToken.id, token))
                .flatMap(this::refreshLoop)
                .startWith(accountIdWithToken)
                // special handling for errors on refreshing the token
                .onErrorResumeNext(throwable -> {
                    // Any HTTP status of 400 or more while refreshing is treated as a dead token;
                    // other errors pass through to the run loop's delayed retry.
                    if (RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable) >= 400) {
                        return Observable.error(new TokenRefreshFailed(accountIdWithToken));
                    } else {
                        return Observable.error(throwable);
                    }
                });
    }

    private void ensureAccount() {
        // Pushing into accountMutations makes a running loop switch to the re-resolved account and
        // drop its current token work.
        accountMutations.onNext(ensuredAccount());
    }

    protected Observable<Account> ensuredAccount() {
        // defer reads the storefront and stored credentials at subscription time, so each run-loop
        // restart sees the current state.
        return Observable.defer(() -> {
            Storefront currentStorefront = sfController.getCurrentStorefront();
            if (currentStorefront == null) {
                // The error goes to the run loop's delayed retry; the update is requested only
                // when no storefront change is pending, so retries do not start one update after
                // another.
                if (!sfController.hasPendingStorefrontChange()) {
                    // make sure we can continue here at some point
                    sfController.updateStorefront();
                }
                return Observable.error(new IllegalStateException("The storefrontApiController has no storefront yet"));
            }
            final String sfIdentifier = currentStorefront.getIdentifier();
            Observable<Account> migrateObservable = migratedAccountFromLegacyCredentialsManager();
            // The fallback account is read when the deferred block runs, before any migration
            // login finishes.
            Observable<Account> fallbackObservable = Observable.just(accountStore.getEffectiveAccount(sfIdentifier));
            // take(1) means that a migrated login, when it emits, wins and the fallback is never
            // used; an empty migration lets the fallback through.
            return Observable.concat(migrateObservable, fallbackObservable).take(1);
        });
    }

    public void updateCartId(final AccountId accountId, final String cartId) {
        accountStore.getOrCreateAccount(accountId, account -> account.setCartId(cartId));
    }

    /**
     * Creates the account with the guest token, drops the guest, signs in with the new
     * credentials, optionally joins the loyalty program, stores everything, and optionally patches
     * checkout data. replay(1).refCount() shares one run of these calls between the caller and the
     * run loop while either is subscribed.
     */
    public Observable<Account> createAccount(CreateAccount createAccount, boolean active) {
        Storefront currentStorefront = sfController.getCurrentStorefront();
        if (currentStorefront == null) {
            return Observable.error(new IllegalStateException("The storefrontApiController has no storefront yet"));
        }

        final String storefrontIdentifier = currentStorefront.getIdentifier();
        // The storefront's guest account supplies the token that authorizes the create call.
        Observable<Account> observable = accountWithToken(
                accountStore.getOrCreateAccount(AccountId.guestID(storefrontIdentifier)))
                // create a new account
                .flatMap(abstractTokenWithAccountId -> {
                    CreateAccountRequest createAccountRequest = new CreateAccountRequest(createAccount);
                    createAccountRequest.setStorefront(storefrontIdentifier);
                    createAccountRequest.setToken(abstractTokenWithAccountId.token.accessToken);
                    return storefrontScope.createAccount(createAccountRequest);
                })
                .observeOn(mainThread)
                // invalidate guest account
                .doOnNext(abstractAccount -> accountStore.invalidateGuest(storefrontIdentifier))
                // get a token for that account
                .flatMap(abstractAccount -> {
                    PasswordTokenRequest tokenRequest = new PasswordTokenRequest(abstractAccount.getHandle(), createAccount.getPassword());
                    tokenRequest.setStorefront(storefrontIdentifier);
                    return storefrontScope.getToken(tokenRequest).map(abstractToken -> new Tuple<>(abstractAccount, TokenParser.parse(abstractToken, systemUtilProvider)));
                })
                // register to loyalty program
                .flatMap(tokenWithAccount -> {
                    // Membership errors become a null membership, so a loyalty failure does not
                    // fail account creation.
                    if (storeConfiguration.isLoyaltyFeatureEnabled()) {
                        Request loyaltyRequest = new Request();
                        loyaltyRequest.setStorefront(storefrontIdentifier);
                        loyaltyRequest.setToken(tokenWithAccount.second.accessToken);
                        return storefrontScope.createLoyaltyMembership(loyaltyRequest)
                                .map(loyalty -> new Tuple3<>(tokenWithAccount.first, tokenWithAccount.second, loyalty))
                                .onErrorReturn(throwable -> new Tuple3<>(tokenWithAccount.first, tokenWithAccount.second,  null));
                    }
                    return Observable.just(new Tuple3<>(tokenWithAccount.first, tokenWithAccount.second, (Account_loyalty) null));
                })
                .observeOn(mainThread)
                .flatMap(triple -> {
                    com.solletix.core.jsonmodels.Account abstractAccount = triple.first;
                    // The id uses the handle returned by the server, not the one sent in the
                    // request.
                    final AccountId accountId = new AccountId(storefrontIdentifier, abstractAccount.getHandle());
                    Account account = applyChanges(accountId, triple.second, abstractAccount, triple.third);
                    if (active) {
                        // Making the account active here lets the run-loop copy, pushed below,
                        // resolve to this account.
                        accountStore.makeAccountActive(accountId);
                    }
                    // The patch failure is reported and replaced by the already stored account;
                    // the patch also pushes its own observable into accountMutations.
                    if (createAccount.getCheckoutPrefill() != null) {
                        AccountIdWithToken idWithToken = new AccountIdWithToken(accountId, triple.second);
                        AccountInfo.AccountAdapter adapter = new AccountInfo.AccountAdapter(createAccount.getCheckoutPrefill(), createAccount.getFirstName(), createAccount.getLastName());
                        return updateAccountInfo(adapter.getAccount(), idWithToken).onErrorReturn(throwable -> {
                            crashReporter.reportNonFatal(throwable);
                            return account;
                        });
                    }
                    return Observable.just(account);
                })
                .replay(1).refCount();

        if (active) {
            // Errors are swallowed only in the run-loop copy, so a failed creation does not end
            // the session while the caller still receives the error.
            accountMutations.onNext(observable.onErrorResumeNext(Observable.empty()));
        }
        return observable;
    }

    public Observable<Account> updateAccountInfo(AccountInfo accountInfo) {
        // Uses the current token once; switchMap drops the patch if another token arrives before
        // it starts.
        return effectiveToken()
                .take(1)
                .switchMap(token -> updateAccountInfo(new AccountInfo.AccountAdapter(accountInfo).getAccount(), token));
    }

    /**
     * Passes the patched account returned by the server to updateAccount, so only the loyalty call
     * is made again, and the same token is stored again.
     */
    private Observable<Account> updateAccountInfo(com.solletix.core.jsonmodels.Account accountInfo, AccountIdWithToken idWithToken) {
        AccountManager.PatchAccountRequest accountRequest = new AccountManager.PatchAccountRequest(accountInfo);
        accountRequest.setToken(idWithToken.token.accessToken);
        Observable<Account> observable = storefrontScope.patchAccount(accountRequest)
                .switchMap(updatedAccount -> updateAccount(idWithToken.id, Observable.just(idWithToken.token), false, updatedAccount))
                .replay(1).refCount();
        // The run-loop copy reports and drops errors so the session keeps its current account; the
        // caller's copy still fails.
        accountMutations.onNext(observable.onErrorResumeNext((Func1<Throwable, Observable<Account>>) throwable -> {
            crashReporter.reportNonFatal(throwable);
            return Observable.empty();
        }));
        return observable;
    }


    /**
     * Takes the first token, uses optionalAccount when given or fetches the account, loads the
     * loyalty membership, and zips all three before applyChanges runs on the main thread. When
     * keepStoredToken is true, the token is not passed on and the stored one stays.
     */
    private Observable<Account> updateAccount(
            AccountId accountId,
            Observable<Token> tokenOb,
            boolean keepStoredToken,
            com.solletix.core.jsonmodels.Account optionalAccount) {
        String storefrontId = accountId.storefrontIdentifier;
        return tokenOb
                .take(1)
                .flatMap(token -> {
                    Observable<com.solletix.core.jsonmodels.Account> accountOb;
                    if (optionalAccount != null) {
                        accountOb = Observable.just(optionalAccount);
                    } else {
                        Request request = new Request();
                        request.setStorefront(storefrontId);
                        request.setToken(token.accessToken);
                        accountOb = storefrontScope.getAccount(request);
                    }

                    Request loyaltyRequest = new Request();
                    loyaltyRequest.setStorefront(storefrontId);
                    loyaltyRequest.setToken(token.accessToken);
                    Observable<Account_loyalty> loyaltyOb;
                    if (storeConfiguration.isLoyaltyFeatureEnabled()) {
                        loyaltyOb = storefrontScope.getLoyaltyMembership(loyaltyRequest)
                                .onErrorResumeNext(throwable -> {
                                    // A 404 means the account has no membership and is stored as
                                    // null; other errors fail the whole update.
                                    if (RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable) == 404) {
                                        return Observable.just(null);
                                    }
                                    return Observable.error(throwable);
                                });
                    } else {
                        loyaltyOb = Observable.just(null);
                    }

                    // zip waits for all three sources, so the stored account is written only when
                    // both account and loyalty data arrived.
                    return Observable.zip(accountOb, loyaltyOb, Observable.just(token), Tuple3::create);
                })
                .observeOn(mainThread)
                .map(accountTokenLoyaltyTuple3 -> {
                    Token token = keepStoredToken ? null : accountTokenLoyaltyTuple3.third;
                    com.solletix.core.jsonmodels.Account abstractAccount = accountTokenLoyaltyTuple3.first;
                    Account_loyalty loyalty = accountTokenLoyaltyTuple3.second;
                    return applyChanges(accountId, token, abstractAccount, loyalty);
                });
    }

    /**
     * Writes the token only when one is given, always overwrites cart id and loyalty info, then
     * stores the account info outside the mutation block.
     */
    private Account applyChanges(AccountId accountId, Token token, com.solletix.core.jsonmodels.Account abstractAccount, Account_loyalty loyalty) {
        Account account = accountStore.getOrCreateAccount(accountId, acc -> {
            if (token != null) {
                acc.setToken(db, new RealmToken(token));
            }
            acc.setCartId(abstractAccount.getCart_id());

            // Only a code128 barcode is kept; any other type or a missing barcode clears the
            // stored value.
            if (abstractAccount.getCard_barcode() != null && Objects.equals(abstractAccount.getCard_barcode().getType(), "code128")) {
                acc.setMembershipBarcode(abstractAccount.getCard_barcode().getValue());
            } else {
                acc.setMembershipBarcode(null);
            }

            acc.setLoyaltyInfo(db, loyalty);
        });
        accountStore.setAccountInfo(accountId, abstractAccount);
        return account;
    }

    Observable<AccountIdWithToken> accountWithToken(Account account) {
        AccountId accountId = account.getId();
        // A stored token is reused even if it has expired; refreshLoop then computes a zero delay
        // and refreshes it at once.
        if (account.getToken() != null) {
            return Observable.just(new AccountIdWithToken(accountId, account.getToken()));
        }

        Request tokenRequest;
        if (account.isGuest()) {
            tokenRequest = new GuestTokenRequest();
        } else {
            // Registered accounts need the stored password; SSO logins store none, so losing their
            // token leads to CredentialsReadFailed and a logout in the run loop.
            String pw = accountStore.getPassword(accountId);
            if (pw != null) {
                tokenRequest = new PasswordTokenRequest(account.getHandle(), pw);
            } else {
                return Observable.error(new CredentialsReadFailed(account.getId()));
            }
        }
        tokenRequest.setStorefront(account.getStorefrontIdentifier());
        return storefrontScope.getToken(tokenRequest)
                .map(abstractToken -> TokenParser.parse(abstractToken, systemUtilProvider))
                .observeOn(mainThread)
                // store the returned token in the account
                .doOnNext(token -> accountStore.getOrCreateAccount(accountId, account1 -> account1.setToken(db, new RealmToken(token))))
                .map(token -> new AccountIdWithToken(accountId, token))
                .onErrorResumeNext(throwable -> {
                    // Only exactly 400 marks the request as rejected; other statuses reach the run
                    // loop's delayed retry.
                    if (RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable) == 400) {
                        // the token request was rejected
                        return Observable.error(new TokenRequestFailed(account.getId()));
                    }
                    return Observable.error(throwable);
                });
    }

    /**
     * The password is stored and the account activated only after the token and account fetch
     * succeed, so wrong credentials leave the stored state untouched.
     */
    public Observable<Account> login(String handle, String password) {
        Storefront currentStorefront = sfController.getCurrentStorefront();
        if (currentStorefront == null) {
            return Observable.error(new IllegalStateException("The storefrontApiController has no storefront yet"));
        }

        String storefrontIdentifier = currentStorefront.getIdentifier();
        // The id is built from the handle as typed, and the account is stored under it.
        final AccountId accountId = new AccountId(storefrontIdentifier, handle);
        PasswordTokenRequest tokenRequest = new PasswordTokenRequest(handle, password);
        tokenRequest.setStorefront(storefrontIdentifier);
        Observable<Account> observable = storefrontScope
                .getToken(tokenRequest)
                .observeOn(mainThread)
                .map(abstractToken -> TokenParser.parse(abstractToken, systemUtilProvider))
                .flatMap(token -> updateAccount(accountId, Observable.just(token), false, null))
                .doOnNext(account -> {
                    accountStore.setPassword(accountId, password);
                    accountStore.makeAccountActive(accountId);
                })
                .replay(1).refCount();

        // The run-loop copy swallows errors so a failed login keeps the current account active.
        accountMutations.onNext(observable.onErrorResumeNext((Func1<Throwable, Observable<Account>>) throwable -> Observable.empty()));
        return observable
                .onErrorResumeNext((Func1<Throwable, Observable<Account>>) throwable -> {
                    // A 400 from the token endpoint becomes TokenRequestFailed, so callers can
                    // tell rejected credentials from other failures.
                    if (RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable) == 400) {
                        return Observable.error(new TokenRequestFailed(accountId));
                    }
                    return Observable.error(throwable);
                });
    }

    /**
     * Exchanges a grant code for a token, then fetches the account to learn its handle, because
     * the id cannot be built before that.
     */
    public Observable<Account> login(String grantCode) {
        Storefront currentStorefront = sfController.getCurrentStorefront();
        if (currentStorefront == null) {
            return Observable.error(new IllegalStateException("The storefrontApiController has no storefront yet"));
        }

        String storefrontIdentifier = currentStorefront.getIdentifier();

        SsoTokenRequest ssoTokenRequest = new SsoTokenRequest(grantCode);
        ssoTokenRequest.setStorefront(storefrontIdentifier);
        Observable<Account> observable = storefrontScope
                .getToken(ssoTokenRequest)
                .observeOn(mainThread)
                .map(token -> TokenParser.parse(token, systemUtilProvider))
                .flatMap(token -> {
                    // fetch the account with the new token
                    Request request = new Request();
                    request.setStorefront(storefrontIdentifier);
                    request.setToken(token.accessToken);

                    return storefrontScope.getAccount(request)
                            .observeOn(mainThread)
                            .map(abstractAccount -> {
                                final AccountId accountId = new AccountId(currentStorefront.getIdentifier(), abstractAccount.getHandle());
                                // No loyalty data is fetched on this path, so null is stored as
                                // loyalty info.
                                Account account = applyChanges(accountId, token, abstractAccount, null);
                                // Clearing the password means this account can only be restored
                                // through its token or refresh token.
                                accountStore.setPassword(accountId, null);
                                accountStore.makeAccountActive(currentStorefront.getIdentifier(), account.getHandle());
                                return account;
                            });
                })
                .replay(1).refCount();

        accountMutations.onNext(observable.onErrorResumeNext((Func1<Throwable, Observable<Account>>) throwable -> Observable.empty()));
        return observable
                .onErrorResumeNext((Func1<Throwable, Observable<Account>>) throwable -> {
                    if (RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable) == 400) {
                        // No account id is known when the token request fails, since the handle
                        // comes only from the later account fetch.
                        return Observable.error(new TokenRequestFailed(null));
                    }
                    return Observable.error(throwable);
                });
    }

    public Observable<Account> refreshEffectiveAccount() {
        // Guest accounts have no server account, so the stored one is returned; registered
        // accounts are fetched again with the current token.
        return effectiveToken()
                .take(1)
                .flatMap(accountIdWithToken -> {
                    if (accountIdWithToken.id.isGuest()) {
                        return effectiveAccount().take(1);
                    }
                    return updateAccount(accountIdWithToken.id, Observable.just(accountIdWithToken.token), false, null);
                });
    }

    public Observable<PasswordRecoveryResponse> passwordRecovery(String handle) {
        // Errors are reported to crashReporter and then passed on to the caller unchanged.
        return storefrontScope.passwordRecovery(handle).onErrorResumeNext(error -> {
            crashReporter.reportNonFatal(error);
            return Observable.error(error);
        });
    }

    public Observable<AccountActivationResponse> activateAccount(String handle, String token, String storefront) {
        return storefrontScope.activateAccount(handle, token, storefront).onErrorResumeNext(throwable -> {
            // HTTP errors become a response built from the status; any other error is reported and
            // mapped to INSTANCE_UNKNOWN.
            if (throwable instanceof RequestOnSubscribe.HttpErrorThrowable) {
                return Observable.just(AccountActivationResponse.fromHttpError((RequestOnSubscribe.HttpErrorThrowable) throwable));
            }
            crashReporter.reportNonFatal(throwable);
            return Observable.just(AccountActivationResponse.INSTANCE_UNKNOWN);
        });
    }

    public Observable<Account> logout(AccountId accountId) {
        // A guest is invalidated; for a registered account the storefront's active handle is
        // cleared, so the effective account falls back.
        if (accountId.isGuest()) {
            accountStore.invalidateGuest(accountId.storefrontIdentifier);
        } else {
            accountStore.makeAccountActive(accountId.storefrontIdentifier, null);
        }
        accountStore.clearInactiveAccounts();

        profileImageManager.deleteProfileImage();

        // One replayed ensuredAccount is shared by the run loop and the returned stream, so both
        // see the same resolved account.
        Observable<Account> effectiveAccountOb = ensuredAccount().replay(1).refCount();
        accountMutations.onNext(effectiveAccountOb);

        // Emits once the session publishes the same account that ensuredAccount resolved, which
        // ties completion to the switch; with no session running, it emits only if
        // effectiveTokenSubject already holds that account.
        return Observable.combineLatest(effectiveAccountOb, effectiveAccount(), (proposedAccount, activeAccount) -> {
            if (proposedAccount.getId().equals(activeAccount.getId())) {
                return activeAccount;
            }
            return null;
        })
                .filter(account -> account != null)
                .take(1);
    }

    public void invalidateGuest(String storefrontIdentifier) {
        accountStore.invalidateGuest(storefrontIdentifier);
    }

    public Observable<Account> getLastUsedAccount() {
        final Account lastUsedAccount = accountStore.getLastUsedAccount();
        // The stored last-used account is emitted first, followed by effective accounts;
        // distinctUntilChanged drops an effective account equal to the one just emitted.
        return effectiveAccount().startWith(lastUsedAccount == null ? Observable.empty() : Observable.just(lastUsedAccount)).distinctUntilChanged();
    }


    /**
     * Migrates credentials kept by the legacy credentials manager in the secure preferences.
     * If a stored username & password are found, they are removed and used to log in.
     */
    protected Observable<Account> migratedAccountFromLegacyCredentialsManager() {
        // The key is removed before parsing, so the legacy credentials are migrated at most once,
        // even when parsing or the login fails.
        String securePrefs = securePreferences.getString("key_credentials");
        if (securePrefs != null) {
            // remove the secure preference
            securePreferences.remove("key_credentials");
            // try to parse the secure preference as a account info
            try {
                JsonObject jsonObject = new JsonParser().parse(securePrefs).getAsJsonObject();
                if (jsonObject.has("username") && jsonObject.has("password")) {
                    String username = jsonObject.get("username").getAsString();
                    String password = jsonObject.get("password").getAsString();
                    // login also pushes its observable into accountMutations, so a running loop
                    // moves to the migrated account as well.
                    return login(username, password);
                }
            } catch (JsonSyntaxException ex) {
                // A bad payload is reported, and the method returns an empty observable so
                // ensuredAccount uses its fallback.
                crashReporter.reportNonFatal(ex);
            }
        }
        return Observable.empty();
    }

    public Observable<String> getSsoLoginUrl(String storefrontIdentifier) {
        // Delegates to storefrontScope and adds nothing.
        return storefrontScope.getSsoLoginUrl(storefrontIdentifier);
    }

    /**
     * Public so that callers of login can detect rejected credentials; the id is null when an SSO
     * login fails.
     */
    public class TokenRequestFailed extends Throwable {
        final AccountId id;
        TokenRequestFailed(AccountId id) {
            this.id = id;
        }
    }

    /**
     * Carries the whole pair, so the run loop knows which account's token to drop.
     */
    private class TokenRefreshFailed extends Throwable {
        final AccountIdWithToken accountIdWithToken;

        TokenRefreshFailed(AccountIdWithToken accountIdWithToken) {
            this.accountIdWithToken = accountIdWithToken;
        }
    }

    /**
     * Raised by accountWithToken when no password is stored; the run loop logs out the account it
     * names.
     */
    private class CredentialsReadFailed extends Throwable {
        private final AccountId id;

        CredentialsReadFailed(AccountId id) {
            this.id = id;
        }
    }

    /**
     * Immutable pair published by the session; equals and hashCode accept null fields and compare
     * both id and token.
     */
    public static class AccountIdWithToken {
        public final AccountId id;
        public final Token token;

        public AccountIdWithToken(AccountId id, Token token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AccountIdWithToken that = (AccountIdWithToken) o;

            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            return token != null ? token.equals(that.token) : that.token == null;

        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            // Standard 31-based combination of the two field hashes, with 0 used for a null field.
            result = 31 * result + (token != null ? token.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "AccountIdWithToken{" +
                    "id=" + id +
                    ", token=" + token +
                    '}';
        }
    }

    /**
     * Non-null exactly while a session run loop is subscribed; resumeSession and pauseSession are
     * the only writers.
     */
    private Subscription sessionSubscription;

    private final AccountStore accountStore;
    private final SecurePreferences securePreferences;
    private final CrashReporter crashReporter;
    private final Database db;
    private final Preferences preferences;
    private final ProfileImageManager profileImageManager;

    /**
     * Holds the latest pair for late subscribers; a null value is filtered out by
     * effectiveToken().
     */
    private final BehaviorSubject<AccountIdWithToken> effectiveTokenSubject;
    /**
     * Latest session error, with null meaning none; errors() hides the null.
     */
    private final BehaviorSubject<Throwable> errorSubject;
    /**
     * Only the currently waiting refreshLoop listens; each emission triggers at most one refresh.
     */
    private final PublishSubject<Object> forceTokenRefreshSubject;
    /**
     * Each observable pushed here replaces the previous account source through switchOnNext in the
     * run loop.
     */
    private final PublishSubject<Observable<Account>> accountMutations;

    private final StorefrontScope storefrontScope;
    private final SystemUtilProvider systemUtilProvider;
    private final StoreConfiguration storeConfiguration;
    private final StorefrontApiController sfController;
    private final Scheduler mainThread;

    @Inject
    public AccountManager(AccountStore accountStore,
                          GlobalScope globalScope,
                          StorefrontScope.Factory storefrontScopeFactory,
                          StorefrontApiController sfController,
                          StoreConfiguration storeConfiguration,
                          @Named("mainThread") Scheduler mainThread,
                          SecurePreferences securePreferences,
                          SystemUtilProvider systemUtilProvider,
                          CrashReporter crashReporter,
                          Database db,
                          Preferences preferences,
                          ProfileImageManager profileImageManager) {
        // Creates the storefront scope from the global scope and supplies fresh subjects to the
        // full constructor.
        this(
                accountStore,
                storefrontScopeFactory.create(globalScope),
                sfController,
                storeConfiguration,
                mainThread,
                BehaviorSubject.create(),
                PublishSubject.create(),
                systemUtilProvider,
                securePreferences,
                crashReporter,
                db,
                preferences,
                profileImageManager
        );
    }

    /**
     * Accepts the token subject and the mutation subject directly, so they can be supplied from
     * outside.
     */
    AccountManager(AccountStore accountStore,
                   StorefrontScope storefrontScope,
                   StorefrontApiController sfController,
                   StoreConfiguration storeConfiguration,
                   Scheduler mainThread,
                   BehaviorSubject<AccountIdWithToken> effectiveTokenSubject,
                   PublishSubject<Observable<Account>> accountMutations,
                   SystemUtilProvider systemUtilProvider,
                   SecurePreferences securePreferences,
                   CrashReporter crashReporter,
                   Database db,
                   Preferences preferences,
                   ProfileImageManager profileImageManager) {
        this.accountStore = accountStore;
        this.storefrontScope = storefrontScope;
        this.sfController = sfController;
        this.storeConfiguration = storeConfiguration;
        this.mainThread = mainThread;
        this.effectiveTokenSubject = effectiveTokenSubject;
        this.accountMutations = accountMutations;
        this.systemUtilProvider = systemUtilProvider;
        this.securePreferences = securePreferences;
        this.crashReporter = crashReporter;
        this.db = db;
        this.preferences = preferences;
        this.profileImageManager = profileImageManager;
        // The error and force-refresh subjects are always created here and never supplied from
        // outside.
        errorSubject = BehaviorSubject.create();
        forceTokenRefreshSubject = PublishSubject.create();
    }

    public AccountStore getStore() {
        return accountStore;
    }

    public NativeCheckoutPreferenceData getNativeCheckoutPreferences(AccountId accountId) {
        return accountStore.getNativeCheckoutPreferences(accountId);
    }

    public void setNativeCheckoutPreferences(AccountId accountId, NativeCheckoutPreferenceData prefs) {
        accountStore.setNativeCheckoutPreferences(accountId, prefs);
    }

    public Observable<AccountCreationPrefillData> getAccountCreationPrefillData() {
        // Emits nothing when the last-used account has no stored checkout preferences.
        return getNativeCheckoutPreferenceData().map(AccountCreationPrefillData::new);
    }

    public Observable<AccountPatchAfterCreate> getAccountCreationInfo() {
        // defaultIfEmpty(null) turns a missing preference into a single null emission instead of
        // an empty stream.
        return getNativeCheckoutPreferenceData()
                .map(AccountPatchAfterCreate::create)
                .defaultIfEmpty(null);
    }

    private Observable<NativeCheckoutPreferenceData> getNativeCheckoutPreferenceData() {
        // first() takes the stored last-used account when there is one, otherwise it waits for the
        // first effective account; an account that reports not valid yields nothing.
        return getLastUsedAccount().first().switchMap(account -> {
            AccountId accountId = account.isValid() ? account.getId() : null;
            if (accountId == null) {
                return Observable.empty();
            }
            NativeCheckoutPreferenceData checkoutPreferenceData = getNativeCheckoutPreferences(accountId);
            if (checkoutPreferenceData == null) {
                return Observable.empty();
            }
            return Observable.just(checkoutPreferenceData);
        });
    }

    public Observable<Throwable> errors() {
        // Filters out the null that resumeSession pushes to clear an earlier error.
        return errorSubject.filter(throwable -> throwable != null);
    }

    /**
     * Body parameters and headers for a storefront API call; the setters use Headers.Builder.set,
     * so calling one again replaces the earlier header.
     */
    public static class Request {
        public final Map<String, Object> bodyParamMap = new HashMap<>();
        public final Headers.Builder headerBuilder = new Headers.Builder();

        public void setStorefront(String storefront) {
            this.headerBuilder.set("X-Selected-Storefront", storefront);
        }

        public void setToken(String token) {
            this.headerBuilder.set("Authorization", "Bearer " + token);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Request request = (Request) o;
            // Headers are compared as built multimaps, so two requests with the same body and
            // headers are equal.
            return Objects.equals(bodyParamMap, request.bodyParamMap) &&
                    Objects.equals(headerBuilder.build().toMultimap(), request.headerBuilder.build().toMultimap());
        }

        @Override
        public int hashCode() {
            return Objects.hash(bodyParamMap, headerBuilder.build().toMultimap());
        }
    }

    public static class GuestTokenRequest extends Request {
        GuestTokenRequest() {
            super();
            // Guest grant: only the storefront header is added before the token request.
            this.bodyParamMap.put("grant_type", "guest");
        }
    }

    public static class PasswordTokenRequest extends Request {
        PasswordTokenRequest(String handle, String password) {
            super();
            // Password grant, used for login, account creation and requesting a token for a stored
            // password.
            this.bodyParamMap.put("grant_type", "password");
            this.bodyParamMap.put("username", handle);
            this.bodyParamMap.put("password", password);
        }
    }

    public static class SsoTokenRequest extends Request {
        SsoTokenRequest(String grantCode) {
            super();
            // Authorization-code grant for SSO; the code comes from the caller of
            // login(grantCode).
            this.bodyParamMap.put("grant_type", "authorization_code");
            this.bodyParamMap.put("code", grantCode);
        }
    }

    public static class RefreshTokenRequest extends Request {
        RefreshTokenRequest(String refreshToken) {
            super();
            // Refresh grant; refreshLoop creates one for each refresh.
            this.bodyParamMap.put("grant_type", "refresh_token");
            this.bodyParamMap.put("refresh_token", refreshToken);
        }
    }

    public static class CreateAccountRequest extends Request {
        CreateAccountRequest(CreateAccount create) {
            super();
            this.bodyParamMap.put("email", create.getEmail());
            // The handle sent is the email, and other values are put even when null;
            // marketing_optin is added only when it is set.
            this.bodyParamMap.put("handle", create.getEmail());
            this.bodyParamMap.put("password", create.getPassword());
            this.bodyParamMap.put("first_name", create.getFirstName());
            this.bodyParamMap.put("last_name", create.getLastName());
            this.bodyParamMap.put("custom", create.getCustom());
            if (create.getMarketingOptIn() != null) {
                this.bodyParamMap.put("marketing_optin", create.getMarketingOptIn());
            }
        }
    }

    public static class PatchAccountRequest extends Request {
        PatchAccountRequest(com.solletix.core.jsonmodels.Account accountInfo) {
            super();
            Gson gson = GsonUtils.getGsonBuilder().serializeNulls().create();
            // serialize with nulls so that properties set to null are sent as well
            Type type = new TypeToken<Map<String, Object>>(){}.getType();

            // Round-tripping through a JSON tree gives a map keyed by the serialized field names,
            // with nested objects as maps.
            Map<String,Object> myMap = gson.fromJson(gson.toJsonTree(accountInfo), type);
            bodyParamMap.putAll(myMap);
        }
    }
}
