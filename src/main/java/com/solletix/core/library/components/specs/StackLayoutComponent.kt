/*
 * Describes a container component backed by a LinearLayout that stacks child components along one
 * axis, with optional spacing, generated divider components and clipping. The companion factories
 * fill in defaults and all end in the private constructor, whose init block stores the children
 * and interleaves dividers when divider management is on. When the view is bound, update compares
 * this spec with the previous one and only touches LinearLayout properties whose inputs changed;
 * the spacing branch also rebuilds the child list. childComponentLayoutParams turns each child's
 * ComponentLayout into LinearLayout params so that weight and gravity take effect.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.views.util.ViewUtils

import org.apache.commons.lang3.NotImplementedException

import rx.Subscription
import rx.functions.Func1

/**
 * The Kotlin theming lambda, if given, is wrapped in an rx Func1 for the superclass, and a null
 * selector stays null. dividerInsets holds the start inset at index 0 and the end inset at index
 * 1.
 */
class StackLayoutComponent private constructor(
    identifier: String?,
    private val orientation: Int,
    private val gravity: Int,
    private val manageDividers: Boolean,
    private val dividerInsets: IntArray,
    spacing: Int,
    private val clippingEnabled: Boolean,
    children: Array<out Component<*, *>>,
    layout: ComponentLayout,
    themingSelector: ((Context) -> SimpleSelector<out View>)?
) : Component<StackLayoutComponent, LinearLayout>(
    identifier,
    ViewConfiguration(ComponentViewClass.LINEAR_LAYOUT),
    layout,
    themingSelector?.let { itS -> Func1 { ctx -> itS(ctx) } }
) {

    companion object {

        @JvmOverloads
        fun create(
            identifier: String? = null,
            orientation: Int = LinearLayout.VERTICAL,
            gravity: Int = if (orientation == LinearLayout.VERTICAL) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL,
            spacing: Int = 0,
            dividersEnabled: Boolean = false,
            dividerInsetStart: Int = 0,
            dividerInsetEnd: Int = 0,
            clippingEnabled: Boolean = true,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // The two insets are packed as [start, end], the order in which addDividers reads
            // them.
            return StackLayoutComponent(
                identifier,
                orientation,
                gravity,
                dividersEnabled,
                intArrayOf(dividerInsetStart, dividerInsetEnd),
                spacing,
                clippingEnabled,
                children,
                layout,
                themingSelector
            )
        }

        fun create(
            orientation: Int,
            gravity: Int,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // Delegates with a null identifier, so the resulting spec has no spacing, no dividers
            // and clipping on.
            return create(null, orientation, gravity, *children, layout = layout, themingSelector = themingSelector)
        }

        fun create(
            identifier: String?,
            orientation: Int,
            gravity: Int,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // Divider management is off, insets and spacing are zero and clipping is on.
            return StackLayoutComponent(
                identifier,
                orientation,
                gravity,
                false,
                intArrayOf(0, 0),
                0,
                true,
                children,
                layout,
                themingSelector
            )
        }

        fun createNoClipping(
            orientation: Int,
            gravity: Int,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            return createNoClipping(null, orientation, gravity, *children, layout = layout, themingSelector = themingSelector)
        }

        fun createNoClipping(
            identifier: String?,
            orientation: Int,
            gravity: Int,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // Same as the plain create except that clippingEnabled is false, so children may draw
            // outside the padding and the view bounds.
            return StackLayoutComponent(
                identifier,
                orientation,
                gravity,
                false,
                intArrayOf(0, 0),
                0,
                false,
                children,
                layout,
                themingSelector
            )
        }

        fun create(
            identifier: String,
            orientation: Int,
            gravity: Int,
            spacing: Int,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // Fixes dividersEnabled to false and forwards to the overload that takes an
            // identifier, spacing and the divider flag.
            return create(identifier, orientation, gravity, spacing, false, *children, layout = layout, themingSelector = themingSelector)
        }

        fun create(
            orientation: Int,
            gravity: Int,
            spacing: Int,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // Fixes dividersEnabled to false and forwards to the overload below.
            return create(orientation, gravity, spacing, false, *children, layout = layout, themingSelector = themingSelector)
        }

        fun create(
            orientation: Int,
            gravity: Int,
            spacing: Int,
            dividersEnabled: Boolean,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            // Spacing and the divider flag are chosen by the caller, but the insets stay zero and
            // clipping stays on.
            return StackLayoutComponent(
                null,
                orientation,
                gravity,
                dividersEnabled,
                intArrayOf(0, 0),
                spacing,
                true,
                children,
                layout,
                themingSelector
            )
        }

        fun create(
            identifier: String,
            orientation: Int,
            gravity: Int,
            spacing: Int,
            dividersEnabled: Boolean,
            vararg children: Component<*, *>,
            layout: ComponentLayout,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null
        ): StackLayoutComponent {
            return StackLayoutComponent(
                identifier,
                orientation,
                gravity,
                dividersEnabled,
                intArrayOf(0, 0),
                spacing,
                true,
                children,
                layout,
                themingSelector
            )
        }

    }

    // Holds the children as laid out, including generated DividerComponent entries when
    // manageDividers is true. It must be declared before the init block: Kotlin runs initializers
    // in declaration order, so an initializer placed after init would overwrite what setChildren
    // stored.
    private var _children: Array<out Component<*, *>> = arrayOf<Component<*, *>>()
    // Spacing in dp as a Float; update compares it across specs and converts it to pixels only
    // when applying it.
    private val spacing = spacing.toFloat()

    // Children without the generated divider components
    val rawChildren: Array<out Component<*, *>>
        get() {
            // Any DividerComponent the caller passed in is removed here as well, not only the
            // generated ones.
            return _children.filter { it !is DividerComponent }
                    .toTypedArray()
        }

    // Runs after orientation, manageDividers and dividerInsets are set, which addDividers reads.
    init {
        setChildren(children)
    }

    // Returns the stored array, generated dividers included, cast to the element type the
    // supertype declares.
    override fun getChildren(): Array<Component<*, *>> {
        return _children as Array<Component<*, *>>
    }

    // Sets each property only when there is no previous spec (first bind) or when its inputs
    // differ from previousSpec. It returns null in every case, so there is no subscription to
    // dispose.
    override fun update(view: LinearLayout, previousSpec: StackLayoutComponent?): Subscription? {
        if (previousSpec == null || previousSpec.orientation != orientation) {
            view.orientation = orientation
        }
        if (previousSpec == null || previousSpec.gravity != gravity) {
            view.gravity = gravity
        }
        // The gap drawable depends on spacing, orientation and divider management, so a change in
        // any of them redraws the gaps.
        if (previousSpec == null || previousSpec.spacing != spacing || previousSpec.orientation != orientation || previousSpec.manageDividers != manageDividers) {
            // A negative spacing still selects SHOW_DIVIDER_MIDDLE, but the branch below then
            // clears the drawable, so no gap is drawn.
            view.showDividers = if (spacing == 0f) LinearLayout.SHOW_DIVIDER_NONE else LinearLayout.SHOW_DIVIDER_MIDDLE
            val isVertical = (orientation == LinearLayout.VERTICAL)
            // With managed dividers the gap is halved because each generated divider sits between
            // two drawable gaps. For example, spacing 8 gives 4 dp, converted to px, on each side
            // of the divider, so neighbouring children end up 4 + 4 dp apart plus the divider's
            // own thickness.
            val space = ViewUtils.dpToPx(if (manageDividers) spacing * 0.5f else spacing)
            if (spacing > 0) {
                view.dividerDrawable = ViewUtils.dividerDrawable(
                    if (isVertical) 1 else space,
                    if (isVertical) space else 1
                )
            } else {
                // Zero or negative spacing leaves the layout without a divider drawable.
                view.dividerDrawable = null
            }
            // Switching divider management between two specs is rejected with
            // NotImplementedException. The check comes after the drawable has already been updated
            // on the view.
            if (previousSpec != null && previousSpec.manageDividers != manageDividers) {
                throw NotImplementedException("changing manageDividers property is not implemented")
            }
            // Dividers are stripped before being re-added, so repeated updates do not stack extra
            // dividers. Without management, the current list is stored as it is.
            setChildren(if (manageDividers) rawChildren else children)
        }
        // One flag drives both clipToPadding and clipChildren.
        if (previousSpec == null || previousSpec.clippingEnabled != clippingEnabled) {
            view.clipToPadding = clippingEnabled
            view.clipChildren = clippingEnabled
        }
        return null
    }

    // Carries over size, weight, per-child gravity and all four margins. The margins must be
    // copied separately because this LinearLayout.LayoutParams constructor starts them at zero.
    override fun childComponentLayoutParams(component: Component<*, *>): ViewGroup.LayoutParams {
        val params = component.layout.marginLayoutParams()
        val p = LinearLayout.LayoutParams(params.width, params.height, component.layout.weight)
        p.gravity = component.layout.gravity
        p.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
        return p
    }

    // Public, so children can be replaced after construction. With manageDividers on, a new array
    // with dividers interleaved is stored; otherwise the same array reference is kept.
    fun setChildren(children: Array<out Component<*, *>>) {
        if (!manageDividers) {
            _children = children
        } else {
            _children = addDividers(children)
        }
    }

    // Returns a new array with a DividerComponent between each pair of neighbours. Three children
    // give five entries, one child gives one entry, and an empty array gives an empty array.
    private fun addDividers(children: Array<out Component<*, *>>): Array<out Component<*, *>> {
        val result = ArrayList<Component<*, *>>()
        val dividerLayout: ComponentLayout
        // Dividers are 1 thick along the stacking axis and match the parent across it. The insets
        // are applied as margins on the cross axis, which shortens the divider line.
        if (orientation == LinearLayout.VERTICAL) {
            dividerLayout = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeight(1)
                .setMargins(intArrayOf(dividerInsets[0], 0, dividerInsets[1], 0))
                .build()
        } else {
            dividerLayout = ComponentLayout.b()
                .setWidth(1)
                .setHeightMatchParent()
                .setMargins(intArrayOf(0, dividerInsets[0], 0, dividerInsets[1]))
                .build()
        }

        children.forEachIndexed { i, child ->
            if (i > 0) {
                // All dividers made in this call share the one dividerLayout instance.
                result.add(DividerComponent.create(dividerLayout, null))
            }
            result.add(child)
        }
        return result.toTypedArray()
    }

}
