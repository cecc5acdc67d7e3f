/*
 * Shows the elements of a CollectionViewModel in a RecyclerView. The item count is cached from the
 * view model and re-read on each collection change before the adapter is notified.
 * onBindViewHolder hands each position's element to a ViewHolder, which holds a bind subscription
 * only while attached and otherwise runs an optional preload; detaching or recycling releases
 * these. Clicks from attached holders are forwarded into one subject, so callers subscribe once
 * through clickEvents however holders come and go. A bind method must be called before the
 * RecyclerView asks for items, because onBindViewHolder reads viewModel directly.
 */
package com.solletix.core.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solletix.core.library.reactive.bindings.RxRecyclerView;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.views.Viewable;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

@SuppressWarnings({"DanglingJavadoc", "WeakerAccess"})
public abstract class RecyclerViewAdapter<VM, V extends Viewable> extends
    RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder<VM, V>> {

  protected CollectionViewModel<VM> viewModel;
  // Cached rather than live, so the count the RecyclerView sees changes together with the change
  // notifications it is sent.
  private int itemCount;
  // A hot subject: a click reaches only subscribers present when it happens.
  private final PublishSubject<Integer> clickEvents = PublishSubject.create();

  // Has an entry for a holder only between its attach and its detach.
  private final Map<RecyclerView.ViewHolder, Subscription> clickSubscriptions = new HashMap<>();

  @Override public int getItemCount() {
    return itemCount;
  }

  @Override
  public ViewHolder<VM, V> onCreateViewHolder(ViewGroup parent, int viewType) {
    return doOnCreateViewHolder(parent, viewType);
  }

  protected abstract ViewHolder<VM, V> doOnCreateViewHolder(ViewGroup parent, int viewType);

  @Override public void onBindViewHolder(ViewHolder<VM, V> holder, int position) {
    // The position must be below the view model's object count. setModel binds or only preloads,
    // depending on whether the holder is attached.
    holder.setModel(viewModel.getObject(position));
  }

  @Override public void onViewRecycled(ViewHolder<VM, V> holder) {
    super.onViewRecycled(holder);

    // A null model releases both the bind and the preload subscriptions, so a recycled holder
    // keeps no work for its old item.
    holder.setModel(null);
  }

  @Override public void onViewAttachedToWindow(ViewHolder<VM, V> holder) {
    super.onViewAttachedToWindow(holder);

    // Sets the attached flag and binds the current model, even if that model is null.
    holder.onViewAttachedToWindow();

    // Kept per holder so it can be released when the view detaches
    clickSubscriptions.put(holder, holder.clickEvents().subscribe(clickEvents::onNext));

    // Forcefully refresh the view
    holder.getItemView().asView().getViewTreeObserver().dispatchOnGlobalLayout();
  }

  @Override public void onViewDetachedFromWindow(ViewHolder<VM, V> holder) {
    super.onViewDetachedFromWindow(holder);

    holder.onViewDetachedFromWindow();

    // A holder may detach without an entry; remove returns the subscription so it can be
    // unsubscribed.
    if (clickSubscriptions.get(holder) != null) {
      clickSubscriptions.remove(holder).unsubscribe();
    }
  }

  // startWith pushes one SomethingChangedEvent at subscribe time, so the adapter is notified once
  // before any real change. Every event re-reads the count before notifying. The caller owns the
  // returned subscription and must unsubscribe it to stop updates.
  public Subscription bindViewModel(CollectionViewModel<VM> viewModel) {
    this.viewModel = viewModel;
    this.itemCount = this.viewModel.getObjectCount();

    Action1<CollectionChangeEvent> notifyDataSetChanged = RxRecyclerView.Adapter.notifyChanges(this);

    return this.viewModel
        .collectionChanges()
        .startWith(SomethingChangedEvent.INSTANCE)
        .subscribe(collectionChangeEvent -> {
          this.itemCount = viewModel.getObjectCount();
          notifyDataSetChanged.call(collectionChangeEvent);
        });
  }

  // There is no initial event here, and the count refresh is passed to notifyChangesAsync as a
  // callback, so that helper decides when it runs.
  public Subscription bindViewModelForAsyncUsage(CollectionViewModel<VM> viewModel,
                                                 RecyclerView recyclerView) {
    this.viewModel = viewModel;
    this.itemCount = this.viewModel.getObjectCount();

    return this.viewModel
        .collectionChanges()
        .subscribe(RxRecyclerView.Adapter.notifyChangesAsync(this, recyclerView,
            collectionChangeEvent -> this.itemCount = viewModel.getObjectCount()));
  }

  /**
   * Returns the adapter's click events
   *
   * @return an Observable emitting a click event, which consists of the position of the item
   */
  public Observable<Integer> clickEvents() {
    // The subject itself is returned, typed as an Observable.
    return clickEvents;
  }

  public abstract static class ViewHolder<T, V extends Viewable> extends RecyclerView.ViewHolder {

    protected T model;
    /**
     * Starts as an empty CompositeSubscription rather than null, so the first unbind just
     * unsubscribes it.
     */
    private Subscription bindSubscription = new CompositeSubscription();
    private Subscription preloadSubscription;
    /**
     * Lets setModel choose between a full bind (attached) and a preload (detached).
     */
    private boolean isAttached;

    public ViewHolder(V itemView) {
      super(itemView.asView());
    }

    public Observable<Integer> clickEvents() {
      View view = getItemView().asView();
      // takeUntil ends the stream when the view detaches. The position is read at click time, and
      // NO_POSITION is dropped, which the adapter reports while the holder has no current
      // position.
      return RxView.clicks(view)
          .takeUntil(RxView.detaches(view))
          .map(o -> getAdapterPosition())
          .filter(position -> position != RecyclerView.NO_POSITION);
    }

    @SuppressWarnings("unchecked")
    public V getItemView() {
      // The cast holds only if asView returns the Viewable object itself.
      return (V) this.itemView;
    }

    public T getModel() {
      return model;
    }

    /**
     * Example: setModel(x) while detached runs preloadViewModel; a later attach runs
     * bindViewModel. setModel(null) releases both subscriptions.
     */
    public void setModel(T model) {
      this.model = model;

      if (model != null) {
        if (isAttached) {
          doBindViewModel();
        } else {
          doPreloadViewModel();
        }
      } else {
        unbindViewModelIfNeeded();
        unpreloadViewModelIfNeeded();
      }
    }

    /**
     * A null return is tolerated, because unbindViewModelIfNeeded skips null.
     */
    public abstract Subscription bindViewModel();

    /**
     * By default there is nothing to preload.
     */
    protected Subscription preloadViewModel() {
      return Subscriptions.empty();
    }

    public void onViewAttachedToWindow() {
      this.isAttached = true;
      doBindViewModel();
    }

    public void onViewDetachedFromWindow() {
      this.isAttached = false;
      // Only the bind is released. The model stays, so a reattach binds it again;
      // preloadSubscription is left until the model changes or is cleared.
      unbindViewModelIfNeeded();
    }

    private void doBindViewModel() {
      // Unsubscribing first keeps a holder from holding two live bindings, for example when
      // setModel is called while it is attached.
      unbindViewModelIfNeeded();
      bindSubscription = bindViewModel();
    }

    private void doPreloadViewModel() {
      unpreloadViewModelIfNeeded();
      preloadSubscription = preloadViewModel();
    }

    private void unbindViewModelIfNeeded() {
      if (bindSubscription != null) {
        bindSubscription.unsubscribe();
        bindSubscription = null;
      }
    }

    private void unpreloadViewModelIfNeeded() {
      if (preloadSubscription != null) {
        preloadSubscription.unsubscribe();
        preloadSubscription = null;
      }
    }
  }
}
