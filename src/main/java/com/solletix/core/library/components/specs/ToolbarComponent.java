/*
 * Describes a toolbar component that fills a View containing an R.id.toolbar Toolbar with a title,
 * an optional back arrow and an optional menu, and reports navigation taps as OnClick events. Its
 * layout is always full width and wrap-content height. ToolbarLayoutComponent builds it with a
 * derived identifier and places it above content.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayoutBuilder;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.Toolbar;

import rx.Subscription;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

//Don't use this component directly. Use ToolbarLayoutComponent.create instead.
 class ToolbarComponent extends Component<ToolbarComponent, View> {

	/**
	 * Reapplied to the toolbar on every update.
	 */
	public final String title;
	private final boolean showBackButton;
	/**
	 * May be null; it is called only on first mount, so menu items are not added again on
	 * re-render.
	 */
	private final Action2<Context, Menu> menuInitializer;

	private ToolbarComponent(String identifier, String title, boolean showBackButton,
							 Action2<Context, Menu> menuInitializer,
							 Func1<Context, SimpleSelector<? extends View>> theme) {
		super(identifier,
				new ViewConfiguration(ComponentViewClass.TOOLBAR),
				new ComponentLayoutBuilder().setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).build(),
				theme);
		this.title = title;
		this.showBackButton = showBackButton;
		this.menuInitializer = menuInitializer;
	}

	public static ToolbarComponent create(String identifier, String title, boolean showBackButton,
	                                      Action2<Context, Menu> menuInitializer,
	                                      Func1<Context, SimpleSelector<? extends View>> theme) {
		return new ToolbarComponent(identifier, title, showBackButton, menuInitializer, theme);
	}

	@Override
	public Subscription update(View v, ToolbarComponent oldComponent) {
		// Assumes the given view contains a Toolbar with the id R.id.toolbar.
		Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
		if (oldComponent == null && menuInitializer != null) {
			menuInitializer.call(v.getContext(), toolbar.getMenu());
		}
		toolbar.setTitle(this.title);

		// Comparing against the current icon changes the icon only when its presence must flip,
		// and does not re-set an icon that is already shown.
		if (showBackButton && toolbar.getNavigationIcon() == null) {
			toolbar.setNavigationIcon(R.drawable.back_arrow);
		}
		else if (!showBackButton && toolbar.getNavigationIcon() != null) {
			toolbar.setNavigationIcon(null);
		}
		ThemingUtils.setNeedsTheme(toolbar);
		// The navigation tap is reported as the shared OnClick instance, which
		// ToolbarLayoutComponent reads as navigation clicks through the toolbar's identifier.
		toolbar.setNavigationOnClickListener(view -> dispatchEvent(ComponentEvent.OnClick.INSTANCE));

		// Unsubscribing detaches the navigation listener, so a released component stops emitting
		// clicks.
		return Subscriptions.create(() -> toolbar.setNavigationOnClickListener(null));
	}

	@Override
	public Component<?, ?>[] getChildren() {
		return new Component[]{};
	}
}
