/*
 * A read-only date field built from a text input with a trailing arrow drawable, covered by a
 * transparent full-size view that takes the clicks and carries the accessibility description. Each
 * click or setDate call pushes a new BehaviorSubject onto dateSubjects. onOpen turns each pushed
 * subject into a themed DatePickerDialog whose listener writes the picked day into that subject.
 * switchOnNext follows only the latest subject, storing its date and showing it formatted. String
 * values wait in rawDate until setValueFormat supplies a parser.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.components.views.FormFieldComponentView;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.Rule;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class DateInputText extends FrameLayout implements FormFieldComponentView {

	private final TextInputLayout textInputLayout;
	private final View touchInterceptor;
	/**
	 * One subject per selection; only the most recently pushed one feeds the displayed date.
	 */
	private final PublishSubject<BehaviorSubject<Date>> dateSubjects;
	private final Locale currentLocale;
	private final TimeZone utc;
	/**
	 * A DateFormat style constant; left at 0 it is DateFormat.FULL.
	 */
	private int dateFormat;
	private Date date;
	private Date maxDate;
	private Date minDate;
	private String dialogTitle;
	private Date defaultPickerDate;
	private CharSequence hint;
	private DateFormat valueFormat;
	/**
	 * A string value received before valueFormat existed; setValueFormat parses it and then clears
	 * it.
	 */
	private String rawDate;

	@Inject Resources resources;
	@Inject StoreTheme storeTheme;

	public DateInputText(Context context) {
		super(context);
		// Injection must run first, because resources is read on the next line.
		SolletixApplication.getComponent().inject(this);
		currentLocale = resources.getLocale();
		utc = TimeZone.getTimeZone("UTC");
		dateSubjects = PublishSubject.create();
		textInputLayout = new TextInputLayout(getContext());
		final TextInputEditText editText = new TextInputEditText(context);
		// Not focusable, so tapping never opens the keyboard; the text changes only through the
		// subscription below.
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(new int[]{R.string.asset_popup_arrow}), null);
		textInputLayout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ThemingUtils.style(textInputLayout).c(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_text_input_layout);
		ThemingUtils.setIsThemingLeaf(textInputLayout, true);
		addView(textInputLayout);
		touchInterceptor = new View(getContext());
		// Added after textInputLayout, so it is drawn on top and receives the taps aimed at the
		// field.
		addView(touchInterceptor);
		ViewGroup.LayoutParams layoutParams = touchInterceptor.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		touchInterceptor.setLayoutParams(layoutParams);
		ThemingUtils.setOnThemeListener(textInputLayout, new ThemingUtils.OnThemeListener<TextInputLayout>() {
			@Override public void didApplyRules(TextInputLayout view, List<Rule> usedRules) {
				// Index 2 is the end (right) drawable set above; after each theming pass it is
				// tinted with the layout's inactive color.
				Drawable compoundDrawable = editText.getCompoundDrawables()[2];
				if (compoundDrawable != null) {
					compoundDrawable.setTint(view.getInactiveColor());
				}
			}

			@Override public void willApplyRules(TextInputLayout view, List<Rule> candidateRules) {
			}
		});

		touchInterceptor.setOnClickListener(v -> dateSubjects.onNext(BehaviorSubject.create()));

		WeakReference<EditText> weakEditText = new WeakReference<>(editText);
		// Holds the edit text weakly; once it is gone, new dates are ignored and the date field is
		// left unchanged.
		Observable.switchOnNext(dateSubjects).subscribe(val -> {
			EditText e = weakEditText.get();
			if (e != null) {
				this.date = val;
				String text = null;
				if (val != null) {
					text = DateFormat.getDateInstance(dateFormat, currentLocale).format(val);
				}
				// Gives the hint followed directly by the text, the hint alone when there is no
				// date, or the text alone when there is no hint.
				setContentDescription(hint != null ? (text != null ? hint + text : hint) : text);
				e.setText(text);
			}
		});

	}

	public Observable<DialogFragment> onOpen() {
		// Each subject pushed on dateSubjects yields a new dialog bound to that subject; nothing
		// here shows the dialog.
		return dateSubjects.map(subject -> {
			// UTC, the same zone setValueFormat puts on valueFormat, so year, month and day are
			// read from the stored dates in that zone.
			Calendar cal = new GregorianCalendar(utc);
			DatePickerDialog dialog;
			// With neither a current nor a default date, the dialog gets no initial day; otherwise
			// the current date wins over defaultPickerDate.
			if (defaultPickerDate == null && this.date == null) {
				dialog = DatePickerDialog.newInstance(new MyDateSetListener(subject));
			} else {
				cal.setTime(this.date == null ? defaultPickerDate : this.date);
				dialog = DatePickerDialog.newInstance(new MyDateSetListener(subject), cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			}
			dialog.setTitle(dialogTitle);
			if (minDate != null) {
				cal.setTime(minDate);
				dialog.setMinDate(cal);
			}
			if (maxDate != null) {
				cal.setTime(maxDate);
				dialog.setMaxDate(cal);
			}
			dialog.showYearPickerFirst(true);
			dialog.setAccentColor(storeTheme.dialogTintColor1());
			return dialog;
		});
	}

	public Observable<Date> valueChanges() {
		// Starts with the date held at subscription time, then follows the latest subject.
		// Subjects pushed before subscribing are missed, because dateSubjects is a PublishSubject.
		return Observable.switchOnNext(dateSubjects).startWith(date);
	}

	public Date getDate() {
		return date;
	}

	public TextInputLayout getTextInputLayout() {
		return textInputLayout;
	}

	public void setDate(Date date) {
		// Clearing rawDate stops a later setValueFormat from replacing this date with an older
		// string.
		this.rawDate = null;
		// The subject already holds the date, so switchOnNext receives it as soon as it switches
		// over.
		BehaviorSubject<Date> subject = BehaviorSubject.create();
		subject.onNext(date);
		dateSubjects.onNext(subject);
	}

	public void setDisplayDateFormat(int dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	public void setDialogTitle(String title) {
		this.dialogTitle = title;
	}

	public void setDefaultPickerDate(Date defaultPickerDate) {
		this.defaultPickerDate = defaultPickerDate;
	}

	@Override
	public void setValue(Object value) {
		// Disabled while the value is applied so the hint moves without animating; it is turned
		// back on after each branch that applies or stores a value.
		textInputLayout.setHintAnimationEnabled(false);
		if (value == null || value instanceof Date) {
			setDate((Date) value);
			textInputLayout.setHintAnimationEnabled(true);
		} else if (value instanceof String) {
			if (this.valueFormat == null) {
				rawDate = (String) value;
				textInputLayout.setHintAnimationEnabled(true);
			} else {
				try {
					Date date = valueFormat.parse((String) value);
					setDate(date);
					textInputLayout.setHintAnimationEnabled(true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			// value cannot be null here, since null takes the first branch.
			throw new IllegalStateException("expected Date or String instead of " + value + "(" + value.getClass().getSimpleName() + ")");
		}
	}

	public void setValueFormat(DateFormat valueFormat) {
		// Sets UTC on the passed formatter itself before storing it.
		valueFormat.setTimeZone(utc);
		this.valueFormat = valueFormat;
		if (rawDate != null) {
			// A rawDate that fails to parse becomes null, which clears the field.
			setDate(parseDate(rawDate));
			rawDate = null;
		}
	}

	private Date parseDate(String date) {
		try {
			return valueFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setHint(String hint) {
		this.hint = hint;
		setContentDescription(hint);
		textInputLayout.setHint(hint);

	}

	@Override
	public void setContentDescription(CharSequence contentDescription) {
		// Null-checked because touchInterceptor is only assigned partway through the constructor;
		// calls made before that are dropped.
		if (touchInterceptor != null) {
			touchInterceptor.setContentDescription(contentDescription);
		}
	}


	/**
	 * Bound to one subject, so a date picked in an older dialog shows only if that subject is
	 * still the latest.
	 */
	private class MyDateSetListener implements DatePickerDialog.OnDateSetListener {

		private final BehaviorSubject<Date> subject;

		MyDateSetListener(BehaviorSubject<Date> subject) {
			this.subject = subject;
		}

		@Override
		public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, the same form onOpen passed in from Calendar.MONTH.
			Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
			calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
			subject.onNext(calendar.getTime());
		}
	}
}
