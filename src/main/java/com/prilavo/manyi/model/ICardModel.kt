/*
 * Declares one call that reports the card list as a List<CardEntity>, taking no arguments besides
 * the Context.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.CardEntity
import com.prilavo.manyi.listener.OnLoadListener

interface ICardModel :BaseModel{
    fun cardModel(context: Context,listener: OnLoadListener<List<CardEntity>>)//购买的卡片列表
}
