/*
 * Declares the reactive streams a component host exposes: field value and focus changes, per-key
 * values and focus, date-picker dialog requests, and raw component events keyed by identifier,
 * several taking an onlyNew flag.
 */
package com.solletix.core.library.components.views;

import androidx.fragment.app.DialogFragment;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.viewmodels.base.FormViewModel;

import kotlin.Pair;

import rx.Observable;

public interface ComponentHostViewEvents {
	Observable<FormViewModel.SettableField> fieldValueChanges(final boolean onlyNew);

	Observable<Object> valueChanges(final boolean onlyNew, final String componentIdentifier);
	Observable<FormComponent.FieldFocusChange> fieldFocusChanges();

	Observable<Boolean> focusChanges(final String key);
	Observable<DialogFragment> datePickerOpenRequests();

	Observable<Pair<String, ComponentEvent>> events(final boolean onlyNew);
}
