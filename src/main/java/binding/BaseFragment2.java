package binding;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.midaza.android.framework.app.page.AppPageOwner;
import com.midaza.android.framework.app.viewbinding.BaseViewModel;
import com.trello.rxlifecycle4.LifecycleTransformer;

/**
 * Page holder: one screen's binding, view model and logic, hosted by a BaseBindingFragment (or any
 * AppPageOwner). The binding is inflated in the constructor; onPostInit (after the view is created)
 * runs onInitialize and then loadData; onRelease runs when the page's view is destroyed.
 */
public abstract class BaseFragment2<VB extends ViewBinding, VM extends BaseViewModel> implements BindingProvider {

    public final AppPageOwner mPageOwner;
    public final VB binding;
    public VM viewModel;

    public BaseFragment2(@NonNull AppPageOwner owner, @Nullable LayoutInflater inflater, @Nullable ViewGroup parent) {
        this.mPageOwner = owner;
        this.binding = createBinding(inflater != null ? inflater : LayoutInflater.from(owner.requireContext()), parent);
    }

    @NonNull
    public abstract VB createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent);

    @NonNull
    public abstract Class<VM> getViewModelClass();

    @Override
    public ViewBinding getViewBinding() {
        return binding;
    }

    public Context getContext() {
        return mPageOwner.requireContext();
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Creates the view model in the owner's store, before the page initialises.
     */
    public void onPreInit() {
        viewModel = new ViewModelProvider(mPageOwner).get(getViewModelClass());
    }

    public void onPostInit() {
        mPageOwner.getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                onRelease();
            }
        });
        onInitialize();
        loadData();
    }

    /**
     * Sets up views and listeners.
     */
    public void onInitialize() {
    }

    /**
     * Loads the page's first data, after onInitialize.
     */
    public void loadData() {
    }

    /**
     * The page's view is destroyed.
     */
    public void onRelease() {
    }

    public void onNewIntent(@Nullable Intent intent) {
    }

    /**
     * Ends a stream when the page's view is destroyed.
     */
    public <T> LifecycleTransformer<T> bindUntilOnTargetInvalid() {
        return mPageOwner.bindUntilDestroy();
    }
}
