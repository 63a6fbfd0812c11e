/*
 * View contract for binding a card; bindCard takes no data.
 */
package com.prilavo.manyi.view

interface IBindCardView: BaseView {
   fun bindCard()
}
