/*
 * View contract with two no-argument callbacks, personSet and bindWechat.
 */
package com.prilavo.manyi.view

interface IPersonSetView:BaseView {
   fun personSet()

   fun bindWechat()
}
