/*
 * Builds the social login buttons as UI components from a list of login button states, and turns
 * their clicks back into spec ids. createSocialLoginSection runs each state through
 * createSocialLoginButton and places the buttons in a grid. Each button is stored in the ChildMap
 * under buttonId(spec.id). clicks later finds those ids in the host's event stream and strips the
 * prefix with idFromButton.
 */
package com.solletix.core.viewmodels.accounts

import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.GridLayoutComponent
import com.solletix.core.library.components.specs.LoaderButtonComponent
import com.solletix.core.library.components.views.ComponentHostViewEvents
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.ui.LoaderButton
import rx.Observable

interface SocialLoginComponent {
  companion object {
    /**
     * Shared default for each button: a layout with a minimum height of 44.
     */
    val defaultButtonLayout: ComponentLayout = ComponentLayout.b().setMinimumHeight(44).build()
    const val merchantLoginButtonId = "AccountCreationComponent::merchantLoginButtonId"
    const val facebookLoginButtonId = "AccountCreationComponent::facebookLoginButtonId"
    const val googleLoginButtonId = "AccountCreationComponent::googleLoginButtonId"
    const val externalAccountCreationButtonId = "AccountCreationComponent::externalAccountCreationButtonId"

    fun createSocialLoginSection(
      m: ChildMap,
      r: Resources,
      loginStates: List<SocialLoginViewModel.LoginButtonState>,
      layout: ComponentLayout = ComponentLayout.LINE
    ): Component<*, *> {
      // The explicit type argument makes toTypedArray yield Array<Component<*, *>>. Kotlin arrays
      // are invariant, so without it the result would be Array<LoaderButtonComponent>, which is a
      // different type.
      val components = loginStates.map<SocialLoginViewModel.LoginButtonState, Component<*, *>> { createSocialLoginButton(it, m, r) }.toTypedArray()
      return GridLayoutComponent(
        layout,
        components, themingSelector = null
      )
    }

    /**
     * Stores the new button in m under buttonId(spec.id) and returns what m.set returns. For
     * example, spec id "google" gives the key "SocialLoginComponent::button_google", which clicks
     * and idFromButton rely on.
     */
    fun createSocialLoginButton(
      it: SocialLoginViewModel.LoginButtonState,
      m: ChildMap,
      r: Resources,
      layout: ComponentLayout = defaultButtonLayout
    ): LoaderButtonComponent {
      // While loading, the button shows neither title nor icon
      if (it.resultInfo.type == LoaderButton.ResultInfo.Type.LOADING) {
          return m.set(
            buttonId(it.spec.id),
            LoaderButtonComponent(
              buttonId(it.spec.id),
              "",
              true,
              it.resultInfo,
              layout,
              null,
              false,
              it.spec.themingSelector
            )
          )
      } else {
          // Outside the loading state, the title and icon are resolved through r from the spec's
          // resource references.
          return m.set(
            buttonId(it.spec.id),
            LoaderButtonComponent(
              buttonId(it.spec.id),
              r.getString(it.spec.title),
              true,
              it.resultInfo,
              layout,
              r.getDrawable(it.spec.iconRes),
              false,
              it.spec.themingSelector
            )
          )
      }
    }

    fun clicks(
      events: ComponentHostViewEvents
    ): Observable<String> {
      // Only OnClick events on social login buttons yield an id; every other event maps to null and is dropped.
      return events.events(true).mapAndFilterNulls {
        // buttonId("") is the bare prefix "SocialLoginComponent::button_". A click on
        // "SocialLoginComponent::button_google" passes this check and emits "google".
        if (it.second == ComponentEvent.OnClick && it.first.startsWith(buttonId(""))) idFromButton(
          it.first
        ) else null
      }
    }

    /**
     * Undoes buttonId, e.g. "SocialLoginComponent::button_google" becomes "google". Ids without
     * that text pass through unchanged.
     */
    fun idFromButton(buttonId: String): String {
      return buttonId.replace("SocialLoginComponent::button_", "")
    }

    fun buttonId(
      specId: String
    ): String {
      // This prefix must match the text that idFromButton removes and the prefix that clicks
      // checks, or clicks will no longer be recognised.
      return "SocialLoginComponent::button_$specId"
    }
  }
}
