/*
 * Keeps a LinearLayout's children ordered by integer sort hints. Each added view gets a hint,
 * either given or one step past the current maximum or minimum, and updateView re-inserts it
 * between its nearest managed neighbours by hint. Views can be registered under names held by weak
 * references. They can also get margins that are reapplied whenever neighbours move, or be turned
 * into units: child LinearLayouts with their own StackViewManager, so content can be added inside
 * them by unit name. removeView clears sortHintsByView, managersByView and marginsByView together
 * with managedViews.
 */
package com.solletix.core.library.extensibility.ui;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solletix.core.library.util.Tuple;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Inserts and removes LinearLayout children as needed and allows sorting based on client-defined
 * hints as well as the initial order of the children. The child views can be named and removed
 * after they are added and you can set a sort hint directly to create a different ordering.
 * 
 * This class also supports hierarchical organization where a StackView can also be part of another
 * StackView. Creating unit containment hierarchies with different sort orderings is easy.
 */
public class StackViewManager implements UnitBasedManipulation, UnitContentManipulation {

	/**
	 * View tag key that marks a LinearLayout as a unit; addView creates a child manager for any
	 * LinearLayout with a non-null value under this key, even when
	 * createsManagersForChildStackViews is false.
	 */
	public static final int TAG_UNIT = -7846;
	
	protected LinearLayout stackView;
	protected List<View> managedViews = new ArrayList<View>();
	/**
	 * Names map to weak references, so a name does not keep its view alive; getView yields null
	 * once the view has been collected or was never named.
	 */
	protected Map<String, WeakReference<View>> viewsByName = new HashMap<String, WeakReference<View>>();
	/**
	 * Views without an entry count as Integer.MAX_VALUE in sortHintForView, which is also how
	 * addSortHint detects a view that has no hint yet.
	 */
	protected Map<View, Integer> sortHintsByView = new HashMap<View, Integer>();
	/**
	 * Child managers for unit views, keyed by the unit's LinearLayout; getContentManager and the
	 * addViewToUnit methods look units up here.
	 */
	protected Map<View, StackViewManager> managersByView = new HashMap<View, StackViewManager>();
	/**
	 * Per-view margins in pixels: first is the leading margin (left or top) and second the
	 * trailing one (right or bottom), depending on the stack orientation.
	 */
	protected Map<View, Tuple<Integer, Integer>> marginsByView = new HashMap<View, Tuple<Integer, Integer>>();
	
	/**
	 * Gap between hints given by the appending and prepending add methods; with an empty stack the
	 * first appended view gets 0 + 100 = 100 and the first prepended view 0 - 100 = -100.
	 */
	private int sortHintIncrement = 100;
	public static final int DEFAULT_SORT_HINT_INCREMENT = 100;
	protected boolean createsManagersForChildStackViews = false;
	protected int unitGravity = Gravity.CENTER;
	
	public StackViewManager(LinearLayout stackView) {
		super();
		this.stackView = stackView;
		absorbInitialStackViewSubviews();
	}
	
	public StackViewManager(LinearLayout stackView, int orientation) {
		this(stackView);
		this.stackView.setOrientation(orientation);
	}
	
	private void absorbInitialStackViewSubviews() {
		// Children already in the layout are walked by index and passed to addView, which gives
		// them ascending hints and repositions them within the layout.
		for (int i = 0; i < stackView.getChildCount(); i++) {
			addView(stackView.getChildAt(i));
		}
	}
	
	public void addView(View view) {
		addView(view, null, currentMaximumSortHint() + sortHintIncrement, false, false);
	}
	
	public void addView(View view, String name) {
		addView(view, name, currentMaximumSortHint() + sortHintIncrement, true, false);
	}
	
	public void addView(View view, String name, int sortHint) {
		addView(view, name, sortHint, true, true);
	}
	
	public void addViewAsFirstView(View view) {
		addView(view, null, currentMinimumSortHint() - sortHintIncrement, false, false);
	}
	
	public void addViewAsFirstView(View view, String name) {
		addView(view, name, currentMinimumSortHint() - sortHintIncrement, true, false);
	}
	
