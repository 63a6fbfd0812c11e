/*
 * Lets the user edit their profile: avatar, nickname, receiving address and WeChat binding.
 * initView fills the screen from the UserEntity passed in the intent and sets up the click
 * handlers. Three sources can then change what is saved. TakePhoto picks and crops an avatar into
 * takeSuccess; RxBus address events set addressId; a local "wxBind" broadcast carries a WeChat
 * auth code to the presenter, which calls bindWechat back. Save hands the current values to the
 * presenter, and on success personSet announces ModifyEvent and closes the screen.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.event.ModifyEvent
import com.prilavo.manyi.event.PersionalAddressEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.PersonSetPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IPersonSetView
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.File

import kotlinx.android.synthetic.main.app_activity_person_set_layout.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.find
import org.jetbrains.anko.textColor

class PersonSetActivity : MvpActivity<IPersonSetView, PersonSetPresenterImpl>(), IPersonSetView, TakePhoto.TakeResultListener, InvokeListener{
    /**
     * Presenter callback after a successful bind; it only changes the label text.
     */
    override fun bindWechat() {
        txt_bind_status.text = resources.getString(R.string.app_had_bind)
    }

    private var code: String = ""
    /**
     * Stays empty until a PersionalAddressEvent arrives, because initView shows the entity's
     * address but never reads its id.
     */
    private var addressId = ""
    var mUserEntity: UserEntity? = null
    /**
     * Permission-checking proxy created in onCreate; every lifecycle forward below dereferences it
     * with !!, so onCreate must have run first.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the blocked TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Written both by the background download in initView and by takeSuccess; whatever it holds
     * when Save is tapped is what gets uploaded.
     */
    var imageFile: File?  = null
    private var wxBroadcastReceiver: BroadcastReceiver? = null
    var iwxapi: IWXAPI? = null

    /**
     * Uses compressPath rather than the original path because bindView enables compression before
     * each pick.
     */
    override fun takeSuccess(result: TResult?) {
        Log.i("PersonSetActivity","takeSuccess")
        val imageUri = result!!.image.compressPath
        imageFile = File(imageUri)
        Glide.with(this@PersonSetActivity)
                .load(imageFile)
                .apply(RequestOptions().centerCrop().circleCrop())
                .into(iv_head)
    }

    override fun takeCancel() {
        Log.i("PersonSetActivity", "cancel")
    }

    override fun takeFail(result: TResult?, msg: String?) {
        Log.i("PersonSetActivity", "fail")
    }

    /**
     * The proxy calls this before each TakePhoto method; WAIT means a permission request is in
     * flight, so the call is parked until the result comes back.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val wrap = TContextWrap.of(this)
        val type: PermissionManager.TPermissionType = PermissionManager.checkPermission(wrap, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * The baseView argument is not used; the activity itself is the view.
     */
    override fun createPresenter(baseView: BaseView): PersonSetPresenterImpl {
        return PersonSetPresenterImpl(this)
    }

    override fun showLoading() {
        ViewLoading.show(this@PersonSetActivity)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this@PersonSetActivity)
    }

    /**
     * Presenter success callback; the ModifyEvent lets RxBus subscribers elsewhere refresh the
     * profile before this screen finishes.
     */
    override fun personSet() {
        Toast.makeText(this, resources.getString(R.string.app_reset_success), Toast.LENGTH_SHORT).show()
        RxBus.get().post(ModifyEvent())
        this.finish()
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so TakePhoto can restore its own saved state from the same
        // bundle.
        takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        takePhoto!!.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_person_set_layout)
        initView()
        // Every RxBus event reaches this subscriber; only PersionalAddressEvent is handled, and it
        // replaces the shown address and the id sent on save.
        busSubscription = RxBus.get()
                .toFlowable()
                .map { it }
                .subscribe{
                    if(it is PersionalAddressEvent){
                        addressId = it.address!!.id.toString()
                        txt_name.text = it.address!!.receiver
                        txt_mobile.text = it.address!!.phone
                        txt_desc_address.text = it.address!!.detail
                    }
                }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Forwarded so TakePhoto can store its pending pick state alongside the activity's.
        takePhoto!!.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto needs the camera or gallery result here to finish cropping and call
        // takeSuccess, takeFail or takeCancel.
        takePhoto!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Turns the grant results into a permission type; handlePermissionsResult then resumes or
        // drops the call parked in invoke.
        val type: PermissionManager.TPermissionType = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this@PersonSetActivity, type, invokeParam, this)
    }

    private fun initView() {
        toolbar.backgroundColor = resources.getColor(R.color.colorSmoke)
        iwxapi = ManYiApp.instance!!.getWxApi()
        // The WeChat auth code arrives as a local broadcast with action "wxBind" and extra "code";
        // the presenter exchanges it and calls bindWechat on success.
        wxBroadcastReceiver = object :BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                if(intent?.action == "wxBind") {
                    mPresenter.bindWechatPresenter(this@PersonSetActivity, intent.getStringExtra("code"))
                }
            }
        }
        // Registered for the whole life of the activity and removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxBroadcastReceiver!!, IntentFilter("wxBind"))
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = resources.getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            this@PersonSetActivity.finish()
        }
        txt_right_title.visibility = View.VISIBLE
        txt_right_title.textColor = txt_right_title.resources.getColor(R.color.colorBlue)
        txt_right_title.text = txt_right_title.context.resources.getString(R.string.app_person_set_save)
        txt_right_title.setOnClickListener {
            // Sends imageFile, which can still be null if no photo was picked and the background
            // download has not finished, along with the edited nickname, code and addressId.
            mPresenter.personSetPresenter(this@PersonSetActivity, imageFile, edi_nick_name.text.toString(), code, addressId)
        }
        // The launching intent must carry a serializable UserEntity under "userInfo"; otherwise
        // this throws and the screen cannot open.
        mUserEntity = intent.extras!!.getSerializable("userInfo") as UserEntity
        // Only an unbound account gets a click handler that starts authorization.
        if (mUserEntity!!.has_bound_wechat){
            txt_bind_status.text = txt_bind_status.context.resources.getString(R.string.app_had_bind)
        }else{
            txt_bind_status.text = txt_bind_status.context.resources.getString(R.string.app_not_bind)
            txt_bind_status.setOnClickListener {
                // The auth result does not come back here; it returns through the "wxBind"
                // broadcast handled above.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_bind"
                iwxapi!!.sendReq(req)
                ViewLoading.show(this@PersonSetActivity)
                // The loading view is dismissed after 4000 ms whether or not the auth flow has
                // returned.
                Handler().postDelayed({
                    ViewLoading.dismiss(this@PersonSetActivity)
                }, 4000)
            }
        }
        // Glide's submit().get() blocks, so this runs off the main thread. It fills imageFile with
        // the current avatar so saving has a file even when no new photo is picked. takeSuccess
        // replaces it with the cropped image. A failed download leaves imageFile as it was.
        Thread(Runnable {
            try {
                val current = Glide.with(txt_bind_status)
                        .asFile()
                        .load(mUserEntity!!.head_thumb_url)
                        .submit()
                        .get()
                // A photo picked in the meantime is kept.
                if (imageFile == null) imageFile = current
            } catch (e: Exception) {
            }
        }).start()
        // Shows the avatar independently of the file download above, so the image appears without
        // waiting for it.
        Glide.with(txt_bind_status)
                .load(mUserEntity!!.head_thumb_url)
                .apply(RequestOptions().centerCrop().circleCrop())
                .into(iv_head)
        txt_user_number.text = mUserEntity!!.mobile
        edi_nick_name.setText(mUserEntity!!.nickname)
        // Puts the cursor at the end of the prefilled nickname.
        edi_nick_name.setSelection(mUserEntity!!.nickname.length)
        // The safe call makes a null address act like an empty receiver, which shows the not-set
        // message instead.
        if (!TextUtils.isEmpty(mUserEntity!!.address?.receiver)){

            txt_name.text = mUserEntity!!.address.receiver
            txt_mobile.text = mUserEntity!!.address.phone
            txt_desc_address.text = mUserEntity!!.address.detail
        }else{
            txt_desc_address.text = txt_bind_status.context.resources.getString(R.string.app_not_set_receive_address)
        }
        txt_set.setOnClickListener {
            // The address chosen there comes back as a PersionalAddressEvent on RxBus, not as an
            // activity result.
            startActivity(Intent(this, AddressActivity::class.java).setFlags(Constans.ADD_FLAG))

        }
        txt_change_head.setOnClickListener {
            val fragment = BottomDialogFragment()
            fragment.setFragmentManager(supportFragmentManager)
            fragment.setViewListener(object : BottomDialogFragment.ViewListener{
                override fun bindView(v: View?) {
                    //裁剪后保存到文件中
                    val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    val imageUri = Uri.fromFile(file)
                    // Longest edge capped at 800 pixels, size limit 200 * 256 = 51200.
                    val config = CompressConfig.Builder().setMaxPixel(800).setMaxSize(200 * 256).create()
                    takePhoto!!.onEnableCompress(config, true)
                    v!!.find<TextView>(R.id.txt_cancel).setOnClickListener {
                        fragment.dismissDialogFragment()
                    }
                    v.find<TextView>(R.id.txt_take_photo).setOnClickListener {
                        fragment.dismissDialogFragment()
                        // Camera capture followed by crop into imageUri with default crop options;
                        // the outcome arrives in takeSuccess.
                        takePhoto!!.onPickFromCaptureWithCrop(imageUri, CropOptions.Builder().create())
                    }
                    v.find<TextView>(R.id.select_picture).setOnClickListener {
                        fragment.dismissDialogFragment()
                        // Same crop target and options as the camera path, but the source is the
                        // gallery.
                        takePhoto!!.onPickFromGalleryWithCrop(imageUri, CropOptions.Builder().create())
                    }
                }
            })
            // Half-dimmed background; tapping outside does not close the sheet, so only the three
            // buttons dismiss it.
            fragment.setLayoutRes(R.layout.app_person_set_dialog)
                    .setDimAmount(0.5f).setCancelOutside(false).setTag("BottomDialog").show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the receiver no longer calls into this
        // activity once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxBroadcastReceiver!!)
    }
}
