package com.prilavo.manyi.data.request

/**
 * 微信登录注册的实体类
 */
class WeChatRegisterInfo(
        var mobile: String,

        /**
         * 微信的openid
         */
        var openid: String,

        /**
         * 微信的访问令牌
         */
        var access_token: String,

        /**
         * 设备类型
         */
        var phone_type: Int,

        /**
         * 手机系统版本
         */
        var phone_version: String,

        /**
         * 手机系统硬件版本
         */
        var system_version: String,

        /**
         * 当前手机app版本
         */
        var app_version: String,

        /**
         * 手机设备的唯一ID
         */
        var device_id: String,

        /**
         * 密码
         */
        var password: String,

        /**
         * 区号
         */
        var country_code: String
)
