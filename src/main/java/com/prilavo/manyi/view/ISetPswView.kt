/*
 * View contract receiving a WechatRegisterEntity through bindWechat.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.WechatRegisterEntity

interface ISetPswView:BaseView {
   fun bindWechat(wechatRegisterEntity: WechatRegisterEntity)
}
