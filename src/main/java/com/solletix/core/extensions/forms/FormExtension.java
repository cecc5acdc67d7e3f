/*
 * Declares form extensions, each bound to a FormExtensionPoint type, and the item descriptors for
 * single form elements: dates, spinners, text inputs, sections and toggles. Item has no methods
 * and only marks these descriptors. DateItem is built through its static factories, which can
 * derive the selectable date range from ages. The other items take their values straight from
 * their constructors.
 */
package com.solletix.core.extensions.forms;

import android.text.InputType;

import com.solletix.core.library.extensions.Extension;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public interface FormExtension<P extends FormExtensionPoint> extends Extension<P> {

    interface Item {
    }

    class DateItem implements Item {
        public final int hint;
        public final int dialogTitle;
        public final Date defaultPickerDate;
        public final Date minDate;
        public final Date maxDate;
        public final int displayFormat;
        public final DateFormat serverFormat;

        /**
         * Passes every value through unchanged; unlike createForBirthdays, it leaves the time zone
         * of serverFormat as it is.
         */
        public static DateItem create(
            int hint,
            int dialogTitle,
            Date minDate,
            Date maxDate,
            Date defaultPickerDate,
            int displayFormat,
            DateFormat serverFormat
        ) {

            return new DateItem(
                hint,
                dialogTitle,
                minDate,
                maxDate,
                defaultPickerDate,
                displayFormat,
                serverFormat
            );

        }

        /**
         * Creates a DateItem for fields that contain birthdays.
         *
         * @param hint                 the hint label
         * @param dialogTitle          ignored; the created item has no dialog title
         * @param minAgeYears          minimum age in years, used to calculate max input date for the date dialog
         * @param maxAgeYears          maximum age in years, used to calculate min input date for the date dialog
         * @param defaultDateAgeYears  default age in years, used to default to a date for the date dialog
         * @param serverFormat         server format
         * @return created DateItem
         */
        public static DateItem createForBirthdays(
            int hint,
            int dialogTitle,
            int minAgeYears,
            int maxAgeYears,
            int defaultDateAgeYears,
            DateFormat serverFormat
        ) {
            // The caller's serverFormat object is itself switched to UTC, so any other user of
            // that same DateFormat sees the change.
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            serverFormat.setTimeZone(timeZone);

            // The calendar starts at the current instant, and only YEAR is changed below, so
            // month, day and time of day stay those of now.
            Calendar calendar = new GregorianCalendar(timeZone);
            int currentYear = calendar.get(Calendar.YEAR);

            // The largest age gives the earliest date: with minAgeYears 18 and maxAgeYears 100,
            // minDate lies 100 years back and maxDate 18 years back. On 29 February a non-leap
            // target year rolls over to 1 March, since the calendar is lenient by default.
            calendar.set(Calendar.YEAR, currentYear - maxAgeYears);
            Date minValue = calendar.getTime();

            calendar.set(Calendar.YEAR, currentYear - minAgeYears);
            Date maxValue = calendar.getTime();

            // The same calendar is reused, but each set computes YEAR from currentYear, so earlier
            // steps do not accumulate.
            calendar.set(Calendar.YEAR, currentYear - defaultDateAgeYears);
            Date defaultValue = calendar.getTime();

            // The dialogTitle argument is dropped in favour of FormExtensionPoint.NONE, and the
            // display format is always DateFormat.MEDIUM.
            return new DateItem(
                hint,
                FormExtensionPoint.NONE,
                minValue,
                maxValue,
                defaultValue,
                DateFormat.MEDIUM,
                serverFormat
            );

        }

        private DateItem(
            int hint,
            int dialogTitle,
            Date minDate,
            Date maxDate,
            Date defaultPickerDate,
            int displayFormat,
            DateFormat serverFormat
        ) {
            this.hint = hint;
            this.dialogTitle = dialogTitle;
            this.defaultPickerDate = defaultPickerDate;
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.displayFormat = displayFormat;
            this.serverFormat = serverFormat;
        }

        /**
         * month is zero-based as in Calendar, so 0 is January. Hour, minute, second and
         * millisecond keep the current UTC time, so calls with the same arguments can return
         * different Date values.
         */
        public static Date createDate(int year, int month, int day) {
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            calendar.set(year, month, day);
            return calendar.getTime();
        }
    }

    class SpinnerItem implements Item {
        public final int hint;
        public final int[] values;
        public final int[] titles;

        /**
         * The arrays are stored as given, not copied, so later changes to them show through this
         * item.
         */
        public SpinnerItem(int hint, int[] values, int[] titles) {
            this.hint = hint;
            this.values = values;
            this.titles = titles;
        }
    }

    class TextInputItem implements Item {
        public final int hint;
        public final int helper;
        public final int inputType;

        public TextInputItem(int hint, int helper, int inputType) {
            this.hint = hint;
            this.helper = helper;
            this.inputType = inputType;
        }

        /**
         * Defaults inputType to plain text.
         */
        public TextInputItem(int hint, int helper) {
            this(hint, helper, InputType.TYPE_CLASS_TEXT);
        }
    }

    class SectionItem implements Item {
        /**
         * Unlike the other items, these fields are package-private and not final.
         */
        int title;
        int footer;

        public SectionItem(int title, int footer) {
            this.title = title;
            this.footer = footer;
        }
    }

    class ToggleItem implements Item {
        int label;
        String url;
        boolean initialValue;

        public ToggleItem(int label, String url, boolean initialValue) {
            this.label = label;
            this.url = url;
            this.initialValue = initialValue;
        }
    }
}
