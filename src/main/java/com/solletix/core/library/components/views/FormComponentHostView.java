/*
 * Turns the inherited stream of identifier-keyed component events into typed streams for forms.
 * Each typed stream starts from the raw event subject, keeps one event class, optionally filters
 * by key, and projects a field. Value, focus, tap and dialog requests flow out this way. Only
 * setValue pushes data back, into the view registered for a key. events(true) differs from the raw
 * subject: at each subscription it first replays whatever the current component contributes, then
 * continues with live events.
 */
package com.solletix.core.library.components.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentEvent.OnEditorAction;
import com.solletix.core.library.components.ComponentEvent.OnFocusChange;
import com.solletix.core.library.components.ComponentEvent.OnOpenDialog;
import com.solletix.core.library.components.ComponentEvent.OnOpenExternalLink;
import com.solletix.core.library.components.ComponentEvent.OnValueChange;
import com.solletix.core.library.components.ComponentHostView;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.library.reactive.helpers.Debug;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.base.FormViewModel.SettableField;

import java.util.List;

import kotlin.Pair;

import rx.Observable;

public class FormComponentHostView<C extends Component<?, ? extends View>> extends ComponentHostView<C> implements ComponentHostViewEvents {
	public FormComponentHostView(Context context, ThemingEngine themingEngine) {
		super(context, themingEngine);
	}

	/**
	 * Non-value events map to null and the filter removes them, leaving only SettableField items
	 * built from the key and the new value.
	 */
	@Override @NonNull public Observable<SettableField> fieldValueChanges(final boolean onlyNew) {
		return events(onlyNew)
			.map(eventTuple -> {
				if(eventTuple.getSecond() instanceof OnValueChange) {
					return new SettableField(eventTuple.getFirst(), ((OnValueChange)eventTuple.getSecond()).getValue());
				} else {
					return null;
				}
			})
			.filter(settableField -> settableField != null);
	}


	/**
	 * Emits values only for the given identifier. An OnValueChange whose value is null is dropped
	 * by the final filter as well.
	 */
	@Override public Observable<Object> valueChanges(final boolean onlyNew, final String componentIdentifier) {
		return events(onlyNew)
			.map(eventTuple -> {
				if(eventTuple.getFirst().equals(componentIdentifier)
					&& eventTuple.getSecond() instanceof OnValueChange) {
					return ((OnValueChange)eventTuple.getSecond()).getValue();
				} else {
					return null;
				}
			})
			.filter(value -> value != null);
	}

	/**
	 * Reads the raw subject, so no initial contributions are replayed. Consecutive duplicates are
	 * suppressed as judged by FieldFocusChange equality.
	 */
	public Observable<FormComponent.FieldFocusChange> fieldFocusChanges() {
		return eventSubject
			.map(event -> {
				if(event.getSecond() instanceof OnFocusChange) {
					return new FormComponent.FieldFocusChange(event.getFirst(), ((OnFocusChange)event.getSecond()).getHasFocus());
				}
				return null;
			})
			.filter(event -> event != null)
			.distinctUntilChanged();
	}

	/**
	 * Emits the key of the component whose editor action was IME_ACTION_NEXT; other editor actions
	 * are ignored.
	 */
	public Observable<String> nextButtonTapped() {
		return eventSubject
			.filter(event -> event.getSecond() instanceof OnEditorAction
				&& ((OnEditorAction)event.getSecond()).getEvent().actionId() == EditorInfo.IME_ACTION_NEXT)
			.map(event -> event.getFirst())
			.compose(new Debug<>("next button tapped"));
	}

	public Observable<Object> submitButtonClicks() {
		return clicksForComponent(FormComponent.FormComponentImpl.submitButtonId);
	}

	public Observable<Object> backgroundClicks() {
		return clicksForComponent(FormComponent.FormComponentImpl.backgroundId);
	}

	/**
	 * Always uses events(false), so only live focus changes for this key arrive.
	 */
	public Observable<Boolean> focusChanges(final String key) {
		return events(false)
			.map(tuple -> {
				if(tuple.getFirst().equals(key)
					&& tuple.getSecond() instanceof OnFocusChange) {
					return ((OnFocusChange)tuple.getSecond()).getHasFocus();
				}
				return null;
			})
			.filter(value -> value != null);
	}

	public <E extends ComponentEvent> Observable<E> events(final String key, Class<E> eventClass, boolean onlyNew) {
		// isAssignableFrom also lets subclasses of eventClass through, which makes the unchecked
		// cast to E hold for every emitted item.
		return events(onlyNew)
			.filter(eventTuple -> eventTuple.getFirst().equals(key) && eventClass.isAssignableFrom(eventTuple.getSecond().getClass()))
			.map(eventTuple -> (E)eventTuple.getSecond());
	}

	/**
	 * Takes dialog requests from every component, without filtering by key.
	 */
	public Observable<DialogFragment> datePickerOpenRequests() {
		return eventSubject
			.map(event -> event.getSecond() instanceof OnOpenDialog ? ((OnOpenDialog)event.getSecond()).getFragment() : null)
			.filter(dialog -> dialog != null);
	}

	public Observable<String> externalWebPageRequests() {
		return eventSubject
			.map(event -> event.getSecond() instanceof OnOpenExternalLink ? ((OnOpenExternalLink)event.getSecond()).getUrl() : null)
			.filter(dialog -> dialog != null);
	}

	/**
	 * With onlyNew false the raw subject is returned directly and nothing is prepended.
	 */
	public Observable<Pair<String, ComponentEvent>> events(final boolean onlyNew) {
		if(!onlyNew) {
			return eventSubject;
		}

		// defer re-reads the current component for each subscriber. If it contributes two pairs,
		// that subscriber gets those two first and then the live events.
		return Observable.defer(() -> {
			Component parent = getCurrentComponent();
			Observable initialEvent;
			if(parent != null) {
				final List initialValueContributions = parent.onEventSubscriberAdded();
				// A null contribution list is treated like an empty one.
				if(initialValueContributions != null) {
					initialEvent = Observable.from(initialValueContributions);
				} else {
					initialEvent = Observable.empty();
				}
			} else {
				initialEvent = Observable.empty();
			}

			return eventSubject.startWith(initialEvent);
		});
	}

	/**
	 * Both failure paths log and return without throwing. Otherwise the view must be a
	 * FormFieldComponentView for the value to be applied.
	 */
	public void setValue(SettableField field) {
		View sourceViewForField = viewForKey(field.getKey());
		if(sourceViewForField == null) {
			Log.e("HS", "Tried to set a value for which no view is available (yet): " + field.getKey() + "\nMake sure the componentIdentifier was set and fieldValueChanges() emits after cm.component() emits the component that contains the view");
			return;
		}

		if(!(sourceViewForField instanceof FormFieldComponentView)) {
			Log.e("HS", "We expected the view for component with id " + field.getKey() + " to be a FormFieldComponentView:" + sourceViewForField);
			return;
		}

		((FormFieldComponentView)sourceViewForField).setValue(field.getValue());
	}
}
