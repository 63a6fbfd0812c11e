/*
 * Shows one shipment's details: on creation it sets up the back button, the title and a vertical
 * list, then asks the presenter for the record whose id came in the intent. The result arrives
 * through getPost, which fills the receiver fields and the list of trace entries. Failures arrive
 * through showErrorMessage as a short toast. The loading callbacks do nothing here.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.PostEntity
import com.prilavo.manyi.presenter.PostPresenterImpl
import com.prilavo.manyi.ui.adapter.ExpressAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IPostView
import kotlinx.android.synthetic.main.app_activity_express_layout.*
import org.jetbrains.anko.textColor

class PostActivity:MvpActivity<IPostView,PostPresenterImpl>(), IPostView {

    override fun createPresenter(baseView: BaseView): PostPresenterImpl {
        return PostPresenterImpl(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    @SuppressLint("SetTextI18n")
    override fun getPost(postEntity: PostEntity) {
        txt_name.text=postEntity.address.receiver
        txt_mobile.text=postEntity.address.phone
        txt_address_detail.text=postEntity.address.detail
        // The carrier name and code are joined with one space, so name "X" and code "123" give "X
        // 123".
        txt_post_type.text=postEntity.name+" "+postEntity.code
        // Each call builds a new adapter, which replaces any earlier list of traces.
        recycler.adapter=ExpressAdapter(this,postEntity.traces)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_activity_express_layout)
        initView()
    }

    private fun initView() {

        txt_left_title.visibility= View.VISIBLE
        txt_left_title.textColor=txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text=getString(R.string.app_go_back)
        txt_left_title.setOnClickListener { finish() }


        txt_main_title.text=getString(R.string.app_post_message)
        recycler.setHasFixedSize(true)
        recycler.layoutManager= LinearLayoutManager(this)
        // The id extra defaults to 0 when absent, and the request is sent only after the layout
        // and the list's layout manager exist, so getPost can write into them.
        mPresenter.postPresenter(this,intent.getIntExtra("id",0))
    }

    override fun showErrorMessage(errorMessage: String) {
        val toast=Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }
}
