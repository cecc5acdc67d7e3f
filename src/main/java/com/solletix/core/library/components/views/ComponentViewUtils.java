package com.solletix.core.library.components.views;

import android.view.View;

import com.solletix.core.library.components.specs.Component;

/** utility to allow views to point directly back to their {@link Component} * */
public class ComponentViewUtils {
	/**
	 * Fixed key for View.setTag(int, Object). getComponent casts whatever is stored under this
	 * key, so nothing else may store under it.
	 */
	public static final int COMPONENT_TAG_KEY = -1_916;

	public static void setComponent(View view, Component<?, ?> component) {
		view.setTag(COMPONENT_TAG_KEY, component);
	}

	/**
	 * This is an unchecked cast. It returns null when no component was tagged on the view.
	 */
	@SuppressWarnings("unchecked") public static <S extends Component<S, V>, V extends View> S getComponent(V view) {
		return (S)view.getTag(COMPONENT_TAG_KEY);
	}
}