	/**
	 * Shared path of the addView, addViewAsFirstView and addUnit methods. autoReplaceName drops
	 * the view's previous name before the new one is registered. autoReplaceSortHint overwrites an
	 * existing hint; without it, a view that already has a hint keeps it.
	 */
	protected void addView(View view, String name, int sortHint, boolean autoReplaceName, boolean autoReplaceSortHint) {
		addName(view, name, autoReplaceName);
		addSortHint(view, sortHint, autoReplaceSortHint);
		
		// A child manager is created at most once per view, and its constructor in turn absorbs
		// that layout's own children.
		if ( (createsManagersForChildStackViews || view.getTag(TAG_UNIT) != null) && view instanceof LinearLayout) {
			if (!managersByView.containsKey(view)) {
				StackViewManager manager = new StackViewManager((LinearLayout) view);
				managersByView.put(view, manager);
			}
		}
		
		managedViews.add(view);
		updateView(view);
	}
	
	private void addSortHint(View view, int sortHint, boolean autoReplaceSortHint) {
		// Integer.MAX_VALUE is the default from sortHintForView, so here it means that no hint is
		// stored yet.
		if (sortHintForView(view) == Integer.MAX_VALUE || autoReplaceSortHint) {
			sortHintsByView.put(view, sortHint);
		}
	}
	
	private void addName(View view, String name, boolean autoReplaceName) {
		String currentNameForView = getNameForView(view);
		// Without autoReplaceName the old name stays registered, so the view can be reachable
		// under two names.
		if (currentNameForView != null && autoReplaceName) {
			viewsByName.remove(currentNameForView);
		}
		if (name != null) {
			viewsByName.put(name, new WeakReference<View>(view));
		}
	}
	
	/**
	 * Adopts an existing manager's layout as a unit. The layout gets the name and a hint past the
	 * current maximum unless it already has one, and updateView positions it. It is not added to
	 * managedViews, so updateView does not use it as a neighbour when placing other views.
	 */
	public void addManager(StackViewManager manager, String name) {
		LinearLayout innerStackView = manager.stackView;
		addName(innerStackView, name, true);
		addSortHint(innerStackView, currentMaximumSortHint() + sortHintIncrement, false);
		managersByView.put(innerStackView, manager);
		updateView(innerStackView);
	}
	
	public void removeView(String name) {
		removeView(getView(name));
	}
	/**
	 * Clears the view's hint, manager and margins; its entry in viewsByName is left in place.
	 */
	public void removeView(View view) {
		stackView.removeView(view);
		managedViews.remove(view);
		sortHintsByView.remove(view);
		managersByView.remove(view);
		marginsByView.remove(view);
	}
	
	public View getView(String name) {
		WeakReference<View> ref = viewsByName.get(name);
		if (ref != null) {
			return ref.get();
		} else {
			return null;
		}
	}
	
	@Override
	public UnitContentManipulation getContentManager(String name) {
		return managersByView.get(getView(name));
	}
	
	/**
	 * Places the view by its hint among the other managed children. previous is the one with the
	 * largest hint below it, and next the one with the smallest hint at or above it. With hints
	 * 100, 200 and 300 present, hint 250 gets previous 200 and next 300 and lands between them.
	 * Hint 200 lands before the existing 200, since equal hints count as next.
	 */
	protected void updateView(View view) {
		int viewSortHint = sortHintForView(view);
		
		View previousView = null;
		int previousSortHint = Integer.MIN_VALUE;
		
		View nextView = null;
		int nextSortHint = Integer.MAX_VALUE;
		
		for (int i = 0; i < stackView.getChildCount(); i++) {
			View potentialNeighborView = stackView.getChildAt(i);
			int potentialNeighborSortHint = sortHintForView(potentialNeighborView);
			
			// Unmanaged children are ignored, so they neither anchor nor block the placement.
			if (potentialNeighborView != view && managedViews.contains(potentialNeighborView)) {
				if (potentialNeighborSortHint < viewSortHint) {
					if (potentialNeighborSortHint > previousSortHint) {
						previousView = potentialNeighborView;
						previousSortHint = potentialNeighborSortHint;
					}
				} else if (potentialNeighborSortHint >= viewSortHint) {
					if (potentialNeighborSortHint < nextSortHint) {
						nextView = potentialNeighborView;
						nextSortHint = potentialNeighborSortHint;
					}
				}
			}
		}
		
		// Removing the view first keeps the indices read below consistent with the layout it is
		// inserted into. A view that already belongs to a different parent makes ViewGroup.addView
		// throw IllegalStateException.
		if (view.getParent() == stackView) {
			stackView.removeView(view);
		}
		
		int previousIndex = stackView.indexOfChild(previousView);
		int nextIndex = stackView.indexOfChild(nextView);
		// Inserting after previous is preferred. next is used only when no managed view has a
		// smaller hint, and with neither the view is appended.
		if (previousView != null) {
			stackView.addView(view, previousIndex + 1);
		} else if (nextView != null) {
			stackView.addView(view, nextIndex);
		} else {
			stackView.addView(view);
		}
		
		// Neighbours' margins are refreshed because whether they sit first or last may have
		// changed; views at the ends skip their outer margin.
		if (previousView != null) {
			updateViewMargins(previousView, previousIndex == 0, false);
		}
		if (nextView != null) {
			updateViewMargins(nextView, false, stackView.indexOfChild(nextView) == stackView.getChildCount() - 1);
		}
		updateViewMargins(view, previousView == null, nextView == null);
	}
	
