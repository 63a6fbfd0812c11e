/*
 * View contract for authentication: a registration entity, two boolean code results (judgeCode,
 * verifyCode), and a WeChat binding entity.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.RegisterEntity
import com.prilavo.manyi.data.response.WechatRegisterEntity

interface IAuthView:BaseView {
  fun isRegister(registerEntity: RegisterEntity)

  fun judgeCode(judged: Boolean)

  fun verifyCode(isSuccess: Boolean)

  fun bindWechat(wechatRegisterEntity: WechatRegisterEntity)
}
