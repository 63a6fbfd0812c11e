/*
 * View contract with two no-argument callbacks, getVerifyCode and verifyCode.
 */
package com.prilavo.manyi.view

interface IFindPasswordView:BaseView {
   fun getVerifyCode()

   fun verifyCode()
}
