package com.prilavo.manyi.presenter

import android.content.Context

/**
 * One call that requests the user's data.
 */
interface IUserPresenter {
    fun getUserPresenter(context: Context)
}
