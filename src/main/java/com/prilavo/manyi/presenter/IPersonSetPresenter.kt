/*
 * Profile updates and WeChat binding. The image is nullable, so a profile update need not include
 * a new picture.
 */
package com.prilavo.manyi.presenter

import android.content.Context
import java.io.File

interface IPersonSetPresenter {
    fun personSetPresenter(context: Context, image: File?, nickName: String,
                           code: String, addressId: String)
    fun bindWechatPresenter(context: Context, code: String)
}
