/*
 * Describes a spinner form field: it carries a hint and option list, pushes them onto a mounted
 * FormFieldSpinner, and turns the view's selection and focus streams into component events. The
 * factories fill in identifier and layout defaults before the private constructor fixes the
 * spinner view class and its theme class selector. update is the entry point on each render; it
 * writes only the properties that differ from the previous component and then returns the live
 * subscriptions, which stop event dispatch once unsubscribed.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.forms.FormFieldComponent;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.FormFieldSpinner;

import java.util.Arrays;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class SpinnerComponent extends Component<SpinnerComponent, FormFieldSpinner>
		implements FormFieldComponent<SpinnerComponent, FormFieldSpinner, String> {

	/**
	 * Written to the view only on first mount or when it differs from the previous component's
	 * hint.
	 */
	public final String hint;
	/**
	 * Compared element by element with Arrays.equals, so a new array with equal contents does not
	 * reset the view's options.
	 */
	public final Object[] options;

	private SpinnerComponent(String identifier, ComponentLayout componentLayout,
	                         Func1<Context, SimpleSelector<? extends View>> theme,
	                         String hint, Object[] options) {
		super(identifier,
				new ViewConfiguration(ComponentViewClass.SPINNER,
						context -> Selector.Builder.sel()
								.c(context, R.string.theme_identifier_class_spinner)
								.build()
				),
				componentLayout,
				theme);
		this.hint = hint;
		this.options = options;
	}

	@Override
	protected ComponentEvent[] currentStateInEvents() {
		// Null while no view is mounted, in which case no state events can be reported.
		FormFieldSpinner v = currentMountedView();
		if(v == null)
			return null;
		return new ComponentEvent.OnValueChange[]{new ComponentEvent.OnValueChange(v.getCurrentlySelectedItem())};
	}

	/**
	 * Uses a wrap-content layout and a null identifier.
	 */
	public static SpinnerComponent create(Func1<Context, SimpleSelector<? extends View>> theme,
	                                      String hint, Object[] options) {
		ComponentLayout componentLayout = ComponentLayout.b()
				.setWidthWrapContent()
				.setHeightWrapContent()
				.build();
		return create(null, componentLayout, theme, hint, options);
	}

	public static SpinnerComponent create(String identifier, ComponentLayout componentLayout,
	                                      Func1<Context, SimpleSelector<? extends View>> theme,
	                                      String hint, Object[] options) {
		return new SpinnerComponent(identifier, componentLayout, theme, hint, options);
	}

	public static SpinnerComponent create(String identifier,
	                                      Func1<Context, SimpleSelector<? extends View>> theme,
	                                      String hint, Object[] options) {
		return new SpinnerComponent(identifier, ComponentLayout.WRAP_CONTENT, theme, hint, options);
	}

	@Override
	public Subscription update(FormFieldSpinner v, SpinnerComponent oldComponent) {
		// A null oldComponent means a first mount, so every property is written regardless of
		// equality.
		if (oldComponent == null || !hint.equals(oldComponent.hint)) {
			v.setHint(hint);
		}
		if (oldComponent == null || !Arrays.equals(options, oldComponent.options)) {
			v.setOptions(options);
		}
		// Returns fresh subscriptions on every update, so the caller must release the previous
		// ones to avoid dispatching each change twice.
		return bind(v);
	}

	private Subscription bind(FormFieldSpinner v) {
		// Each item emitted by the view becomes an OnValueChange event carrying that item.
		Subscription onValueChanged = v.getSelectedItem().subscribe(
				item -> dispatchEvent(new ComponentEvent.OnValueChange(item)));

		Subscription onChangeFocus = v.getFocus().subscribe(
				hasFocus -> dispatchEvent(new ComponentEvent.OnFocusChange(hasFocus)));
		// Bundles both subscriptions so that a single unsubscribe stops value and focus events
		// together.
		return Subscriptions.from(onValueChanged, onChangeFocus);
	}

	@Override
	public Component<?, ?>[] getChildren() {
		return null;
	}
}
