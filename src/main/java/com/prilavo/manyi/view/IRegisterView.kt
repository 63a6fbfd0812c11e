/*
 * View contract with two no-argument code callbacks and one returning a RegisterSuccessEntity.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.RegisterSuccessEntity

interface IRegisterView:BaseView {

   fun getVerifyCode()

   fun verifyCode()

   fun getRegister(registerSuccessEntity: RegisterSuccessEntity)
}
