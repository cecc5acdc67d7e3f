package com.solletix.core.library.datacore;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.util.CrashReporter;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@Singleton
public class CacheController {
	private final DataCore dataCore;
	private final CatalogMenuController menuController;
	private final CartCoordinator cartCoordinator;
	private final OkHttpClient httpClient;
	private final CrashReporter crashReporter;

	private Storefront cacheStorefront;

	@Inject
	public CacheController(DataCore dataCore, CatalogMenuController menuController, CartCoordinator cartCoordinator, OkHttpClient httpClient, CrashReporter crashReporter) {
		this.dataCore = dataCore;
		this.menuController = menuController;
		this.cartCoordinator = cartCoordinator;
		this.httpClient = httpClient;
		this.crashReporter = crashReporter;
	}

	/** Ensures that the cache is not used across storefront switches */
	public void manageCacheValidityOnLaunch(final Storefront storefront) {
		clearHttpCache();

		// The HTTP cache is cleared on every call. The DataCore is cleared only when an earlier
		// call recorded a storefront that differs from this one.
		if(cacheStorefront != null && !cacheStorefront.equals(storefront)) {
			clearDataCore();
		}

		cacheStorefront = storefront;
	}

	/** forces that all caches are cleared. should be used with care */
	public void forceCacheClearOnLaunch() {
		clearHttpCache();
		clearDataCore();
		// Reset to null so the next manageCacheValidityOnLaunch call does not clear the DataCore
		// again.
		cacheStorefront = null;
	}

	private void clearHttpCache() {
		final Cache cache = httpClient.cache();
		if(cache != null) {
			try {
				cache.evictAll();
			} catch(IOException e) {
				// An eviction failure is reported but not rethrown, so launch carries on.
				crashReporter.reportNonFatal(e);
			}
		}
	}


	private void clearDataCore() {
		// An empty store returns early, and then the menu and cart controllers are not notified.
		final int size = dataCore.size();
		if(size == 0) {
			// don't clear when we have no objects
			return;
		}

		dataCore.clear();
		// The controllers are notified only after the clear, so they see an empty store.
		menuController.didClearDataCore();
		cartCoordinator.didClearDataCore();
	}
}
