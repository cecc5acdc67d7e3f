package com.solletix.core.library.accounts;

import com.solletix.core.jsonmodels.Account_loyalty;
import com.solletix.core.library.realm.AccountDatabase;
import com.solletix.core.library.realm.Database;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.RealmToken;
import com.solletix.core.models.accounts.Token;
import com.solletix.core.models.loyalty.LoyaltyInfo;
import com.solletix.core.models.loyalty.RealmLoyaltyInfo;

import io.realm.RealmObject;

/**
 * A stored account, identified by its storefront and handle. At most one account per storefront is
 * active. It owns its token and loyalty info.
 */
public class RealmAccount extends RealmObject implements Account {

    private String storefrontIdentifier;
    private String handle;
    private boolean active;
    private String cartId;
    private String visitorId;
    private String membershipBarcode;
    private RealmToken token;
    private RealmLoyaltyInfo loyaltyInfo;
    private byte[] avatar;

    public RealmAccount() {
    }

    public RealmAccount(String storefrontIdentifier, String handle) {
        this.storefrontIdentifier = storefrontIdentifier;
        this.handle = handle;
    }

    /**
     * Must run inside a transaction. The new account is not active.
     */
    public static RealmAccount create(AccountDatabase db, AccountId id) {
        RealmAccount account = db.createObject(RealmAccount.class);
        account.storefrontIdentifier = id.storefrontIdentifier;
        account.handle = id.handle;
        return account;
    }

    @Override
    public AccountId getId() {
        return new AccountId(storefrontIdentifier, handle);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isGuest() {
        return getId().isGuest();
    }

    @Override
    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    @Override
    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    @Override
    public String getHandle() {
        return handle;
    }

    @Override
    public String getStorefrontIdentifier() {
        return storefrontIdentifier;
    }

    @Override
    public String getMembershipBarcode() {
        return membershipBarcode;
    }

    public void setMembershipBarcode(String membershipBarcode) {
        this.membershipBarcode = membershipBarcode;
    }

    @Override
    public Token getToken() {
        return token == null ? null : token.toToken();
    }

    /**
     * Must run inside a transaction. The previous token is deleted; null leaves the account without
     * one.
     */
    public void setToken(Database db, RealmToken token) {
        if (this.token != null) {
            db.delete(this.token);
        }
        this.token = token == null ? null : db.copyToDatabase(token);
    }

    @Override
    public LoyaltyInfo getLoyalty() {
        return loyaltyInfo;
    }

    /**
     * Must run inside a transaction. The previous info is deleted; null leaves the account without
     * loyalty info.
     */
    public void setLoyaltyInfo(Database db, Account_loyalty loyalty) {
        if (this.loyaltyInfo != null) {
            db.delete(this.loyaltyInfo);
        }
        this.loyaltyInfo = loyalty == null ? null : RealmLoyaltyInfo.create(db, loyalty);
    }

    @Override
    public byte[] getAvatar() {
        return avatar;
    }
}
