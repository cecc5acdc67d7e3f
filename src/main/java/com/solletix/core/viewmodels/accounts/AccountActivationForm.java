package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.forms.Form;

/**
 * Account activation form: the new password; the handle and token come from the activation link.
 */
public class AccountActivationForm extends Form<AccountActivationForm.Credentials> {

  public AccountActivationForm() {
    super(Credentials.class, AccountLoginForm.fields("password"));
  }

  public static class Credentials {
    public final String password;

    public Credentials(String password) {
      this.password = password;
    }
  }
}
