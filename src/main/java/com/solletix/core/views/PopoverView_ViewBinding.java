/*
 * Looks up eight child views of a PopoverView by resource id, stores them in the view's fields,
 * and clears those fields again on unbind. The binding holds the target between the two steps, so
 * unbind works once only: a second call finds the reference null and throws.
 */
package com.solletix.core.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.LoaderButton;

public class PopoverView_ViewBinding implements Unbinder {
  private PopoverView target;

  /**
   * Uses the popover itself as the root to search, so every id must be inside the popover's own
   * view tree.
   */
  public PopoverView_ViewBinding(PopoverView target) {
    this(target, target);
  }

  public PopoverView_ViewBinding(PopoverView target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view found is not of the
    // given class, and the quoted field name goes into the error. A layout that drops or retypes
    // one of these views therefore breaks construction here instead of later.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.secondaryDescriptionView = Utils.findRequiredViewAsType(source, R.id.secondary_description, "field 'secondaryDescriptionView'", TextView.class);
    target.disabledInfoView = Utils.findRequiredViewAsType(source, R.id.disabled_info_view, "field 'disabledInfoView'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", LoaderButton.class);
    target.noThanksButton = Utils.findRequiredViewAsType(source, R.id.no_thanks_button, "field 'noThanksButton'", Button.class);
  }

  @Override
  public void unbind() {
    PopoverView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the view even
    // though the fields are nulled afterwards.
    this.target = null;

    target.iconImageView = null;
    target.container = null;
    target.titleView = null;
    target.descriptionView = null;
    target.secondaryDescriptionView = null;
    target.disabledInfoView = null;
    target.positiveButton = null;
    target.noThanksButton = null;
  }
}
