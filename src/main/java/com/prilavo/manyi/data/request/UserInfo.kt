package com.prilavo.manyi.data.request

/**
 * 用户信息的请求类
 */
data class UserInfo(

        /**
         * 访问令牌
         */
        var token: String

)
