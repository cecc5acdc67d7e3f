/*
 * Marks types that expose their fragment view model as an observable stream.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.viewmodels.base.FragmentViewModel;

import rx.Observable;

public interface HasFragmentViewModel {
  Observable<? extends FragmentViewModel> getFragmentViewModel();
}
