package com.prilavo.manyi.presenter

import android.content.Context

interface IGroupRatePresenter {
    fun requestGroupPresenter(context: Context)
}
