package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.forms.Form;

/**
 * Password recovery form: the e-mail handle the reset mail goes to.
 */
public class AccountPasswordRecoveryForm extends Form<AccountPasswordRecoveryForm.Credentials> {

  public AccountPasswordRecoveryForm() {
    super(Credentials.class, AccountLoginForm.fields("handle"));
  }

  public static class Credentials {
    public final String handle;

    public Credentials(String handle) {
      this.handle = handle;
    }
  }
}
