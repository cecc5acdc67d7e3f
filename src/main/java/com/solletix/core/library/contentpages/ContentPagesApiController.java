/*
 * Keeps the root content page in DataCore under one fixed identifier. getRootItem serves the
 * cached root when one exists; otherwise it fetches from the session API and stores the result.
 * Network failures end the stream empty. navigate walks a root down an index path.
 */
package com.solletix.core.library.contentpages;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.Identifier;
import com.solletix.core.library.datacore.IdentityIdentifier;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

/**
 * Controller that handles caching of the content pages
 */
@Singleton public class ContentPagesApiController {

	private final Scheduler     scheduler;
	private final ApiService    apiService;
	// strong, since this is a singleton
	private final DataCore dataCore;
	private final AppStatusController appStatusController;


	@Inject
	public ContentPagesApiController(@Named("mainThread") Scheduler scheduler,
																	 ApiService apiService,
																	 DataCore dataCore,
																	 AppStatusController appStatusController)
	{
		this.scheduler        = scheduler;
		this.apiService       = apiService;
		this.dataCore         = dataCore;
		this.appStatusController = appStatusController;
	}


	/**
	 * Returns the root {@link Content_page_item}.
	 * If the internal cache is still available it will be used, otherwise the system will fallback to the
	 * network.
	 */
	public Observable<Content_page_item> getRootItem(final Context context)
	{
		// defer checks the cache at subscription time, so a later subscriber sees a root stored by
		// an earlier fetch.
		return Observable.defer(() -> {

			final RootEntity rootItemEntity = dataCore.getEntity(RootEntity.IDENTIFIER);
			if (rootItemEntity != null) {
				return Observable.just(rootItemEntity.rootItem);
			} else {
				// On failure the stream completes with no item rather than signalling an error.
				return fetchContentPages()
					.onErrorResumeNext(Observable.empty());
			}
		});
	}


	/**
	 * Returns the cached value of the root item if any
	 */
	public Content_page_item getCachedRootItem()
	{
		final RootEntity rootItemEntity = dataCore.getEntity(RootEntity.IDENTIFIER);
		return (rootItemEntity != null) ? rootItemEntity.rootItem : null;
	}


	private Observable<Content_page_item> fetchContentPages()
	{
		// observeOn comes before doOnNext, so the DataCore write runs on the injected main-thread
		// scheduler.
		return apiService.session.getContentPages()
						 .observeOn(scheduler)
						 .doOnNext(rootItem -> dataCore.putEntity(new RootEntity(rootItem)));
	}


	@Nullable
	public static Content_page_item navigate(final Content_page_item root, final int[] breadcrumbs) {
		Content_page_item current = root;
		// Each index selects a child of the current item. With breadcrumbs {1, 0} the result is
		// root.items[1].items[0]. An empty array returns root itself; a negative index, an
		// out-of-range index or missing items yields null.
		for(int item : breadcrumbs) {
			if(current.getItems() != null
				&& item < current.getItems().size()
				&& item >= 0) {
				current = current.getItems().get(item);
			} else {
				current = null;
				break;
			}
		}
		return current;
	}


	/**
	 * Wraps the root so DataCore can hold it; every instance reports the same IDENTIFIER, so a
	 * store replaces the previous root.
	 */
	private static class RootEntity implements Entity<RootEntity> {
		public static final Identifier<RootEntity> IDENTIFIER = new IdentityIdentifier<>();
		public final Content_page_item rootItem;

		private RootEntity(Content_page_item rootItem) {
			this.rootItem = rootItem;
		}

		@Override public Identifier<? super RootEntity> getIdentifier() {
			return IDENTIFIER;
		}
	}
}
