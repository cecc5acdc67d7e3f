/*
 * Vertical list of a store's weekly opening hours, rebuilt by setOpeningHours with one row per
 * time slot from Monday to Sunday. Day names use the current storefront's locale, and times follow
 * the device's 12- or 24-hour setting. A day with no slots gets one "closed" row. In STORE_LOCATOR
 * context every row gets a theme style class and today's rows an extra active class. Only the
 * two-argument constructor injects dependencies and records today, and setOpeningHours reads both.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.jsonmodels.OpeningHourItem;
import com.solletix.core.jsonmodels.Opening_hours;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.views.util.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class OpeningTimesListView extends LinearLayout {

    DateFormatSymbols dfs;

    /**
     * Filled from DateFormatSymbols.getWeekdays, which is indexed by Calendar day constants
     * (SUNDAY=1 to SATURDAY=7) and leaves index 0 empty.
     */
    String[] weekdays;

    LayoutInflater inflater;

    /**
     * A Calendar DAY_OF_WEEK value taken when the view is built, on the same scale as the day
     * passed to bindDay, and not updated afterwards.
     */
    int today;

    /**
     * Source-only marker for int parameters that take PICK_UP_POINT or STORE_LOCATOR; nothing here
     * checks the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ViewContext{}

    public static final int PICK_UP_POINT = 0;
    public static final int STORE_LOCATOR = 1;

    /**
     * Any value other than STORE_LOCATOR gives plain, unstyled rows.
     */
    int viewContext;

    @Inject
    Resources resources;

    @Inject
    StorefrontApiController storefrontApiController;


    public OpeningTimesListView(Context context){
        super(context);
    }

    public OpeningTimesListView(Context context, AttributeSet as){
        super(context, as);
        // Only this constructor fills resources and storefrontApiController and sets today.
        SolletixApplication.getComponent().inject(this);
        today = Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
    }

    public OpeningTimesListView(Context context, AttributeSet as, int style){
        super(context, as, style);
    }



    public void setOpeningHours(Opening_hours opening_hours, @ViewContext int viewContext){
        // Clearing first makes a repeat call replace the rows instead of adding to them.
        this.removeAllViews();
        this.setOrientation(VERTICAL);
        inflater = LayoutInflater.from(getContext());
        // Day names follow the storefront's locale, while getTime formats hours with
        // getCurrentLocale.
        dfs = new DateFormatSymbols(storefrontApiController.getCurrentStorefront().getLocale());
        weekdays = dfs.getWeekdays();
        this.viewContext = viewContext;
        // Index i picks getter get<i> and a weekday from Monday at 0 to Sunday at 6, which sets
        // the row order. For example, i=6 binds get6() as Calendar.SUNDAY, which is 1.
        for(int i =0;i<7;i++){
            switch(i) {
                case 0:
                    bindDay(java.util.Calendar.MONDAY, opening_hours.get0());
                    break;
                case 1:
                    bindDay(java.util.Calendar.TUESDAY, opening_hours.get1());
                    break;
                case 2:
                    bindDay(java.util.Calendar.WEDNESDAY, opening_hours.get2());
                    break;
                case 3:
                    bindDay(java.util.Calendar.THURSDAY, opening_hours.get3());
                    break;
                case 4:
                    bindDay(java.util.Calendar.FRIDAY, opening_hours.get4());
                    break;
                case 5:
                    bindDay(java.util.Calendar.SATURDAY, opening_hours.get5());
                    break;
                case 6:
                    bindDay(java.util.Calendar.SUNDAY, opening_hours.get6());
                    break;

            }
        }
        // Bottom padding is set in pixels from the activity_vertical_margin dimension.
        setPadding(0, 0, 0, (int)getContext().getResources().getDimension(R.dimen.activity_vertical_margin));
    }

    /**
     * Adds one row per slot in openingHour, in list order. A null or empty list adds one row
     * showing the day and the closed text.
     */
    private void bindDay(int day, List<OpeningHourItem> openingHour){

        if(openingHour!=null && !openingHour.isEmpty()) {

            for(int iterator = 0; iterator<openingHour.size();iterator++) {

                // getParent() only supplies layout params while inflating; the row is attached to
                // this list by addView further down.
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.opening_time_item, (ViewGroup) getParent(), false);
                TextView dayText = view.findViewById(R.id.day_text);
                TextView hoursText = view.findViewById(R.id.hours_text);

                if(viewContext==STORE_LOCATOR){
                    ThemingUtils.addStyleClass(dayText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label));
                    ThemingUtils.addStyleClass(hoursText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label));
                    view.setPadding(0, ViewUtils.dpToPx(6), 0, 0);
                    // day and today are both Calendar DAY_OF_WEEK values, so the active style goes
                    // on the rows for the current weekday.
                    if (day == this.today) {
                        ThemingUtils.addStyleClass(dayText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label_active));
                        ThemingUtils.addStyleClass(hoursText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label_active));
                    }

                }

                // capitalize upper-cases only the first character of the locale's day name.
                dayText.setText(StringUtils.capitalize(this.weekdays[day]));

                // Stored times are parsed as 24-hour "HH:mm" with the UK locale, whatever the
                // storefront locale is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.UK);

                OpeningHourItem item = openingHour.get(iterator);
                Date open = null;
                // A null or unparsable time leaves the Date null, so the raw text, or "" for null,
                // is shown instead. For example, open "09:00" with close "late" gives
                // "9:00AM-late" on a 12-hour device with an English locale.
                try {
                open = item.getOpen() != null ? simpleDateFormat.parse(item.getOpen()) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date close = null;
                try {
                    close = item.getClose() != null ? simpleDateFormat.parse(item.getClose()) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String time = String.format("%s-%s",
                        open != null ? getTime(getContext(), open) : StringUtils.defaultString(item.getOpen()),
                        close != null ? getTime(getContext(), close) : StringUtils.defaultString(item.getClose()));
                hoursText.setText(time);
                // Only a day's first slot shows its name. INVISIBLE, unlike GONE, keeps the space
                // so later slots' hours line up under the first.
                if(iterator==0)
                    dayText.setVisibility(VISIBLE);
                else
                    dayText.setVisibility(INVISIBLE);
                addView(view);
            }

        }
        else{
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.opening_time_item, (ViewGroup) getParent(), false);
            TextView dayText = view.findViewById(R.id.day_text);
            TextView hoursText = view.findViewById(R.id.hours_text);
            if(viewContext==STORE_LOCATOR){
                ThemingUtils.addStyleClass(dayText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label));
                ThemingUtils.addStyleClass(hoursText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label));
                view.setPadding(0, ViewUtils.dpToPx(6), 0, 0);
                if (day == this.today) {
                    ThemingUtils.addStyleClass(dayText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label_active));
                    ThemingUtils.addStyleClass(hoursText, resources.getString(R.string.theme_identifier_id_store_locator_opening_hours_item_label_active));
                }
            }
            dayText.setText(StringUtils.capitalize(this.weekdays[day]));
            // Text for a day without slots.
            hoursText.setText(this.resources.getString(R.string.NativeCheckout_PickupInStore_Closed));
            addView(view);
        }
    }

    /**
     * The device's 24-hour setting picks "HH:mm" (17:30) or "h:mma" (5:30PM in English). The
     * parsed Date carries only hours and minutes, so only those are shown.
     */
    public String getTime(Context context, Date date) {
        Locale locale = this.storefrontApiController.getCurrentLocale();
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", locale);
            return sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("h:mma", locale);
            return sdf.format(date);
        }
    }


}
