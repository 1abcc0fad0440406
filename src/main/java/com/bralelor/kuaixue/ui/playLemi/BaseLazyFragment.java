package com.bralelor.kuaixue.ui.playLemi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The lottery record pages' base: builds the root view once, and calls loadDataStart once the view
 * exists and the page is shown to the user, whichever comes last.
 */
public abstract class BaseLazyFragment extends Fragment {
    public final String TAG = this.getClass().getSimpleName();
    private View mRootView;
    private boolean isViewCreated; // 界面是否已创建完成
    private boolean isUIVisible;   // 是否对用户可见

    protected abstract View initRootView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState);

    protected abstract void findViewById(View rootView);

    public abstract void loadDataStart();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (mRootView == null) {
            mRootView = initRootView(inflater, container, savedInstanceState);
            findViewById(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        lazyLoad();
    }

    /** 视图已创建完成 && 对用户可见：加载一次，之后等下一次创建视图 */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadDataStart();
            isViewCreated = false;
            isUIVisible = false;
        }
    }
}
