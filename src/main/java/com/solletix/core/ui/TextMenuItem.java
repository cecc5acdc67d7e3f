/*
 * A Button set up as a menu action view: 12 dp of horizontal padding with none at top or bottom,
 * the button2_2 and menu_item theme class identifiers passed to ThemingUtils, and layout params
 * that fill the parent in both directions.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.solletix.core.R;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.views.util.ViewUtils;

/**
 * This is an ActionView, which uses the Button style identified by {@code theme_identifier_class_menu_item}
 * See {@link Button} for further documentation.
 */
public class TextMenuItem extends Button {


  /**
   * Shorter constructors delegate with null attrs and style 0, so every instance is styled the
   * same way.
   */
  public TextMenuItem(Context context) {
    this(context, null);
  }

  public TextMenuItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int padding = ViewUtils.dpToPx(12);
    setPadding(padding, 0, padding, 0);
    ThemingUtils.style(this).c(R.string.theme_identifier_class_button2_2, R.string.theme_identifier_class_menu_item);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }
}
