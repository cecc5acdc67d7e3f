/*
 * Adapts a lookbook grid entry into a home-wall tile whose image loading, hotspot clicks and
 * hotspot touches all come from one look item view model built in the constructor. The entry's
 * tile is cast to LookbookTile on each getTile call, so the entry must hold that tile type or
 * construction fails with a ClassCastException. Item clicks merge the base tile clicks with the
 * hotspot clicks, so a listener sees both through one stream.
 */
package com.solletix.core.viewmodels.home.tiles;

import com.solletix.core.jsonmodels.Home_wall;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.models.home.LookbookTile;
import com.solletix.core.models.home.Tile;
import com.solletix.core.models.lookbooks.Look;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel;
import com.solletix.core.viewmodels.lookbooks.LookItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookItemViewModelInterface;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * This class wraps a look tile (a look with hotspots).
 */
public class HomeWallLookbookTileViewModel extends HomeWallTileViewModel {

  /**
   * Created once in the constructor on the Android main-thread scheduler and never replaced, so
   * every stream this class returns comes from the same instance.
   */
  private LookItemViewModelInterface lookItemViewModel;
  private GridTileEntry tileEntry;

  public HomeWallLookbookTileViewModel(
      ImageService imageService,
      Resources resources,
      GridTileEntry tileEntry,
      Home_wall homeWallConfiguration
  ) {
    super(tileEntry);
    this.tileEntry = tileEntry;
    this.homeWallConfiguration = homeWallConfiguration;
    // getTile reads the tileEntry field assigned just above, so this line must stay after that
    // assignment.
    Look look = getTile().getLook();
    lookItemViewModel = LookItemViewModel.createItemViewModel(imageService, resources, AndroidSchedulers.mainThread(), look);
  }

  public LookbookTile getTile() {
    return (LookbookTile) tileEntry.tile;
  }

  @Override
  public String getContentDescription() {
    return getStringForAccessibility(getTile().getAccessibilityText(), null);
  }

  @Override
  public Observable<Object> itemClick() {
    // Base clicks pass through unchanged, while each hotspot click becomes a Tuple of this tile
    // and the hotspot's integer, so subscribers must check the item type to tell the two apart.
    return Observable.merge(
        super.itemClick(),
        hotspotClicks().map(integer -> new Tuple<Object, Object>(getTile(), integer))
    );
  }

  @Override
  public Observable<Boolean> loadingSucceeded() {
    // Success is reported only by the look item's own image-loaded stream; nothing here adds a
    // default value.
    return lookItemViewModel.imageLoaded();
  }

  public LookItemViewModelInterface getLookItemViewModel() {
    return lookItemViewModel;
  }

  public Observable<Integer> hotspotClicks() {
    return lookItemViewModel.getHotspotClicks();
  }

  public Observable<HomeWallTileView.OnTileMotionEvent> getHotspotTouches() {
    return lookItemViewModel.getHotspotTouches();
  }

  @Override
  public int getViewType() {
    return Tile.LOOKBOOK;
  }
}
