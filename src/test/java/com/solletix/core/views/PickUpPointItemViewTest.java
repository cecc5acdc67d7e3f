/*
 * Checks two behaviours of PickUpPointItemView, a checkout row that is rebound with a new point
 * each time it is reused. First, a row that last showed a point without opening hours must show
 * the opening section again when it is bound to a point that has hours. Second, times that do not
 * parse are shown as sent, joined by a hyphen. Rows are inflated inside a running app's activity,
 * and each point has a street and NL as its country, with hours only on index 0 when given.
 */
package com.solletix.core.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.adapters.PickupPointAdapter;
import com.solletix.core.jsonmodels.Address;
import com.solletix.core.jsonmodels.OpeningHourItem;
import com.solletix.core.jsonmodels.Opening_hours;
import com.solletix.core.models.checkout.PickUpPoint;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A pick-up point row of the checkout, reused for one point after another as its list scrolls. */
@RunWith(VinceTestRunner.class)
public class PickUpPointItemViewTest {

    @Test
    public void aRowThatShowedAPointWithoutHoursOffersTheHoursOfTheNext() {
        PickUpPointItemView row = row();
        // Binding a point with null hours first hides the opening section, which puts the row in
        // the state a reused row can carry.
        row.bindView(point(null), PickupPointAdapter.SINGLE_ITEM, PickUpPointItemView.FRAGMENT);
        // The same row object is bound again, as a recycled row would be, this time with hours.
        row.bindView(point(hours("10:00", "18:00")), PickupPointAdapter.SINGLE_ITEM, PickUpPointItemView.FRAGMENT);
        // The opening section must be visible again after the rebind, instead of staying hidden
        // from the earlier point.
        assertEquals(View.VISIBLE, row.findViewById(R.id.pickup_point_opening).getVisibility());
    }

    @Test
    public void hoursThatAreNotATimeShowAsSent() {
        PickUpPointItemView row = row();
        // "10.00" and "18.00" use a dot, not the colon of the other tests' times.
        row.bindView(point(hours("10.00", "18.00")), PickupPointAdapter.SINGLE_ITEM, PickUpPointItemView.FRAGMENT);
        // Only index 0 has hours, so the single hours text inside the list view is that day's
        // entry.
        TextView monday = ((View) row.findViewById(R.id.listView)).findViewById(R.id.hours_text);
        // The unparsed strings come back unchanged, joined by a hyphen with no spaces.
        assertEquals("10.00-18.00", monday.getText().toString());
    }

    private static PickUpPointItemView row() {
        // Inflates the row with the launched activity's context, so the app's theme and resources
        // apply.
        Context context = RunningApp.launch().activity();
        return PickUpPointItemView.newInstance(LayoutInflater.from(context), new FrameLayout(context));
    }

    /**
     * The point id is built from a pick-up-in-store method code and a store code; the hours may be
     * null.
     */
    private static PickUpPointItemViewModel point(Opening_hours hours) {
        Address address = new Address();
        address.setStreet("Kalverstraat");
        address.setCountry_id("NL");
        return new PickUpPointItemViewModel(new PickUpPoint(new PickUpPoint.Id("hs.pick-up-in-store", "st-ams"),
                "Vince Amsterdam", address, hours));
    }

    private static Opening_hours hours(String open, String close) {
        OpeningHourItem item = new OpeningHourItem();
        item.setOpen(open);
        item.setClose(close);
        Opening_hours hours = new Opening_hours();
        // Index 0 is the only day given hours; every other day stays unset.
        hours.set0(Collections.singletonList(item)); // Monday
        return hours;
    }
}
