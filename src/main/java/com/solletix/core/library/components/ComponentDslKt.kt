/*
 * Builds a tree of UI component specs through a Kotlin builder DSL of extension functions on
 * ContainerComponentCollector. Each function constructs one spec object and appends it to the
 * receiver with addChild, so specs land in the order the calls are written. Builders that take a
 * children lambda run it against a fresh ContainerComponentCollector and hand that collector's
 * children to the parent spec as an array. Builders that take a component lambda run it against a
 * fresh SingleComponentCollector and wrap whatever child it holds, failing with a
 * NullPointerException through !! when the lambda set none. Every nested builder makes its own
 * collector, so no state is shared between calls, and component() is the entry point that returns
 * the finished root spec.
 */
package com.solletix.core.library.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.facebook.shimmer.Shimmer
import com.solletix.core.library.components.specs.ButtonComponent
import com.solletix.core.library.components.specs.ColorComponent
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.DividerComponent
import com.solletix.core.library.components.specs.EditTextComponent
import com.solletix.core.library.components.specs.ForwardTouchFrameComponent
import com.solletix.core.library.components.specs.IconButtonComponent
import com.solletix.core.library.components.specs.LoadableImageComponent
import com.solletix.core.library.components.specs.LoaderButtonComponent
import com.solletix.core.library.components.specs.ProgressComponent
import com.solletix.core.library.components.specs.RelativeChildComponent
import com.solletix.core.library.components.specs.RelativeComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.ShimmerFrameLayoutComponent
import com.solletix.core.library.components.specs.SpaceComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TextInputComponent
import com.solletix.core.library.components.specs.TintingImageComponent
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.components.specs.composite.AlphaComponent
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.EnabledComponent
import com.solletix.core.library.components.specs.composite.PickerTableRowComponent
import com.solletix.core.library.components.specs.composite.SwitchTableRowComponent
import com.solletix.core.library.components.specs.composite.TableSectionComponent
import com.solletix.core.library.components.specs.composite.ViewIdComponent
import com.solletix.core.library.components.specs.composite.withId
import com.solletix.core.library.components.specs.composite.VisibilityComponent
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.ui.LoaderButton
import com.solletix.core.viewmodels.helpers.DrawableChange
import com.solletix.core.views.ProductSkeletonView

import rx.functions.Action2

/**
 * Top-level entry of the DSL: runs the description against a new SingleComponentCollector and
 * returns the one child it collected as the root spec, instead of appending it to any parent.
 */
fun <C : Component<C, V>, V : View> component(description: SingleComponentCollector<C, V>.() -> Unit): C {
    val collector = SingleComponentCollector<C, V>()

    // The description must set a child on the collector; if it does not, child is null and the !!
    // below throws NullPointerException.
    collector.description()

    // Because C is erased at runtime, this cast is not checked here; a child of another component
    // type only fails later, where the caller uses the result as C.
    @Suppress("UNCHECKED_CAST")
    return collector.child!! as C
}

/**
 * Leaf builder that adds no nesting: the TextComponent goes straight into the receiver's children,
 * after any sibling added earlier in the same lambda; a null lines value is forwarded unchanged to
 * create.
 */
fun ContainerComponentCollector.text(identifier: String? = null, text: CharSequence,
                                     lines: Int? = null,
                                     layout: ComponentLayout = ComponentLayout.WRAP_CONTENT,
                                     themingSelector: ((Context) -> SimpleSelector<out View>)? = null)
{
    addChild(TextComponent.create(identifier, text, lines, layout, themingSelector))
}

/**
 * Unlike text, this builder gives enabled, layout and themingSelector no defaults, so every call
 * must state them, even when it passes null for themingSelector.
 */
fun ContainerComponentCollector.button(identifier: String? = null,
                                       title: String,
                                       enabled: Boolean,
                                       layout: ComponentLayout,
                                       applyDefaultPadding: Boolean = false,
                                       themingSelector: ((Context) -> SimpleSelector<out View>)?)
{
    // The spec comes from the create factory; padding is applied only when applyDefaultPadding is
    // true, which is false by default.
    addChild(ButtonComponent.create(identifier, title, enabled, layout, applyDefaultPadding, themingSelector))
}

/**
 * The identifier is non-null here, unlike most leaf builders, and the spec is built with its
 * constructor instead of a factory; rotation and baselineAligned are passed straight through with
 * no defaults.
 */
