package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.models.accounts.SsoMethod;

public interface SsoMethodExtension extends Extension<SsoMethodExtensionPoint> {

  /**
   * @return the login method for the provider {@code id}, or null to leave it to the core
   */
  SsoMethod getMethod(String id);

}
