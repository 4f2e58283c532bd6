package com.privenix.core.base;

/**
 * 懒加载 Fragment：界面可见且视图已创建时才加载一次数据
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    protected boolean isLoad;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null && !isLoad) {
            lazyLoad();
            isLoad = true;
        }
    }

    protected abstract void lazyLoad();
}
