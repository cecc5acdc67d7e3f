/*
 * Builds a horizontal summary row with an optional icon, a vertical stack holding a title and an
 * optional subtitle, a space, an optional error icon and a chevron. Everything is assembled in the
 * companion's create, which drops absent parts before wrapping the row stack in this composite.
 * Theming is attached through selector factories that take a Context and build a class selector
 * from a theme string resource.
 */
package com.solletix.core.library.components.specs.composite

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.SpaceComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TintingImageComponent
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel

import rx.functions.Func1

class CheckoutSummaryComponent private constructor(
        component: StackLayoutComponent
) : CompositeComponent<CheckoutSummaryComponent, StackLayoutComponent, LinearLayout>(component) {

    companion object {
        /**
         * Returns a factory rather than a selector, so each Context supplied later gets its own
         * selector for the theming class.
         */
        private fun classSelector(themingClass: Int): (Context) -> SimpleSelector<out View> =
                { c ->
                    Selector.Builder.sel()
                            .c(c, themingClass)
                            .build()
                }

        /**
         * Thirty by thirty with a right margin of 16, so the icon sits clear of the text.
         */
        private val iconLayout = ComponentLayout(30, 30, margins = intArrayOf(0, 0, 16, 0))
        private val titleLayout = ComponentLayout
                .b()
                .setWidthWrapContent()
                .setHeightWrapContent()
                .setGravity(Gravity.START)
                .build()
        /**
         * Same as the title layout apart from a top margin of 4 below the title.
         */
        private val subtitleLayout = ComponentLayout
                .b()
                .setWidthWrapContent()
                .setHeightWrapContent()
                .setMargins(0, 4, 0, 0)
                .setGravity(Gravity.START)
                .build()

        private val errorIconLayout = ComponentLayout.b()
                .setWidthWrapContent()
                .setHeightWrapContent()
                .setMargins(12, 0)
                .build()

        fun create(
                title: String,
                subTitle: String? = null,
                icon: CheckoutOverviewViewModel.Companion.IconSpec? = null,
                hasError: Boolean = false
        ): CheckoutSummaryComponent {
            // No icon spec means no icon component; a tint selector is attached only when the spec
            // asks for tinting.
            val iconComponent = icon?.let {
                TintingImageComponent(
                        layout = iconLayout,
                        themingSelector = if (icon.applyTint) classSelector(R.string.theme_identifier_class_list_item_image_view) else null,
                        bitmap = icon.bitmap,
                        scaleType = ImageView.ScaleType.FIT_CENTER
                )
            }
            // Builds the same kind of selector as classSelector, using the paragraph class,
            // written as an explicit Func1.
            val titleComponent = TextComponent.create(
                    title,
                    titleLayout,
                    Func1<Context, SimpleSelector<out View>> { context ->
                        Selector.Builder.sel()
                                .c(context, R.string.theme_identifier_class_paragraph)
                                .build()
                    }
            )
            // A null subtitle yields no component and leaves the title alone in the text stack.
            val subTitleComponent = subTitle?.let {
                TextComponent.create(
                        it,
                        subtitleLayout,
                        classSelector(R.string.theme_identifier_class_footnote)
                )
            }
            // Always present and themed with the disabled state class.
            val chevronComponent = TintingImageComponent(
                    layout = ComponentLayout.WRAP_CONTENT,
                    themingSelector = classSelector(R.string.theme_identifier_state_disabled),
                    drawable = R.drawable.chevron_right_small
            )


            // Built only when hasError is true; otherwise it is null and dropped from the row.
            val errorComponent = if (hasError) {
                TintingImageComponent(
                        layout = errorIconLayout,
                        themingSelector = classSelector(R.string.theme_identifier_state_error),
                        drawable = R.drawable.checkout_error_icon
                )
            } else null


            // listOfNotNull keeps the title first and removes a missing subtitle before spreading
            // into the vararg children.
            val textStack = StackLayoutComponent.create(
                    children = *listOfNotNull<Component<*, *>>(titleComponent, subTitleComponent)
                            .toTypedArray(),
                    orientation = LinearLayout.VERTICAL,
                    layout = ComponentLayout.WRAP_CONTENT
            )

            // Children run in this order from start to end; with no icon and no error, the row has
            // three children: text stack, space and chevron.
            val rootStack = StackLayoutComponent.create(
                    LinearLayout.HORIZONTAL,
                    Gravity.CENTER_VERTICAL,
                    *listOfNotNull<Component<*, *>>(
                            iconComponent,
                            textStack,
                            SpaceComponent(),
                            errorComponent,
                            chevronComponent
                    ).toTypedArray(),
                    layout = ComponentLayout.LINE,
                    themingSelector = classSelector(R.string.theme_identifier_class_checkout_summary)
            )

            // The constructor is private, so create is the only way to build this component.
            return CheckoutSummaryComponent(rootStack)
        }
    }

}
