/*
 * Defines the read side of a user account and the key that identifies it, a storefront identifier
 * plus a lowercased handle. AccountId marks the guest account with the fixed handle "guest",
 * derives the grant type from that, and is Parcelable so it can travel between Android components.
 * Equality and hashing use both fields, so two handles that differ only in case name the same
 * account.
 */
package com.solletix.core.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.models.loyalty.LoyaltyInfo;

import java.util.Map;

public interface Account {
    boolean isValid();
    boolean isActive();
    boolean isGuest();
    String getCartId();
    String getVisitorId();
    AccountId getId();
    Token getToken();
    String getHandle();
    String getStorefrontIdentifier();
    String getMembershipBarcode();
    LoyaltyInfo getLoyalty();
    byte[] getAvatar();

    class AccountId implements Parcelable {
        public static final String GUEST_HANDLE = "guest";

        public final String storefrontIdentifier;
        public final String handle;

        /**
         * The customerIdentifiers map is accepted but not stored. The handle is lowercased, so a
         * null handle throws NullPointerException.
         */
        public AccountId(String storefrontIdentifier, String handle, Map<String, String> customerIdentifiers) {
            this.storefrontIdentifier = storefrontIdentifier;
            this.handle = handle.toLowerCase();
        }

        public AccountId(String storefrontIdentifier, String handle) {
            this.storefrontIdentifier = storefrontIdentifier;
            this.handle = handle.toLowerCase();
        }

        /**
         * Example: guestID("s") equals new AccountId("s", "GUEST"), because both handles become
         * "guest".
         */
        public static AccountId guestID(String storefrontIdentifier) {
            return new AccountId(storefrontIdentifier, GUEST_HANDLE);
        }

        public boolean isGuest() {
            return handle.equals(GUEST_HANDLE);
        }

        /**
         * Non-guest handles always map to "password"; there is no other grant type.
         */
        public String grantType() {
            return isGuest() ? "guest" : "password";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AccountId accountId = (AccountId) o;

            // A null storefrontIdentifier throws NullPointerException here and in hashCode.
            if (!storefrontIdentifier.equals(accountId.storefrontIdentifier)) return false;
            return handle.equals(accountId.handle);

        }

        @Override
        public int hashCode() {
            int result = storefrontIdentifier.hashCode();
            result = 31 * result + handle.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "AccountId{" +
                    "handle='" + handle + '\'' +
                    ", storefrontIdentifier='" + storefrontIdentifier + '\'' +
                    '}';
        }

        /**
         * Must read the fields in the same order that writeToParcel writes them. No lowercasing is
         * done here, but the written handle was already lowered by a constructor.
         */
        protected AccountId(Parcel in) {
            this.storefrontIdentifier = in.readString();
            this.handle = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(storefrontIdentifier);
            dest.writeString(handle);
        }

        public static final Creator<AccountId> CREATOR = new Creator<AccountId>() {
            @Override
            public AccountId createFromParcel(Parcel in) {
                return new AccountId(in);
            }

            @Override
            public AccountId[] newArray(int size) {
                return new AccountId[size];
            }
        };
    }
}
