package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.forms.Field;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.validators.ValidationManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login form: an e-mail handle and a password, validated as ValidationManager validates those keys.
 */
public class AccountLoginForm extends Form<AccountLoginForm.Credentials> {

  public AccountLoginForm() {
    super(Credentials.class, AccountLoginForm.fields("handle", "password"));
  }

  /**
   * One field per key, each with the validator ValidationManager gives that key and no error message.
   */
  static Map<String, Field> fields(String... keys) {
    Map<String, Field> fields = new LinkedHashMap<>();
    for (String key : keys) {
      fields.put(key, new Field(key, ValidationManager.validatorFor(key), Field.NO_ERROR_MESSAGE));
    }
    return fields;
  }

  public static class Credentials {
    public final String handle;
    public final String password;

    public Credentials(String handle, String password) {
      this.handle = handle;
      this.password = password;
    }
  }
}
