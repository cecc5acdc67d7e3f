/*
 * Base for view models that show a paged collection loaded by a CollectionFetchController,
 * creating one item view model per index on demand. Subclasses set initialFetchRange, if an
 * initial fetch is wanted, and then call setDatasource() or setFetchControllerWithDatasource()
 * before the collection is read. bind() forwards visible ranges to the controller, and
 * collectionChanges() applies each change event to the per-index cache.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.fetchcontroller.CollectionFetchController;
import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.RxCollection;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.base.CollectionViewModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public abstract class CollectionFetchControllerViewModel<T, M> implements CollectionViewModel<M>{

	protected Range initialFetchRange;

	private CollectionFetchController<T> fetchController;
	private Map<Integer, M> viewModels;

	protected void setDatasource(CollectionFetchController<T> fetchController){
		this.fetchController = fetchController;
		this.viewModels = new HashMap<>();

		// The range is read only here, so setting it after the datasource arrives triggers no
		// fetch.
		if(this.initialFetchRange != null){
			fetchController.fetchObjects(this.initialFetchRange);
		}
	}

	public CollectionFetchController<T> getFetchController() {
		return fetchController;
	}

	protected void setFetchControllerWithDatasource(Datasource<T> datasource){
		setDatasource(new CollectionFetchController<>(datasource));
	}

	public Subscription bind(Observable<Range> visibleRange){
		// Clamps a range that starts before index 0 while keeping its end: Range(-3, 10) becomes
		// Range(0, 7).
		return visibleRange
				.map(r -> r.getLocation() < 0 ? new Range(0, r.getLength()+r.getLocation()) : r)
				.distinctUntilChanged()
				.subscribe(fetchController::updateVisibleRange);
	}

	@Override
	public int getObjectCount() {
		return fetchController.getItemCount();
	}

	@Override
	public M getObject(int location) {
		return getOrCreateViewModel(location);
	}

	@Override
	public Observable<CollectionChangeEvent> collectionChanges() {
		// The cache is updated before subscribers see each event.
		return fetchController.collectionChanges().doOnNext(RxCollection.applyChanges(this.viewModels, null));
	}

	private M getOrCreateViewModel(int location) {
		M vm = viewModels.get(location);
		// The first read of an index creates and caches its view model; later reads reuse it.
		if(vm == null){
			vm = newViewModel(this.fetchController.getObject(location));
			viewModels.put(location, vm);
		}
		return vm;
	}

	protected abstract M newViewModel(Observable<T> object);
}
