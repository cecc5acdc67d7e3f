/*
 * Keeps a user's "favorite" and "recently_viewed" product lists in a Realm database, one
 * RealmUserProductInfo row per list name and master product id. Writes run inside database
 * transactions. find looks up a single row, and findAll returns a list's rows sorted by timestamp.
 * Reads map those rows to id lists, either once or as observables that re-emit when the rows
 * change. snapShot freezes the current ids so that paging does not shift when the list changes.
 */
package com.solletix.core.repositories

import com.solletix.core.library.realm.Database
import com.solletix.core.models.favorites.RealmUserProductInfo
import io.realm.RealmResults
import rx.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This repository manages the favorites and the recently viewed list of the user
 */
@Singleton
class UserProductListRepository @Inject constructor(private val database: Database,
                                              val productRepository : ProductRepository):
    UserProductRepositoryInterface {

    private var listeners : MutableList<FavoritesChangeListener> = mutableListOf()

    // Public API

    override fun size(listName: String): Int {
        // Runs a fresh query on each call, so the count follows the database.
        return getCurrentProducts(listName).size
    }


    fun toggleFavorite(masterProductId : String) : Boolean {
        // The one-element array carries the result out of the transaction lambda: true when the
        // product was just added, false when it was removed.
        val isFavorite = booleanArrayOf(false)
        database.executeTransaction({ database : Database ->
            val info = find("favorite", masterProductId)

            if (info == null) {
                RealmUserProductInfo.create(database, masterProductId, "favorite")
                isFavorite[0] = true
            } else {
                database.delete(info)
                isFavorite[0] = false
            }
        })

        return isFavorite[0]
    }

    fun recentlyViewed(masterProductId : String) {
        database.executeTransaction({ database : Database ->
            val info = find("recently_viewed", masterProductId)
            if (info == null) {
                // The rows are sorted oldest first by timestamp, so first() below is the oldest
                // entry. With 20 stored, one is dropped before adding, which leaves 20.
                val history = findAll("recently_viewed")

                // Keep at most 20 entries by dropping the oldest one
                if (history.size >= 20) {
                    database.delete(history.first())
                }

                RealmUserProductInfo.create(database, masterProductId, "recently_viewed")
            } else {
                // An existing entry is deleted and re-created instead of duplicated, which keeps
                // one row per product in this list.
                database.delete(info)
                RealmUserProductInfo.create(database, masterProductId, "recently_viewed")
            }
        })
    }

    fun deleteNonExistingProduct(entityId : String) {
        database.executeTransaction({ database: Database ->
            val favoriteInfo = find("favorite", entityId)
            if (favoriteInfo != null) {
                database.delete(favoriteInfo)
            }

            val recentlyViewedInfo = find("recently_viewed", entityId)
            if (recentlyViewedInfo != null) {
                database.delete(recentlyViewedInfo)
            }
        })

        // Listeners are told only after the transaction has finished, even when the product was in
        // neither list.
        productWasDeleted()
    }

    fun hasRecentlyViewedProducts(): Boolean {
        return findAll("recently_viewed").size != 0
    }

    // Public utility APIs

    fun isStored(masterProductId: String, listName : String) : Observable<Boolean> {
        // Emits whether the id is in the list, and through distinctUntilChanged emits again only
        // when that answer flips.
        return getLiveProducts(listName)
                .asObservable()
                .map { it.contains(masterProductId) }
                .distinctUntilChanged()
    }

    // Internal APIs

    private fun getLiveProducts(listName : String): Observable<List<String>> {
        return findAll(listName)
                .asObservable()
                .map { results -> results.map { it.masterProductId } }
    }

    /**
     * Ids come in ascending timestamp order, oldest first, as a new list rather than a live view.
     */
    fun getCurrentProducts(listName : String) : List<String> {
        val products = findAll(listName)
        return products.map { it.masterProductId }
    }

    private fun findAll(listName: String) : RealmResults<RealmUserProductInfo> {
        return database.where(RealmUserProductInfo::class.java)
                .equalTo("listName", listName)
                .findAll()
                .sort("timestamp")
    }

    /**
     * Returns null when the product is not in that list.
     */
    private fun find(listName: String, masterProductId: String) : RealmUserProductInfo? {
        return database.where(RealmUserProductInfo::class.java)
                .equalTo("listName", listName)
                .equalTo("masterProductId", masterProductId)
                .findFirst()
    }

    // Listeners

    interface FavoritesChangeListener {
        fun productDeleted()
    }

    fun productWasDeleted() {
        listeners.forEach {
            it.productDeleted()
        }
    }

    // Utils

    /**
     * Creates a snapshot of the given user product list at query time
     */
    fun snapShot(listName : String): UserProductRepositorySnapshot {
        // Copies the current ids now, so the snapshot does not follow later database changes.
        return UserProductRepositorySnapshot(getCurrentProducts(listName), productRepository, this)
    }
}
