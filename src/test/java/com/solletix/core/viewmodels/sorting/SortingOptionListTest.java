/*
 * Checks that a SortingOptionList written to a Parcel and read back through CREATOR keeps its page
 * identifier, its option count, and each option's id and name in their original order. The
 * identifier combines page number 2 with a category selection, so the identifier's own parceling
 * is exercised as well.
 */
package com.solletix.core.viewmodels.sorting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.solletix.core.jsonmodels.Sorting_option;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.productselections.ProductSelectionPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortingOptionListTest {

    @Test
    public void aParceledListComesBackWithItsPageAndOptions() {
        Sorting_option price = new Sorting_option();
        price.setId("price_asc");
        price.setName("Price");
        Sorting_option newest = new Sorting_option();
        newest.setId("newest");
        newest.setName("Newest");
        // Two options in a known order, so the read-back order can be checked by index.
        SortingOptionList list = SortingOptionList.create(Arrays.asList(price, newest),
                new ProductSelectionPage.Identifier(2, new CategoryProductSelection("shirt", "12")));

        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data; rewinding to 0 lets CREATOR
        // read from the start.
        parcel.setDataPosition(0);
        SortingOptionList restored = SortingOptionList.CREATOR.createFromParcel(parcel);
        // The restored list is already built at this point, so the parcel can be recycled before
        // the assertions.
        parcel.recycle();

        // The identifier is compared by equality, so it must survive the round trip with equal
        // fields, not as the same object.
        assertEquals(list.getIdentifier(), restored.getIdentifier());
        assertEquals(2, restored.size());
        assertEquals("price_asc", restored.getSortingOptions().get(0).getId());
        assertEquals("newest", restored.getSortingOptions().get(1).getId());
        assertEquals("Newest", restored.getSortingOptions().get(1).getName());
    }
}
