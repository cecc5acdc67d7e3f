/*
 * Shows a small frameless dialog for changing a cart item's quantity with minus and plus buttons
 * and a label, optionally centred over the screen rectangle it was opened from. newInstance stores
 * that rectangle and bundles the item as arguments. onCreate injects the view-model factory and
 * then builds the view model from those arguments, so injection must come first. onViewCreated
 * connects the view model's enabled, label and shake streams to the views and feeds button clicks
 * back through bind, keeping every subscription in one CompositeDisposable. onDestroyView unbinds
 * the views, removes the root click listener and disposes those subscriptions.
 */
package com.solletix.core.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.R2;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.cart.CartQuantityDialogViewModel;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.views.util.AnimationUtil;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

import javax.inject.Inject;

public class CartQuantityDialogFragment extends DialogFragment {

  /**
   * Set by the injector during the inject call in onCreate, before the view model is built.
   */
  @Inject CartQuantityDialogViewModel.Factory viewModelFactory;

  private CartQuantityDialogViewModel viewModel;
  private Resources resources;
  private View view;
  /**
   * Created anew in each onViewCreated and disposed in onDestroyView, so the subscriptions last
   * exactly as long as the view.
   */
  private CompositeDisposable viewSubscriptions;

  // Container for all of the main content
  @BindView(R2.id.quantity_fragment_main_content) LinearLayout mainContent;

  @BindView(R2.id.minus_button) IconButton minusButton;
  @BindView(R2.id.plus_button) IconButton plusButton;
  @BindView(R2.id.quantity_label) TextView quantityLabel;

  /**
   * Returned by ButterKnife.bind in onCreateView; calling unbind in onDestroyView nulls the bound
   * view fields.
   */
  Unbinder unbinder;

  // Screen bounds of the view the quantity change was started from
  private Rect anchorBounds;

