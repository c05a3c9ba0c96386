/*
 * A fragment base that inflates its view from the ViewBinding named as its type argument and
 * tracks whether that view exists. onCreateView inflates through
 * BaseBindingQuickAdapter.inflateBinding, and onViewCreated hands the root to initViews.
 * onDestroyView clears the subscriptions added during the view's life and marks the view gone.
 */
package com.example.administrator.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A fragment whose view is the ViewBinding VB, inflated through VB's static
 * inflate(LayoutInflater, ViewGroup, boolean) found from the generic superclass.
 */
public abstract class BaseFragmentExtV2<VB extends ViewBinding> extends Fragment {
    /**
     * Assigned in onCreateView and left in place after onDestroyView. isViewDestroyed tells
     * whether it still refers to a live view.
     */
    protected VB binding;
    /**
     * onDestroyView calls clear rather than dispose, so the same container accepts new
     * subscriptions when the view is created again.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Starts true because no view exists before the first onCreateView.
     */
    private boolean viewDestroyed = true;

    protected abstract void initViews(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Index 0 picks VB in BaseFragmentExtV2<VB>.
        binding = BaseBindingQuickAdapter.inflateBinding(getClass(), BaseFragmentExtV2.class, 0, inflater, container);
        viewDestroyed = false;
        return binding.getRoot();
    }

    /** Subclasses that override this call super first, so initViews runs before their code. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        viewDestroyed = true;
        super.onDestroyView();
    }

    @NonNull
    public Bundle getMyArguments() {
        Bundle arguments = getArguments();
        // Never null. A fragment without arguments gets a fresh empty Bundle that is not stored,
        // so values put into it are not kept.
        return arguments != null ? arguments : new Bundle();
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }
}
