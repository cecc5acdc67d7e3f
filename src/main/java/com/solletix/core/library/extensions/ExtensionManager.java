/*
 * Loads the extensions that a provider returns for one extension point, installs each one on that
 * point, and then fans calls out to them in list order. loadExtensions must run first; until then,
 * call does nothing, callResult returns an empty list and callSubscription returns an empty
 * subscription.
 */
package com.solletix.core.library.extensions;

import com.solletix.core.library.util.F;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ExtensionManager<P extends ExtensionPoint, E extends Extension<P>> {

    private List<E> extensions;
    private final ExtensionProvider provider;

    @Inject
    public ExtensionManager(final ExtensionProvider provider) {
        this.provider = provider;
    }

    public void loadExtensions(P point) {
        // The raw-type double cast changes only the static type, so an element that is not really
        // an E fails later, when an action uses it.
        extensions = (List<E>) (List) provider.getExtensions(point);
        call(extension -> extension.install(point));
    }

    public void call(Action1<E> action) {
        if (extensions == null) {
            return;
        }
        for (E extension : extensions) {
            action.call(extension);
        }
    }

    public <R> List<R> callResult(Func1<E, R> action) {
        if (extensions == null) {
            return Collections.emptyList();
        }
        return F.map(extensions, action);
    }

    public Subscription callSubscription(Func1<E, Subscription> action) {
        if (extensions == null) {
            return Subscriptions.empty();
        }
        // Gathering the subscriptions in one CompositeSubscription lets the caller unsubscribe
        // from every extension's work with a single call.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        for (E extension : extensions) {
            compositeSubscription.add(action.call(extension));
        }
        return compositeSubscription;
    }
}
