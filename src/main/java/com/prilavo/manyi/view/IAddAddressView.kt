/*
 * View contract for adding an address; addAddress takes no data.
 */
package com.prilavo.manyi.view

interface IAddAddressView:BaseView {
  fun addAddress()
}
