package com.prilavo.manyi.data.request

/**
 * 获取手机号是否被注册的请求实体类
 */
data class RegisteredInfo(

        /**
         * 手机号
         */
        var mobile: String,

        /**
         * 区号
         */
        var country_code: String

)
