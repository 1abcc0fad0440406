/*
 * Holds back a fragment's data load until its view exists and setUserVisibleHint(true) has been
 * received, and keeps the first inflated root view for reuse. onCreateView asks the subclass to
 * build the root and look up its views once. onViewCreated and setUserVisibleHint each set one
 * flag and call lazyload, which calls loadData when both are set and then clears them.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * 视图是否加载完毕
     */
    public boolean mViewInflateFinished = false;
    protected abstract View initRootView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState);
    protected abstract void findViewById(View rootView);
    protected abstract void initView();
    protected abstract void loadData();
    private View mRootView;

    private boolean isViewCreated; // 界面是否已创建完成
    private boolean isUIVisible;   // 是否对用户可见

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        isViewCreated = true; // 视图创建完成
        lazyload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // 对用户可见了
            isUIVisible = true;
            lazyload();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * 视图已创建完成 && 对用户可见
     */
    private void lazyload() {
        // Example: a visible hint before the view exists sets only isUIVisible; onViewCreated then
        // sets isViewCreated and the load runs. After the reset, another load needs both flags set
        // again.
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕之后，把两个标志位都重置为false
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A re-created view gets the cached root, so initRootView and findViewById run only the
        // first time.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = initRootView(inflater,container,savedInstanceState);
        findViewById(mRootView);
        mViewInflateFinished = true;
        return mRootView;
    }
}
