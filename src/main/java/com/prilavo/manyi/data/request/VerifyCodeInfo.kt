package com.prilavo.manyi.data.request

/**
 * 获取验证码的请求类
 */
data class VerifyCodeInfo(

        /**
         * 手机号
         */
        var mobile: String,

        /**
         * 手机号对应的区号
         */
        var country_code: String,

        /**
         * 获取验证码类型
         */
        var type: Int,


        /**
         * 获取验证码的方式
         */
        var category: Int

)
