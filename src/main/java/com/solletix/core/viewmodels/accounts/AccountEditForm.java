/*
 * Defines the account edit form: which fields exist, how they are split into a personal and an
 * address section, and the model that fills the fields from an AccountInfo and turns them back
 * into one. Each field is a HideableField with a snake-case key used both to filter against the
 * blacklist and to order the address section. The field map is built once in the constructor; the
 * two section getters compute their lists on first call and cache them. FormModel picks a default
 * country and state when the account has none and splits custom attributes into account and
 * address maps.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.jsonmodels.Country;
import com.solletix.core.library.forms.Field;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.Validator;
import com.solletix.core.library.forms.validators.ValidationManager;
import com.solletix.core.library.stores.Countries;
import com.solletix.core.library.util.F;
import com.solletix.core.models.accounts.AccountInfo;
import com.solletix.core.ui.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AccountEditForm extends Form<AccountEditForm.FormModel> {
  /**
   * Blacklist keys (for example "street", "country_id") in display order, always ending up with
   * "state" and "country_id" present.
   */
  private final List<String> addressFieldOrder;

  /**
   * The order list is copied before it is extended, so the caller's list is not modified. Example:
   * ["street", "city"] becomes ["street", "city", "state", "country_id"]; ["country_id", "street"]
   * only gains "state" at the end.
   */
  AccountEditForm(List<String> fieldBlacklist, List<String> addressFieldOrder, Country country) {
    super(AccountEditForm.FormModel.class, fields(country, fieldBlacklist));
    this.country = country;

    List<String> collapsedFieldOrder = new ArrayList<>(addressFieldOrder);
    if(!collapsedFieldOrder.contains("state")) {
      collapsedFieldOrder.add("state");
    }
    if(!collapsedFieldOrder.contains("country_id")) {
      collapsedFieldOrder.add("country_id");
    }
    this.addressFieldOrder = collapsedFieldOrder;
  }

  /**
   * Creates all eleven candidate fields, each with the validator registered for its name, and
   * drops any whose blacklist key is listed; the blacklist matches the snake-case key, so
   * "first_name" hides firstName while "firstName" hides nothing. The state field is also dropped
   * when the country has no states. The result is keyed by field name and carries no order.
   */
  private static Map<String, Field> fields(Country country, List<String> blacklist) {
    List<HideableField> fields = F.filter(Arrays.asList(
        new HideableField("firstName", ValidationManager.validatorFor("firstName"), "first_name"),
        new HideableField("lastName", ValidationManager.validatorFor("lastName"), "last_name"),
        new HideableField("telephone", ValidationManager.validatorFor("telephone"), "telephone"),

        new HideableField("company",                ValidationManager.validatorFor("company"),                "company"),
        new HideableField("street",                 ValidationManager.validatorFor("street"),                 "street"),
        new HideableField("houseNumber",            ValidationManager.validatorFor("houseNumber"),            "house_number"),
        new HideableField("houseNumberAddition",    ValidationManager.validatorFor("houseNumberAddition"),    "addition"),
        new HideableField("postalCode",             ValidationManager.validatorFor("postalCode"),             "postal_code"),
        new HideableField("city",                   ValidationManager.validatorFor("city"),                   "city"),
        new HideableField("countryCode",            ValidationManager.validatorFor("countryCode"),            "country_id"),
        new HideableField("stateCode",              ValidationManager.validatorFor("stateCode"),              "state")
    ), f -> !blacklist.contains(f.blacklistKey));

    HashMap<String, Field> fieldsMap = new HashMap<>();
    for(HideableField f : fields) {
      // Remove state input if not possible to choose from:
      if(Objects.equals(f.getName(),"stateCode") && country.getStates().size() == 0) {
        continue;
      }
      fieldsMap.put(f.getName(), f);
    }
    return fieldsMap;
  }

  /**
   * Chosen country; it decides whether the state field exists here and supplies the state options
   * in the component.
   */
  public final Country country;

  private Collection<Field> personalFields;
  private Collection<Field> addressFields;

  /**
   * Fixed order firstName, lastName, telephone, skipping any that are absent from the field map;
   * the list is built once and reused.
   */
  public Collection<Field> getPersonalFields() {
    if(personalFields == null) {
      personalFields = new ArrayList<>();
      optionalAddField("firstName", personalFields);
      optionalAddField("lastName", personalFields);
      optionalAddField("telephone", personalFields);
    }
    return personalFields;
  }

  /**
   * Builds a map from blacklist key to field name over all fields, then walks the address order
   * and adds the field for each key that still exists. Keys with no field, such as a blacklisted
   * key or "state" for a country without states, are skipped. Example: order ["street",
   * "house_number", "state", "country_id"] with a stateless country gives street, houseNumber,
   * countryCode.
   */
  public Collection<Field> getAddressFields() {
    if(addressFields == null) {
      HashMap<String, String> reverse = new HashMap<>();
      Collection<Field> allFields = getAllFields();
      for(Field field : allFields) {
        if(field instanceof HideableField) {
          HideableField hideable = (HideableField) field;
          reverse.put(hideable.blacklistKey, hideable.getName());
        }
      }

      addressFields = new ArrayList<>(addressFieldOrder.size());
      for(String key : addressFieldOrder) {
        String value = reverse.get(key);
        if(value != null) {
          optionalAddField(value, addressFields);
        }
      }
    }
    return addressFields;
  }


  /**
   * Adds the field only when getField finds one, which is what lets blacklisted names be skipped
   * silently.
   */
  private void optionalAddField(String key, Collection<Field> fields) {
    Field field = getField(key);
    if(field != null) {
      fields.add(field);
    }
  }

  public static class HideableField extends Field {
    final String blacklistKey; // Key matched against the blacklist and the address field order (e.g. 'company', 'street')

    HideableField(String name, Validator validator, String blacklistKey) {
      super(name, validator, NO_ERROR_MESSAGE);
      this.blacklistKey = blacklistKey;
    }

    /**
     * The copy keeps the blacklist key, so a field with a swapped validator still matches the
     * blacklist and the address order.
     */
    @Override
    public HideableField withValidator(Validator validator) {
      return new HideableField(name, validator, blacklistKey);
    }
  }

  static class FormModel {
    public final String firstName;
    public final String lastName;
    public final String telephone;
    public final String company;

    public final String street;
    public final String houseNumber;
    public final String houseNumberAddition;
    public final String postalCode;
    public final String city;
    public final String countryCode;
    public final String stateCode;

    /**
     * Source for the custom-attribute fallback in getValueForField and for the split done in
     * setCustomMaps.
     */
    private Map<String, Object> custom;
    private Map<String, Object> accountCustom;
    private Map<String, Object> addressCustom;

    public FormModel(AccountInfo accountInfo, Countries countries, String initialCountryKey) {
      this.firstName = accountInfo.getFirstName();
      this.lastName = accountInfo.getLastName();
      this.telephone = accountInfo.getTelephone();
      this.company = accountInfo.getCompany();

      this.city = accountInfo.getCity();
      this.postalCode = accountInfo.getPostalCode();

      this.street = accountInfo.getStreet();
      this.houseNumber = accountInfo.getHouseNumber();
      this.houseNumberAddition = accountInfo.getHouseNumberAddition();

      this.accountCustom = accountInfo.getAccountCustomProperties();
      this.addressCustom = accountInfo.getAddressCustomProperties();

      // With no country on the account, the option matching initialCountryKey is used, else the
      // first option, else the code stays null.
      String countryId = accountInfo.getCountry();
      if(countryId == null) {
        Spinner.SpinnerOption countryOption = null;
        Spinner.SpinnerOption[] countryOptions = countries.getCountryOptions();
        for (Spinner.SpinnerOption o : countryOptions) {
          if(Objects.equals(o.getKey(), initialCountryKey)) {
            countryOption = o;
            break;
          }
        }
        if(countryOption == null) {
          if(countryOptions.length > 0) {
            countryOption = countryOptions[0];
          }
        }
        if(countryOption != null) {
          countryId = countryOption.getKey();
        }
      }
      countryCode = countryId;

      // The state follows the country: the account's state if that country knows it, else the
      // country's first state, else null. An unknown or null country code gives a null state.
      com.solletix.core.jsonmodels.Country realCountry = countries.get(countryCode);
      if(realCountry == null) {
        stateCode = null;
      } else {
        com.solletix.core.jsonmodels.State state = Countries.Companion.getState(realCountry, accountInfo.getState());
        if(state == null) {
          if(realCountry.getStates().size() > 0) {
            state = realCountry.getStates().get(0);
          }
        }
        if(state != null) {
          stateCode = state.getCode();
        } else {
          stateCode = null;
        }
      }
    }

    /**
     * Maps a field name to its value; names starting with "__custom__" have the prefix removed and
     * are looked up in account custom values, then address custom values, then the custom map.
     * Example: "__custom__vat" looks up "vat". Any other name yields null.
     */
    public Object getValueForField(String name) {
      if ("firstName".equals(name)) {
        return firstName;
      } else if ("lastName".equals(name)) {
        return lastName;
      } else if ("telephone".equals(name)) {
        return telephone;
      } else if ("company".equals(name)) {
        return company;
      } else if ("street".equals(name)) {
        return street;
      } else if ("houseNumber".equals(name)) {
        return houseNumber;
      } else if ("houseNumberAddition".equals(name)) {
        return houseNumberAddition;
      } else if ("postalCode".equals(name)) {
        return postalCode;
      } else if ("city".equals(name)) {
        return city;
      } else if ("countryCode".equals(name)) {
        return countryCode;
      } else if ("stateCode".equals(name)) {
        return stateCode;
      } else if (name.startsWith("__custom__")) {
        // Custom field: look in account, then address, then form custom attributes
        String key = name.substring("__custom__".length());

        // A key present with a null value counts as missing, so the lookup moves on to the address
        // map.
        if (accountCustom != null && accountCustom.get(key) != null) {
          return accountCustom.get(key);
        }

        if (addressCustom != null && addressCustom.get(key) != null) {
          return addressCustom.get(key);
        }

        return F.optionalMap(custom, m -> m.get(key));
      } else {
        return null;
      }
    }

    /**
     * Returns a view that reads this model's fields on each call. Analytics ids and email always
     * come back as null.
     */
    public AccountInfo getAccountInfo() {
      return new AccountInfo() {
        @Override
        public String getFirstName() {
          return firstName;
        }

        @Override
        public String getLastName() {
          return lastName;
        }

        @Override
        public String getTelephone() {
          return telephone;
        }

        @Override
        public String getStreet() {
          return street;
        }

        @Override
        public String getHouseNumber() {
          return houseNumber;
        }

        @Override
        public String getCountry() {
          return countryCode;
        }

        @Override
        public String getCity() {
          return city;
        }

        @Override
        public String getPostalCode() {
          return postalCode;
        }

        @Override
        public String getHouseNumberAddition() {
          return houseNumberAddition;
        }

        @Override
        public String getState() {
          return stateCode;
        }

        @Override
        public String getCompany() {
            return company;
        }

        @Override
        public Map<String, Object> getAccountCustomProperties() {
          // When the account map is null, setCustomMaps replaces both maps, including an address
          // map that was already set.
          if(accountCustom == null) {
            setCustomMaps();
          }
          return accountCustom;
        }

        @Override
        public Map<String, Object> getAddressCustomProperties() {
          if(addressCustom == null) {
            setCustomMaps();
          }
          return addressCustom;
        }

        @Override
        public Map<String, String> getCustomerIdsForAnalytics() {
          return null;
        }

        @Override
        public String getEmail() {
          return null;
        }
      };
    }

    /**
     * Rebuilds both custom maps from custom: keys starting with "__address__" go to the address
     * map without the prefix, every other key goes to the account map. Example: "__address__floor"
     * becomes address key "floor". A null custom leaves both maps empty.
     */
    private void setCustomMaps() {
      accountCustom = new HashMap<>();
      addressCustom = new HashMap<>();
      if (custom != null) {
        for (Map.Entry<String, Object> e : custom.entrySet()) {
           if(e.getKey().startsWith("__address__")) {
             // Prefixed key -> address custom attribute:
             addressCustom.put(e.getKey().substring("__address__".length()), e.getValue());
           } else {
             // Other keys -> account custom attribute:
             accountCustom.put(e.getKey(), e.getValue());
           }
        }
      }
    }
  }
}
