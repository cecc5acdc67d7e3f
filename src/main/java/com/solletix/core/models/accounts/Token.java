/*
 * Holds an access and refresh token pair with its lifetime and an absolute expiry time, and
 * reports how much of that lifetime remains. The clock comes from the injected SystemUtilProvider,
 * both when the expiry is computed at creation and again on every remaining-time query. Because of
 * that, the results change as time passes and are easy to control in tests.
 */
package com.solletix.core.models.accounts;

import com.solletix.core.library.util.F;
import com.solletix.core.util.SystemUtilProvider;

import java.util.Objects;

public class Token {
    public final String accessToken;
    public final String refreshToken;
    public final String type;
    /**
     * Client clock time in milliseconds; example: created at 1000 with a lifetime of 3600000, it
     * is 3601000.
     */
    public final Long expiresAt;
    public final Long lifeTimeMillis;
    /**
     * Not part of equals, hashCode or toString; it serves only as the clock.
     */
    private SystemUtilProvider systemUtilProvider;

    public Token(String accessToken,
                 String refreshToken,
                 String type,
                 Long lifeTimeMillis,
                 SystemUtilProvider systemUtilProvider) {
        // Computes expiresAt from the lifetime and the clock reading taken at construction, then
        // delegates to the full constructor.
        this(accessToken, refreshToken, type, lifeTimeMillis, F.optionalMap(lifeTimeMillis, l -> systemUtilProvider.currentTimeMillis() + l), systemUtilProvider);
    }

    public Token(String accessToken,
                 String refreshToken,
                 String type,
                 Long lifeTimeMillis,
                 Long expiresAt,
                 SystemUtilProvider systemUtilProvider) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.type = type;
        this.expiresAt = expiresAt;
        this.lifeTimeMillis = lifeTimeMillis;
        this.systemUtilProvider = systemUtilProvider;
    }

    /** remaining life time of this token. This considers the difference between now and the client time when the token response was received. */
    public Long remainingLifeTimeMillis () {
        // Negative once the token has expired; example: expiresAt 3601000 read at 4000000 gives
        // -398999.
        return F.optionalMap(expiresAt, expiresAt -> expiresAt - systemUtilProvider.currentTimeMillis());
    }

    /**
     * Divides the remaining time by the full lifetime; example: 1800000 remaining of 3600000 gives
     * 0.5. The result goes below 0 after expiry, and a lifetime of 0 divides by zero in float
     * arithmetic.
     */
    public Float remainingLifeTimePercent () {
        return F.optionalMap(remainingLifeTimeMillis(), remaining -> F.optionalMap(lifeTimeMillis, life -> remaining.floatValue() / life.longValue()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Token token = (Token) o;
        // Two tokens built at different clock times have different expiresAt values, so they are
        // not equal even when their strings match.
        return Objects.equals(expiresAt, token.expiresAt) &&
                Objects.equals(lifeTimeMillis, token.lifeTimeMillis) &&
                Objects.equals(accessToken, token.accessToken) &&
                Objects.equals(refreshToken, token.refreshToken) &&
                Objects.equals(type, token.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, refreshToken, type, expiresAt, lifeTimeMillis);
    }

    @Override
    public String toString() {
        return "Token{" +
                "accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", type='" + type + '\'' +
                ", expiresAt=" + expiresAt +
                ", lifeTimeMillis=" + lifeTimeMillis +
                '}';
    }
}
