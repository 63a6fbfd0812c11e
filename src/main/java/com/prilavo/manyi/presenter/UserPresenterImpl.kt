/*
 * Runs two independent requests on one UserModelImpl, one for the user profile and one for the
 * message count, and delivers each result to the attached IUserView. Each method hands its request
 * to the model first, then shows the loading indicator. Its listener either passes the entity to
 * the view or shows the failure message, and hides the indicator in both cases. Nothing happens on
 * screen when mView is null.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.UserModelImpl
import com.prilavo.manyi.view.IUserView

class UserPresenterImpl(v: IUserView) : BasePresenter<IUserView>(v), IUserPresenter {

    private val userModel = UserModelImpl()

    override fun getUserPresenter(context: Context) {

        userModel.getUserModel(context, object : OnLoadListener<UserEntity> {

            override fun onLoadComplete(t: UserEntity) {

                if (mView != null) {
                    mView!!.getUserInfo(t)
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {

                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                    mView!!.hideLoading()
                }
            }

        })

        if (mView != null) {
            mView!!.showLoading()
        }
    }

    /**
     * This method carries no override modifier, so it is not part of IUserPresenter, and callers
     * need the concrete UserPresenterImpl type to reach it.
     */
    fun getUserMessage(context: Context) {

        userModel.getUserMessage(context, object : OnLoadListener<MessageNumEntity> {

            override fun onLoadComplete(t: MessageNumEntity) {

                if (mView != null) {
                    mView!!.getUserMessage(t)
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {

                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                    mView!!.hideLoading()
                }
            }

        })

        if (mView != null) {
            mView!!.showLoading()
        }
    }
}
