/*
 * Exposes a customer's name, contact data, address and custom maps through one interface.
 * AccountAdapter implements it over a JSON account model. The adapter either wraps an existing
 * model or builds a new one from any AccountInfo, putting the address fields into a nested
 * Address. Address getters return null when the model has no address. The map getters return null
 * unless the stored value really is a Map.
 */
package com.solletix.core.models.accounts;

import com.solletix.core.jsonmodels.Address;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public interface AccountInfo {
    String getFirstName();
    String getLastName();
    String getEmail();
    String getTelephone();
    String getCompany();
    String getStreet();
    String getHouseNumber();
    String getCountry();
    String getCity();
    String getPostalCode();
    String getHouseNumberAddition();
    String getState();
    Map<String, Object> getAccountCustomProperties();
    Map<String, Object> getAddressCustomProperties();
    Map<String, String> getCustomerIdsForAnalytics();

    /**
     * Wraps the model object itself, so changes made through getAccount show in every getter, in
     * equals and in hashCode.
     */
    class AccountAdapter implements AccountInfo {
        private final com.solletix.core.jsonmodels.Account account;

        /**
         * Stores the model as given; a null model makes the getters throw NullPointerException.
         */
        public AccountAdapter(com.solletix.core.jsonmodels.Account account) {
            this.account = account;
        }

        public AccountAdapter(AccountInfo info) {
            this(info, info.getFirstName(), info.getLastName());
        }

        /**
         * firstName and lastName override only the account-level names. The address still takes
         * info's own first and last names. The handle is set to the email, so a later AccountId
         * built from this handle would lowercase that email.
         */
        public AccountAdapter(AccountInfo info, String firstName, String lastName) {
            this.account = new com.solletix.core.jsonmodels.Account();
            this.account.setFirst_name(firstName);
            this.account.setLast_name(lastName);
            this.account.setEmail(info.getEmail());
            this.account.setHandle(info.getEmail());
            this.account.setCustom(info.getAccountCustomProperties());
            this.account.setCustomer_identifiers(info.getCustomerIdsForAnalytics());
            Address addressModel = new Address();
            addressModel.setFirst_name(info.getFirstName());
            addressModel.setLast_name(info.getLastName());
            addressModel.setCompany(info.getCompany());
            addressModel.setPostal_code(info.getPostalCode());
            addressModel.setCity(info.getCity());
            addressModel.setCountry_id(info.getCountry());
            addressModel.setStreet(info.getStreet());
            addressModel.setHouse_number(info.getHouseNumber());
            addressModel.setAddition(info.getHouseNumberAddition());
            addressModel.setTelephone(info.getTelephone());
            addressModel.setState(info.getState());
            addressModel.setCustom(info.getAddressCustomProperties());
            this.account.setAddress(addressModel);
        }


        @Override
        public String getFirstName() {
            return account.getFirst_name();
        }

        @Override
        public String getLastName() {
            return account.getLast_name();
        }

        @Override
        public String getEmail() {
            return account.getEmail();
        }

        @Override
        public String getTelephone() {
            return account.getAddress() == null ? null : account.getAddress().getTelephone();
        }

        @Override
        public String getCompany() {
            return account.getAddress() == null ? null : account.getAddress().getCompany();
        }

        @Override
        public Map<String, Object> getAccountCustomProperties() {
            // A non-Map value, including null, yields null. The unchecked cast does not check the
            // key or value types.
            if (account.getCustom() instanceof Map) {
                //noinspection unchecked
                return (Map<String, Object>) account.getCustom();
            }
            return null;
        }

        @Override
        public Map<String, Object> getAddressCustomProperties() {
            Address address = account.getAddress();
            if (address != null && address.getCustom() instanceof Map) {
                //noinspection unchecked
                return (Map<String, Object>) address.getCustom();
            }

            return null;
        }

        @Override
        public Map<String, String> getCustomerIdsForAnalytics() {
            // Null or a non-Map value yields null rather than an empty map.
            if (!(account.getCustomer_identifiers() instanceof Map)) {
                return null;
            }
            Map map = (Map) account.getCustomer_identifiers();

            // Builds a new map that keeps only String-to-String entries; for example,
            // {"a":"1","b":2} gives {"a":"1"}. The stored object is not modified.
            HashMap<String, String> customerIdsMap = new HashMap<>();
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                if (key instanceof String && value instanceof String) {
                    customerIdsMap.put((String) key, (String) value);
                }
            }

            return customerIdsMap;
        }

        @Override
        public String getStreet() {
            return account.getAddress() == null ? null : account.getAddress().getStreet();
        }

        @Override
        public String getHouseNumber() {
            return account.getAddress() == null ? null : account.getAddress().getHouse_number();
        }

        @Override
        public String getCountry() {
            return account.getAddress() == null ? null : account.getAddress().getCountry_id();
        }

        @Override
        public String getCity() {
            return account.getAddress() == null ? null : account.getAddress().getCity();
        }

        @Override
        public String getPostalCode() {
            return account.getAddress() == null ? null : account.getAddress().getPostal_code();
        }

        @Override
        public String getHouseNumberAddition() {
            return account.getAddress() == null ? null : account.getAddress().getAddition();
        }

        @Override
        public String getState() {
            return account.getAddress() == null ? null : account.getAddress().getState();
        }

        public com.solletix.core.jsonmodels.Account getAccount() {
            return account;
        }

        /**
         * Equality and hashing depend only on the wrapped model, so they follow its own equals and
         * hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AccountAdapter that = (AccountAdapter) o;
            return Objects.equals(account, that.account);
        }

        @Override
        public int hashCode() {
            return Objects.hash(account);
        }

        @Override
        public String toString() {
            // Throws NullPointerException when the wrapped model is null.
            return account.toString();
        }
    }
}
