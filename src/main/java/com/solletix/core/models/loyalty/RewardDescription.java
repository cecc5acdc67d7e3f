/*
 * Holds the display texts and image URLs of a reward, with value equality over all five fields. A
 * fluent Builder collects the values in any order before construction.
 */
package com.solletix.core.models.loyalty;

public class RewardDescription {

    public final String title;
    public final String detailed;
    public final String imageUrl;
    public final String wideImageUrl;
    public final String summary;

    /**
     * The parameter order is title, detailed, summary, imageUrl, wideImageUrl, which differs from
     * the field order; the Builder passes its arguments in this order.
     */
    public RewardDescription(String title, String detailed, String summary, String imageUrl, String wideImageUrl) {
        this.title = title;
        this.detailed = detailed;
        this.imageUrl = imageUrl;
        this.wideImageUrl = wideImageUrl;
        this.summary = summary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RewardDescription that = (RewardDescription) o;

        // Title, detailed and summary are dereferenced directly, so equality and hashing expect
        // them to be non-null; only the two image URLs are compared null-safely.
        if (!title.equals(that.title)) {
            return false;
        }
        if (!detailed.equals(that.detailed)) {
            return false;
        }
        if (!summary.equals(that.summary)) {
            return false;
        }
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            return false;
        }
        return wideImageUrl != null ? wideImageUrl.equals(that.wideImageUrl) : that.wideImageUrl == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, using the multiplier 31 and counting a
        // null image URL as 0.
        int result = title.hashCode();
        result = 31 * result + detailed.hashCode();
        result = 31 * result + summary.hashCode();
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (wideImageUrl != null ? wideImageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RewardDescription{" +
                "title='" + title + '\'' +
                ", detailed='" + detailed + '\'' +
                ", summary='" + summary + '\'' +
                ", imageUrl=" + imageUrl +
                ", wideImageUrl=" + wideImageUrl +
                '}';
    }

    /**
     * Fields left unset stay null and are passed on as null; each setter returns the builder for
     * chaining.
     */
    public static class Builder {
        private String title;
        private String detailed;
        private String imageUrl;
        private String wideImageUrl;
        private String summary;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDetailed(String detailed) {
            this.detailed = detailed;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setWideImageUrl(String wideImageUrl) {
            this.wideImageUrl = wideImageUrl;
            return this;
        }

        /**
         * Each call creates a new instance from the current values, so the builder can be reused
         * or changed between calls.
         */
        public RewardDescription createRewardDescription() {
            return new RewardDescription(title, detailed, summary, imageUrl, wideImageUrl);
        }
    }
}
