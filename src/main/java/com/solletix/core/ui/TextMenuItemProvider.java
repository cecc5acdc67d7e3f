package com.solletix.core.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.ActionProvider;

/**
 * Simple action provider, which inflates a {@link TextMenuItem} instead of the placeholder button.
 */
public class TextMenuItemProvider extends ActionProvider {

  /**
   * Kept because every action view is created from this context.
   */
  private final Context context;

  public TextMenuItemProvider(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  @Deprecated
  public View onCreateActionView() {
    // no menu item is known here, so no title is set
    return new TextMenuItem(context);
  }

  @Override
  public View onCreateActionView(MenuItem forItem) {
    // use the title of the menu item as button text
    final TextMenuItem button = new TextMenuItem(context);
    // A null title leaves the button without text.
    button.setText(forItem.getTitle());
    return button;
  }
}
