/*
 * Declares no methods, so DesPresenterImpl has nothing to implement for it.
 */
package com.prilavo.manyi.presenter

interface IDesPresenter {
}
