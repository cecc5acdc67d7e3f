/*
 * Builds a white, pill-shaped card holding two side-by-side buttons that switch the store locator
 * between a list page and a map page. The init block first injects `resources`, then creates a
 * horizontal container and styles both buttons. It then sets their margins, padding, texts and
 * icons, and adds them with list first and map second. `clicks()` merges both buttons' taps into
 * one stream of `StoreLocatorViewModel.Page` values, moving the selected state to the tapped
 * button as each tap passes through.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.IconButton
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class StoreLocatorSwitchNavigationView(context: Context, attrs: AttributeSet) :
    CardView(context, attrs) {
    /**
     * Filled by the injection at the start of init; every text and icon lookup below depends on
     * it, so reading it any earlier would throw for an uninitialized lateinit.
     */
    @Inject
    lateinit var resources: Resources
    var mapViewButton: IconButton = IconButton(context)
    var listViewButton: IconButton = IconButton(context)
    var container: LinearLayout = LinearLayout(context)
    /**
     * Pixel sizes are computed once at construction: `bigGap` is the horizontal button padding,
     * and `smallGap` is the vertical padding and the outer margins.
     */
    var bigGap: Int = ViewUtils.dpToPx(16f)
    var smallGap: Int = ViewUtils.dpToPx(7f)
    val iconPadding: Int = ViewUtils.dpToPx(5f)
    val smallIconPadding: Int = ViewUtils.dpToPx(2f)


    init {
        SolletixApplication.getComponent().inject(this)

        this.setElevation(ViewUtils.dpToPxF(6f));
        container.orientation = LinearLayout.HORIZONTAL
        container.clipToOutline = true
        addView(container)

        // This must run before the margin casts below, because it is what assigns the
        // LinearLayout.LayoutParams; a new view's layoutParams is null, so the cast would fail.
        themeButton(mapViewButton);
        themeButton(listViewButton);

        (mapViewButton.layoutParams as LinearLayout.LayoutParams).setMargins(
            0,
            smallGap,
            smallGap,
            smallGap
        )

        (listViewButton.layoutParams as LinearLayout.LayoutParams).setMargins(
            smallGap,
            smallGap,
            0,
            smallGap
        )

        // The list button's leading padding is cut by `smallIconPadding`, which gives about 16dp −
        // 2dp = 14dp, while the map button keeps a full `bigGap` on both sides.
        listViewButton.setPadding(
            bigGap - smallIconPadding,
            smallGap,
            bigGap,
            smallGap
        )
        mapViewButton.setPadding(
            bigGap,
            smallGap,
            bigGap,
            smallGap
        )

        mapViewButton.text =
            resources.getString(R.string.store_locator_stores_view_mode_map)
        listViewButton.text =
            resources.getString(R.string.store_locator_stores_view_mode_list)

        listViewButton.setIcon(
            resources.getDrawable(R.string.asset_store_locator_list_button_icon))
        mapViewButton.setIcon(resources.getDrawable(R.string.asset_store_locator_map_button_icon))

        (listViewButton.iconView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0, 0, smallIconPadding, 0
        )
        // Each icon gets its own padding offsets so the two different icon drawables line up
        // inside buttons of the same height.
        listViewButton.iconView.setPadding(
            smallGap, smallIconPadding, smallIconPadding,
            ViewUtils.dpToPx(3f)
        )
        (mapViewButton.iconView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0, 0, smallIconPadding, 0
        )
        mapViewButton.iconView.setPadding(
            smallIconPadding, iconPadding, 0, smallIconPadding
        )

        // A 30dp corner radius turns the white card into a pill shape, and the container clips
        // each button to its outline.
        val gd = GradientDrawable()
        gd.setColor(Color.WHITE)
        gd.cornerRadius = ViewUtils.dpToPxF(30f);
        background = gd

        // The addition order fixes the layout: the list button sits on the left and the map button
        // on the right, which matches the margins above, where only the outer edges get
        // `smallGap`.
        container.addView(listViewButton)
        container.addView(mapViewButton)
    }

    /**
     * Neither button is selected until the first tap. For example, tapping the map button marks it
     * selected, clears the list button and emits MAP. Because the selection change happens in
     * `doOnNext`, it occurs only while the returned stream is subscribed.
     */
    fun clicks(): Observable<StoreLocatorViewModel.Page> {
        return Observable.merge(mapViewButton.clicks().doOnNext {
            mapViewButton.isSelected = true
            listViewButton.isSelected = false
        }.map {
            StoreLocatorViewModel.Page.MAP
        },
            listViewButton.clicks()
                .doOnNext {
                    mapViewButton.isSelected = false
                    listViewButton.isSelected = true
                }.map {
                    StoreLocatorViewModel.Page.LIST
                }
        )
    }


    /**
     * Gives a button both style classes, outline clipping, and layout params that wrap its content
     * width and fill the container's height.
     */
    private fun themeButton(view: IconButton) {
        view.clipToOutline = true;
        ThemingUtils.addStyleClass(
            view,
            view.resources.getString(R.string.theme_identifier_class_store_locator_switch_button)
        );
        ThemingUtils.addStyleClass(
            view,
            view.resources.getString(R.string.theme_identifier_class_button2_2)
        );
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
