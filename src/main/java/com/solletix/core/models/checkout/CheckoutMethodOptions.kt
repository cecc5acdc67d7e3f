/*
 * Turns a chosen checkout method and option into a ResolvedSelectedCheckoutMethod, emitted as a
 * single-value Observable that carries null when nothing can be resolved. Select matches the
 * option code against its own list. PickUpPoints looks the point up through the session. The
 * WithoutChoice kinds resolve from the method alone, and Loading always emits null.
 */
package com.solletix.core.models.checkout

import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

import rx.Observable

interface CheckoutMethodOptions {

    fun hasOptions(): Boolean
    fun resolve(session: NativeCheckoutSessionInterface, method: CheckoutMethod<CheckoutMethodOptions>, selectedOption: SelectedCheckoutMethodOption?): Observable<ResolvedSelectedCheckoutMethod?>

    data class Select(val options: List<Option>) : CheckoutMethodOptions {

        // A null option gives a selection without an option, which resolve then treats as
        // unselected.
        fun select(method: CheckoutMethod<CheckoutMethodOptions.Select>, option: Option?): SelectedCheckoutMethod {
            return SelectedCheckoutMethod(method.code, option?.let { SelectedCheckoutMethodOption(it.code) })
        }

        override fun hasOptions(): Boolean {
            return options.isNotEmpty()
        }

        override fun resolve(session: NativeCheckoutSessionInterface, method: CheckoutMethod<CheckoutMethodOptions>, selectedOption: SelectedCheckoutMethodOption?): Observable<ResolvedSelectedCheckoutMethod?> {
            // A selection whose code matches no option yields null rather than falling back to the
            // method alone, e.g. code "b" against options that only hold "a".
            selectedOption?.let { selectedOption ->
                options.firstOrNull { it.code == selectedOption.code }?.let {
                    // The option's price and image replace the method's only when non-null; e.g.
                    // option price null with method price 4.5 gives 4.5.
                    return Observable.just(ResolvedSelectedCheckoutMethod(
                        method.title,
                        it.title,
                        it.price ?: method.price,
                        it.imageUrl ?: method.imageUrl
                    ))
                } ?: run {
                    return Observable.just(null)
                }
            }
            // Without a selection, only a method without options resolves on its own
            return if (options.isEmpty()) {
                Observable.just(ResolvedSelectedCheckoutMethod(
                    method.title,
                    null,
                    method.price,
                    method.imageUrl
                ))
            } else {
                Observable.just(null)
            }
        }

        data class Option(val code: String, val title: String, val price: Double?, val imageUrl: String?) {
            /**
             * Built once per instance on first access, with the code inserted as is.
             */
            val identifier: String by lazy {
                "checkoutMethodOption_${code}"
            }
        }
    }

    /**
     * Kinds of options that are not chosen from a list: the method resolves on its own, with its
     * own title, price and image.
     */
    abstract class WithoutChoice : CheckoutMethodOptions {
        override fun hasOptions(): Boolean = false

        /**
         * The selected option is ignored, so any selection, even one naming no real option,
         * resolves to the method itself.
         */
        override fun resolve(session: NativeCheckoutSessionInterface, method: CheckoutMethod<CheckoutMethodOptions>, selectedOption: SelectedCheckoutMethodOption?): Observable<ResolvedSelectedCheckoutMethod?> =
            Observable.just(ResolvedSelectedCheckoutMethod(method.title, null, method.price, method.imageUrl))
    }

    object Form : WithoutChoice()
    object Address : WithoutChoice()
    data class Text(val text: String) : WithoutChoice()
    object Redirect : WithoutChoice()
    object None : WithoutChoice()

    /**
     * The options are still being fetched, so nothing resolves yet.
     */
    object Loading : CheckoutMethodOptions {
        override fun hasOptions(): Boolean = false

        override fun resolve(session: NativeCheckoutSessionInterface, method: CheckoutMethod<CheckoutMethodOptions>, selectedOption: SelectedCheckoutMethodOption?): Observable<ResolvedSelectedCheckoutMethod?> =
            Observable.just(null)
    }

    class PickUpPoints : CheckoutMethodOptions {

        /**
         * Reports options although none are held here, since the points come from the session.
         */
        override fun hasOptions(): Boolean {
            return true
        }

        override fun resolve(session: NativeCheckoutSessionInterface, method: CheckoutMethod<CheckoutMethodOptions>, selectedOption: SelectedCheckoutMethodOption?): Observable<ResolvedSelectedCheckoutMethod?> {
            return if (selectedOption != null) {
                // The point is keyed by method code plus option code, so one option code under two
                // methods gives two distinct ids. A lookup that emits null maps to a null
                // resolution.
                session.pickUpPoint(id(method.code, selectedOption.code)).map {
                    if (it != null) {
                        ResolvedSelectedCheckoutMethod(
                            method.title,
                            it.name,
                            method.price,
                            method.imageUrl
                        )
                    } else {
                        null
                    }
                }
            } else {
                Observable.just(null)
            }
        }

        fun id(methodCode: String, optionCode: String): PickUpPoint.Id {
            return PickUpPoint.Id(methodCode, optionCode)
        }
    }
}
