/*
 * Supplies a range filter with price bounds, slider labels and a slider step. getMinMax scans
 * every option id for number-like runs, parses each with the store's price locale and keeps the
 * smallest and largest. valueToString labels slider values with the store currency format, cut to
 * whole units. The snap interval is a fixed 5.
 */
package com.solletix.core.library.filters;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.filters.FilterOption;
import com.solletix.core.util.MinMax;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceRangeViewModelConfiguration implements RangeViewModelConfiguration {

    /**
     * Matches digits optionally followed by comma and dot groups: "10-20" yields "10" and "20",
     * while "1,000.50" is one run whose meaning depends on the parsing locale.
     */
    private static final String NUMBER_REGEX = "(\\d+(?:(?:,\\d+)*(?:\\.\\d+)*)*)";
    private StoreConfiguration storeConfiguration;
    private NumberFormat currencyFormat;

    public PriceRangeViewModelConfiguration(StoreConfiguration storeConfiguration) {
        this.storeConfiguration = storeConfiguration;
        currencyFormat = storeConfiguration.getCurrencyFormat();
        // Labels show whole currency units only, since fraction digits are set to zero on this
        // format.
        currencyFormat.setMaximumFractionDigits(0);
    }

    @Override
    public MinMax getMinMax(List<? extends FilterOption> options) {
        boolean haveNormalValues = false;
        // Extreme starting values ensure the first parsed number replaces both bounds.
        Float minValue = Float.MAX_VALUE;
        Float maxValue = -Float.MAX_VALUE;

        Pattern patr = Pattern.compile(NUMBER_REGEX);
        NumberFormat format = DecimalFormat.getInstance(storeConfiguration.getMagentoPriceLocale());

        for (FilterOption option : options) {
            Matcher m = patr.matcher(option.getId());
            while (m.find()) {
                Number number;
                String value = m.group();
                try {
                    // A run the locale format cannot parse is skipped and does not count toward
                    // haveNormalValues.
                    number = format.parse(value);
                    Float floatValue = number.floatValue();
                    minValue = Math.min(floatValue, minValue);
                    maxValue = Math.max(floatValue, maxValue);
                    haveNormalValues = true;
                } catch (ParseException exc) {
                    // Values that can't be parsed are skipped
                }
            }
        }

        // A single distinct value is widened by half its size so the slider has room: 40 gives min
        // 20 and max 60.
        if (haveNormalValues && minValue.equals(maxValue)) {
            //Add delta if min and max are equal
            Float delta = (float) (minValue * 0.5);
            //Make sure min doesn't go below 0
            minValue = minValue < 0 ? 0 : minValue - delta;
            maxValue = maxValue + delta;
        }

        // An empty option list, or ids with no parsable number, give the interface's NULL_MIN_MAX.
        if (!haveNormalValues) {
            return NULL_MIN_MAX;
        }

        // Bounds are rounded to the nearest integer, so 19.5 becomes 20.
        return new MinMax(Math.round(minValue), Math.round(maxValue));
    }

    @Override
    public String valueToString(Integer value) {
        return currencyFormat.format(value);
    }

    @Override
    public Integer getSnapInterval() {
        return 5;
    }
}
