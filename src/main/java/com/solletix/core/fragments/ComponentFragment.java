/*
 * Hosts a component-driven screen in one ComponentHostView and redraws it from the components its
 * view model emits. onCreate injects the theming engine and creates the detached view model.
 * onCreateView builds the host view with that engine. onViewCreated attaches the view model, sends
 * each component to the host view, runs the subclass hook and every registered Behavior, and
 * merges all their subscriptions into one. onDestroyView unsubscribes that merged subscription and
 * then detaches the view model.
 */
package com.solletix.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.components.ComponentHostView;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.viewmodels.base.ComponentViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.base.VarAttachable;
import com.solletix.core.viewmodels.base.ViewModel;
import com.solletix.core.views.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * A ComponentFragment is a fragment which holds a @see ComponentHostView
 */
public abstract class ComponentFragment<VM extends ComponentViewModel<C> & ViewModel<?, ?, ?> & FragmentViewModel, C extends Component<?, ?>> extends SecureFragment implements NavigationControllerFragmentInterface {

    /**
     * Per-view add-on: onBindViewModel runs once in each onViewCreated after attach, and the
     * subscription it returns ends in onDestroyView; onDisappearTransitionStart is forwarded from
     * the fragment's own callback.
     */
    public interface Behavior {

        <CVM extends ComponentViewModel<?>> Subscription onBindViewModel(final ComponentFragment<?, ?> fragment, final CVM viewModel);
        void onDisappearTransitionStart(final ComponentFragment<?, ?> fragment);

    }

    /**
     * Holder for the injected theming engine; onCreate fills it through the application component.
     */
    public static class Dependencies {
        @Inject
        ThemingEngine themingEngine;
    }

    /**
     * Its themingEngine field stays null until onCreate injects it, so onCreateView must run after
     * onCreate.
     */
    private final Dependencies dependencies = new Dependencies();

    protected VarAttachable<VM> viewModel = new VarAttachable<>();

    /**
     * Combined subscription for the current view; null while no view is bound or when attach
     * returned null.
     */
    private Subscription viewSubscription;

    /**
     * Read on each onViewCreated, so a behavior added after the view is bound takes effect only
     * for the next view.
     */
    protected final List<Behavior> behaviors = new ArrayList<>();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before onCreateView, which reads dependencies.themingEngine.
        SolletixApplication.getComponent().inject(dependencies);

        // Runs once per fragment instance, not once per view, and passes the saved state so a
        // subclass can restore the view model from it.
        viewModel.create(onCreateViewModel(savedInstanceState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createHostView(inflater.getContext(), dependencies.themingEngine);
    }

    protected ComponentHostView<Component<?, ? extends View>> createHostView(Context context, ThemingEngine themingEngine) {
        return new ComponentHostView<>(context, themingEngine);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ComponentHostView hostView = getComponentHostView();

        // With no root view nothing is bound and viewSubscription stays null, so onDestroyView has
        // nothing to unsubscribe.
        if (hostView == null) {
            return;
        }

        // Overrides whatever size the container gave during inflation so the host view fills its
        // parent.
        ViewGroup.LayoutParams params = hostView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        hostView.setLayoutParams(params);

        // A null pair skips all binding below; otherwise it holds the live view model and the
        // subscription that ties it to the bindings.
        Pair<VM, Subscription> pair = viewModel.attach(viewModelBindings());

        if (pair == null) {
            return;
        }

        VM vm = pair.getFirst();
        Subscription attached = pair.getSecond();

        // Each emitted component replaces the host view's content until the view is destroyed.
        Subscription componentUpdate = vm.component().subscribe(hostView::update);

        Subscription viewModelAttachedSubscription = onViewModelAttached(vm);

        getComponentHostView().setFocusable(true);
        getComponentHostView().setFocusableInTouchMode(true);

        // Shadows the field, hence this.behaviors in the loop; behaviors bind in list order.
        CompositeSubscription behaviors = new CompositeSubscription();
        for (Behavior behavior : this.behaviors) {
            behaviors.add(behavior.onBindViewModel(this, vm));
        }

        // Merged so that one unsubscribe in onDestroyView ends all four.
        viewSubscription = Subscriptions.from(attached, viewModelAttachedSubscription, componentUpdate, behaviors);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared after unsubscribing, so a second onDestroyView with no new onViewCreated does
        // nothing.
        Subscription sub = viewSubscription;
        if (sub != null) {
            sub.unsubscribe();
            viewSubscription = null;
        }

        // Runs after the view bindings are gone; the subclass hook onViewModelDetached follows.
        viewModel.detach();

        onViewModelDetached();

        ComponentHostView<C> componentHostView = getComponentHostView();
        if (componentHostView != null) {
            componentHostView.endTransition();
            // Passes every child of the torn-down host view to the application's object watcher.
            ViewUtils.watchChildViewsRecursively(componentHostView, SolletixApplication.getObjectWatcher());
        }
    }

    /**
     * Unchecked cast: if a subclass returns some other view from onCreateView, this throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    protected ComponentHostView<C> getComponentHostView() {
        return (ComponentHostView<C>) getView();
    }

    public View viewForKey(String key) {
        return getComponentHostView().viewForKey(key);
    }

    public void onViewModelDetached() {
    }

    /**
     * Supplies the detached view model for viewModel.create; the bundle is the saved state, null
     * on first creation.
     */
    public abstract AttachableI.DetachedI<Object, Object, Object, VM> onCreateViewModel(final Bundle bundle);

    public abstract Object viewModelBindings();

    /**
     * Called once per bound view; the returned subscription is unsubscribed in onDestroyView.
     */
    public abstract Subscription onViewModelAttached(VM viewModel);

    @Override
    public void onAppearTransitionStart() {
    }

    @Override
    public void onAppearTransitionEnd() {
    }

    @Override
    public void onDisappearTransitionStart() {
        for (Behavior b : this.behaviors) {
            b.onDisappearTransitionStart(this);
        }
    }

    @Override
    public void onDisappearTransitionEnd(boolean isExiting) {}

    @Override
    public Observable<? extends FragmentViewModel> getFragmentViewModel() {
        return viewModel.getViewModel();
    }

    /**
     * While the view is bound, sends the view model's focus requests to the host view; when the
     * disappear transition starts, it calls requestFocus with null.
     */
    public static final Behavior DISMISS_KEYBOARD = new Behavior() {

        @Override
        public <CVM extends ComponentViewModel<?>> Subscription onBindViewModel(ComponentFragment<?, ?> fragment, CVM viewModel) {

            return viewModel.focusRequests()
                    .subscribe(view -> fragment.getComponentHostView().requestFocus(view));
        }

        @Override
        public void onDisappearTransitionStart(ComponentFragment<?, ?> fragment) {
            fragment.getComponentHostView().requestFocus(null);
        }
    };
}
