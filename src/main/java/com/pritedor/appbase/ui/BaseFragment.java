/*
 * Base fragment where the subclass builds its view in initView. It does this by calling
 * inflateLayout or setRootView. onCreateView first stores the inflater and container, so
 * inflateLayout can use them, and then returns rootView. initData runs earlier, in onCreate, after
 * the activity and context fields are filled. EventBus registration is optional, and rootView is
 * cleared when the view is destroyed.
 */
package com.pritedor.appbase.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends RxFragment {

    protected LayoutInflater inflater;

    protected View rootView = null;

    private ViewGroup container;

    private SparseArray<View> viewCache = null;

    /**
     * 按标识获取视图
     */
    @SuppressWarnings("unchecked")
    public final <V extends View> V findView(int id) {
        // Returns null before initView has set a view or after onDestroyView. The result is cast
        // to whatever type the caller expects.
        if (rootView == null) {
            return null;
        }
        return (V) rootView.findViewById(id);
    }

    public void setRootView(View view) {
        this.rootView = view;
    }

    public void inflateLayout(int layoutId) {
        // Only valid during initView, because inflater and container are set in onCreateView.
        // attachToRoot is false because the fragment manager adds the view itself.
        setRootView(inflater.inflate(layoutId, container, false));
    }

    public FragmentActivity activity;

    public Context context;

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initData(Bundle savedInstanceState) {

    }

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy unregisters under the same check, so the flag must stay constant.
        if (this.isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // getActivity is null if the fragment is not attached.
        activity = (FragmentActivity) getActivity();
        context = getContext();
        initData(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        // If initView set no view, the default Fragment behavior decides what to return.
        if (rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (this.isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that when the view is created again, initView inflates a fresh view instead
        // of reusing one that already has a parent.
        rootView = null;
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }
    }

}
