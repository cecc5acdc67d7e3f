package com.solletix.core.models.loyalty;

/**
 * The loyalty programme state of an account.
 */
public interface LoyaltyInfo {
    /** The points balance, or null when unknown. */
    Integer getPointsBalance();

    /** The membership level, or null when the account has none. */
    MembershipLevel getMembershipLevel();

    class MembershipLevel {
        public final String id;
        public final String title;

        public MembershipLevel(String id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MembershipLevel)) return false;
            MembershipLevel that = (MembershipLevel) o;
            return (id != null ? id.equals(that.id) : that.id == null)
                    && (title != null ? title.equals(that.title) : that.title == null);
        }

        @Override
        public int hashCode() {
            return 31 * (id != null ? id.hashCode() : 0) + (title != null ? title.hashCode() : 0);
        }
    }
}
