/*
 * Describes a boolean switch form field that sets a mounted Switch's checked and interactive state
 * and reports check changes as value events. Factories default the layout to wrap content and
 * interactivity to true unless given. update applies state: a non-interactive switch is forced
 * off, while an interactive one gets its initial value only on first mount, so later updates keep
 * whatever the user chose. bind attaches a check listener and returns a subscription that detaches
 * it; toggle and currentStateInEvents read the currently mounted view and do nothing useful when
 * none is mounted.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.forms.FormFieldComponent;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.Switch;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class SwitchComponent extends Component<SwitchComponent, Switch>
		implements FormFieldComponent<SwitchComponent, Switch, Boolean> {

	/**
	 * Applied only when oldComponent is null and the switch is interactive.
	 */
	private boolean initialValue;
	/**
	 * When false, update unchecks the view and passes this flag to setInteractive.
	 */
	private boolean interactive;

	private SwitchComponent(String identifier, ComponentLayout layout,
	                        Func1<Context, SimpleSelector<? extends View>> theme,
	                        boolean initialValue, boolean interactive) {
		super(identifier, new ViewConfiguration(ComponentViewClass.SWITCH,
						context -> Selector.Builder.sel().c(context, R.string.theme_identifier_class_switch).build()), layout,
				theme);
		this.initialValue = initialValue;
		this.interactive = interactive;
	}

	/**
	 * Defaults to no theme, unchecked and interactive.
	 */
	public static SwitchComponent create(String identifier) {
		return create(identifier, null, false);
	}

	public static SwitchComponent create(String identifier,
	                                     Func1<Context, SimpleSelector<? extends View>> theme,
	                                     boolean initialValue) {
		return create(identifier, ComponentLayout.b().setWidthWrapContent().setHeightWrapContent().build(), theme, initialValue);
	}

	public static SwitchComponent create(String identifier,
	                                     Func1<Context, SimpleSelector<? extends View>> theme,
	                                     boolean initialValue,
	                                     boolean interactive) {
		return create(identifier, ComponentLayout.b().setWidthWrapContent().setHeightWrapContent().build(), theme, initialValue, interactive);
	}

	public static SwitchComponent create(String identifier, ComponentLayout componentLayout,
	                                     Func1<Context, SimpleSelector<? extends View>> theme,
	                                     boolean initialValue) {
		// Interactivity defaults to true in this overload.
		return new SwitchComponent(identifier, componentLayout, theme, initialValue, true);
	}

	public static SwitchComponent create(String identifier, ComponentLayout componentLayout,
	                                     Func1<Context, SimpleSelector<? extends View>> theme,
	                                     boolean initialValue,
	                                     boolean interactive) {
		return new SwitchComponent(identifier, componentLayout, theme, initialValue, interactive);
	}

	@Override
	public Subscription update(Switch v, SwitchComponent oldComponent) {
		// The non-interactive branch takes priority, so initialValue is ignored whenever
		// interactive is false.
		if (!interactive) {
			v.setChecked(false);
		}
		else if (oldComponent == null) {
			v.setChecked(initialValue);
		}

		v.setInteractive(interactive);
		return bind(v);
	}

	@Override
	public Component<?, ?>[] getChildren() {
		return null;
	}

	private Subscription bind(Switch v) {
		// Reports the new checked state from each change as an OnValueChange event.
		CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
			dispatchEvent(new ComponentEvent.OnValueChange(isChecked));
		};
		v.addOnCheckedChangeListener(onCheckedChangeListener);
		// Every mounted switch gets this same view id, whatever the component's identifier.
		v.setId(R.id.terms_and_conditions_toggle);
		// The listener is removed on unsubscribe; without this, each re-bind would stack another
		// listener and emit duplicate events.
		return Subscriptions.create(() -> v.removeOnCheckedChangeListener(onCheckedChangeListener));
	}

	@Override
	public ComponentEvent[] currentStateInEvents() {
		Switch v = currentMountedView();
		if (v == null)
			return null;
		return new ComponentEvent.OnValueChange[]{
				new ComponentEvent.OnValueChange(v.isChecked())
		};
	}

	/**
	 * Returns the new checked state, or false when nothing is mounted, so false does not
	 * distinguish "now unchecked" from "no view".
	 */
	public boolean toggle() {
		Switch v = currentMountedView();
		if (v == null)
			return false;
		boolean targetState = !(v).isChecked();
		(v).setChecked(targetState);
		return targetState;
	}
}
