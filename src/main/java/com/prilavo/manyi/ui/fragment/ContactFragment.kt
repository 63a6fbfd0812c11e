/*
 * Shows the device's contacts in a plain white RecyclerView built in code rather than from a
 * layout. onCreateView creates the adapter. onViewCreated then asks for READ_CONTACTS and, only if
 * it is granted, has the presenter load the contacts. The loaded contacts come back through
 * showContactView. If the permission is refused, nothing further happens, and presenter errors
 * appear as a short toast.
 */
package com.prilavo.manyi.ui.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.prilavo.manyi.data.info.ContactInfo
import com.prilavo.manyi.data.response.NetCallRecoderEntity
import com.prilavo.manyi.presenter.ContactPresenterImpl
import com.prilavo.manyi.ui.adapter.ContactAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IContactView
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

/**
 * The device's contacts as a list: the in-call address book over CallingActivity, and the picker
 * in ContactActivity. The "contact" argument is ContactAdapter's mode; without it a tap does
 * nothing.
 */
class ContactFragment : MvpFragment<IContactView, ContactPresenterImpl>(), IContactView {

    companion object {
        @JvmStatic
        fun newInstance(): ContactFragment = ContactFragment()
    }

    private var mAdapter: ContactAdapter? = null

    override fun createPresenter(baseView: BaseView): ContactPresenterImpl = ContactPresenterImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recycler = RecyclerView(requireActivity())
        recycler.setBackgroundColor(Color.WHITE)
        recycler.layoutManager = LinearLayoutManager(activity)
        // arguments can be absent, since newInstance sets none, so the mode falls back to 0.
        mAdapter = ContactAdapter(activity, arguments?.getInt("contact") ?: 0)
        recycler.adapter = mAdapter
        return recycler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so mAdapter is already set by the time the presenter's
        // result reaches showContactView.
        AndPermission.with(requireActivity())
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(Action { mPresenter.requestcontactinfo(requireActivity()) })
                .onDenied(Action { })
                .start()
    }

    override fun showContactView(contacts: List<ContactInfo>) {
        // The whole list is replaced and then redrawn at once.
        mAdapter!!.setContactDatas(contacts)
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * The upload, call-record and loading callbacks of the view interface have no use on this
     * screen and are left empty.
     */
    override fun showUploadResult(result: Boolean?) {
    }

    override fun showCallRecoderView(callRecorders: List<NetCallRecoderEntity>) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
