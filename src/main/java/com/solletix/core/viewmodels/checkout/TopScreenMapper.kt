/*
 * Maps each checkout state to the screen held in its screen property.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

private object TopScreenMapper : Func1<CheckoutContainerViewModel.State, Screen> {
  override fun call(input: CheckoutContainerViewModel.State) = input.screen
}
