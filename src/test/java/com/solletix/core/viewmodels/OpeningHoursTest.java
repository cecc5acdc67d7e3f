/*
 * Checks the open-now rule for opening hours whose closing time is earlier than their opening
 * time, meaning the store closes after midnight.
 */
package com.solletix.core.viewmodels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solletix.core.jsonmodels.OpeningHourItem;
import com.solletix.core.jsonmodels.Opening_hours;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Whether a store shows as open now (StoreDetailViewModel). */
public class OpeningHoursTest {

    @Test
    public void aNightPastMidnightCountsForTheMorningAfterItsDay() {
        OpeningHourItem night = new OpeningHourItem();
        night.setOpen("22:00");
        night.setClose("02:00");
        Opening_hours hours = new Opening_hours();
        // Hours are set only for index 4, so every other day has no opening window of its own.
        hours.set4(Collections.singletonList(night)); // Friday only

        assertTrue(OpeningHoursKt.isOpenNow(hours, new GregorianCalendar(2024, Calendar.MAY, 17, 23, 0))); // Friday
        // At 01:00 on the following day the store still counts as open, because the Friday window
        // runs on until 02:00.
        assertTrue(OpeningHoursKt.isOpenNow(hours, new GregorianCalendar(2024, Calendar.MAY, 18, 1, 0))); // Saturday
        // At 01:00 on the Friday morning the store is closed, because the day before has no hours
        // that spill over into Friday.
        assertFalse(OpeningHoursKt.isOpenNow(hours, new GregorianCalendar(2024, Calendar.MAY, 17, 1, 0))); // Friday
    }
}
