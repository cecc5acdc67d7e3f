/*
 * Wraps the loyalty section of the storefront settings, substituting an empty Loyalty for null so
 * every reader can dereference it. Each flag goes through Boxing.b with false as its fallback.
 */
package com.solletix.core.models.settings;

import com.solletix.core.jsonmodels.Loyalty;
import com.solletix.core.jsonmodels.Usp;
import com.solletix.core.library.util.Boxing;
import com.solletix.core.library.util.F;

import java.util.Collections;
import java.util.List;

public class LoyaltyConfiguration {

    private final Loyalty loyalty;

    public LoyaltyConfiguration(Loyalty loyalty) {
        if(loyalty == null) {
            this.loyalty = new Loyalty();
        } else {
            this.loyalty = loyalty;
        }
    }

    public List<Usp> getUsps() {
        return F.coalesce(F.optionalMap(loyalty, Loyalty::getUsps), Collections.emptyList());
    }

    public boolean isVouchersFeatureEnabled() {
        return Boxing.b(loyalty.getFeature_vouchers(), false);
    }

    public boolean isVouchersInCartFeatureEnabled() {
        // In-cart vouchers need both flags set to true; the in-cart flag alone still gives false.
        return isVouchersFeatureEnabled() && Boxing.b(loyalty.getFeature_vouchers_in_cart(), false);
    }

    public boolean isPointsBalanceFeatureEnabled() {
        return Boxing.b(loyalty.getFeature_points_balance(), false);
    }

}
