/*
 * Unlike the other view interfaces here, it doesn't extend BaseView; it has one no-argument
 * method.
 */
package com.prilavo.manyi.view

interface IExpressView {
    fun getExpress()
}
