/*
 * Describes the single sign-on options offered at login. Each SsoMethod pairs a provider id with a
 * title string resource, an icon resource and a function that builds a theming selector from a
 * Context when it is called. The companion holds one shared instance per Type, and getMethod maps
 * an incoming id string back to that instance.
 */
package com.solletix.core.models.accounts

import android.content.Context
import android.view.View

import com.solletix.core.R
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector

import rx.functions.Func1

/**
 * title and iconRes hold Android resource ids, not text; the selector function gets its Context at
 * call time rather than storing one.
 */
data class SsoMethod(
    val id: String,
    val title: Int,
    val iconRes: Int,
    val themingSelector: Func1<Context, SimpleSelector<out View>>?
) {
    enum class Type(val id: String) {
        GOOGLE("google"),
        FACEBOOK("facebook"),
        HS_ACCOUNT_CREATION("hs_account_creation")
    }

    companion object {
        val facebook = SsoMethod(
            Type.FACEBOOK.id,
            R.string.sso_provider_facebook,
            R.string.asset_social_login_logo_facebook,
            Func1 { context ->
                Selector.Builder.sel().c(
                    context, R.string.theme_identifier_class_social_login_button
                ).id(context, R.string.theme_identifier_id_social_login_button_facebook).build()
            }
        )

        val google = SsoMethod(
            Type.GOOGLE.id,
            R.string.sso_provider_google,
            R.string.asset_social_login_logo_google,
            Func1 { context ->
                Selector.Builder.sel().c(
                    context, R.string.theme_identifier_class_social_login_button
                ).id(context, R.string.theme_identifier_id_social_login_button_google).build()
            }
        )

        /**
         * Passes 0 as iconRes, the Android null resource id, and themes with the button1_1 class
         * instead of the social-login button class.
         */
        val hsAccountCreation = SsoMethod(
            Type.HS_ACCOUNT_CREATION.id,
            R.string.accounts_creation_external_account_creation_button,
            0,
            Func1 { context ->
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_button1_1).id(
                    context, R.string.theme_identifier_id_social_login_button_merchant
                ).build()
            }
        )

        /**
         * The match on Type ids is exact and case-sensitive: "google" returns the shared google
         * instance, while "Google" or any unknown id returns null.
         */
        fun getMethod(id : String): SsoMethod? {
            return when(id) {
                Type.FACEBOOK.id -> facebook
                Type.GOOGLE.id -> google
                Type.HS_ACCOUNT_CREATION.id -> hsAccountCreation
                else -> null
            }
        }
    }
}
