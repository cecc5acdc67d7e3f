/*
 * Form field spec for a DateInputText. update copies the date range, default picker date, dialog
 * title and formats onto the view and binds its streams. Picked values become OnValueChange events
 * carrying the date in the server format, and opening the picker becomes OnOpenDialog. Opening and
 * picking together drive OnFocusChange. currentStateInEvents reads the mounted view's date the
 * same way, so subscribers added later learn the current value.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.forms.FormFieldComponent;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.DateInputText;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class DateInputComponent
        extends Component<DateInputComponent, DateInputText>
        implements FormFieldComponent<DateInputComponent, DateInputText, String> {

    /**
     * hint is compared between specs on update. displayDateFormat is handed to the view as is,
     * while serverFormat turns dates into event values.
     */
    public final String hint;
    private String dialogTitle;
    private final Date minDate;
    private final Date maxDate;
    private final Date defaultPickerDate;
    public final int displayDateFormat;
    private final DateFormat serverFormat;

    /**
     * Static factory; the private constructor takes the same values in a different order.
     */
    public static DateInputComponent create(
            String identifier,
            String hint,
            String title,
            @Nullable Date minDate,
            @Nullable Date maxDate,
            @Nullable Date defaultPickerDate,
            int displayDateFormat,
            DateFormat serverDateFormat,
            ComponentLayout componentLayout,
            Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector
    ) {
        return new DateInputComponent(identifier, hint, title, minDate, maxDate, defaultPickerDate, componentLayout, defaultThemingSelector, displayDateFormat, serverDateFormat);
    }

    private DateInputComponent(
            String identifier,
            String hint,
            String title,
            @Nullable Date minDate,
            @Nullable Date maxDate,
            @Nullable Date defaultPickerDate,
            ComponentLayout componentLayout,
            Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector,
            int displayDateFormat,
            DateFormat serverDateFormat
    ) {
        // The view configuration always merges the list item label and text input layout style
        // classes into whatever selector the caller gives.
        super(identifier, new ViewConfiguration(
            ComponentViewClass.DATE_INPUT,
            c -> Selector.Builder.<View>sel()
                .c(c, R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_text_input_layout)
                .build()
        ), componentLayout, defaultThemingSelector);
        this.hint = hint;
        this.dialogTitle = title;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.defaultPickerDate = defaultPickerDate;
        this.displayDateFormat = displayDateFormat;
        this.serverFormat = serverDateFormat;
    }

    @Override
    public Component<?, ?>[] getChildren() {
        return null;
    }

    @Override
    public Subscription update(DateInputText view, DateInputComponent previousComponent) {
        // The theming leaf flag is applied only to a fresh view. The date settings are
        // applied on every update so a reused view follows the new spec's values.
        if (previousComponent == null) {
            ThemingUtils.setIsThemingLeaf(view, true);
        }
        view.setMinDate(minDate);
        view.setMaxDate(maxDate);
        view.setDefaultPickerDate(defaultPickerDate);
        view.setDialogTitle(dialogTitle);
        view.setDisplayDateFormat(displayDateFormat);
        view.setValueFormat(serverFormat);

        // The hint is set only on a fresh view or when it changed.
        if (previousComponent == null || !Objects.equals(hint, previousComponent.hint)) {
            view.setHint(hint);
        }

        // New bindings are made on every update; mount unsubscribes the previous ones when the
        // view changes hands.
        return bind(view);
    }

    private Subscription bind(DateInputText view) {
        // onOpen feeds two subscribers below, and share lets them use one upstream subscription.
        Observable<DialogFragment> onOpen = view.onOpen().share();
        // All three streams sit in one subscription, so unsubscribing it releases each. skip(1)
        // drops the first value emitted by valueChanges, so only later values become events. The
        // focus-lost signal is delayed by zero on the main thread scheduler, which posts it for
        // later instead of emitting it inside the value callback.
        return Subscriptions.from(
            view.valueChanges()
                .skip(1)
                .subscribe(date -> dispatchEvent(new ComponentEvent.OnValueChange(formattedDate(date)))),

            // Focused while the picker is open, unfocused once a value was picked
            Observable.merge(
                onOpen.map(ignored -> true),
                view.valueChanges()
                    .skip(1)
                    .map(ignored -> false)
                    .delay(0, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            )
                .subscribe(focused -> dispatchEvent(new ComponentEvent.OnFocusChange(focused))),

            onOpen.subscribe(dialogFragment -> dispatchEvent(new ComponentEvent.OnOpenDialog(dialogFragment)))
        );
    }

    /**
     * Null when no view is mounted; otherwise one OnValueChange with the view's date, formatted as
     * in the bindings.
     */
    @Override
    protected ComponentEvent[] currentStateInEvents() {
        DateInputText view = currentMountedView();
        if (view == null) {
            return null;
        }
        return new ComponentEvent.OnValueChange[]{
            new ComponentEvent.OnValueChange(formattedDate(view.getDate()))
        };
    }

    /**
     * Any exception from the format, such as for a date it can't handle, is printed and gives
     * null, which the event then carries.
     */
    private String formattedDate(Date date) {
        try {
            return serverFormat.format(date);
        } catch(Exception e ) {
            e.printStackTrace();
        }

        return null;
    }
}
