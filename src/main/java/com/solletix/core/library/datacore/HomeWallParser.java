/*
 * Converts a parsed JSON home wall into a HomeWall model of grid rows, each holding positioned
 * tiles, and optionally stores the result in the DataCore. Control flows from parse(DataCore, ...)
 * through each row to parseGridRow, then to parseGridTileEntry and a type-specific tile builder.
 * Every tile builder attaches a LinkedResource from getLinkedResource. Structural problems (null
 * rows, tiles, config, rect or required content) throw IllegalArgumentException. Unsupported row
 * or tile types give null instead of throwing, and a bad linked resource is reported to the
 * CrashReporter without failing the tile.
 */
package com.solletix.core.library.datacore;

import com.solletix.core.jsonmodels.Content;
import com.solletix.core.jsonmodels.Resource;
import com.solletix.core.jsonmodels.Row;
import com.solletix.core.jsonmodels.Tile;
import com.solletix.core.jsonmodels.Videos;
import com.solletix.core.jsonmodels.Wall;
import com.solletix.core.library.util.Boxing;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.models.home.GridRow;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.models.home.HomeWall;
import com.solletix.core.models.home.ImageTile;
import com.solletix.core.models.home.LinkedResource;
import com.solletix.core.models.home.LookbookTile;
import com.solletix.core.models.home.ProductListTile;
import com.solletix.core.models.home.VideoTile;
import com.solletix.core.models.lookbooks.Hotspot;
import com.solletix.core.models.lookbooks.Look;
import com.solletix.core.util.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWallParser {
    /**
     * Used only by getLinkedResource, to report linked-resource failures as non-fatal instead of
     * letting them abort the wall.
     */
    private final CrashReporter crashReporter;

    public HomeWallParser(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    /**
     * Throws IllegalArgumentException when the wall has no rows list. Each row goes through
     * parse(Row), which gives null for non-grid rows and for grid rows with no entries.
     */
    public HomeWall parse(DataCore core, String id, Wall wall, boolean doNotStore) {
        if (wall.getRows() == null)
            throw new IllegalArgumentException("Home wall has null rows");
        float gutterSize = (float)Boxing.d(wall.getGutter_size(), 2.0);
        List<GridRow> rows = F.mapNull(wall.getRows(), row -> parse(row), null);
        HomeWall homeWall = new HomeWall(id, gutterSize, rows);
        // With doNotStore set, the wall is built and returned but never passed to core.putEntity.
        if (!doNotStore) core.putEntity(homeWall);
        return homeWall;
    }

    private GridRow parse(Row row) {
        // GRID is the only row type that yields a GridRow; every other type returns null.
        switch (row.getType()) {
            case GRID: {
                GridRow gridRow = parseGridRow(row);
                // A row is also discarded (null) when parseGridRow gave null or produced zero tile
                // entries.
                return gridRow == null || gridRow.getTileEntries().size() == 0 ? null : gridRow;
            }
            default:
                return null;
        }
    }

    /**
     * Requires non-null tiles and a config with a height, otherwise throws.
     */
    private GridRow parseGridRow(Row row) {
        if (row.getTiles() == null)
            throw new IllegalArgumentException("Home wall row has null tiles");
        if (row.getConfig() == null || row.getConfig().getHeight() == null)
            throw new IllegalArgumentException("Grid row has null config or null height");

        // A single tile with a null type makes the whole row null, and parse(Row) then drops it,
        // rather than keeping a row with missing tiles.
        for (Tile tile : row.getTiles()) {
            if (tile.getType() == null) return null;
        }
        List<GridTileEntry> tileEntries = F.mapNull(row.getTiles(), gridTile -> parseGridTileEntry(gridTile), null);
        return new GridRow(tileEntries, row.getConfig().getHeight());
    }

    private GridTileEntry parseGridTileEntry(Tile tile) {
        // The rect must hold exactly four values, passed in order 0 to 3 to GridTileEntry; a
        // missing or wrong-sized rect throws instead of returning null.
        if (tile.getRect() == null || tile.getRect().size() != 4)
            throw new IllegalArgumentException("Grid row tile has invalid rect");
        com.solletix.core.models.home.Tile parsedTile = parseTile(tile);
        // An unsupported tile type gives a null entry here rather than an exception.
        if (parsedTile == null) return null;

        return new GridTileEntry(parsedTile, tile.getRect().get(0), tile.getRect().get(1),
                tile.getRect().get(2), tile.getRect().get(3));
    }

    /**
     * Dispatches on tile type; only IMG, VIDEO, LOOK and PRODUCT_LIST build a tile.
     */
    private com.solletix.core.models.home.Tile parseTile(Tile tile) {
        if (tile.getType() == null) return null;
        switch (tile.getType()) {
            case IMG:
                return parseImageTile(tile);
            case VIDEO:
                return parseVideoTile(tile);
            case LOOK:
                return parseLookbookTile(tile);
            case PRODUCT_LIST:
                return parseProductList(tile);
            default:
                // Unsupported tile type
                return null;
        }
    }

    private com.solletix.core.models.home.Tile parseProductList(Tile tile) {
        if (tile.getContent() == null)
            throw new IllegalArgumentException("Product list tile has invalid content");

        FilterList filters = null;
        // Any Throwable from the filter conversion falls back to the EMPTY filter list, so bad
        // filter JSON keeps the tile but without filters.
        try {
            filters = FilterList.Companion.createFromJsonFilterListFrom_4_1_Model(tile.getContent().getFilters(), null);
        } catch (Throwable error) {
            filters = FilterList.Companion.getEMPTY();
        }

        // The accessibility title is null when the content has no accessibility block; the same
        // pattern is used by every tile builder.
        return new ProductListTile(
            tile.getId(), getLinkedResource(tile), tile.getContent().getTitle(),
            tile.getContent().getRecommender_id(), tile.getContent().getType(),
            tile.getContent().getCategory_id(), filters, tile.getContent().getAccessibility() != null ? tile.getContent().getAccessibility().getTitle() : null
        );
    }

    private com.solletix.core.models.home.Tile parseImageTile(Tile tile) {
        // The image URL is required, and it is stored as its string form.
        if (tile.getContent() == null || tile.getContent().getUrl() == null)
            throw new IllegalArgumentException("Image tile has invalid content");
        return new ImageTile(tile.getId(), getLinkedResource(tile), tile.getContent().getUrl().toString(),
                tile.getContent().getTitle(), tile.getContent().getParallax(), tile.getContent().getAccessibility() == null ? null : tile.getContent().getAccessibility().getTitle());
    }

    private com.solletix.core.models.home.Tile parseVideoTile(Tile tile) {
        Videos videos = tile.getContent() == null ? null : tile.getContent().getVideos();
        // Both content and its videos block are required; the check covers content so that the
        // videos lookup above stays null-guarded.
        if (tile.getContent() == null || videos == null)
            throw new IllegalArgumentException("Video tile has invalid content");

        // Each of the three rendition URLs is stored as a string under its own fixed numeric key.
        Map<Long, String> vids = new HashMap<Long, String>();
        vids.put(4360L, videos.getMp4_360().toString());
        vids.put(4480L, videos.getMp4_480().toString());
        vids.put(4720L, videos.getMp4_720().toString());

        return new VideoTile(tile.getId(), getLinkedResource(tile), vids,
                tile.getContent().getPlaceholder().toString(), tile.getContent().getAccessibility() == null ? null  : tile.getContent().getAccessibility().getTitle());
    }

    private com.solletix.core.models.home.Tile parseLookbookTile(Tile tile) {
        Content content = tile.getContent();
        // Image, look and lookbook must all be present or the tile is rejected.
        if (tile.getContent() == null || content.getImage() == null || content.getLook() == null || content.getLookbook() == null)
            throw new IllegalArgumentException("Lookbook tile has invalid content");

        ArrayList<Hotspot> hotspots = new ArrayList<>();
        for (com.solletix.core.jsonmodels.Hotspot hotspot : content.getHotspots()) {
            List<String> productIds = F.flatMap(hotspot.getProduct_slots(), (product_slot) -> product_slot.getProducts());
            // Inserting at index 0 reverses the input order before sorting, so hotspots A, B, C
            // are held as C, B, A.
            hotspots.add(0, new Hotspot(hotspot.getPosition().getX().floatValue(),
                    hotspot.getPosition().getY().floatValue(), productIds
            ));
        }

        // The list handed to Look is the one returned by sortHotspots, so the final hotspot order
        // comes from that sort.
        ArrayList sortedHotspots = LookbookParser.Companion.sortHotspots(hotspots);

        Look look = new Look(content.getLook(), String.valueOf(content.getImage()),
                sortedHotspots);

        return new LookbookTile(tile.getId(), getLinkedResource(tile), look,
                String.valueOf(content.getImage()), tile.getContent().getAccessibility() == null ? null : tile.getContent().getAccessibility().getTitle());
    }

    /**
     * Any Exception while parsing the resource is reported as non-fatal and the tile keeps a null
     * link. A tile without a resource also gets null.
     */
    private LinkedResource getLinkedResource(Tile tile) {
        Resource linkedResource = tile.getResource();
        if (linkedResource != null) {
            try {
                return parse(linkedResource);
            } catch (Exception e) {
                crashReporter.reportNonFatal(e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A null type gives null. Lookbook ids must be numeric: id "12" yields Lookbook(12), while
     * "abc" yields Unsupported rather than null.
     */
    private LinkedResource parse(Resource linkedResource) {
        if (linkedResource.getType() == null)
            return null;

        switch (linkedResource.getType()) {
            case LOOKBOOK:
                try {
                    return new LinkedResource.Lookbook(Integer.parseInt(linkedResource.getId()));
                } catch (NumberFormatException e) {
                    return new LinkedResource.Unsupported();
                }
            case LOOKBOOK_LOOK:
                try {
                    // The lookbook id comes from meta. A null meta throws NullPointerException,
                    // which is not caught here but reaches getLinkedResource's catch and becomes a
                    // reported null link.
                    return new LinkedResource.LookbookLook(linkedResource.getMeta().getLookbook_id(), Integer.parseInt(linkedResource.getId()));
                } catch (NumberFormatException e) {
                    return new LinkedResource.Unsupported();
                }
            case PRODUCT:
                return new LinkedResource.Product(linkedResource.getId());
            case CATEGORY:
                return new LinkedResource.Category(linkedResource.getId());
            case URL:
                return new LinkedResource.Web(linkedResource.getId());
            case CONTENTEXTENSION:
                return new LinkedResource.ContentExtension(linkedResource.getTitle(), linkedResource.getUrl());
            case DEEPLINK:
                return new LinkedResource.Deeplink(linkedResource.getUrl());
        }
        // Resource types not listed above fall through to null.
        return null;
    }

}
