/*
 * Wraps another component and adds RelativeLayout positioning rules to the layout params it is
 * mounted with. Each rule comes from one constructor field. Int fields give the anchor view id for
 * rules such as ABOVE or LEFT_OF, and Boolean fields switch on a parent or sibling alignment rule
 * when true. On mount, every rule that has a value is written before the wrapped component mounts.
 * On update, the wrapped component updates first, then each field is compared with the previous
 * component's field and only the rules that changed are added or cleared, which assumes the view's
 * params still hold the rules the previous component set.
 */
package com.solletix.core.library.components.specs

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.solletix.core.library.components.ComponentParent
import com.solletix.core.library.components.MountContext
import com.solletix.core.library.theming.ThemingEngine

import rx.Subscription

/**
 * A null field leaves its rule unset. For the Boolean fields, false acts exactly like null in both
 * mount and update, because only true ever adds a rule. The Int fields hold the id of the sibling
 * view that the rule anchors to.
 */
class RelativeChildComponent<Wrapped : Component<Wrapped, V>, V : View>(
    component: Wrapped,
    val above: Int? = null,
    val alignBaseline: Boolean? = null,
    val alignBottom: Boolean? = null,
    val alignLeft: Boolean? = null,
    val alignParentBottom: Boolean? = null,
    val alignPrentLeft: Boolean? = null,
    val alignParentRight: Boolean? = null,
    val alignParentTop: Boolean? = null,
    val alignRight: Boolean? = null,
    val alignTop: Boolean? = null,
    val below: Int? = null,
    val centerHorizontal: Boolean? = null,
    val centerInParent: Boolean? = null,
    val centerVertical: Boolean? = null,
    val leftOf: Int? = null,
    val rightOf: Int? = null,
    val alignStart: Boolean? = null,
    val alignEnd: Boolean? = null,
    val alignParentStart: Boolean? = null,
    val alignParentEnd: Boolean? = null,
    val startOf: Int? = null,
    val endOf: Int? = null
) : CompositeComponent<RelativeChildComponent<Wrapped, V>, Wrapped, V>(component) {

    /**
     * The rules are written into the params before super.mount, so the wrapped view is mounted
     * with them already in place. If the params are not RelativeLayout.LayoutParams, no rules are
     * added and mounting still goes ahead. A wrapped leaf (an image, a text) mounts no children and
     * gives no result.
     */
    override fun mount(
        parent: ComponentParent?,
        context: MountContext?,
        layoutParams: ViewGroup.LayoutParams?,
        engine: ThemingEngine?
    ): Component.MountResult? {

        (layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // For the anchor rules, the field value is passed as the rule's subject. For example,
            // above = 7 places this view above the sibling whose id is 7.
            above?.let { addRule(RelativeLayout.ABOVE, it) }
            // takeIf drops both false and null, so this line can only add a Boolean rule and never
            // removes one. If the incoming params already carry rules, those rules stay.
            alignBaseline?.takeIf { alignBaseline -> alignBaseline }?.let { addRule(RelativeLayout.ALIGN_BASELINE) }
            alignBottom?.takeIf { alignBottom -> alignBottom }?.let { addRule(RelativeLayout.ALIGN_BOTTOM) }
            alignLeft?.takeIf { alignLeft -> alignLeft }?.let { addRule(RelativeLayout.ALIGN_LEFT) }
            alignParentBottom?.takeIf { alignParentBottom -> alignParentBottom }?.let { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }
            alignPrentLeft?.takeIf { alignPrentLeft -> alignPrentLeft }?.let { addRule(RelativeLayout.ALIGN_PARENT_LEFT) }
            alignParentRight?.takeIf { alignParentRight -> alignParentRight }?.let { addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }
            alignParentTop?.takeIf { alignParentTop -> alignParentTop }?.let { addRule(RelativeLayout.ALIGN_PARENT_TOP) }
            alignRight?.takeIf { alignRight -> alignRight }?.let { addRule(RelativeLayout.ALIGN_RIGHT) }
            alignTop?.takeIf { alignTop -> alignTop }?.let { addRule(RelativeLayout.ALIGN_TOP) }
            below?.let { addRule(RelativeLayout.BELOW, it) }
            centerHorizontal?.takeIf { centerHorizontal -> centerHorizontal }?.let { addRule(RelativeLayout.CENTER_HORIZONTAL) }
            centerInParent?.takeIf { centerInParent -> centerInParent }?.let { addRule(RelativeLayout.CENTER_IN_PARENT) }
            centerVertical?.takeIf { centerVertical -> centerVertical }?.let { addRule(RelativeLayout.CENTER_VERTICAL) }
            // LEFT_OF and RIGHT_OF, like START_OF and END_OF, can both be set by one component.
            // Each is added on its own, with no check between them.
            leftOf?.let { addRule(RelativeLayout.LEFT_OF, it) }
            rightOf?.let { addRule(RelativeLayout.RIGHT_OF, it) }
            alignStart?.takeIf { alignStart -> alignStart }?.let { addRule(RelativeLayout.ALIGN_START) }
            alignEnd?.takeIf { alignEnd -> alignEnd }?.let { addRule(RelativeLayout.ALIGN_END) }
            alignParentStart?.takeIf { alignParentStart -> alignParentStart }?.let { addRule(RelativeLayout.ALIGN_PARENT_START) }
            alignParentEnd?.takeIf { alignParentEnd -> alignParentEnd }?.let { addRule(RelativeLayout.ALIGN_PARENT_END) }
            startOf?.let { addRule(RelativeLayout.START_OF, it) }
            endOf?.let { addRule(RelativeLayout.END_OF, it) }
        }
        // The same params object, now carrying the rules, is passed on, so the wrapped component's
        // view is laid out with them.
        return super.mount(parent, context, layoutParams, engine)
    }

    /**
     * Works by diffing: a rule is touched only when this component's field differs from
     * previousComponent's, and the view's current params are never read to decide. With no
     * previous component, every rule that has a value is added and nothing is cleared.
     */
    override fun update(view: V, previousComponent: RelativeChildComponent<Wrapped, V>?): Subscription? {
        // The wrapped component updates first. Its subscription is kept and returned after the
        // rules are applied.
        val underlyingUpdate = super.update(view, previousComponent)
        // The view must already carry RelativeLayout.LayoutParams here. This unchecked cast throws
        // otherwise, whereas the as? in mount simply skips the rules.
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        // Passing 0 as the subject replaces the stored anchor with 0, which RelativeLayout reads
        // as no rule, so a rule dropped since the previous component is removed.
        if (above == null && previousComponent?.above != null) layoutParams.addRule(RelativeLayout.ABOVE, 0)
        // If the anchor equals the previous one, takeIf returns it and the elvis skips addRule.
        // Otherwise addRule runs, including when there is no previous component. For example,
        // previous 5 and now 7 makes takeIf return null, so ABOVE is set to 7.
        above?.let { above ->
            previousComponent?.above.takeIf { it == above }
                ?: layoutParams.addRule(RelativeLayout.ABOVE, above)
        }
        // Clears only when the previous component had true and this one has false or null. For
        // example, previous true and now null removes ALIGN_BASELINE.
        if (alignBaseline != true && previousComponent?.alignBaseline == true) layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, 0)
        alignBaseline?.let {
            // Adds only when this value is true and the previous value differs or is absent.
            // Previous true and now true adds nothing, because the params already hold the rule.
            if ((previousComponent == null || previousComponent.alignBaseline != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_BASELINE)
            }
        }

        if (alignBottom != true && previousComponent?.alignBottom == true) layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0)
        alignBottom?.let {
            if ((previousComponent == null || previousComponent.alignBottom != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM)
            }
        }

        if (alignLeft != true && previousComponent?.alignLeft == true) layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0)
        alignLeft?.let {
            if ((previousComponent == null || previousComponent.alignLeft != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT)
            }
        }

        if (alignParentBottom != true && previousComponent?.alignParentBottom == true) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        alignParentBottom?.let {
            if ((previousComponent == null || previousComponent.alignParentBottom != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }

        if (alignPrentLeft != true && previousComponent?.alignPrentLeft == true) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        alignPrentLeft?.let {
            if ((previousComponent == null || previousComponent.alignPrentLeft != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }

        if (alignParentRight != true && previousComponent?.alignParentRight == true) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        alignParentRight?.let {
            if ((previousComponent == null || previousComponent.alignParentRight != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }

        if (alignParentTop != true && previousComponent?.alignParentTop == true) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        alignParentTop?.let {
            if ((previousComponent == null || previousComponent.alignParentTop != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
        }

        if (alignRight != true && previousComponent?.alignRight == true) layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0)
        alignRight?.let {
            if ((previousComponent == null || previousComponent.alignRight != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT)
            }
        }

        if (alignTop != true && previousComponent?.alignTop == true) layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0)
        alignTop?.let {
            if ((previousComponent == null || previousComponent.alignTop != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP)
            }
        }

        // BELOW follows the same clear-then-set pattern as ABOVE. Changing from below = 3 to below
        // = 4 overwrites the anchor without a clear step, since clearing happens only when the
        // field becomes null.
        if (below == null && previousComponent?.below != null) layoutParams.addRule(RelativeLayout.BELOW, 0)
        below?.let { below ->
            previousComponent?.below.takeIf { it == below }
                ?: layoutParams.addRule(RelativeLayout.BELOW, below)
        }

        if (centerHorizontal != true && previousComponent?.centerHorizontal == true) layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
        centerHorizontal?.let {
            if ((previousComponent == null || previousComponent.centerHorizontal != it) && it) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        if (centerInParent != true && previousComponent?.centerInParent == true) layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
        centerInParent?.let {
            if ((previousComponent == null || previousComponent.centerInParent != it) && it) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }

        if (centerVertical != true && previousComponent?.centerVertical == true) layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0)
        centerVertical?.let {
            if ((previousComponent == null || previousComponent.centerVertical != it) && it) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }

        // Clearing LEFT_OF does not touch RIGHT_OF. Each anchor rule is compared only with its own
        // previous field.
        if (leftOf == null && previousComponent?.leftOf != null) layoutParams.addRule(RelativeLayout.LEFT_OF, 0)
        leftOf?.let { leftOf ->
            previousComponent?.leftOf.takeIf { it == leftOf }
                ?: layoutParams.addRule(RelativeLayout.LEFT_OF, leftOf)
        }

        if (rightOf == null && previousComponent?.rightOf != null) layoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
        rightOf?.let { rightOf ->
            previousComponent?.rightOf.takeIf { it == rightOf }
                ?: layoutParams.addRule(RelativeLayout.RIGHT_OF, rightOf)
        }

        // ALIGN_START and the other start/end rules are compared the same way as their left/right
        // counterparts, and both kinds can be set at the same time.
        if (alignStart != true && previousComponent?.alignStart == true) layoutParams.addRule(RelativeLayout.ALIGN_START, 0)
        alignStart?.let {
            if ((previousComponent == null || previousComponent.alignStart != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_START)
            }
        }

        if (alignEnd != true && previousComponent?.alignEnd == true) layoutParams.addRule(RelativeLayout.ALIGN_END, 0)
        alignEnd?.let {
            if ((previousComponent == null || previousComponent.alignEnd != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_END)
            }
        }

        if (alignParentStart != true && previousComponent?.alignParentStart == true) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
        alignParentStart?.let {
            if ((previousComponent == null || previousComponent.alignParentStart != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            }
        }

        if (alignParentEnd != true && previousComponent?.alignParentEnd == true) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        alignParentEnd?.let {
            if ((previousComponent == null || previousComponent.alignParentEnd != it) && it) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
        }

        if (startOf == null && previousComponent?.startOf != null) layoutParams.addRule(RelativeLayout.START_OF, 0)
        startOf?.let { startOf ->
            previousComponent?.startOf.takeIf { it == startOf }
                ?: layoutParams.addRule(RelativeLayout.START_OF, startOf)
        }

        if (endOf == null && previousComponent?.endOf != null) layoutParams.addRule(RelativeLayout.END_OF, 0)
        endOf?.let { endOf ->
            previousComponent?.endOf.takeIf { it == endOf }
                ?: layoutParams.addRule(RelativeLayout.END_OF, endOf)
        }
        // Assigning the params back, rather than only changing them in place, goes through
        // View.setLayoutParams, which requests a new layout so the changed rules take effect.
        view.layoutParams = layoutParams
        // Only the wrapped component's subscription is returned, because changing the rules
        // produces none.
        return underlyingUpdate
    }

}
