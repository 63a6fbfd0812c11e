/*
 * View contract receiving a list of BillEntity through billList.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.BillEntity

interface IBillView :BaseView{
    fun billList(list: List<BillEntity>)
}
