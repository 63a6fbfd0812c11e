package com.prilavo.manyi.data.request

/**
 * 重置密码的请求实体类
 */
data class ReSetPasswordInfo(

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