fun ContainerComponentCollector.iconButton(identifier: String,
                                           title: String,
                                           enabled: Boolean,
                                           layout: ComponentLayout,
                                           applyDefaultPadding: Boolean = false,
                                           iconDrawable: Drawable,
                                           rotation: Float,
                                           baselineAligned: Boolean,
                                           themingSelector: ((Context) -> SimpleSelector<out View>)?)
{
    addChild(IconButtonComponent(identifier, title, enabled, layout, applyDefaultPadding, iconDrawable, rotation, baselineAligned, themingSelector))
}

/**
 * state carries the LoaderButton.ResultInfo the button shows; the icon is optional and baseline
 * alignment is off unless asked for.
 */
fun ContainerComponentCollector.loaderButton(identifier: String,
                                             title: String,
                                             enabled: Boolean,
                                             state: LoaderButton.ResultInfo,
                                             layout: ComponentLayout,
                                             iconDrawable: Drawable? = null,
                                             baselineAligned: Boolean = false,
                                             themingSelector: ((Context) -> SimpleSelector<out View>)?
)
{
    addChild(LoaderButtonComponent(identifier, title, enabled, state, layout, iconDrawable, baselineAligned, themingSelector))
}


/**
 * With no arguments this adds a divider using DividerComponent.DEFAULT_LAYOUT and no theming
 * selector.
 */
fun ContainerComponentCollector.divider(identifier: String? = null,
                                        layout: ComponentLayout = DividerComponent.DEFAULT_LAYOUT,
                                        themingSelector: ((Context) -> SimpleSelector<out View>)? = null)
{
    addChild(DividerComponent.create(identifier, layout, themingSelector))
}

/**
 * inputType defaults to InputType.TYPE_CLASS_TEXT; callers can pass other InputType class and flag
 * values combined with or, for example TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD.
 */
fun ContainerComponentCollector.editText(identifier: String? = null,
                                         text: CharSequence? = null,
                                         hint: CharSequence? = null,
                                         inputType: Int = InputType.TYPE_CLASS_TEXT,
                                         layout: ComponentLayout = ComponentLayout.WRAP_CONTENT,
                                         themingSelector: ((Context) -> SimpleSelector<out View>)? = null)
{
    addChild(EditTextComponent(identifier, text, hint, inputType, layout, themingSelector))
}

/**
 * Container builder: children are collected into a separate collector, so they belong to this
 * frame and not to the receiver.
 */
fun ContainerComponentCollector.forwardTouchFrame(layout: ComponentLayout,
                                                  themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                                  identifier: String? = null,
                                                  children: ContainerComponentCollector.() -> Unit)
{
    val collector = ContainerComponentCollector()

    // The children lambda runs with collector as its receiver before the frame spec exists; an
    // empty lambda gives the frame an empty array.
    collector.children()

    // collector.children here is the collector's own collection, not the lambda parameter of the
    // same name; toTypedArray keeps the order in which the lambda added the specs.
    addChild(ForwardTouchFrameComponent(layout, collector.children.toTypedArray(), themingSelector, identifier))
}

fun ContainerComponentCollector.loadableImage(identifier: String? = null,
                                              layout: ComponentLayout?,
                                              themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                              drawableChange: DrawableChange)
{
    addChild(LoadableImageComponent(identifier, layout, themingSelector, drawableChange))
}

/**
 * Only the two progress view classes are handled; for any other ComponentViewClass nothing is
 * added and no error is raised.
 */
fun ContainerComponentCollector.progress(layout: ComponentLayout = ComponentLayout.WRAP_CONTENT,
                                         viewClass: ComponentViewClass = ComponentViewClass.PROGRESS_BAR,
                                         themingSelector: ((Context) -> SimpleSelector<out View>)? = null)
{
    if (viewClass == ComponentViewClass.PROGRESS_BAR) {
        addChild(ProgressComponent.createIndeterminate(layout, themingSelector))
    } else if (viewClass == ComponentViewClass.PROGRESS_BAR_SMALL) {
        addChild(ProgressComponent.createSmallIndeterminate(layout, themingSelector))
    }
}

