/*
 * Extends a configurable item option row; bindViewModel returns an Rx Subscription that the caller
 * unsubscribes to end the binding.
 */
package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;

import rx.Subscription;

public interface ConfigurableItemOptionExtension extends Extension<ConfigurableItemOptionExtensionPoint> {

  Subscription bindViewModel(ConfigurableItemOptionViewModel viewModel);

}
