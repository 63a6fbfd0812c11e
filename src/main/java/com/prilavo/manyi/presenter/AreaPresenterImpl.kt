/*
 * Loads area data for IAreaSelectView in three ways: with no filter, by a search string, or by an
 * id. All three hand an OnLoadListener<AreaEntity> to AreaModelImpl and deliver results the same
 * way. The AreaEntity goes to getArea and the failure text goes to showErrorMessage, so the view
 * cannot tell which query produced a result.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.AreaEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.AreaModelImpl
import com.prilavo.manyi.view.IAreaSelectView

class AreaPresenterImpl(v: IAreaSelectView) : BasePresenter<IAreaSelectView>(v), IAreaPresenter{

    private val areaModel = AreaModelImpl()

    override fun getAreaPresenter(context: Context) {
        areaModel.getAreaModel(context, object  : OnLoadListener<AreaEntity>{
            override fun onLoadComplete(t: AreaEntity) {
                mView?.getArea(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    /**
     * search_info is passed to getAreaWithNameModel unchanged, and this presenter does no trimming
     * or empty check on it.
     */
    override fun getAreaWithNamePresenter(context: Context, search_info: String) {
        areaModel.getAreaWithNameModel(context, search_info,object  : OnLoadListener<AreaEntity>{
            override fun onLoadComplete(t: AreaEntity) {
                mView?.getArea(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    override fun getAreaWithIdPresenter(context: Context, id: Int) {
        areaModel.getAreaWithIdModel(context, id, object  : OnLoadListener<AreaEntity>{
            override fun onLoadComplete(t: AreaEntity) {
                mView?.getArea(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

}
