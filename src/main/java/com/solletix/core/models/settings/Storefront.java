/*
 * Pairs a storefront identifier with its Configuration and a Locale fixed in the constructor. The
 * identifier "default" takes the JVM default locale. Any other identifier is split on "-" or "_",
 * and its parts go to F.elvis alongside the configured language and country. Equality and hashing
 * use identifier and configuration only.
 */
package com.solletix.core.models.settings;

import com.solletix.core.library.util.F;

import java.util.Locale;
import java.util.Objects;

/**
 * A storefront identifier together with its locale and configuration.
 */
public class Storefront {

    public static final String IDENTIFIER_DEFAULT = "default";

    /**
     * Its locale is whatever Locale.getDefault() returns when this class is initialized.
     */
    public static final Storefront NULL = new Storefront(IDENTIFIER_DEFAULT, Configuration.NULL);

    private final String identifier;
    private final Locale locale;
    private final Configuration configuration;

    public Storefront(String identifier, Configuration configuration) {
        this.identifier = identifier;

        if(IDENTIFIER_DEFAULT.equals(identifier)) {
            locale = Locale.getDefault();
        } else {
            // Reads the field assigned just above, so the identifier must be set first; "de-AT"
            // splits into "de" and "AT", and a single-part "fr" offers no country part.
            String[] localePart = getIdentifier().split("[-_]");
            String language = F.elvis(configuration.getLanguage(), localePart[0]);
            String country = F.elvis(configuration.getCountry(), localePart.length > 1 ? localePart[1] : null);
            // When the country resolves to null, the locale carries a language only.
            if (country == null) {
                locale = new Locale(language);
            } else {
                locale = new Locale(language, country);
            }
        }

        this.configuration = configuration;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Locale getLocale() {
        return locale;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Storefront that = (Storefront) o;
        // Configuration does not override equals, so two storefronts match only when they share
        // the same Configuration instance; locale is never compared.
        return Objects.equals(getIdentifier(), that.getIdentifier()) &&
                Objects.equals(getConfiguration(), that.getConfiguration());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getIdentifier(), getConfiguration());
    }

    @Override
    public String toString() {
        return "Storefront{" +
                "identifier='" + identifier + '\'' +
                ", configuration=" + configuration +
                '}';
    }
}