/**
 * Wraps exactly one component in a scroll spec, with 20f of extra bottom scroll space unless told
 * otherwise; the default layout fills the parent.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.scroll(
        extraBottomScrollSpace: Float = 20f,
        layout: ComponentLayout = ComponentLayout.MATCH_PARENT,
        themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
        component: SingleComponentCollector<C, V>.() -> Unit)
{
    val collector = SingleComponentCollector<C, V>()

    // The component lambda must set the single child; the !! on the next line throws
    // NullPointerException when it does not.
    collector.component()

    val child = collector.child!!

    addChild(ScrollComponent(child, extraBottomScrollSpace, layout, themingSelector))
}

/**
 * Wraps its children in a shimmer frame; without a shimmer argument it reuses
 * ProductSkeletonView.DEFAULT_SHIMMER, so frames built with the default share that one value.
 */
fun ContainerComponentCollector.shimmer(identifier: String? = null,
                                        layout: ComponentLayout,
                                        shimmer: Shimmer = ProductSkeletonView.DEFAULT_SHIMMER,
                                        themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                        children: ContainerComponentCollector.() -> Unit)
{
    val collector = ContainerComponentCollector()

    collector.children()

    addChild(ShimmerFrameLayoutComponent(identifier, layout, collector.children.toTypedArray(), shimmer, themingSelector))
}

/**
 * With no argument the space uses SpaceComponent.FILL as its layout.
 */
fun ContainerComponentCollector.space(layout: ComponentLayout = SpaceComponent.FILL) {
    addChild(SpaceComponent(layout))
}

/**
 * themingSelector is non-null here, unlike the other builders, so a text input always gets a
 * selector; viewId is optional and is passed on to createWithId together with the validation error
 * and helper text.
 */
fun ContainerComponentCollector.textInput(identifier: String? = null,
                                          hint: String,
                                          inputType: Int,
                                          error: ValidationError? = null,
                                          helper: String?,
                                          layout: ComponentLayout,
                                          themingSelector: (Context) -> SimpleSelector<out View>,
                                          enabled: Boolean = true,
                                          viewId: Int? = null)
{
    addChild(TextInputComponent.createWithId(identifier, hint, inputType, error, helper, layout, themingSelector, enabled, viewId))
}

/**
 * Takes the image as an Int, using the TintingImageComponent constructor overload for Int; the
 * bitmap variant below uses a different overload.
 */
fun ContainerComponentCollector.tintingImage(identifier: String? = null,
                                             layout: ComponentLayout? = null,
                                             themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                             drawable: Int)
{
    addChild(TintingImageComponent(identifier, layout, themingSelector, drawable))
}

/**
 * The bitmap may be null and is forwarded as is; the scale type defaults to
 * ImageView.ScaleType.CENTER_INSIDE.
 */
fun ContainerComponentCollector.tintingImageFromBitmap(identifier: String? = null,
                                             layout: ComponentLayout? = null,
                                             themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                             bitmap: Bitmap?,
                                             scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE)
{
    addChild(TintingImageComponent(identifier, layout, themingSelector, bitmap, scaleType))
}

/**
 * The content child is built first, then passed as the body of the toolbar layout; an optional
 * Action2 receives the Context and Menu so the caller can fill the menu.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.toolbar(identifier: String,
                                                        title: String?,
                                                        showBackButton: Boolean,
                                                        menuInitializer: Action2<Context, Menu>? = null,
                                                        layout: ComponentLayout,
                                                        themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                                        component: SingleComponentCollector<C, V>.() -> Unit)
{
    // run returns the collected child, and the !! throws NullPointerException when the component
    // lambda set none.
    val child = SingleComponentCollector<C, V>().run {
        component()
        this.child!!
    }

    val toolbarComponent = ToolbarLayoutComponent.create(
            identifier,
            title,
            showBackButton,
            menuInitializer,
            child,
            layout,
            themingSelector
    )

    addChild(toolbarComponent)
}

/**
 * Same flow as toolbar, but with a logo drawable in place of a title; logoAlpha defaults to 1f.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.toolbarWithLogo(identifier: String,
                                                        drawable: Drawable?,
                                                        showBackButton: Boolean,
                                                        menuInitializer: Action2<Context, Menu>? = null,
                                                        layout: ComponentLayout,
                                                        logoAlpha: Float = 1f,
                                                        themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                                        component: SingleComponentCollector<C, V>.() -> Unit)
{
    val child = SingleComponentCollector<C, V>().run {
        component()
        this.child!!
    }

    // createWithLogo takes logoAlpha third, right after the drawable, in a different order from
    // this function's parameters, so keep the positions aligned if either signature changes.
    val toolbarComponent = ToolbarLayoutComponent.createWithLogo(
            identifier,
            drawable,
            logoAlpha,
            showBackButton,
            menuInitializer,
            child,
            layout,
            themingSelector
    )

    addChild(toolbarComponent)
}

/**
 * The gravity default depends on the orientation argument: a vertical stack centers children
 * horizontally, and any other orientation, such as LinearLayout.HORIZONTAL, centers them
 * vertically. So stack(orientation = LinearLayout.HORIZONTAL) gets Gravity.CENTER_VERTICAL unless
 * gravity is passed.
 */
