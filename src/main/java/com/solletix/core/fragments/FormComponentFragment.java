/*
 * Hosts a form of components in a fragment. onCreateView inflates the layout, puts a host view at
 * index 0 of the checkout frame, binds the views and picks the toolbar navigation icon from the
 * arguments. Once a view model is attached, its field values, scroll requests and top messages
 * feed the host view and a slide-in message banner, and next-button taps move focus to the
 * following text input. Code throughout assumes the frame's first child is that host view.
 * Subclasses supply the resources, theming engine and main-thread scheduler through
 * formComponentDependencies.
 */
package com.solletix.core.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.R;
import com.solletix.core.fragments.accounts.AccountsMainFragment;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.TextInputComponent;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.AccessibilityHelperKt;
import com.solletix.core.library.util.F;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.base.ViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class FormComponentFragment<VM extends FormComponentViewModel<C> & ViewModel<?, ?, ?> & FragmentViewModel, C extends Component<?, ?>>
    extends ComponentFragment<VM, C> {

  private Unbinder unbinder;

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.checkout_frame)
  ViewGroup frame;

  @BindView(R.id.checkout_message)
  LinearLayout messageLayout;
  @BindView(R.id.error_text)
  TextView messageTextView;
  @BindView(R.id.message_dismiss_button)
  AppCompatImageView dismissButton;

  /**
   * Called several times per view, from onCreateView, onViewModelAttached and the banner styling,
   * so it must return a usable object on every call.
   */
  protected abstract Dependencies formComponentDependencies();

  @Override
  protected FormComponentHostView<Component<?, ? extends View>> createHostView(Context context, ThemingEngine themingEngine) {
    return new FormComponentHostView<>(context, themingEngine);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected FormComponentHostView<C> getComponentHostView() {
    return (FormComponentHostView<C>) frame.getChildAt(0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_form_component, container, false);

    // Looked up directly because the bound fields are only filled by ButterKnife.bind below.
    ViewGroup componentFrame = view.findViewById(R.id.checkout_frame);
    componentFrame.addView(createHostView(getContext(), formComponentDependencies().themingEngine), 0);

    unbinder = ButterKnife.bind(this, view);
    toolbar = view.findViewById(R.id.toolbar);
    Drawable drawable = null;

    // 1 shows a back arrow, 2 a close button
    int backActionIcon;
    // Read from the arguments under BACK_ACTION_ICON, falling back to 1 when there are no
    // arguments or no such key; any value other than 1 or 2 leaves drawable null, so the toolbar
    // keeps whatever navigation icon it already has.
    if (getArguments() != null) {
      backActionIcon = getArguments().getInt(AccountsMainFragment.BACK_ACTION_ICON, 1);
    } else {
      backActionIcon = 1;
    }

    switch (backActionIcon) {
      case 2:
        drawable = Objects
            .requireNonNull(getContext())
            .getResources()
            .getDrawable(R.drawable.close_button, null);
        break;
      case 1:
        drawable = Objects
            .requireNonNull(getContext())
            .getResources()
            .getDrawable(R.drawable.back_arrow, null);
        break;
    }

    if (drawable != null) toolbar.setNavigationIcon(drawable);

    dismissButton.setImageDrawable(formComponentDependencies().resources.getDrawable(R.string.asset_checkout_message_dismiss_icon));

    ViewUtils.growHitArea(dismissButton, ViewUtils.dpToPx(12));
    return view;
  }

  @Override
  public Subscription onViewModelAttached(final VM viewModel) {
    toolbar.setTitle(viewModel.getTitle());

    FormComponentHostView<C> componentHostView = getComponentHostView();
    // Without a host view there is nothing to bind, so an already-unsubscribed subscription is
    // returned and no streams are started.
    if (componentHostView == null) {
      return Subscriptions.unsubscribed();
    }

    Subscription fieldsubs = viewModel.fieldValueChanges().subscribe(componentHostView::setValue);
    Subscription scrollSubs = viewModel.scrollChanges().subscribe(componentHostView::scrollViewToTop);

    // Top messages are combined with dismiss-button clicks on the main-thread scheduler;
    // replay(1).refCount() lets the styling subscription and handleMessageChange share one
    // upstream subscription, with the later subscriber still receiving the latest change.
    Observable<Change<StatusMessage>> messages =
      FormComponentViewModel
        .effectiveMessages(viewModel.topMessages(), RxView.clicks(dismissButton), formComponentDependencies().scheduler)
        .replay(1).refCount();

    // Java evaluates these arguments left to right, so the styling subscription connects to
    // messages before handleMessageChange does; the returned composite lets the caller cancel all
    // five subscriptions together.
    return Subscriptions.from(
        fieldsubs,
        scrollSubs,
        getMessageStyleSubscription(messages),
        messages.subscribe(this::handleMessageChange),
        componentHostView.nextButtonTapped()
            .subscribe(this::moveToNextFormComponent));
  }

  /**
   * Receives the identifier of the component whose next button was tapped, looks for a later
   * component that is a TextInputComponent and requests focus on its mounted view.
   */
  private void moveToNextFormComponent(String currentComponentIdentifier) {
    FormComponentHostView<C> hostView = getComponentHostView();
    F.ifSome(
        hostView
            .getNextComponent(currentComponentIdentifier, nextComponent -> nextComponent instanceof TextInputComponent)
            .currentMountedView(),
        mountedView -> mountedView.requestFocus());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind nulls every bound view field and throws if called twice, so this fragment's view
    // fields must not be used after this point.
    unbinder.unbind();
  }

  protected Observable<Object> getToolbarNavigationItemClicks() {
    return RxToolbar.navigationItemClicks(toolbar);
  }

  /**
   * Maps each resolved message to a style class, shows the error icon when that class equals the
   * error-state identifier and the confirm icon otherwise, then applies the class to messageLayout
   * through the theming engine; both drawables and the identifier are fetched once, when this is
   * built.
   */
  private Subscription getMessageStyleSubscription(Observable<Change<StatusMessage>> resolvedMessages) {
    Dependencies dependencies = formComponentDependencies();

    ImageView messageIcon = (ImageView) messageLayout.findViewById(R.id.message_icon);
    Drawable errorIcon = dependencies.resources.getDrawable(R.string.asset_checkout_error_icon);
    Drawable successIcon = dependencies.resources.getDrawable(R.string.asset_checkout_confirm_icon);
    String errorClass = dependencies.resources.getString(R.string.theme_identifier_state_error);

    return FormComponentViewModel.getStyleClassForMessage(resolvedMessages, dependencies.resources)
                                 .doOnNext(styleClass -> {
                                            if (Objects.equals(styleClass, errorClass)) {
                                              messageIcon.setImageDrawable(errorIcon);
                                            } else {
                                              messageIcon.setImageDrawable(successIcon);
                                            }
                                          }
                                 )
                                 .subscribe(com.solletix.core.library.reactive.bindings.RxView.applyStyleClass(messageLayout, dependencies.themingEngine));
  }

  /**
   * Moves the message banner in or out. A new message is measured at the current width and laid
   * out just above the frame, then moved to its final bounds; a measured height of 120px gives
   * start bounds top -120, bottom 0 and end bounds top 0, bottom 120. A null message runs in
   * reverse, ending at top -120, bottom 0 with a layout height of 0.
   */
  private void handleMessageChange(Change<StatusMessage> messageChange) {
    StatusMessage message = messageChange.value;
    ViewGroup.LayoutParams layoutParams = messageLayout.getLayoutParams();                                 // We update the layout
    if (message != null) {
      messageTextView.setText(message.text);

      int widthSpec = View.MeasureSpec.makeMeasureSpec(messageLayout.getWidth(), View.MeasureSpec.EXACTLY);   // To figure out the length of the layout
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);                     // beforehand, I measure its size with a desired
      messageLayout.measure(widthSpec, heightSpec);                                                       // width and unspecified height.

      layoutParams.height = messageLayout.getMeasuredHeight();                                           // I take the measured height and apply this to
      messageLayout.setTop(-layoutParams.height);                                                           // the frame's height. I shift it off screen, and
      messageLayout.setBottom(0);                                                                     // then apply new bounds and layout.

      AccessibilityHelperKt.readOutText(messageTextView, message.text);
    }

    messageLayout.layout(                                                                           // Initial layout is already applied, this just gets
        messageLayout.getLeft(),                                                                       // us to the point we would want the layout in the
        messageLayout.getTop(),                                                                        // first frame of the animation. (static shot at
            messageLayout.getRight(),                                                                      // t0).
            messageLayout.getBottom());

    // The transition records the bounds laid out just above as its start state, so it must begin
    // between that layout and the final one; when animated is false the banner jumps straight to
    // its end bounds.
    if (messageChange.animated) {
      Transition transition = defaultTransition();      // Create transition for fade + slide
      TransitionManager.beginDelayedTransition(frame, transition);      // Request layout change, do layout pass for initial state
    }

    if (message == null) {
      int widthSpec = View.MeasureSpec.makeMeasureSpec(messageLayout.getWidth(), View.MeasureSpec.EXACTLY);   // To figure out the length of the layout
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);                     // beforehand, I measure its size with a desired
      messageLayout.measure(widthSpec, heightSpec);                                                       // width and unspecified height.

      messageLayout.setTop(-messageLayout.getMeasuredHeight());
      messageLayout.setBottom(0);

      layoutParams.height = 0;
    } else {
      messageLayout.setTop(0);
      messageLayout.setBottom(messageLayout.getMeasuredHeight());
    }

    // Lay out the message in its final position
    messageLayout.layout(
        messageLayout.getLeft(),
        messageLayout.getTop(),
        messageLayout.getRight(),
        messageLayout.getBottom());
  }

  /**
   * Runs for 250ms and excludes the banner's children and the host view at index 0 of frame, so
   * neither the banner contents nor the form are animated.
   */
  private Transition defaultTransition() {
    Transition transition = new AutoTransition();
    transition.setDuration(250);
    transition.excludeChildren(messageLayout, true);
    transition.excludeTarget(frame.getChildAt(0), true);
    return transition;
  }

  public static class Dependencies {

    private final Resources resources;
    private final ThemingEngine themingEngine;
    private final Scheduler scheduler;

    @Inject
    public Dependencies(Resources resources,
                        ThemingEngine themingEngine,
                        @Named("mainThread") Scheduler scheduler) {
      this.resources = resources;
      this.themingEngine = themingEngine;
      this.scheduler = scheduler;
    }
  }
}
