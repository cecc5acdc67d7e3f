package com.solletix.core.library.deeplinks;

import android.content.Intent;
import android.net.Uri;

import com.solletix.core.util.Optional;

import io.reactivex.rxjava3.core.Observable;

/**
 * The deferred link client the application module provides. Firebase Dynamic Links is not part of
 * this build, and the store configuration turns deferred links off
 * ({@code StoreConfiguration.buildSupportsDeferredLinks()}), so there is never a deferred link:
 * it emits one empty optional and completes, and the launch goes on with the intent's own data.
 */
public class FirebaseDeferredLinkClient implements DeferredLinkClient {
    @Override
    public Observable<Optional<Uri>> getDeferredLink(Intent intent) {
        return Observable.just(Optional.empty());
    }
}
