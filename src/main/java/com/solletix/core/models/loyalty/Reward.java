/*
 * Models loyalty reward kinds as a plain base class with three value subclasses: a bonus product
 * by id, a percentage, and a money amount in a currency. Each subclass is equal only to an
 * instance of the exact same class with equal fields, and its hashCode uses the same fields, so
 * instances behave consistently as map keys and set members.
 */
package com.solletix.core.models.loyalty;

/**
 * The base has no fields and no equality of its own, so two bare Reward instances compare by
 * identity.
 */
public class Reward {

    public static class BonusProduct extends Reward {

        public final String productId;

        public BonusProduct(String productId) {
            this.productId = productId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            BonusProduct bonusProduct = (BonusProduct) o;

            // The productId is dereferenced directly, so a BonusProduct is expected to carry a
            // non-null id.
            return productId.equals(bonusProduct.productId);
        }

        @Override
        public int hashCode() {
            return productId.hashCode();
        }

        @Override
        public String toString() {
            return "BonusProduct{" +
                    "productId='" + productId + '\'' +
                    '}';
        }
    }

    public static class Percentage extends Reward {

        public final Double percentage;

        public Percentage(Double percentage) {
            this.percentage = percentage;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Percentage that = (Percentage) o;

            // A null percentage equals only another null percentage, and it hashes to 0.
            return percentage != null ? percentage.equals(that.percentage) : that.percentage == null;
        }

        @Override
        public int hashCode() {
            return percentage != null ? percentage.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Percentage{" +
                    "percentage=" + percentage +
                    '}';
        }
    }

    public static class Money extends Reward {
        private final String currency;
        private final Double amount;

        public Money(String currency, Double amount) {
            this.currency = currency;
            this.amount = amount;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Money money = (Money) o;

            // The currency is compared first and must be non-null; the amount may be null on both
            // sides.
            if (!currency.equals(money.currency)) {
                return false;
            }
            return amount != null ? amount.equals(money.amount) : money.amount == null;
        }

        @Override
        public int hashCode() {
            // Uses the usual multiplier-31 combination; e.g. a null amount leaves the result as 31
            // times the currency hash.
            int result = currency.hashCode();
            result = 31 * result + (amount != null ? amount.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Money{" +
                    "currency='" + currency + '\'' +
                    ", amount=" + amount +
                    '}';
        }
    }
}
