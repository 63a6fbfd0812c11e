/*
 * Callback pair that receives either a loaded value of type T or a failure message.
 */
package com.prilavo.manyi.listener

interface OnLoadListener<T> {
    fun onLoadComplete(t:T)
    fun omLoadFailed(failMsg: String)
}
