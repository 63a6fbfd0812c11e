/*
 * Four separate requests: user data with a readMsg flag, activities, ads and hot plans.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IMainPresenter {
    fun requestUser(context: Context, readMsg: Boolean)

    fun requestActivity(context: Context)

    fun requestAd(context: Context)

    fun requestHotPlan(context: Context)
}
