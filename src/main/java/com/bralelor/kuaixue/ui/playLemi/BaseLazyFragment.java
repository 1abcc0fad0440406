package com.bralelor.kuaixue.ui.playLemi;

/**
 * The lottery record pages' base: the order pages' lazy fragment, which builds the root view once
 * and loads once the view exists and the page is shown; here the load is loadDataStart.
 */
public abstract class BaseLazyFragment extends com.bralelor.kuaixue.ui.myorder.BaseLazyFragment {

    public abstract void loadDataStart();

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
        loadDataStart();
    }
}