	private void updateViewMargins(View view, boolean nearFirst, boolean nearLast) {
		Tuple<Integer, Integer> viewMargins = marginsByView.get(view);
		if (viewMargins != null) {
			updateViewMargins(view, viewMargins, nearFirst, nearLast);
		}
	}
	
	/**
	 * Only MarginLayoutParams carry margins. nearFirst suppresses the leading margin and nearLast
	 * the trailing one; in a horizontal stack these are left and right, otherwise top and bottom.
	 */
	protected void updateViewMargins(View view, Tuple<Integer, Integer> viewMargins, boolean nearFirst, boolean nearLast) {
		ViewGroup.LayoutParams genericParams = view.getLayoutParams();
		if (!(genericParams instanceof ViewGroup.MarginLayoutParams)) {
			// No layout update possible
			return;
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) genericParams;
		
		if (!nearFirst) {
			if (stackView.getOrientation() == LinearLayout.HORIZONTAL) {
				params.leftMargin = viewMargins.first;
			} else {
				params.topMargin = viewMargins.first;
			}
		}
		if (!nearLast) {
			if (stackView.getOrientation() == LinearLayout.HORIZONTAL) {
				params.rightMargin = viewMargins.second;
			} else {
				params.bottomMargin = viewMargins.second;
			}
		}
		// Setting the params again makes the view request a new layout pass with the changed
		// margins.
		view.setLayoutParams(params);
	}
	
