/*
 * Card purchase flow: load a card, then create an order for a data plan with quantity, card,
 * address and express choices. After that, pay by one of four methods and query the result. PayPal
 * results are checked by a string pay_id instead of a payType number.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IBuyCardPresenter {
    fun buyCardPresenter(context: Context, cardId: Int)

    fun createCardOrderPresenter(context: Context, dataPlanId: Int, num: Int, contains_card: Boolean, address_id: Int, express_id: Int)

    fun aliPayPresenter(context: Context, id: Int, addressId: Int)

    fun wxPayPresenter(context: Context, id: Int, addressId: Int)

    fun payPalPresenter(context: Context, id: Int, addressId: Int)

    fun balancePayPresenter(context: Context, id: Int, addressId: Int)

    fun payResultPresenter(context: Context, id: Int, payType: Int)

    fun payPalPayResultPresenter(context: Context, id: Int, pay_id: String)
}
