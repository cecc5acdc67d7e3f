/*
 * Narrows getFragmentViewModel so implementers expose a stream of
 * CatalogBrowsePageFragmentViewModel rather than any fragment view model.
 */
package com.solletix.core.viewmodels;

import rx.Observable;

public interface HasCatalogBrowsePageFragmentViewModel extends HasFragmentViewModel {
  @Override
  Observable<? extends CatalogBrowsePageFragmentViewModel> getFragmentViewModel();
}
