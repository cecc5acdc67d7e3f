/*
 * Persists the local side of a product cart line in Realm: the master product id, an optional
 * child variant and promotional id, the chosen configuration entries, cached product and price
 * snapshots, image path, quantity and sort hint. The static create builds the row and its caches
 * inside an open transaction, and deletes everything again when a configurable product matches no
 * child. updateConfiguration reruns the same configuration step on an existing row. Removal is
 * split: willRemove drops the product cache and the entries, while updatePriceInfoCache with null
 * drops the price cache. getVersionHash and getJsonRequestRepresentation turn the state into a
 * change fingerprint and a request body.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.ActionableConfigurableProduct;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.Product;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class ProductCartItemLocalState extends RealmObject
		implements CartItemState.Local {

	private String temporaryId; // See CartItemState.Identifier.temporaryId

	private String permanentId; // See CartItemState.Identifier.permanentId

	private String masterProductId;

	/**
	 * Sent as promotional_item_id only when non-null.
	 */
	private String promotionalProductID;

	/**
	 * Set only after a configurable product matched a child; its presence gates the configuration
	 * block in the request and the display values.
	 */
	private String childProductId;
	/**
	 * Entries are owned by this row: they are deleted in willRemove and on each reconfiguration.
	 */
	private RealmList<ConfigurationEntry> configurationEntries;

	private ProductInfoCache productInfoCache;

	private String imagePath;
	private PriceInfoCache priceInfoCache;

	private int quantity;
	private int sortHint;

	public String getMasterProductId() {
		return masterProductId;
	}

	public void setMasterProductId(String masterProductId) {
		this.masterProductId = masterProductId;
	}

	public String getPromotionalProductId() {
		return promotionalProductID;
	}

	public void setPromotionalProductId(String promotionalProductId) {
		this.promotionalProductID = promotionalProductId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public ProductInfoCache getProductInfoCache() {
		return productInfoCache;
	}

	public void setProductInfoCache(ProductInfoCache infoCache) {
		this.productInfoCache = infoCache;
	}

	public PriceInfoCache getPriceInfoCache() {
		return priceInfoCache;
	}

	public void setPriceInfoCache(PriceInfoCache priceInfo) {
		this.priceInfoCache = priceInfo;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public RealmList<ConfigurationEntry> getConfigurationEntries() {
		return configurationEntries;
	}

	public void setConfigurationEntries(RealmList<ConfigurationEntry> newEntries) {
		configurationEntries = newEntries;
	}

	public String getChildProductId() {
		return childProductId;
	}

	public void setChildProductId(String childProductId) {
		this.childProductId = childProductId;
	}

	@Override
	public int getSortHint() {
		return sortHint;
	}

	@Override
	public void setSortHint(int sortHint) {
		this.sortHint = sortHint;
	}

	@Override
	public void willRemove(Database db) {
		// Every deletion below needs an open write transaction.
		db.assertTransaction();

		// The cache's own willRemove runs before the cache row itself is deleted.
		if (getProductInfoCache() != null) {
			ProductInfoCache.Companion.willRemove(getProductInfoCache(), db);
			db.delete(getProductInfoCache());
		}

		db.deleteAll(getConfigurationEntries());
	}

	@Override
	public int getVersionHash() {
		// Only the master id, quantity and entries feed the hash, so changing the child id,
		// promotion or image leaves it unchanged; a null id counts as 0, so a null id with
		// quantity 2 and no entries gives 2.
		int hash = getMasterProductId() == null ? 0 : getMasterProductId().hashCode();
		hash = hash * 31 + getQuantity();

		// Entries are folded in list order, so the same entries in another order give a different
		// hash.
		for (ConfigurationEntry vv : getConfigurationEntries()) {
			hash = hash * 31 + ConfigurationEntry.versionHash(vv);
		}

		return hash;
	}

	@Override
	public Map<String, Object> getJsonRequestRepresentation() {
		Map<String, Object> data = new HashMap<>();

		// Identifier fields are written by the identifier itself.
		F.ifSome(getIdentifier(), ii -> ii.appendToJsonRepresentation(data));
		data.put(
			"product_id", getMasterProductId()
		);
		data.put(
			"quantity", getQuantity()
		);

		F.ifSome(getPromotionalProductId(), pp -> data.put("promotional_item_id", pp));

		// For configured items the attributes of all entries are merged into one flat map; a later
		// entry overwrites an earlier one with the same key.
		if (getChildProductId() != null) {
			Map<String, Object> configurationData = new HashMap<>();
			configurationData.put(
				"child_product_id", getChildProductId()
			);

			Map<String, Object> configurationAttributes = new HashMap<>();

			for (ConfigurationEntry ce : getConfigurationEntries()) {
				for (Map.Entry<String, Object> ij : ConfigurationEntry.jsonRequestRepresentation(ce).entrySet()) {
					configurationAttributes.put(ij.getKey(), ij.getValue());
				}
			}

			configurationData.put("attributes", configurationAttributes);
			data.put("configuration", configurationData);
		}
		return data;
	}

	// ----

	public static void updateProductInfoCache(
		Database db,
		ProductCartItemLocalState localState,
		Product product
	) {

		db.assertTransaction();

		// The old cache is torn down before the new one is created from the product, so no
		// orphaned cache row is left behind.
		ProductInfoCache prevProductInfoCache = localState.getProductInfoCache();
		if (prevProductInfoCache != null) {
			ProductInfoCache.Companion.willRemove(prevProductInfoCache, db);
			db.delete(prevProductInfoCache);
		}

		localState.setProductInfoCache(ProductInfoCache.Companion.create(db, product));
	}

	public static void updatePriceInfoCache(
		Database db,
		ProductCartItemLocalState localState,
		PriceInfo priceInfo
	) {
		db.assertTransaction();

		// Clearing to null first means a null priceInfo leaves the item with no price cache;
		// create's failure path relies on this.
		PriceInfoCache prevPriceInfoCache = localState.getPriceInfoCache();
		if (prevPriceInfoCache != null) {
			db.delete(prevPriceInfoCache);
			localState.setPriceInfoCache(null);
		}

		if (priceInfo != null) {
			localState.setPriceInfoCache(PriceInfoCache.create(db, priceInfo));
		}
	}

	public static LinkedHashMap<String, String> getConfigurationDisplayValues(ProductCartItemLocalState localState) {
		LinkedHashMap<String, String> values = new LinkedHashMap<>();
		// Default entries are skipped, and the LinkedHashMap keeps entry order; a repeated title
		// keeps its first position but takes the later value.
		if (localState.getChildProductId() != null) {
			for (ConfigurationEntry cc : localState.getConfigurationEntries()) {
				if (!cc.isDefault()) {
					values.put(cc.getAttributeTitle(), cc.getDisplayValue());
				}
			}
		}
		return values;
	}
	public static ProductCartItemLocalState create(
		Database db,
		ActionableProduct product
	) {
		db.assertTransaction();

		ProductCartItemLocalState item = db.createObject(ProductCartItemLocalState.class);
		item.setMasterProductId(product.getProduct().getId());
		item.setProductInfoCache(ProductInfoCache.Companion.create(db, product.getProduct()));
		item.setPriceInfoCache(PriceInfoCache.create(db, product.getPriceInfo()));
		// A new line starts at the product's minimum sale quantity.
		item.setQuantity(product.getAvailability().getMinimumSaleQuantity());
		// If no child matches, every owned object and the row are deleted and null is returned, so
		// callers must handle null.
		if (!item.configureItem(db, product)) {
			item.willRemove(db);
			updatePriceInfoCache(db, item, null);
			db.delete(item);
			return null;
		}
		return item;
	}

	public void updateConfiguration(Database db, ActionableProduct product) {
		db.assertTransaction();

		// The result is ignored: if no child matches, the existing entries, child id and image
		// stay as they were.
		configureItem(db, product);
	}

	private boolean configureItem(Database db, ActionableProduct product) {
		if (product instanceof ActionableConfigurableProduct) {
			ActionableConfigurableProduct configurable = (ActionableConfigurableProduct) product;
			// The first child matching the chosen configuration wins; when none match, false is
			// returned before anything is changed.
			DetailedProduct childProduct = F.first(
				configurable.getProduct().getChildProductsMatchingConfiguration(configurable.configuration)
			);
			if (childProduct == null) {
				return false;
			}
			List<ConfigurationEntry> newEntries = ConfigurationEntry.entries(
				db,
				configurable,
				childProduct
			);

			// Previous entries are deleted and replaced by the new ones.
			db.deleteAll(getConfigurationEntries());
			getConfigurationEntries().addAll(newEntries);
			setChildProductId(childProduct.getId());
			setImagePath(childProduct.getImagePath());
		} else {
			// Non-configurable products only set the image; childProductId keeps its value, which
			// is null on a new row.
			setImagePath(product.getProduct().getImagePath());
		}
		return true;
	}

	// ----
	// CartItemState.Local

	@Override
	public CartItemState.Identifier getIdentifier() {
		return CartItemState.Identifier.create(
			temporaryId,
			permanentId
		);
	}

	@Override
	public void setIdentifier(CartItemState.Identifier identifier) {
		// A null identifier clears both ids.
		if (identifier == null) {
			temporaryId = null;
			permanentId = null;
		} else {
			permanentId = identifier.permanentId;
			temporaryId = identifier.temporaryId;
		}
	}
}
