package com.prilavo.manyi.ui.fragment;

import com.prilavo.manyi.presenter.BillPresenterImpl;
import com.prilavo.manyi.view.IBillView;

/**
 * A bill tab page; its title is the tab's label. Java so that Kotlin reads the title both as
 * getTitle() and as the property title.
 */
public abstract class BaseBillFragment extends MvpFragment<IBillView, BillPresenterImpl> implements IBillView {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
