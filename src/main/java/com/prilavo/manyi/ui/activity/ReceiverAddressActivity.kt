/*
 * Collects a receiver's name, phone, region and street detail, then hands them to the presenter to
 * save as a new address or as an edit of an existing one. initView chooses edit mode when the
 * intent's flags equal Constans.MODIFY_ADDRESS, and then prefills the form from the serialized
 * AddressEntity and keeps its id. The region values live in mProvince, mCity and mCounty, which
 * are filled either by that prefill or by the bottom dialog's onAddressSelected callback, and the
 * save handler reads them back. On success addAddress moves on to AddressActivity. Errors show as
 * a toast, and loading shows a ViewLoading overlay.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.library.utils.DisplayUtils
import com.prilavo.manyi.library.widget.MyBottomDialog
import com.prilavo.manyi.presenter.AddAddressPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IAddAddressView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading
import com.smarttop.library.bean.City
import com.smarttop.library.bean.County
import com.smarttop.library.bean.Province
import com.smarttop.library.bean.Street
import com.smarttop.library.widget.OnAddressSelectedListener
import kotlinx.android.synthetic.main.app_activity_add_address_layout.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class ReceiverAddressActivity:MvpActivity<IAddAddressView,AddAddressPresenterImpl>(), IAddAddressView,
        OnAddressSelectedListener {



    /**
     * This is set only in edit mode and stays null when adding.
     */
    private var mAddressentity:AddressEntity?=null

    private var mProvince:String?=null
    private var mCity:String?=null
    private var mCounty:String?=null
    private var isModify:Boolean=false
    /**
     * This stays 0 for a new address. In edit mode it holds the existing record's id, which is
     * passed to the presenter on save.
     */
    private var mAddressId:Int=0

    override fun createPresenter(baseView: BaseView): AddAddressPresenterImpl {
        return AddAddressPresenterImpl(this)
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    override fun addAddress() {
        // After a successful save this opens AddressActivity and closes this screen.
        startActivity(Intent(this, AddressActivity::class.java))
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onAddressSelected(province: Province?, city: City?, county: County?, street: Street?) {
        // This assumes the dialog passes a non-null province, city and county, and it ignores the
        // street argument. The chosen names replace any prefilled ones.
        mProvince=province!!.name
        mCity=city!!.name
        mCounty=county!!.name
        txt_select_area.text="$mProvince  $mCity  $mCounty"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_add_address_layout)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val flag=intent.flags
        // The whole flags value is compared, so any other flag set on the same intent sends this
        // screen down the add path.
        if(flag== Constans.MODIFY_ADDRESS){
            isModify=true
            mAddressentity=intent.getSerializableExtra("address") as AddressEntity
            edi_receiver_name.setText(mAddressentity!!.receiver)
            edi_mobile.setText(mAddressentity!!.phone)
            mProvince=mAddressentity!!.province
            mCity=mAddressentity!!.city
            mCounty=mAddressentity!!.district
            mAddressId=mAddressentity!!.id
            // In edit mode the area label shows the stored province, city and district separated
            // by single spaces.
            txt_select_area.text= StringBuilder().append(mAddressentity!!.province).append(" ").append(mAddressentity!!.city).append(" ").append(mAddressentity!!.district).toString()
            edi_address_detail.setText(mAddressentity!!.detail)
        }
        toolbar.backgroundColor=resources.getColor(R.color.colorSmoke)



        txt_left_title.visibility=View.VISIBLE
        txt_left_title.textColor=txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text=getString(R.string.app_go_back)
        txt_left_title.setOnClickListener { finish() }


        txt_main_title.text=getString(R.string.app_receiver_address)


        txt_select_area.setOnClickListener {
            val dialog = MyBottomDialog(this)
            dialog.setOnAddressSelectedListener(this)
            dialog.setTextSelectedColor(R.color.colorLightGray)
            dialog.setIndicatorBackgroundColor(R.color.colorBlack)
            dialog.setTextUnSelectedColor(R.color.colorBlack)
            dialog.setTextSize(DisplayUtils.px2sp(this, 60f))
            // Dismissing the dialog only closes it, so the earlier region values and label stay as
            // they were.
            dialog.setDialogDismisListener { dialog.dismiss() }
            dialog.setSelectorAreaPositionListener { i1: Int, i2: Int, i3: Int, i4: Int -> }
            dialog.show()
        }
        // Save runs only when all four fields are non-empty. Otherwise the click does nothing and
        // shows no message.
        txt_save.setOnClickListener {

            //判断是否填写完整信息
            if(!TextUtils.isEmpty(edi_receiver_name.text.toString())){
                if(!TextUtils.isEmpty(edi_mobile.text.toString())){
                    if(!TextUtils.isEmpty(txt_select_area.text.toString())){
                        if(!TextUtils.isEmpty(edi_address_detail.text.toString())){
                                // Within this class the area label is written only together with
                                // mProvince, mCity and mCounty, and the non-null reads here rely
                                // on that. mAddressId and isModify are sent along with the form
                                // text, so the presenter receives both the record id and the mode.
                                mPresenter.addAddressPresenter(this,mAddressId,mProvince!!,mCity!!,mCounty!!,edi_receiver_name.text.toString(),edi_mobile.text.toString(),edi_address_detail.text.toString(),true,isModify)

                        }
                    }
                }
            }
        }

    }

    override fun showErrorMessage(errorMessage: String) {
        val toast=Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }
}
