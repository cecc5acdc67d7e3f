/*
 * Loads the country list for the selected storefront and keeps one copy, tagged with the
 * storefront it belongs to. getCountries lazily builds a single shared observable that reuses the
 * cached list while the storefront identifier still matches, and otherwise fetches through the
 * session scope. getCurrentCountries reads the same cache synchronously.
 */
package com.solletix.core.library.stores;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.SessionScope;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.settings.Storefront;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

@Singleton public class CountriesApiController {
	private Tuple<Storefront, Countries> currentCountries;
	private final StorefrontApiController storefrontApiController;
	private final SessionScope sessionScope;
	private final Scheduler mainThreadScheduler;

	private Observable<Countries> countriesObservable;

	@Inject
	public CountriesApiController(ApiService apiService,
                                  StorefrontApiController storefrontApiController,
                                  @Named("mainThread") Scheduler mainThreadScheduler) {
		this.sessionScope = apiService.session;
		this.storefrontApiController = storefrontApiController;
		this.mainThreadScheduler = mainThreadScheduler;
	}

	public Observable<Countries> getCountries(boolean forceUpdate) {
		if (countriesObservable == null) {
			countriesObservable = storefrontApiController.selectedStorefront()
				.first()
				.switchMap(storefront -> {

					if (currentCountries != null && currentCountries.first.getIdentifier().equals(storefront.getIdentifier())) {
						return Observable.just(currentCountries.second);
					}

					return sessionScope.getCountries(storefront.getIdentifier())
					.observeOn(mainThreadScheduler)
					.map(Countries::new)
					.doOnNext(countries -> currentCountries = Tuple.create(storefront, countries))
					.onErrorResumeNext(Observable.empty());
				})
				.replay(1)
				.refCount();
		}

		if (forceUpdate) {
			// Only clears the cache; the returned observable is unchanged, so the refetch happens
			// the next time the switchMap lambda runs.
			currentCountries = null;
		}

		return countriesObservable;
	}

	public Countries getCurrentCountries() {
		Storefront storefront = storefrontApiController.getCurrentStorefront();
		if (storefront != null && currentCountries != null && storefront.getIdentifier().equals(currentCountries.first.getIdentifier())) {
			return currentCountries.second;
		}
		return null;
	}
}
