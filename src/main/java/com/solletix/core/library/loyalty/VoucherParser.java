/*
 * Turns the collected vouchers of a loyalty JSON model into Voucher models, mapping each voucher's
 * reward, description and barcode. A voucher whose reward type has no model is skipped instead of
 * failing the whole list, and an unsupported barcode type only logs to standard error.
 */
package com.solletix.core.library.loyalty;

import com.solletix.core.jsonmodels.Barcode;
import com.solletix.core.jsonmodels.Loyalty_vouchers;
import com.solletix.core.models.loyalty.Reward;
import com.solletix.core.models.loyalty.RewardDescription;
import com.solletix.core.models.loyalty.Voucher;

import java.util.ArrayList;
import java.util.List;

public class VoucherParser {

    public static List<Voucher> parse(Loyalty_vouchers vouchers) {
        // Sized for the case where every collected voucher is kept; skipped vouchers leave the
        // list shorter.
        List<Voucher> result = new ArrayList<>(vouchers.getCollected().size());
        for (com.solletix.core.jsonmodels.Voucher voucher : vouchers.getCollected()) {
            Voucher parsedVoucher = parse(voucher);
            if (parsedVoucher != null) {
                result.add(parsedVoucher);
            }
        }
        return result;
    }

    private static Voucher parse(com.solletix.core.jsonmodels.Voucher voucher) {
        // The reward is parsed first because a null reward means the voucher is left out entirely.
        Reward reward = parse(voucher.getReward());
        if (reward == null) {
            return null;
        }
        return new Voucher.Builder()
            .setId(voucher.getId())
            .setDescription(parse(voucher.getDescription()))
            .setValidityRange(voucher.getValidity().getStart(), voucher.getValidity().getEnd())
            .setBarcode(parse(voucher.getBarcode()))
            .setReservedInCart(voucher.getReserved_in_cart())
            .setReward(reward)
            .createVoucher();
    }

    private static RewardDescription parse(com.solletix.core.jsonmodels.RewardDescription description) {
        // JSON 'long' text becomes the detailed text and 'short' becomes the summary.
        return new RewardDescription.Builder()
            .setDetailed(description.getLong())
            .setTitle(description.getTitle())
            .setImageUrl(description.getImage())
            .setWideImageUrl(description.getWide_image())
            .setSummary(description.getShort())
            .createRewardDescription();
    }

    private static String parse(com.solletix.core.jsonmodels.Barcode barcode) {
        // Only CODE_128 values are kept; for any other type the voucher still builds, with an
        // empty string as its barcode.
        if (barcode.getType() == Barcode.Type.CODE_128) {
            return barcode.getValue();
        } else {
            System.err.println("Barcode type " + barcode.getType() + " not supported");
            return "";
        }
    }

    private static Reward parse(com.solletix.core.jsonmodels.Reward reward) {
        switch (reward.getType()) {
            case MONEY:
                return new Reward.Money(reward.getCurrency_code(), reward.getAmount());
            case PERCENTAGE:
                return new Reward.Percentage(reward.getPercentage());
            case BONUS_PRODUCT:
                return new Reward.BonusProduct(reward.getProduct_id());
            // Any type other than money, percentage or bonus product returns null, which makes the
            // list parser drop that voucher.
            default:
                System.err.println("Reward type " + reward.getType() + " not implemented");
                return null;
        }
    }
}
