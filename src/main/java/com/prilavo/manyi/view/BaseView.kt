/*
 * Base contract for every view: show or hide loading, and report an error message.
 */
package com.prilavo.manyi.view

interface BaseView {

    fun showLoading()

    fun hideLoading()

    fun showErrorMessage(errorMessage: String)
}
