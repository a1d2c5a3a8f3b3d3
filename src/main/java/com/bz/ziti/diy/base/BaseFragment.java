/*
 * Gives each tab a fixed lifecycle path. onAttach stores the context and the host activity,
 * onCreateView inflates the layout id, and onViewCreated binds the views before calling initViews.
 */
package com.bz.ziti.diy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId, binds the views through the fragment's _ViewBinding class, then runs
 * initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected FragmentActivity mActivity;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews so the bound fields are set when subclasses use them.
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * Uses the host's tip dialog, so the host must be a BaseActivity or the cast throws.
     */
    public void showTip(View anchor, String msg) {
        ((BaseActivity) mActivity).showTip(anchor, msg);
    }
}
