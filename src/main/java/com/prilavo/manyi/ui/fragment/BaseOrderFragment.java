package com.prilavo.manyi.ui.fragment;

import com.prilavo.manyi.presenter.OrderPresenterImpl;
import com.prilavo.manyi.view.IOrderView;

/**
 * An order tab page; its title is the tab's label.
 */
public abstract class BaseOrderFragment extends MvpFragment<IOrderView, OrderPresenterImpl> implements IOrderView {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
