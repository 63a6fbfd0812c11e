/*
 * Fetches one post by id through PostModelImpl and passes the outcome to the attached IPostView:
 * the loaded PostEntity goes to getPost and a failure message goes to showErrorMessage. If mView
 * is null when the callback runs, the result is dropped.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.PostEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.PostModelImpl
import com.prilavo.manyi.view.IPostView

class PostPresenterImpl(v:IPostView):BasePresenter<IPostView>(v),IPostPresenter {

    private val postModel = PostModelImpl()

    override fun postPresenter(context: Context, id: Int) {
        postModel.postModel(context,id,object :OnLoadListener<PostEntity>{
            override fun onLoadComplete(t: PostEntity) {
                if (mView!=null) {
                    mView!!.getPost(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }
}
