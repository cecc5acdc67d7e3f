/*
 * Hosts a web page or HTML string, supplied by a view model, in a WebView with a toolbar, progress
 * bar, full-screen loading overlay and connection error view. onCreate injects dependencies and
 * builds the view model from the arguments. onCreateView inflates the layout and swaps in a
 * WebView kept by saveState. onViewCreated sets up a fresh WebView, binds clicks to the view model
 * and follows its visibility and content streams. File-chooser and camera requests from the page
 * are held in fields and answered later from the activity-result and permission-result callbacks,
 * while viewModelSubject publishes the view model only while a view exists.
 */
package com.solletix.core.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.contentextensions.ContentExtensionWebViewController
import com.solletix.core.library.extensions.ExtensionProvider
import com.solletix.core.library.reactive.bindings.RxToolbar
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.subjects.CssThemingSubject
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.Button
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.ContentExtensionViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest
import com.solletix.core.views.CartButton
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.BottomNavigationUtils
import com.jakewharton.rxbinding.view.RxView

import javax.inject.Inject

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class ContentExtensionFragment : Fragment(), NavigationControllerFragmentInterface
{
    private lateinit var viewModel: ContentExtensionViewModel
    // Gives getFragmentViewModel callers the latest value. It gets the view model at the end of
    // onViewCreated and null in onDestroyView, and it completes in onDestroy, so subscribers can
    // tell when the bound view model is gone.
    private val viewModelSubject: BehaviorSubject<ContentExtensionViewModel> = BehaviorSubject.create()

    @Inject
    lateinit var cssFactory: CssThemingSubject.Factory
    @Inject
    lateinit var extensionProvider: ExtensionProvider
    @Inject
    lateinit var storeConfiguration: StoreConfiguration
    @Inject
    lateinit var storeTheme: StoreTheme
    @Inject
    lateinit var viewModelFactory: ContentExtensionViewModel.Factory
    @Inject
    lateinit var themingEngine: ThemingEngine

    // Collects every subscription made in onViewCreated, including the one returned by
    // viewModel.bind. onDestroyView clears it rather than unsubscribing it, so the same container
    // collects again when the view is recreated.
    internal val subscriptions = CompositeSubscription()
    private lateinit var toolbar: Toolbar
    // Set only by saveState. When non-null, the next onCreateView reuses this WebView in place of
    // the inflated one, and onViewCreated skips configuring it again.
    private var webView: WebView? = null
    // True only when onCreateView reused the kept WebView; onAppearTransitionEnd then hides the
    // loading container.
    private var isRestored: Boolean = false
    // Read from the "key_context" argument, defaulting to 1. At value 1 the back arrow is shown
    // even when the page has no history.
    private var fragmentContext: Long = 1
    private var bottomInsetPixels: Int = 0
    // Returned by the WebView touch listener, so while true every touch is consumed before the
    // WebView can scroll. It starts true and then follows the loading flag.
    private var isScrollingDisabled = true
    // Snapshot of the WebView taken by saveState, shown as the loading overlay's background when
    // the view is rebuilt.
    private var webViewCache: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before viewModelFactory is read on the next line.
        SolletixApplication.getComponent().inject(this)

        viewModel = viewModelFactory.create(arguments)
        fragmentContext = arguments?.getLong("key_context") ?: 1L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_webview_with_loader, container, false)
        ThemingUtils.style(view).c(R.string.theme_identifier_context_web_component)

        toolbar = view.findViewById(R.id.toolbar)
        // At this point the toolbar is freshly inflated, so the arrow is set only when
        // fragmentContext is 1, with no animation.
        showBackButton(fragmentContext == 1L, withAnimation = false)
        toolbar.inflateMenu(R.menu.essentials_menu)

        if (webView != null)
        {
            isRestored = true
            // put the retained web view in place of the freshly inflated one
            val webViewFromXML = view.findViewById<WebView>(R.id.webview)
            // Inserting at the same index keeps the layout order. addView requires the kept
            // WebView to have no parent, which onDestroyView ensures by detaching it.
            val parent = webViewFromXML.parent as ViewGroup
            val index = parent.indexOfChild(webViewFromXML)
            parent.removeViewAt(index)
            parent.addView(webView, index)
        }
        else
        {
            isRestored = false
        }

        return view
    }

    // The toolbar's navigation icon is the back button's state. When the icon already matches the
    // request, the method returns early, so repeated page-start events don't restart the
    // transition. If the drawable can't be loaded, for example with no context, the icon stays
    // unset.
    private fun showBackButton(show: Boolean, withAnimation:Boolean) {
        if ((toolbar.navigationIcon != null) == show) {
            return
        }

        if (withAnimation) {
            TransitionManager.beginDelayedTransition(toolbar)
        }

        if (show) {
            val backButtonDrawable = context?.resources?.getDrawable(R.drawable.back_arrow, null)

            if (backButtonDrawable != null)
                toolbar.navigationIcon = backButtonDrawable
        } else {
            toolbar.navigationIcon = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Reapplies the inset last stored by applyBottomInset, which may have arrived before this
        // view existed.
        updateBottomInset()

        val cartButton = view.findViewById<CartButton>(R.id.cart_open_cart_button)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val progressBar = view.findViewById<ProgressBar>(R.id.top_progress_bar)
        val fullLoadingContainer = view.findViewById<ViewGroup>(R.id.loading_container)
        val contentContainer = view.findViewById<ViewGroup>(R.id.content_container)

        // connection error views
        val connectionErrorContainer = view.findViewById<ViewGroup>(R.id.error_container)
        ThemingUtils.style(connectionErrorContainer).c(context, R.string.theme_identifier_class_background)
        ThemingUtils.setNeedsTheme(connectionErrorContainer)
        val errorActionButton = connectionErrorContainer.findViewById<Button>(R.id.default_action_button)
        val errorPrimaryTextView = connectionErrorContainer.findViewById<TextView>(R.id.empty_text_primary)
        val errorSubTextView = connectionErrorContainer.findViewById<TextView>(R.id.empty_text_secondary)
        errorPrimaryTextView.text = viewModel.errorTitle
        errorSubTextView.text = viewModel.errorSubTitle
        errorActionButton.text = viewModel.errorButtonText

        // Shadows the field. Because onCreateView removed the inflated WebView and inserted the
        // kept one, which has the same id, this finds the kept WebView when one exists.
        val webView = view.findViewById<WebView>(R.id.webview)

        // Behaviors
        val controller = ContentExtensionWebViewController(webView, viewModel.behaviors)
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#A1A1A1"), PorterDuff.Mode.SRC_IN)

        // Settings, clients and the touch listener are set only on a fresh WebView; a kept one
        // still has them from its first setup.
        if (this.webView == null)
        {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // The store configuration derives the user agent from the platform's default one.
            webSettings.userAgentString = storeConfiguration.getUserAgent(WebSettings.getDefaultUserAgent(context))

            webSettings.domStorageEnabled = true
            webSettings.mediaPlaybackRequiresUserGesture = false

            webView.webViewClient = viewModel.webViewClient
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    TransitionManager.beginDelayedTransition(contentContainer)
                    progressBar.progress = newProgress
                }

                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                    // The callback is kept so onActivityResult can deliver the selection.
                    // Returning true tells the WebView the app will answer that callback.
                    this@ContentExtensionFragment.filePathCallback = filePathCallback
                    this@ContentExtensionFragment.startFilePickerIntent(
                        fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                    )

                    return true
                }

                // Override the video permission to enable camera usage inside content extension
                override fun onPermissionRequest(request: PermissionRequest?) {
                    // Only requests that include video capture are stored, replacing any earlier
                    // one, and sent through the runtime camera permission check. Others are denied.
                    request?.resources?.let { resources ->
                        if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                            this@ContentExtensionFragment.request = request
                            requestCameraPermissionIfRequired()
                        } else {
                            request.deny()
                        }
                    }
                }
            }

            // Touches reach the WebView only while isScrollingDisabled is false, so scrolling is
            // blocked while the loading flag is true.
            webView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return isScrollingDisabled
                }
            })
        }
        else
        {
            // The view is being rebuilt around a kept WebView, so the overlay's spinner is hidden.
            val progressBarContainer = fullLoadingContainer.findViewById<View>(R.id.progress_bar)
            progressBarContainer?.setVisibility(View.GONE)
        }

        toolbar.title = viewModel.model.title

        // Bindings to the view model
        val errorButtonClicks = RxView.clicks(errorActionButton).replay(1).refCount()
        val navigationButtonClicks = RxToolbar.navigationItemClicks(toolbar)
        val cartButtons = cartButton.navigationRequests()

        // The subscription returned by bind is added so it is cleared with the others in
        // onDestroyView.
        subscriptions.add(viewModel.bind(navigationButtonClicks, errorButtonClicks, cartButtons, webView))

        val activity = activity
        // webViewCache exists only after saveState has run, so the snapshot appears behind the
        // overlay only when a view is rebuilt.
        if (fullLoadingContainer != null && this.webViewCache != null && activity != null)
        {
            fullLoadingContainer.background = BitmapDrawable(activity.resources, this.webViewCache)
        }

        // On each page start the arrow follows history. For example, with fragmentContext 2 it
        // stays hidden on the first page and appears after one in-page navigation, when canGoBack
        // turns true.
        subscriptions.add(viewModel.internalPageStartedLoading().subscribe { _ ->
            showBackButton(webView.canGoBack() || this@ContentExtensionFragment.fragmentContext == 1L, withAnimation = true)
        })

        subscriptions.add(viewModel.errorVisibility().subscribe { change: Change<Boolean> -> AnimationUtil.changeVisible(connectionErrorContainer, change) })
        subscriptions.add(viewModel.loadingVisibility().subscribe { change: Change<Boolean> ->
            AnimationUtil.changeVisible(progressBar, change)
            // Copies the loading flag into isScrollingDisabled, which the touch listener returns.
            isScrollingDisabled = change.value
        })

        subscriptions.add(viewModel.fullScreenLoadingVisibility().subscribe { change: Change<Boolean> -> AnimationUtil.changeVisible(fullLoadingContainer, change) })
        subscriptions.add(viewModel.contentToLoad().subscribe { content: ContentExtensionViewModel.Content ->
            loadContent(
                controller,
                content
            )
        })

        // Publishing the view model comes last, after all bindings exist.
        viewModelSubject.onNext(viewModel)
    }

    // Set by onShowFileChooser and cleared after delivery in onActivityResult, and also in
    // onDestroyView. A result that arrives after onDestroyView finds null and is dropped.
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            CONTENT_EXTENSION_FILE_PICKER -> {
                // The URIs come from the result's clip data, or else its data string. With no
                // intent, no selection or a result other than RESULT_OK the callback gets null.
                val uris: Array<Uri>? = if (intent == null || resultCode != Activity.RESULT_OK) null else
                    intent.clipData?.let { clip -> Array<Uri>(clip.itemCount) { i -> clip.getItemAt(i).uri } }
                        ?: intent.dataString?.let { arrayOf(Uri.parse(it)) }
                // Clearing after delivery means the callback gets at most one value. For example,
                // two picked images give clip data with itemCount 2 and an array of two URIs.
                filePathCallback?.onReceiveValue(uris)
                filePathCallback = null
            }
        }
    }

    // Builds one image ACTION_PICK intent and, through addIntentsToList, one copy for each
    // activity that resolves it. If three apps resolve it, the third copy becomes the chooser's
    // target and the other two go into EXTRA_INITIAL_INTENTS. If none resolve, the chooser wraps
    // the untargeted pick intent.
    fun startFilePickerIntent(selectMultiple: Boolean) {
        val imageIntents: MutableList<Intent> = mutableListOf()

        val pickImageIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectMultiple)
        addIntentsToList(requireContext(), imageIntents, pickImageIntent)
        val chooserIntent = if (imageIntents.isNotEmpty()) {
            val mainIntent = Intent.createChooser(
                imageIntents.removeAt(imageIntents.size - 1),
                ""
            )
            mainIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                imageIntents.toTypedArray<Parcelable>()
            )
            mainIntent
        } else {
            Intent.createChooser(pickImageIntent, "")
        }
        // The multiple-selection flag is also put on the chooser itself, besides each pick intent.
        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectMultiple)
        // This request code is the one onActivityResult matches to reach filePathCallback.
        startActivityForResult(chooserIntent, CONTENT_EXTENSION_FILE_PICKER)
    }

    // The latest page permission request that includes video capture. It is held until
    // handlePermissionRequest answers it and is replaced by the next such request.
    private var request: PermissionRequest? = null

    // Queries with no flags and pins each copy to one resolving package with setPackage. The
    // copies are appended to the passed list, which is also returned.
    private fun addIntentsToList(context : Context, list: MutableList<Intent>, intent: Intent) : MutableList<Intent> {
        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            val targetedIntent = Intent(intent)
            targetedIntent.setPackage(packageName)
            list.add(targetedIntent)
        }
        return list
    }

    // Only the Data and Url subtypes cause a load; any other content is ignored.
    private fun loadContent(controller: ContentExtensionWebViewController, content: ContentExtensionViewModel.Content)
    {
        if (content is ContentExtensionViewModel.Content.Data)
        {
            controller.loadHtml(content.data)
        }
        else if (content is ContentExtensionViewModel.Content.Url)
        {
            controller.loadUrl(content.url)
        }
    }

    // State is saved only when the fragment disappears without being removed, so the WebView and
    // its snapshot are ready when this fragment's view is built again.
    override fun onDisappearTransitionEnd(isDisappearingToRemove: Boolean)
    {
        if (!isDisappearingToRemove)
        {
            saveState()
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Detaching the kept WebView lets the next onCreateView add it to a new parent. Android
        // rejects addView for a child that already has a parent.
        if (webView != null)
        {
            val parent = webView!!.parent
            parent?.let {
                (parent as ViewGroup).removeView(webView)
            }
        }

        view?.let {
            // The destroyed view is handed to the application's object watcher.
            SolletixApplication.getObjectWatcher().watch(it)
        }

        subscriptions.clear()
        // Subscribers of getFragmentViewModel receive null while no view exists.
        viewModelSubject.onNext(null)

        filePathCallback = null
    }

    // Completing the subject ends every getFragmentViewModel subscription, since the fragment
    // won't publish again.
    override fun onDestroy() {
        super.onDestroy()
        SolletixApplication.getObjectWatcher().watch(this)
        SolletixApplication.getObjectWatcher().watch(viewModel)
        viewModelSubject.onCompleted()
    }

    override fun onResume() {
        super.onResume()
        // Forwards each resume to the view model.
        viewModel.onResume()
    }

    override fun asFragment(): Fragment
    {
        return this
    }

    // A new subscriber gets the latest value at once: the view model, null after onDestroyView, or
    // nothing before the first onViewCreated.
    override fun getFragmentViewModel(): Observable<ContentExtensionViewModel>
    {
        return viewModelSubject
    }

    override fun onAppearTransitionEnd()
    {
        // The overlay is hidden only after a rebuild that reused the kept WebView.
        if (isRestored)
        {
            view?.findViewById<View>(R.id.loading_container)?.visibility = View.GONE
        }
    }

    // Looks up the WebView in the current view and lets the view model decide. It returns false
    // when there is no view or the view model declines.
    override fun onInterceptBackPressed(): Boolean
    {
        val webView = view?.findViewById<WebView>(R.id.webview)
        if (webView != null)
        {
            if (viewModel.onInterceptBackPressed(webView))
            {
                return true
            }
        }

        return false
    }

    // The inset is stored so it can be reapplied by onViewCreated when the view is recreated.
    override fun applyBottomInset(bottomInsetPixels: Int)
    {
        this.bottomInsetPixels = bottomInsetPixels
        updateBottomInset()
    }

    private fun updateBottomInset()
    {
        BottomNavigationUtils.setPaddingBottom(view, this.bottomInsetPixels)
    }

    override fun applyBottomNavigationTranslationY(translationY: Float)
    {
        // Do nothing
    }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>>
    {
        // Emits a single empty Optional and completes, since this screen has no bottom accessory
        // view.
        return Observable.just(Optional.empty())
    }

    // Stores the current WebView in the field and copies its drawing cache into webViewCache. With
    // no view, the field becomes null, so the next onCreateView inflates a fresh WebView, and the
    // old snapshot is left in place.
    fun saveState()
    {
        webView = view?.findViewById<WebView>(R.id.webview)
        if (webView != null)
        {
            // The drawing cache is enabled only around the copy, so getDrawingCache returns a
            // bitmap here.
            webView!!.setDrawingCacheEnabled(true)
            webViewCache = Bitmap.createBitmap(webView?.getDrawingCache())
            webView!!.setDrawingCacheEnabled(false)
        }
    }

    // With the camera already granted, the stored request is answered at once. Otherwise the
    // system dialog is shown, and the answer comes through onRequestPermissionsResult.
    private fun requestCameraPermissionIfRequired() {
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Use camera
            handlePermissionRequest(true)
        } else {
            // request the camera permission
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA_IN_CONTENT_EXTENSION)
        }
    }

    // The two request codes let onActivityResult and onRequestPermissionsResult pick out their own
    // results.
    companion object {
        const val CONTENT_EXTENSION_FILE_PICKER = 121
        const val REQUEST_PERMISSION_CAMERA_IN_CONTENT_EXTENSION = 732

        /**
         * The arguments come from ContentExtensionViewModel.bundle, and onCreate passes them back
         * to viewModelFactory.create.
         */
        fun newInstance(request: ContentExtensionRequest): ContentExtensionFragment
        {
            val fragment = ContentExtensionFragment()
            fragment.arguments = ContentExtensionViewModel.bundle(request)
            return fragment
        }
    }

    // A grant counts only with exactly one permission and one granted result. A cancelled dialog,
    // which gives empty arrays, or a refusal denies the page request and is reported as non-fatal.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION_CAMERA_IN_CONTENT_EXTENSION) {
            // Check if the only required permission has been granted
            if (permissions.size == 1 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission has been granted
                handlePermissionRequest(true)
            } else {
                handlePermissionRequest(false)
                viewModel.crashReporter.reportNonFatal(Throwable("User denied camera access in ContentExtension"))
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Called from both the already-granted path and the dialog result. With no stored request it
    // does nothing.
    fun handlePermissionRequest(granted: Boolean) {
        val request = this.request
        if (request != null) {
            // The request is answered once: video capture alone is granted when the camera
            // result allows it and the request includes it; otherwise the request is denied.
            if (granted && request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            } else {
                request.deny()
            }
        }

    }
}
