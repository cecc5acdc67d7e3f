/*
 * Tracks which account flow, creation or login, began a social login.
 */
package com.solletix.core.models

data class ApplicationState(
    var socialLoginSource: SocialLoginSource? = null,
) {
    enum class SocialLoginSource {
        ACCOUNT_CREATION,
        ACCOUNT_LOGIN,
    }
}
