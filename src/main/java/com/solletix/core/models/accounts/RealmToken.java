package com.solletix.core.models.accounts;

import com.solletix.core.util.SystemUtilProvider;

import io.realm.RealmObject;

/**
 * A stored Token. expiresAt stays the absolute time computed when the token was received.
 */
public class RealmToken extends RealmObject {

    private String accessToken;
    private String refreshToken;
    private String type;
    private Long expiresAt;
    private Long lifeTimeMillis;

    public RealmToken() {
    }

    public RealmToken(Token token) {
        this.accessToken = token.accessToken;
        this.refreshToken = token.refreshToken;
        this.type = token.type;
        this.expiresAt = token.expiresAt;
        this.lifeTimeMillis = token.lifeTimeMillis;
    }

    /**
     * The remaining lifetime of the returned token is measured with the system clock.
     */
    public Token toToken() {
        return new Token(accessToken, refreshToken, type, lifeTimeMillis, expiresAt, SystemUtilProvider.ANDROID);
    }
}
