/*
 * Groups the three request scopes into one injected service, building them in a chain: the
 * storefront scope is created from the global scope first, because the session scope is then
 * created from the storefront scope.
 */
package com.solletix.core.library.api;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiService {
  public final GlobalScope global;
  public final StorefrontScope storefront;
  public final SessionScope session;

  @Inject
  public ApiService(GlobalScope global, StorefrontScope.Factory storefront, SessionScope.Factory session) {
    this.global = global;
    this.storefront = storefront.create(global);
    this.session = session.create(this.storefront);
  }
}