fun ContainerComponentCollector.stack(identifier: String? = null,
                                      orientation: Int = LinearLayout.VERTICAL,
                                      gravity: Int = if (orientation == LinearLayout.VERTICAL) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL,
                                      spacing: Int = 0,
                                      dividersEnabled: Boolean = false,
                                      dividerInsetStart: Int = 0,
                                      dividerInsetEnd: Int = 0,
                                      clippingEnabled: Boolean = true,
                                      layout: ComponentLayout = ComponentLayout.WRAP_CONTENT,
                                      themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                      children: ContainerComponentCollector.() -> Unit)
{
    // apply runs the children lambda on the new collector and returns the collector itself, not
    // the lambda's result.
    val collector = ContainerComponentCollector().apply { children() }

    // The children are spread into create's vararg, so layout and themingSelector after it must be
    // passed by name to reach their own parameters.
    val stack = StackLayoutComponent.create(
            identifier,
            orientation,
            gravity,
            spacing,
            dividersEnabled,
            dividerInsetStart,
            dividerInsetEnd,
            clippingEnabled,
            *collector.children.toTypedArray(),
            layout = layout,
            themingSelector = themingSelector
    )

    addChild(stack)
}

/**
 * Without a backgroundColor argument the spec uses ColorComponent.DEFAULT_BACKGROUND_COLOR; the
 * layout has no default.
 */
fun ContainerComponentCollector.color(identifier: String? = null,
                                      layout: ComponentLayout,
                                      backgroundColor: Int = ColorComponent.DEFAULT_BACKGROUND_COLOR,
                                      themingSelector: ((Context) -> SimpleSelector<out View>)? = null)
{
    addChild(ColorComponent(identifier, layout, backgroundColor, themingSelector))
}

/**
 * Wraps one child in an AlphaComponent with the given alpha; the child must be set by the lambda
 * or !! throws.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.alpha(identifier: String? = null,
                               alpha: Float,
                               component: SingleComponentCollector<C, V>.() -> Unit)
{
    val collector = SingleComponentCollector<C, V>().apply { component() }
    addChild(AlphaComponent(identifier, collector.child!!, alpha))
}

/**
 * Defaults give a card with CardComponent.PADDED_LINE layout, 3f elevation and no hold animation;
 * the children become the card's content array in declaration order.
 */
fun ContainerComponentCollector.card(identifier: String? = null,
                                     layout: ComponentLayout = CardComponent.PADDED_LINE,
                                     elevation: Float = 3f,
                                     animatingOnHold: Boolean = false,
                                     children: ContainerComponentCollector.() -> Unit)
{
    val collector = ContainerComponentCollector().apply { children() }

    addChild(CardComponent.create(
            identifier,
            collector.children.toTypedArray(),
            layout,
            elevation,
            animatingOnHold
    ))
}

/**
 * The only wrapper here without an identifier; it passes just the collected child to
 * ClickableComponent.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.clickable(component: SingleComponentCollector<C, V>.() -> Unit) {
    val collector = SingleComponentCollector<C, V>().apply { component() }
    addChild(ClickableComponent(collector.child!!))
}

/**
 * The enabled flag goes to EnabledComponent together with the single wrapped child.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.enabled(identifier: String? = null,
                              enabled: Boolean,
                              component: SingleComponentCollector<C, V>.() -> Unit)
{
    val collector = SingleComponentCollector<C, V>().apply { component() }
    addChild(EnabledComponent(identifier, collector.child!!, enabled))
}

/**
 * Builds the row through PickerTableRowComponent.create; the subtitle may be null and the arrow
 * icon is off by default.
 */
fun ContainerComponentCollector.pickerTableRow(
        identifier: String,
        title: String,
        subtitle: String?,
        hasArrowIcon: Boolean = false
)
{
    addChild(PickerTableRowComponent.create(identifier, title, subtitle, hasArrowIcon))
}

/**
 * Defaults to filling the parent with Gravity.CENTER_VERTICAL; children are meant to be added with
 * relativeChild so each carries its own placement rules.
 */
