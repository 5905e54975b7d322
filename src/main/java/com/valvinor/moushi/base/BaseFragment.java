package com.valvinor.moushi.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the list fragments: inflates getLayoutId() once and keeps that view, binds it with
 * ButterKnife and calls initView() each time the view is (re)attached, so initView() can run
 * again on the same views. The bindings are released in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view survives onDestroyView and is reused when the fragment comes back; it must
        // leave its old parent first, because adding a view that still has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Bound again on each attach because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Runs the action on the UI thread while the fragment has its activity; callers may be on
     * another thread, and once the screen is gone the action is dropped.
     */
    protected void runOnUiThreadWhileAttached(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Loads the fragment's data again from the first page; fragments that load another way
     * override it.
     */
    public void loadData() {
        // A fragment that is not a refresh listener and does not override this loads nothing.
        if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
            ((SwipeRefreshLayout.OnRefreshListener) this).onRefresh();
        }
    }
}
