package com.solletix.core.viewmodels.lookbooks

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.ObservableMap
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent
import com.solletix.core.models.lookbooks.Looks
import com.solletix.core.viewmodels.base.CollectionViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * View model of the list containing a list of Looks
 */
class LookDetailLooksViewModel(private val looks: Looks,
                               private val itemViewModelFactory: LookDetailItemLookViewModel.Factory
)
    : CollectionViewModel<LookDetailItemLookViewModel> {


    data class HotspotInLook(val lookIndex: Int, val hotspotIndex: Int)

    private val viewModels = ObservableMap<Int, LookDetailItemLookViewModel>()

    fun bind(lookEvents: Observable<LookEvent>,
             clicksSubject: PublishSubject<Observable<HotspotInLook>>)
            : Disposable {

        /**
         * Only pushed into the subject here, so its subscription lifetime belongs to whoever
         * subscribes clicksSubject, not to the returned Disposable. flatMap keeps earlier looks'
         * click streams subscribed, and each click is tagged with its own look index.
         * distinct subscribes each look's click stream only once, even when a look is revisited.
         */
        clicksSubject.onNext(lookEvents
            .ofType(LookEvent.ChangeLook::class.java)
            .map { event -> event.indexFraction.toInt() }
            .filter { viewModels[it] != null }
            .distinct()
            .flatMap { forLookIndex ->
                viewModels[forLookIndex]!!.hotspotClicks().map { hotspotIndex ->
                    HotspotInLook(forLookIndex, hotspotIndex)
                }
            }
        )
        return lookEvents
            .ofType(LookEvent.ChangeHotspot::class.java)
            .subscribe { getObject(it.forLookIndex).hotspotIndexFraction =
                it.hotspotIndexFraction
            }
    }

    override fun getObjectCount() = looks.size

    /**
     * Created lazily and cached, so each index gets exactly one view model.
     */
    override fun getObject(index: Int): LookDetailItemLookViewModel =
        viewModels[index] ?: itemViewModelFactory.create(looks[index]).also {
            viewModels[index] = it
        }

    override fun collectionChanges(): rx.Observable<CollectionChangeEvent> = rx.Observable.just(SomethingChangedEvent.INSTANCE)
}
