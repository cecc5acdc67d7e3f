/*
 * Describes a screen wrapper that stacks a toolbar (plain title or logo) above a child component
 * in a vertical StackLayoutComponent and hands that stack to CompositeComponent. The toolbar gets
 * an identifier derived from the wrapper's identifier by toolbarIdentifier, and the same
 * derivation is used to look up navigation clicks on a ComponentHostView. The factories set
 * toolbarLayoutIdentifier after construction; getNavigationItemClicks depends on it to find the
 * toolbar's clicks.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.ComponentHostView;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.functions.Action2;

public class ToolbarLayoutComponent
		extends CompositeComponent<ToolbarLayoutComponent, StackLayoutComponent, LinearLayout> {

	private final ChildMap childMap;

	/**
	 * Set only by the factories after construction; while it is null, the instance
	 * getNavigationItemClicks yields an empty stream.
	 */
	private String toolbarLayoutIdentifier;

	private ToolbarLayoutComponent(ChildMap childMap,
	                               StackLayoutComponent stackLayoutComponent) {
		super(stackLayoutComponent);
		this.childMap = childMap;
	}

	public static ToolbarLayoutComponent create(String identifier, String title,
	                                            boolean showBackButton,
	                                            Component<?, ?> child,
	                                            Function1<Context,
			                                            SimpleSelector<? extends View>> theme) {
		// Uses no menu and a layout that matches the parent in both dimensions.
		return create(identifier, title, showBackButton, null, child, ComponentLayout
				.b().setWidthMatchParent()
				.setHeightMatchParent().build(), theme);
	}

	public static ToolbarLayoutComponent create(String identifier, String title,
	                                            boolean showBackButton,
	                                            Component<?, ?> child) {
		return create(identifier, title, showBackButton, null, child, ComponentLayout
				.b().setWidthMatchParent()
				.setHeightMatchParent().build(), null);
	}

	public static ToolbarLayoutComponent create(String identifier,
	                                            String title,
	                                            boolean showBackButton,
	                                            Action2<Context, Menu> menuInitializer,
	                                            Component<?, ?> child,
	                                            ComponentLayout componentLayout,
	                                            Function1<Context, SimpleSelector<? extends View>> theme) {
		ChildMap _childMap = new ChildMap();
		// The toolbar is listed first so the vertical stack places it above the child; the theme
		// goes to the stack, while the toolbar itself gets a null theme.
		StackLayoutComponent stackComponent =
				StackLayoutComponent.Companion.create(
						LinearLayout.VERTICAL,
						-1,
						new Component[]{ToolbarComponent.create(toolbarIdentifier(identifier), title, showBackButton, menuInitializer, null),
								child},
						componentLayout,
						theme);
		ToolbarLayoutComponent toolbarComponent =
				new ToolbarLayoutComponent(_childMap, stackComponent);
		// Stores the caller's identifier unchanged, and toolbarIdentifier rebuilds the toolbar's
		// identifier from it.
		toolbarComponent.toolbarLayoutIdentifier = identifier;
		return toolbarComponent;
	}

	public static ToolbarLayoutComponent createWithLogo(String identifier,
	                                                    Drawable drawable,
	                                                    Float logoScale,
	                                                    boolean showBackButton,
	                                                    Action2<Context, Menu> menuInitializer,
	                                                    Component<?, ?> child,
	                                                    ComponentLayout componentLayout,
	                                                    Function1<Context, SimpleSelector<? extends View>> theme) {
		ChildMap _childMap = new ChildMap();
		StackLayoutComponent stackComponent =
				StackLayoutComponent.Companion.create(
						LinearLayout.VERTICAL,
						-1,
						new Component[]{new ToolbarLogoComponent(toolbarIdentifier(identifier), drawable, logoScale.floatValue(), showBackButton, menuInitializer, null),
								child},
						componentLayout,
						theme);
		ToolbarLayoutComponent toolbarComponent =
				new ToolbarLayoutComponent(_childMap, stackComponent);
		toolbarComponent.toolbarLayoutIdentifier = identifier;
		return toolbarComponent;
	}

	public static String toolbarIdentifier(String identifier) {
		// For "home" this yields "home_ToolbarLayoutComponent:toolbar"; a null identifier is
		// concatenated as the text "null".
		return identifier + "_ToolbarLayoutComponent" + ":" + "toolbar";
	}

	public Observable<Object> getNavigationItemClicks(ComponentHostView<?> view) {
		if (toolbarLayoutIdentifier == null) {
			// Avoids looking up clicks under an identifier built from null.
			return Observable.empty();
		}
		return getNavigationItemClicks(view, toolbarLayoutIdentifier);
	}

	/**
	 * Static so callers can listen for navigation clicks by identifier alone, given the same
	 * identifier that was passed to create.
	 */
	public static Observable<Object> getNavigationItemClicks(ComponentHostView<?> view, String identifier) {
		return view.clicksForComponent(toolbarIdentifier(identifier));
	}
}
