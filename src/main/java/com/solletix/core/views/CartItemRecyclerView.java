/*
 * Vertical list of cart items that connects a CartItemAdapter to a CartViewModel. The constructor
 * installs a vertical LinearLayoutManager and full-size layout params. bindViewModel creates a
 * fresh adapter and binds it through an RxJava 1 subscription converted to an RxJava 3 Disposable.
 * It returns a composite whose disposal both ends that binding and detaches the adapter.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletix.core.adapters.CartItemAdapter;
import com.solletix.core.viewmodels.cart.CartViewModel;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class CartItemRecyclerView extends RecyclerView{

    public CartItemRecyclerView(Context context) {
        this(context, null);
    }

    public CartItemRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Returns item views to the recycled pool when the list is detached from its window.
        manager.setRecycleChildrenOnDetach(true);
        manager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(manager);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call installs a new adapter in place of any previous one. Disposing an earlier result
     * still sets the adapter to null, which would remove a newer one too.
     */
    public Disposable bindViewModel(CartViewModel cartViewModel) {
        CartItemAdapter adapter = new CartItemAdapter(getContext());
        Disposable adapterBinding = RxJavaInterop.toV3Disposable(adapter.bindViewModel(cartViewModel));
        setAdapter(adapter);
        CompositeDisposable result = new CompositeDisposable();
        result.addAll(
                adapterBinding,
                Disposable.fromAction(() -> setAdapter(null))
        );
        return result;
    }
}
