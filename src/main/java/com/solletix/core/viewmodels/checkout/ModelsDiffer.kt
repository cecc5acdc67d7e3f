/*
 * Returns true when the two form models differ by Kotlin equality.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func2

val ModelsDiffer = Func2<CheckoutAddressesForm.FormModel, CheckoutAddressesForm.FormModel, Boolean> { a, b -> a != b }
