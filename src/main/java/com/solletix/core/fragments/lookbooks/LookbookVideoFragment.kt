/*
 * Plays a lookbook video in a fragment, with a product drawer that slides in under it. The
 * fragment feeds view clicks and the activity's cart-open status into LookbookVideoViewModel and
 * reacts to that model's state stream. onCreateView creates the view model from the fragment
 * arguments and binds and styles the views, so it must run before onViewCreated. onViewCreated
 * then wires up the subscriptions and publishes the view model to hosts. BehaviorSubjects keep the
 * latest cart-open and manual-pause values so that onResume can pass them back to the view model.
 */
package com.solletix.core.fragments.lookbooks

import android.animation.LayoutTransition
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.activities.MainActivity
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.getArgumentsOrEmpty
import com.solletix.core.ui.Toolbar
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HasFragmentViewModel
import com.solletix.core.viewmodels.lookbooks.LookbookVideoViewModel
import com.solletix.core.views.CartButton
import com.solletix.core.views.lookbooks.LookbookVideoProductDrawerView
import com.solletix.core.views.lookbooks.LookbookVideoView
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import rx.Observable

class LookbookVideoFragment : Fragment(), HasFragmentViewModel, NavigationControllerFragmentInterface {

    @BindView(R.id.lookbook_video_view)
    lateinit var videoView: LookbookVideoView
    @BindView(R.id.lookbook_video_product_drawer_view)
    lateinit var productDrawer: LookbookVideoProductDrawerView
    @BindView(R.id.lookbook_video_back_button_layout)
    lateinit var menuBackButton: FrameLayout
    @BindView(R.id.back_button_background)
    lateinit var menuBackButtonBackground: View
    @BindView(R.id.back_button_icon)
    lateinit var menuBackImageView: AppCompatImageView
    @BindView(R.id.video)
    lateinit var playerView: SimpleExoPlayerView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.touch_overlay)
    lateinit var touchOverlay: FrameLayout

    private lateinit var cartButton: CartButton

    private lateinit var unbinder: Unbinder
    private lateinit var viewModel: LookbookVideoViewModel
    @Inject
    internal lateinit var viewModelFactory: LookbookVideoViewModel.Factory

    /**
     * Wraps the view model in Optional so it can be withdrawn in onDestroyView; hosts see it
     * through getFragmentViewModel.
     */
    private val viewModelSubject = BehaviorSubject.create<Optional<LookbookVideoViewModel>>()
    private val productDrawerVisibleSubject = BehaviorSubject.createDefault(false)
    /**
     * The default false means onResume always reads a non-null value, even if the state stream has
     * not yet emitted.
     */
    private val videoManualPauseSubject = BehaviorSubject.createDefault(false)
    /**
     * Starts at false for the same reason, until the activity's cart status arrives.
     */
    private val cartOpenedSubject = BehaviorSubject.createDefault(false)
    /**
     * This is cleared, not disposed, in onDestroyView, so it can be reused when the view is
     * created again.
     */
    private val disposables = CompositeDisposable()

    init {
        // Injection runs during construction, so viewModelFactory is set before onCreateView needs
        // it.
        SolletixApplication.getComponent().inject(this)
    }

    companion object {
        fun newInstance(viewId: Int): LookbookVideoFragment {
            // The viewId goes into the arguments through the view model's own bundle helper; the
            // factory reads it back through getArgumentsOrEmpty.
            val bundle: Bundle = LookbookVideoViewModel.bundle(viewId)
            val fragment = LookbookVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun asFragment(): Fragment {
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new view model is created each time the view is created, so a recreated view does not
        // reuse the old one.
        this.viewModel = viewModelFactory.create(getArgumentsOrEmpty(), inflater)

        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_lookbook_video, container, false)
        this.unbinder = ButterKnife.bind(this, view)

        ThemingUtils.style(toolbar).c(R.string.theme_identifier_class_transparent_toolbar)
        toolbar.inflateMenu(R.menu.essentials_menu)
        menuBackImageView.setImageDrawable(this.context?.resources?.getDrawable(R.drawable.back_arrow, null))

        this.menuBackButtonBackground = view.findViewById(R.id.back_button_background)
        this.menuBackButtonBackground.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // Converts 6dp to pixels to lift the back button background.
        this.menuBackButtonBackground.translationZ = ViewUtils.dpToPx(6f).toFloat()
        this.menuBackButton.contentDescription = this.resources.getString(R.string.action_back)

        // The cart button is looked up by hand rather than through a BindView field.
        this.cartButton = view.findViewById(R.id.cart_open_cart_button)
        this.cartButton.backgroundEnabled(true)
        this.cartButton.setCartHeight()

        // Starts the drawer 200dp down, the same offset used to hide it later, so it begins off
        // position until the state shows it.
        this.productDrawer.translationY = ViewUtils.dpToPxF(200f)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).cartIsOpen
            .toV3Observable()
            .replay(1)
            .refCount()
            .subscribe {
                // Copies the activity's cart status into the subject so that bind and onResume see
                // its latest value.
                cartOpenedSubject.onNext(it)
            }
            .addTo(disposables)

        // Gives the view model the clicks from the back button, touch overlay and cart button,
        // plus the cart-open stream; the subscription is cleared with the others.
        viewModel.bind(
            menuBackButton.clicks(),
            touchOverlay.clicks(),
            cartButton.clicks(),
            cartOpenedSubject
        )
            .addTo(disposables)

        videoView.bindViewModel(viewModel).addTo(disposables)

        // Shared so that the three subscribers below use one upstream subscription to the state.
        val state = viewModel.state.share()

        productDrawer
            .bindViewModel(
                viewModel.lookbookVideoProductDrawerViewModel,
                state.map { it.visibleProduct }.distinctUntilChanged()
            )
            .addTo(disposables)

        // distinctUntilChanged makes animations run only when visibility changes; for example,
        // true, true, false gives one show and one hide.
        state
            .map { it.getVisibleProductDrawer() }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    this.productDrawer
                        .animate()
                        .setDuration(300)
                        .translationY(0f)
                        .start()
                    animateVideo(true)
                    this.productDrawerVisibleSubject.onNext(true)
                } else {
                    this.productDrawer
                        .animate()
                        .setDuration(300)
                        .translationY(ViewUtils.dpToPxF(200f))
                        .start()
                    animateVideo(false)
                    this.productDrawerVisibleSubject.onNext(false)
                }
            }
            .addTo(disposables)

        state
            .map { it.manualPause }
            .distinctUntilChanged()
            .subscribe { this.videoManualPauseSubject.onNext(it) }
            .addTo(disposables)

        viewModelSubject.onNext(Optional.of(this.viewModel))
    }

    /**
     * Sets a CHANGING LayoutTransition on videoView so the gravity change animates over 300ms,
     * matching the drawer's 300ms slide. The player moves to the top while the drawer shows and
     * back to the center when it hides.
     */
    private fun animateVideo(isProductDrawerShowing: Boolean) {
        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGING)
        transition.setDuration(300)
        videoView.layoutTransition = transition

        // The cast expects the player's layout params to be FrameLayout params; assigning them
        // back applies the new gravity.
        val params = playerView.layoutParams as FrameLayout.LayoutParams
        params.gravity = if(isProductDrawerShowing) Gravity.TOP else Gravity.CENTER
        playerView.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Subscriptions are cleared before unbind, so no subscriber touches the views after they
        // are unbound.
        this.disposables.clear()

        // Replaces the cached view model with empty, so new subscribers to getFragmentViewModel
        // get nothing until the next onViewCreated.
        this.viewModelSubject.onNext(Optional.empty())
        this.unbinder.unbind()
    }

    override fun onPause() {
        super.onPause()
        this.viewModel.events.onNext(LookbookVideoViewModel.Event.Pause)
    }

    override fun onResume() {
        super.onResume()
        // Sends the last known manual-pause and cart-open flags; the non-null assertions depend on
        // the defaults set at construction.
        this.viewModel.events.onNext(LookbookVideoViewModel.Event.Resume(videoManualPauseSubject.value!!, cartOpenedSubject.value!!))
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
        // Do nothing
    }
    override fun shouldDisplayBottomNavigation(): Observable<Boolean> {
        // This screen always hides the bottom navigation.
        return Observable.just(false)
    }
    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> {
        return Observable.just(Optional.empty())
    }
    override fun getFragmentViewModel(): Observable<LookbookVideoViewModel> {
        // filterPresent drops empty values, so only a live view model is emitted, converted to the
        // older Observable type that the interface uses.
        return viewModelSubject.filterPresent().toV1Observable()
    }
}
