/*
 * Base of the tab fragments. A subclass names its presenter type P and binding type VB, gives them in
 * createPresenter/createBinding and fills its views in initView(view); loadData runs right after. onLazyLoad runs
 * once, the first time the fragment is resumed (the pager creates its pages before they are shown). The binding's
 * root is the fragment's view, the fragment is attached to the presenter's ViewRef when it is a BaseView, and it is
 * registered with EventBus when it has @Subscribe methods. mActivity and getHostActivity() are the host activity;
 * getMBinding()/getMPresenter() are the names some subclasses use for binding and presenter.
 */
package com.pelvirio.wswdw.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.ref.WeakReference;

import app.model.base.BaseView;
import app.model.base.ViewRef;

public abstract class BaseFragment<P extends ViewRef<?>, VB extends ViewBinding> extends Fragment {

    public VB binding;
    public P presenter;
    public Activity mActivity;
    private boolean lazyLoaded;

    protected abstract P createPresenter();

    protected abstract VB createBinding();

    protected abstract void initView(View view);

    protected abstract void loadData();

    protected void onLazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // A fragment without @Subscribe methods receives no events.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding();
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        if (presenter != null && this instanceof BaseView) {
            ((ViewRef) presenter).setViewRef(new WeakReference<>(this));
        }
        initView(view);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public Activity getHostActivity() {
        return mActivity;
    }

    public VB getBinding() {
        return binding;
    }

    public P getPresenter() {
        return presenter;
    }

    public VB getMBinding() {
        return binding;
    }

    public P getMPresenter() {
        return presenter;
    }
}
