/*
 * View contract receiving a list of CardEntity through getCard.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.CardEntity

interface ICardView :BaseView{
   fun getCard(cardEntities: List<CardEntity>)
}
