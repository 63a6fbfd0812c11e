/*
 * Declares view callbacks that receive a user entity and a message-count entity.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.UserEntity

interface IUserView : BaseView {
    fun getUserInfo(userEntity: UserEntity)
    fun getUserMessage(num: MessageNumEntity)

}
