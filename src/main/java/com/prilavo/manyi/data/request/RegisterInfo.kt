package com.prilavo.manyi.data.request

/**
 * 注册的实体类
 */
data class RegisterInfo(

        /**
         * 手机号
         */
        var mobile: String,

        /**
         * 区号
         */
        var country_code: String,

        /**
         * 密码
         */
        var password: String

)
