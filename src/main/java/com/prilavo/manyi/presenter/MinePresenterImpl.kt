package com.prilavo.manyi.presenter

import com.prilavo.manyi.view.IMineView

//mine页面presenter实现
class MinePresenterImpl(v: IMineView) : BasePresenter<IMineView>(v), IMinePresenter
