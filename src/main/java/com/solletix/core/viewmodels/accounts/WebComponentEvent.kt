package com.solletix.core.viewmodels.accounts

/**
 * What a loyalty web component reports through its hs://<event> URLs.
 */
sealed class WebComponentEvent {
    object Ready : WebComponentEvent()
    object DoneLoading : WebComponentEvent()
    object Close : WebComponentEvent()
    class FatalError(val deeplink: String?) : WebComponentEvent()
}
