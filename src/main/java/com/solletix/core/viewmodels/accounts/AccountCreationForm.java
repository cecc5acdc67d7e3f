package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.forms.Form;
import com.solletix.core.models.accounts.CreateAccount;

/**
 * Account creation form: names, e-mail, password and the marketing opt-in; extensions add their
 * fields through AccountCreationFormExtensionPoint.updateForm.
 */
public class AccountCreationForm extends Form<CreateAccount> {

  public AccountCreationForm() {
    super(CreateAccount.class, AccountLoginForm.fields("firstName", "lastName", "email", "password", "marketingOptIn"));
  }
}
