package com.solletix.core.library.deeplinks;

import android.content.Intent;
import android.net.Uri;

import com.solletix.core.util.Optional;

import io.reactivex.rxjava3.core.Observable;

/**
 * Looks up a link that brought the user to install or open the app (a deferred deep link).
 */
public interface DeferredLinkClient {
    /**
     * Emits the deferred link for the launch intent, or an empty optional when there is none.
     */
    Observable<Optional<Uri>> getDeferredLink(Intent intent);
}
