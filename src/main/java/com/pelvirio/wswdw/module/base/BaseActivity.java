/*
 * Base of the app's screens. A subclass gives its binding (createBinding), its presenter (createPresenter) and
 * fills its views in initView; onCreate sets the binding's root as the content view, attaches this screen to the
 * presenter's ViewRef when the screen is a BaseView, and registers the screen with EventBus when it has @Subscribe
 * methods. It also owns the loading dialog that fragments and listeners show through their host activity
 * (showLoading3/showLoading and dismissLoading/hideLoading are the same dialog under the names callers use).
 */
package com.pelvirio.wswdw.module.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.ref.WeakReference;

import app.model.base.BaseView;
import app.model.base.ViewRef;

public abstract class BaseActivity extends AppCompatActivity {

    public ViewBinding binding;
    public ViewRef<?> presenter;
    private Dialog loadingDialog;

    protected abstract ViewRef<?> createPresenter();

    protected abstract ViewBinding createBinding();

    protected abstract void initView(Bundle savedInstanceState);

    protected void loadData() {
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        presenter = createPresenter();
        if (presenter != null && this instanceof BaseView) {
            ((ViewRef) presenter).setViewRef(new WeakReference<>(this));
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // A screen without @Subscribe methods receives no events.
        }
        initView(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }

    public ViewBinding getViewBinding() {
        return binding;
    }

    public ViewRef<?> getPresenter() {
        return presenter;
    }

    /** Shows a non-cancelable spinner over the screen until dismissLoading. */
    public void showLoading3() {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(new ProgressBar(this), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoading3();
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Screens with an empty view override this; the others have nothing to show. */
    public void showEmpty() {
    }
}
