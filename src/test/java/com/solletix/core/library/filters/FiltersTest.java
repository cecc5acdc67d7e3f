/*
 * Checks product filters end to end. Multi-select and range filters are built, and their
 * selections are turned into change types and API parameters. The factory wraps them into list
 * items, and price option ids are parsed into slider bounds. The anonymous store configuration
 * fixes the locale and currency format to US, so parsed and formatted prices do not depend on the
 * machine. Each test builds its own filters; only the configuration is shared.
 */
package com.solletix.core.library.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.filters.Filter;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.models.catalog.products.filters.FilterOption;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.MultiSelectFilter;
import com.solletix.core.models.catalog.products.filters.RangeFilter;
import com.solletix.core.util.MinMax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FiltersTest {
    /**
     * Only these four members are overridden; price parsing and value formatting below depend on
     * the US locale and currency format.
     */
    private final StoreConfiguration storeConfiguration = new StoreConfiguration(StoreConfiguration.BuildType.RELEASE) {
        @Override public Locale getMagentoPriceLocale() { return Locale.US; }
        @Override public String getMerchantIdentifier() { return "merchant"; }
        @Override public String getVersionName() { return "1.0"; }
        @Override public NumberFormat getCurrencyFormat() { return NumberFormat.getCurrencyInstance(Locale.US); }
    };

    @Test
    public void selectionsBecomeRequestParametersAndChanges() {
        FilterOption red = new FilterOption("red", "Red");
        FilterOption blue = new FilterOption("blue", "Blue");
        MultiSelectFilter colors = new MultiSelectFilter("color", "Color", Arrays.asList(red, blue));
        // Starting from the empty copy, blue is toggled on first and red second, giving a filter
        // with both options selected.
        MultiSelectFilter selected = colors.empty().toggle(blue).toggle(red);
        RangeFilter price = RangeFilter.createFromJsonMinMax("price", "Price", new MinMax(10, 50));

        // The third argument is the option whose change is asked about. Absent before and present
        // after gives ADD, the reverse gives REMOVE, and equal states give NO_CHANGE.
        assertEquals(Filter.ChangeType.ADD, colors.getChangeType(colors.empty(), selected, red));
        assertEquals(Filter.ChangeType.REMOVE, colors.getChangeType(selected, colors.empty(), blue));
        assertEquals(Filter.ChangeType.NO_CHANGE, colors.getChangeType(selected, selected, red));

        // The empty copy of colors has no selection, so it adds no parameter and three filters
        // give two.
        FilterList list = new FilterList(Arrays.asList(selected, price, colors.empty()));
        assertEquals(2, list.getApiParameters().size());
        assertEquals("color:in", list.getApiParameters().get(0).getKey());
        assertEquals("blue|red", list.getApiParameters().get(0).getValue());
        assertEquals("price:range", list.getApiParameters().get(1).getKey());
        // A range filter sends its bounds as min,max under the key suffix ":range", while the
        // multi-select joins its selected ids with "|" under ":in".
        assertEquals("10,50", list.getApiParameters().get(1).getValue());
        assertEquals("10 - 50", price.getAnalyticsValue());
        assertFalse(price.empty().hasSelection());

        // The factory gets null for its first two arguments, and creating the items and reading
        // their identifier and title still works.
        FilterItem.Factory factory = new FilterItem.Factory(null, null, storeConfiguration);
        FilterItem colorItem = factory.createMultiSelectItem(new FilterPair<>(colors, selected));
        FilterItem priceItem = factory.createRangeFilterItem(new FilterPair<>(price, price.empty()));
        // The identifier is "filter_item_" followed by the filter key, whether or not the filter
        // has a selection.
        assertEquals("filter_item_color", colorItem.getIdentifier());
        assertEquals("Color", colorItem.getTitle());
        assertEquals("filter_item_price", priceItem.getIdentifier());
        assertEquals("Price", priceItem.getTitle());
    }

    @Test
    public void priceRangesAreReadFromTheOptionIds() {
        RangeViewModelConfiguration configuration = new PriceRangeViewModelConfiguration(storeConfiguration);
        // Bounds come from the option ids: the lowest start is 0, and the highest end, "1,299.99",
        // is read with the US grouping comma and comes out as 1300.
        MinMax minMax = configuration.getMinMax(Arrays.asList(new FilterOption("0-100", "a"), new FilterOption("100-1,299.99", "b")));
        assertEquals(0, minMax.getMin());
        assertEquals(1300, minMax.getMax());
        // Equal bounds are spread by half the value on each side.
        MinMax single = configuration.getMinMax(Collections.singletonList(new FilterOption("40", "c")));
        // With 40 as both bounds, half of it is 20, giving 40 - 20 = 20 and 40 + 20 = 60.
        assertEquals(20, single.getMin());
        assertEquals(60, single.getMax());
        // An id that holds no number yields the shared NULL_MIN_MAX instance, as does the empty
        // option list below.
        assertSame(RangeViewModelConfiguration.NULL_MIN_MAX, configuration.getMinMax(Collections.singletonList(new FilterOption("any", "d"))));
        assertEquals("$1,200", configuration.valueToString(1200));
        assertEquals(Integer.valueOf(5), configuration.getSnapInterval());
        assertTrue(configuration.getMinMax(Collections.emptyList()) == RangeViewModelConfiguration.NULL_MIN_MAX);
    }

    @Test
    public void aFirstOptionWithOnePriceKeepsTheRealMinimum() {
        // Here the single price 40 is only the lowest bound across the options. With 100 as the
        // highest the bounds differ, so no spreading happens and the minimum stays 40.
        MinMax minMax = new PriceRangeViewModelConfiguration(storeConfiguration)
                .getMinMax(Arrays.asList(new FilterOption("40", "a"), new FilterOption("60-100", "b")));
        assertEquals(40, minMax.getMin());
        assertEquals(100, minMax.getMax());
    }
}