fun ContainerComponentCollector.relative(identifier: String? = null,
                                         layout: ComponentLayout = ComponentLayout.MATCH_PARENT,
                                         gravity: Int = Gravity.CENTER_VERTICAL,
                                         themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
                                         children: ContainerComponentCollector.() -> Unit)
{
    val collector = ContainerComponentCollector().apply { children() }

    addChild(RelativeComponent(identifier, layout, gravity, collector.children.toTypedArray(), themingSelector))
}

/**
 * Every rule parameter is nullable and defaults to null, so a call states only the rules it needs;
 * Int rules such as above, below, leftOf, rightOf, startOf and endOf take the viewId of a sibling
 * built with relativeChild.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.relativeChild(viewId: Int,
                                   above: Int? = null,
                                   alignBaseline: Boolean? = null,
                                   alignBottom: Boolean? = null,
                                   alignLeft: Boolean? = null,
                                   alignParentBottom: Boolean? = null,
                                   alignPrentLeft: Boolean? = null,
                                   alignParentRight: Boolean? = null,
                                   alignParentTop: Boolean? = null,
                                   alignRight: Boolean? = null,
                                   alignTop: Boolean? = null,
                                   below: Int? = null,
                                   centerHorizontal: Boolean? = null,
                                   centerInParent: Boolean? = null,
                                   centerVertical: Boolean? = null,
                                   leftOf: Int? = null,
                                   rightOf: Int? = null,
                                   alignStart: Boolean? = null,
                                   alignEnd: Boolean? = null,
                                   alignParentStart: Boolean? = null,
                                   alignParentEnd: Boolean? = null,
                                   startOf: Int? = null,
                                   endOf: Int? = null,
                                   component: SingleComponentCollector<C, V>.() -> Unit)
{
    // The child is tagged with viewId through withId before it is wrapped, so sibling rules can
    // point to it by that same id.
    val child = SingleComponentCollector<C, V>().apply { component() }.child!!.withId(viewId)

    // The arguments are positional and must stay in the constructor's order; swapping two Boolean?
    // or two Int? rules still compiles.
    addChild(RelativeChildComponent(
            child,
            above,
            alignBaseline,
            alignBottom,
            alignLeft,
            alignParentBottom,
            alignPrentLeft,
            alignParentRight,
            alignParentTop,
            alignRight,
            alignTop,
            below,
            centerHorizontal,
            centerInParent,
            centerVertical,
            leftOf,
            rightOf,
            alignStart,
            alignEnd,
            alignParentStart,
            alignParentEnd,
            startOf,
            endOf
    ))
}

/**
 * Both initialValue and interactive are required, and the row is built through
 * SwitchTableRowComponent.create.
 */
fun ContainerComponentCollector.switchTableRow(
        identifier: String,
        title: String,
        subtitle: String?,
        initialValue: Boolean,
        interactive: Boolean
)
{
    addChild(SwitchTableRowComponent.create(
            identifier,
            title,
            subtitle,
            initialValue,
            interactive
    ))
}

/**
 * Children are gathered like a stack but handed to TableSectionComponent.createCard, which takes
 * them as an array with TableSectionComponent.DEFAULT_LAYOUT unless a layout is given.
 */
fun ContainerComponentCollector.tableSection(identifier: String? = null,
                                             layout: ComponentLayout = TableSectionComponent.DEFAULT_LAYOUT,
                                             children: ContainerComponentCollector.() -> Unit)
{
    val collector = ContainerComponentCollector().apply { children() }

    addChild(
            TableSectionComponent.createCard(
                    identifier,
                    collector.children.toTypedArray(),
                    layout
            )
    )
}

/**
 * Sets the id through a ViewIdComponent wrapper around the child, whereas relativeChild applies
 * withId to the child directly.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.viewWithID(viewId: Int,
                                 component: SingleComponentCollector<C, V>.() -> Unit)
{
    val collector = SingleComponentCollector<C, V>().apply { component() }

    addChild(ViewIdComponent(collector.child!!, viewId))
}

/**
 * The visibility value is passed unchanged to VisibilityComponent, together with the single
 * collected child and the optional identifier.
 */
fun <C : Component<C, V>, V : View> ContainerComponentCollector.visibility(identifier: String? = null,
                                    visibility: Int,
                                    component: SingleComponentCollector<C, V>.() -> Unit)
{
    val collector = SingleComponentCollector<C, V>().apply { component() }

    addChild(VisibilityComponent(collector.child!!, visibility, identifier))
}