	protected int sortHintForView(View view) {
		Integer sortHint = sortHintsByView.get(view);
		if (sortHint != null) {
			return sortHint;
		} else {
			return Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Linear scan of the name map comparing referents by identity; returns the first matching
	 * name, or null when the view has none.
	 */
	protected String getNameForView(View view) {
		for (Map.Entry<String, WeakReference<View>> entry : viewsByName.entrySet()) {
			if (entry.getValue().get() == view) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * With no managed views both bounds return 0; otherwise they scan all stored hints, including
	 * those of layouts added through addManager.
	 */
	private int currentMinimumSortHint() {
		if (managedViews.size() == 0) {
			return 0;
		}
		
		int currentMin = Integer.MAX_VALUE;
		for (int currentSortHint : sortHintsByView.values()) {
			currentMin = Math.min(currentMin, currentSortHint);
		}
		return currentMin;
	}
	
	private int currentMaximumSortHint() {
		if (managedViews.size() == 0) {
			return 0;
		}
		
		int currentMax = Integer.MIN_VALUE;
		for (int currentSortHint : sortHintsByView.values()) {
			currentMax = Math.max(currentMax, currentSortHint);
		}
		return currentMax;
	}
	
	/**
	 * Overwrites the hint unconditionally and repositions the view at once; only views in
	 * managedViews serve as neighbours for others.
	 */
	public void setSortHintForView(View view, int hint) {
		sortHintsByView.put(view, hint);
		updateView(view);
	}
	
	public int viewCount() {
		return managedViews.size();
	}
	
	public void setCreatesManagersForChildStackViews(boolean value) {
		createsManagersForChildStackViews = value;
	}

	@Override
	public void addUnit(String unitName) {
		// The fresh unit layout carries TAG_UNIT from newUnitView, so addView also gives it a
		// child manager.
		addView(newUnitView(), unitName);
	}
	
	@Override
	public void addUnit(String unitName, int sortHint) {
		addView(newUnitView(), unitName, sortHint, true, true);
	}
	
	@Override
	public void addUnitAsFirstUnit(String unitName) {
		addViewAsFirstView(newUnitView(), unitName);
	}

	@Override
	public void removeUnit(String unitName) {
		removeView(unitName);
	}
	
	@Override
	public void setUnitVisibility(String unitName, int visibility) {
		getView(unitName).setVisibility(visibility);
	}
	
	@Override
	public void setUnitMarginDp(String unitName, int marginLeft, int marginRight) {
		View view = getView(unitName);
		if (view != null) {
			// Margins are given in dp and converted to pixels with the screen density, then
			// truncated by the cast; for example, 8 dp at density 2.0 becomes 16 px.
			int leftMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, stackView.getContext().getResources().getDisplayMetrics());
			int rightMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRight, stackView.getContext().getResources().getDisplayMetrics());
			Tuple<Integer, Integer> viewMargins = new Tuple<Integer, Integer>(leftMarginPx, rightMarginPx);
			// Stored so that updateView reapplies them when the unit's neighbours change; the
			// immediate update below skips the outer margin if the unit sits at either end.
			marginsByView.put(view, viewMargins);
			
			int unitIndex = stackView.indexOfChild(view);
			updateViewMargins(view, viewMargins, unitIndex == 0, unitIndex == stackView.getChildCount() - 1);
		}
	}
	
	@Override
	public void setLayoutParams(LinearLayout.LayoutParams params) {
		stackView.setLayoutParams(params);
	}
	
	@Override
	public int getSortHintForUnit (String unitName) {
		return sortHintForView(getView(unitName));
	}
	
	/**
	 * Content goes into the unit's own child manager, which appends it using its own hint
	 * sequence; a name without a manager raises IllegalStateException.
	 */
	@Override
	public void addViewToUnit(View content, String unitName) {
		View unitView = getView(unitName);
		StackViewManager unitManager = managersByView.get(unitView);
		if (unitManager != null) {
			unitManager.addView(content);
		} else {
			throw new IllegalStateException("No unit manager exists for unit " + unitName);
		}
	}
	
	@Override
	public void addViewToUnit(View content, String unitName, int hint) {
		View unitView = getView(unitName);
		StackViewManager unitManager = managersByView.get(unitView);
		unitManager.addView(content, null, hint);
	}
	
	@Override
	public void addViewAsFirstViewToUnit(View content, String unitName) {
		View unitView = getView(unitName);
		StackViewManager unitManager = managersByView.get(unitView);
		unitManager.addViewAsFirstView(content);
	}
	
	/**
	 * The gravity is stored for units created later and is applied now to every view with a child
	 * manager, along the cross axis: vertical gravity in a horizontal stack, horizontal gravity in
	 * a vertical one.
	 */
	public void setUnitGravity(int gravity) {
		unitGravity = gravity;
		for (Map.Entry<View, StackViewManager> entry : managersByView.entrySet()) {
			View unitView = entry.getKey();
			if (unitView instanceof LinearLayout) {
				if (stackView.getOrientation() == LinearLayout.HORIZONTAL) {
					((LinearLayout) unitView).setVerticalGravity(unitGravity);
				} else {
					((LinearLayout) unitView).setHorizontalGravity(unitGravity);
				}
			}
		}
	}
	
	/**
	 * Builds a unit laid out across the stack. In a horizontal stack the unit is a vertical
	 * LinearLayout that wraps its width and fills the height, and in a vertical stack the reverse.
	 * Clipping settings are copied from the parent layout.
	 */
	protected LinearLayout newUnitView() {
		LinearLayout newUnitView = new LinearLayout(stackView.getContext());
		newUnitView.setClipToPadding(stackView.getClipToPadding());
		newUnitView.setClipChildren(stackView.getClipChildren());
		
		if (stackView.getOrientation() == LinearLayout.HORIZONTAL) {
			newUnitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			newUnitView.setOrientation(LinearLayout.VERTICAL);
		} else {
			newUnitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			newUnitView.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		newUnitView.setGravity(unitGravity);
		newUnitView.setTag(TAG_UNIT, true);
		
		return newUnitView;
	}
	
	/**
	 * Removes from the end of managedViews until the list is empty, so no index is read after the
	 * list shrinks past it.
	 */
	public void removeAllViews() {
		while (managedViews.size() > 0) {
			removeView(managedViews.get(managedViews.size() - 1));
		}
	}
	
	public void setDividerDrawable(Drawable divider) {
		stackView.setDividerDrawable(divider);
	}
	
	public void setShowDividers(int dividerMode) {
		stackView.setShowDividers(dividerMode);
	}
	
	public void setMinimumWidth(int minimumWidth) {
		stackView.setMinimumWidth(minimumWidth);
	}
	
	public void setMinimumHeight(int minimumHeight) {
		stackView.setMinimumHeight(minimumHeight);
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it bypass the layout and
	 * the per-view maps.
	 */
	public List<View> getManagedViews () {
		return managedViews;
	}
}
