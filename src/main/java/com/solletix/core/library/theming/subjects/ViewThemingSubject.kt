/*
 * Wraps an Android view so the theming engine can read its runtime class, style id, style classes
 * and parent chain, and get a themable that applies theme values to it. The parent subject is
 * built anew on each access by wrapping the view's parent, so the engine can walk up the
 * hierarchy. Themables come from a companion map of one-shot factories keyed by exact view class.
 * When no factory is registered, a type switch picks the themable, falling back to the generic
 * ViewThemable.
 */
package com.solletix.core.library.theming.subjects

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.theming.themables.ActionMenuItemViewThemable
import com.solletix.core.library.theming.themables.AppCompatRadioButtonThemable
import com.solletix.core.library.theming.themables.AvatarViewThemable
import com.solletix.core.library.theming.themables.ButtonThemable
import com.solletix.core.library.theming.themables.CardViewThemable
import com.solletix.core.library.theming.themables.CartButtonThemable
import com.solletix.core.library.theming.themables.CirclePageIndicatorThemable
import com.solletix.core.library.theming.themables.EditTextThemable
import com.solletix.core.library.theming.themables.FilterButtonThemable
import com.solletix.core.library.theming.themables.HotspotViewThemable
import com.solletix.core.library.theming.themables.IconButtonThemable
import com.solletix.core.library.theming.themables.ProgressBarThemable
import com.solletix.core.library.theming.themables.RangeSeekBarThemable
import com.solletix.core.library.theming.themables.SwitchCompatThemable
import com.solletix.core.library.theming.themables.TabLayoutThemable
import com.solletix.core.library.theming.themables.TextInputLayoutThemable
import com.solletix.core.library.theming.themables.TextToolbarThemable
import com.solletix.core.library.theming.themables.TextViewThemable
import com.solletix.core.library.theming.themables.Themable
import com.solletix.core.library.theming.themables.TintingImageViewThemable
import com.solletix.core.library.theming.themables.ToolbarThemable
import com.solletix.core.library.theming.themables.ViewThemable
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.Button
import com.solletix.core.ui.FilterButton
import com.solletix.core.ui.HotspotView
import com.solletix.core.ui.IconButton
import com.solletix.core.ui.TextInputLayout
import com.solletix.core.ui.TextToolbar
import com.solletix.core.ui.Toolbar
import com.solletix.core.views.AvatarView
import com.solletix.core.views.CartButton
import com.viewpager.CirclePageIndicator
import org.florescu.android.rangeseekbar.RangeSeekBar
import rx.functions.Func1

class ViewThemingSubject<V : View>(private val view: V) : ThemingSubject {

	/**
	 * Returns null when the parent is absent or is not a View, which ends the walk up the
	 * hierarchy.
	 */
	override val parent: ThemingSubject?
		get() = if (view.parent is View) ViewThemingSubject(view.parent as View) else null

	/**
	 * Reports the runtime class, so a subclass is seen as itself rather than as V.
	 */
	override fun viewClass(): Class<out View> = view.javaClass

	override fun styleId(): String? = ThemingUtils.getStyleId(view)

	/**
	 * A null result from ThemingUtils becomes an empty set, so callers never receive null.
	 */
	override fun styleClasses(): Set<String> = ThemingUtils.getStyleClasses(view) ?: emptySet()

	override fun themable(): Themable = ViewThemingSubject.getThemable(view)

	companion object {
		// Shared by all subjects; lookups use the exact runtime class, so a factory stored for a
		// class is not used for its subclasses.
		private val themableCache = HashMap<Class<out View>, Func1<View, ViewThemable<*>>>()

		// Registers a factory that creates the themable for the next view of this class
		fun addToCache(view: View, recycler: Func1<View, ViewThemable<*>>) {
			 // Only the view's class is kept, not the view itself, and any factory already stored
			 // for that class is replaced.
			 themableCache[view.javaClass] = recycler
		}

		private fun getThemable(view: View): Themable {
			val c = view.javaClass

			// A cached factory is used only once
			themableCache[c]?.let {
				// Because the entry is removed before the call, the factory is gone even if the
				// call throws, and later views of this class go through the type switch unless a
				// factory is registered again.
				themableCache.remove(c)
				return it.call(view)
			}

			// The first matching branch wins, so subclasses must come before their supertypes: an
			// EditText, SwitchCompat, AppCompatRadioButton or ActionMenuItemView is also a
			// TextView and would otherwise get TextViewThemable.
			return when (view) {
				is CardView -> CardViewThemable(view)
				is AppCompatRadioButton -> AppCompatRadioButtonThemable(view)
				is ActionMenuItemView -> ActionMenuItemViewThemable(view)
				is EditText -> EditTextThemable(view)
				is SwitchCompat -> SwitchCompatThemable(view)
				is TextView -> TextViewThemable(view)
				is RangeSeekBar<*> -> RangeSeekBarThemable(view)
				is AppCompatImageView -> TintingImageViewThemable(view)
				is TabLayout -> TabLayoutThemable(view)
				is ProgressBar -> ProgressBarThemable(view)
				is CirclePageIndicator -> CirclePageIndicatorThemable(view)
				is FilterButton -> FilterButtonThemable(view)
				is IconButton -> IconButtonThemable(view)
				is Button -> ButtonThemable(view)
				is TextInputLayout -> TextInputLayoutThemable(view)
				is Toolbar -> ToolbarThemable(view)
				is TextToolbar -> TextToolbarThemable(view)
				is CartButton -> CartButtonThemable(view)
				is HotspotView -> HotspotViewThemable(view)
				is AvatarView -> AvatarViewThemable(view)
				else -> ViewThemable(view)
			}
		}

	}
}