  /**
   * anchorBounds is set only here as a plain field and is not placed in the arguments bundle, so a
   * fragment recreated by the system has a null anchor and setDialogPosition leaves the window
   * where it is.
   */
  public static CartQuantityDialogFragment newInstance(ProductCartItemViewModel.ChangeQuantityEvent changeQuantityEvent) {
    CartQuantityDialogFragment f = new CartQuantityDialogFragment();
    f.anchorBounds = changeQuantityEvent.positionOnScreen;
    f.setArguments(CartQuantityDialogViewModel.bundle(changeQuantityEvent.item));
    return f;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SolletixApplication.getComponent().inject(this);

    // STYLE_NO_FRAME with theme 0 makes the inflated layout responsible for drawing everything the
    // dialog shows.
    setStyle(DialogFragment.STYLE_NO_FRAME, 0);

    // Needs viewModelFactory, so this line must stay after the inject call; getArguments returns
    // the bundle built in newInstance.
    viewModel = viewModelFactory.create(getArguments());
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Touches outside the dialog window cancel it; clicks that reach the root view are handled
    // separately by the listener set in onViewCreated.
    getDialog().setCanceledOnTouchOutside(true);

    LayoutInflater localInflater = LayoutInflater.from(getActivity());
    View root = localInflater.inflate(R.layout.fragment_cart_quantity_dialog, container, false);
    // Binding must happen here, before onViewCreated reads the bound buttons and label.
    unbinder = ButterKnife.bind(this, root);

    return root;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Kept so onDestroyView can remove the click listener set below.
    this.view = view;

    super.onViewCreated(view, savedInstanceState);
    // Strings and drawables come from the view model's Resources, not from the fragment's context.
    resources = viewModel.getResources();

    minusButton.setContentDescription(resources.getString(R.string.content_description_decrease_amount));
    plusButton.setContentDescription(resources.getString(R.string.content_description_increase_amount));

    // We clean these up at the end of onDestroyView in a call to viewSubscriptions.dispose()
    viewSubscriptions = new CompositeDisposable();

    // Any click that reaches the root view without being handled by a child closes the dialog.
    view.setOnClickListener(v-> dismiss());

    // Runs after the first layout, when view sizes and screen positions are known, which
    // setDialogPosition needs.
    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // requireNonNull throws if the fragment is no longer attached to an activity when the
        // layout pass arrives.
        AccessibilityManager accessibilityManager = (AccessibilityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With accessibility enabled, the dialog keeps its default placement and only the focus
        // move below happens.
        if (!accessibilityManager.isEnabled()) {
          setDialogPosition();
        }

        // Moves accessibility focus to the content and reads it out, whether or not the dialog was
        // repositioned.
        AccessibilityHelper.Companion.focusAndReadOutView(mainContent);

        // Removing itself makes this run only once; later layout passes do not move the dialog
        // again.
        view.removeOnLayoutChangeListener(this);
      }
    });

    minusButton.setIcon(resources.getDrawable(R.string.asset_cart_min));
    plusButton.setIcon(resources.getDrawable(R.string.asset_cart_plus));

    // Each stream drives one button through handleEnabledChange, which animates the button with
    // AnimationUtil instead of toggling it at once.
    Disposable minusEnabledDisposable = viewModel.getMinusButtonEnabled()
        .subscribe(change -> handleEnabledChange(minusButton, change));
    Disposable plusEnabledDisposable = viewModel.getPlusButtonEnabled()
        .subscribe(change -> handleEnabledChange(plusButton, change));
    // Each new label text is also announced, so screen-reader users hear the new quantity.
    Disposable quantityLabelDisposable = viewModel.getQuantityLabelText().subscribe(text -> {
      quantityLabel.setText(text);
      quantityLabel.announceForAccessibility(text);
    });
    // The emitted value is ignored; the label shakes and its current text is announced again.
    Disposable shakeDisposable = viewModel.getShake().subscribe(ignore -> {
      handleShake();
      quantityLabel.announceForAccessibility(quantityLabel.getText());
    });

    // Button clicks become input streams for the view model; disposing the returned Disposable
    // ends that wiring.
    Disposable bindDisposable = viewModel.bind(
        RxView.clicks(minusButton),
        RxView.clicks(plusButton));

    // Collected together so that a single dispose in onDestroyView ends all five.
    viewSubscriptions.addAll(
        minusEnabledDisposable,
        plusEnabledDisposable,
        quantityLabelDisposable,
        shakeDisposable,
        bindDisposable);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Throws IllegalStateException if the same binding is unbound twice, so this relies on
    // onDestroyView running once for each onCreateView.
    unbinder.unbind();
    view.setOnClickListener(null);
    viewSubscriptions.dispose();
  }

  private void handleEnabledChange(View view, boolean enabled) {
    // Builds a Change from the new flag with true as its second value, then animates with 0.3F and
    // the default duration.
    Change<Boolean> change = new Change<>(enabled, true);
    AnimationUtil.changeVisible(
        view, change, 0.3F, AnimationUtil.DEFAULT_ANIMATION_DURATION);
  }

  private void handleShake() {
    AnimationUtil.shake(quantityLabel);
  }

  /**
   * Move the dialog so that the center of it's width/height is in line with the
   * center of the width/height of the view you were tapping.
   */
  private void setDialogPosition() {
    // Without an anchor rectangle, the window keeps its default gravity and position.
    if (anchorBounds == null) return;

    // difference holds the x and y offset in pixels of mainContent inside the root view, taken
    // from their two screen positions.
    int[] wrapperLocation = new int[2];
    int[] contentLocation = new int[2];
    getView().getLocationOnScreen(wrapperLocation);
    mainContent.getLocationOnScreen(contentLocation);
    int[] difference = new int[] {
        contentLocation[0] - wrapperLocation[0],
        contentLocation[1] - wrapperLocation[1]
    };

    Window window = getDialog().getWindow();
    // With TOP|LEFT gravity, params.x and params.y are offsets from the top-left corner rather
    // than from the centre.
    window.setGravity(Gravity.TOP | Gravity.LEFT);

    WindowManager.LayoutParams params = window.getAttributes();
    // Example: an anchor centre x of 500, a root width of 600 and a content offset of 40 give x =
    // 500 - 300 - 40 = 160; the int cast truncates toward zero.
    params.x = (int)(anchorBounds.centerX() - getView().getWidth() * .5 - difference[0]);
    params.y = (int)(anchorBounds.centerY() - getView().getHeight() * .5 - difference[1]);

    window.setAttributes(params);
  }
}
