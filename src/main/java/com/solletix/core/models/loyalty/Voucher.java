/*
 * Represents a loyalty voucher as a promotion. It exposes a prefixed promotion id and its
 * description's title, summary and image URL, checks whether a date lies in its validity window,
 * and always asks for the add button and loyalty icon to be shown. Instances are immutable and are
 * built either directly or through the Builder, which converts integer validity bounds into dates
 * through DateHelper. Equality and hashing cover all seven fields.
 */
package com.solletix.core.models.loyalty;

import com.solletix.core.models.cart.Promotion;
import com.solletix.core.util.DateHelper;

import java.util.Date;

public class Voucher implements Promotion {

    @Override
    public String getPromotionId() {
        // For example, an id of 42 yields VOUCHER_42.
        return String.format("%s%s", VOUCHER_PREFIX, id);
    }

    @Override
    public String getTitle() {
        // Title, description and image URL are all read from the reward description, so
        // description must be non-null when they are called; getDescription returns its summary,
        // not its detailed text.
        return description.title;
    }

    @Override
    public String getDescription() {
        return description.summary;
    }

    @Override
    public String getImageUrl() {
        return description.imageUrl;
    }

    public static final String VOUCHER_PREFIX = "VOUCHER_";
    public final String id;
    public final RewardDescription description;
    public final Date validFromDate;
    public final Date validToDate;
    public final String barcode;
    public final String reservedInCart;
    public final Reward reward;

    public Voucher(String id,
                   RewardDescription description,
                   Date validFromDate,
                   Date validToDate,
                   String barcode,
                   String reservedInCart,
                   Reward reward) {
        this.id = id;
        this.description = description;
        this.validFromDate = validFromDate;
        this.validToDate = validToDate;
        this.barcode = barcode;
        this.reservedInCart = reservedInCart;
        this.reward = reward;
    }

    @Override
    public boolean isValid(Date now) {
        // A voucher is valid when now is at or after validFromDate and either no end date is set
        // or now is at or before validToDate. Both bounds are inclusive, so a now equal to
        // validToDate still counts, and validFromDate must be non-null.
        return (now.compareTo(validFromDate) >= 0 && validToDate == null)
                ||((now.compareTo(validFromDate) >= 0 && now.compareTo(validToDate) <= 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Voucher voucher = (Voucher) o;

        // The id, description, validFromDate and reward are compared directly and must be
        // non-null; validToDate, barcode and reservedInCart may be null.
        if (!id.equals(voucher.id)) {
            return false;
        }

        if (!description.equals(voucher.description)) {
            return false;
        }

        if (!validFromDate.equals(voucher.validFromDate)) {
            return false;
        }

        if (validToDate != null ? !validToDate.equals(voucher.validToDate) : voucher.validToDate != null) {
            return false;
        }

        if (barcode != null ? !barcode.equals(voucher.barcode) : voucher.barcode != null) {
            return false;
        }

        if (reservedInCart != null ? !reservedInCart.equals(voucher.reservedInCart) : voucher.reservedInCart != null) {
            return false;
        }

        return reward.equals(voucher.reward);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals, counting nulls as 0.
        int result = id.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + validFromDate.hashCode();
        result = 31 * result + (validToDate != null ? validToDate.hashCode() : 0);
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (reservedInCart != null ? reservedInCart.hashCode() : 0);
        result = 31 * result + reward.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Voucher{" +
                "id='" + id + '\'' +
                ", description=" + description +
                ", validFromDate=" + validFromDate +
                ", validToDate=" + validToDate +
                ", barcode='" + barcode + '\'' +
                ", reservedInCart='" + reservedInCart + '\'' +
                ", reward=" + reward +
                '}';
    }

    @Override
    public Voucher getVoucher() {
        // Returns itself, so the Promotion interface can hand out the voucher behind it.
        return this;
    }

    @Override
    public boolean shouldDisplayAddButton() {
        return true;
    }

    @Override
    public boolean shouldDisplayLoyaltyIcon() {
        return true;
    }

    /**
     * Collects the values for a Voucher; unset fields stay null, and each setter returns the
     * builder for chaining.
     */
    public static class Builder {
        private String id;
        private RewardDescription description;
        private Date validFromDate;
        private Date validToDate;
        private String barcode;
        private String reservedInCart;
        private Reward reward;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setDescription(RewardDescription description) {
            this.description = description;
            return this;
        }

        public Builder setValidityRange(Integer validFromDate, Integer validToDate) {
            // The converted end bound becomes validToDate, which isValid treats as open-ended when
            // it is null.
            this.validFromDate = DateHelper.Companion.convertIntegerToDate(validFromDate);
            this.validToDate = DateHelper.Companion.convertIntegerToDate(validToDate);
            return this;
        }

        public Builder setBarcode(String barcode) {
            this.barcode = barcode;
            return this;
        }

        public Builder setReservedInCart(String reservedInCart) {
            this.reservedInCart = reservedInCart;
            return this;
        }

        public Builder setReward(Reward reward) {
            this.reward = reward;
            return this;
        }

        /**
         * Creates a new Voucher from the current values on every call.
         */
        public Voucher createVoucher() {
            return new Voucher(id,
                               description,
                               validFromDate, 
                               validToDate,
                               barcode,
                               reservedInCart,
                               reward);
        }
    }
}
