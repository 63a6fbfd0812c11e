/*
 * View contract receiving a LoginEntity, or an AuthEntity through wxLogin.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.AuthEntity
import com.prilavo.manyi.data.response.LoginEntity

interface ILoginView :BaseView{
  fun getLoginInfo(loginEntity: LoginEntity)

  fun wxLogin(authEntity: AuthEntity)
}
