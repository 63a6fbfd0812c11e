/*
 * Holds the view for subclass presenters and lets onDestroy release it.
 */
package com.prilavo.manyi.presenter

open class BasePresenter<V>(var mView: V?) {

    fun onDestroy() {
        mView = null                //在销毁的时候将mView置为null，使其能被GC回收
    }
}
