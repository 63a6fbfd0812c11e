/*
 * Binds a card by its ICCID, which the user types or scans, while a presenter does the work and
 * calls back through IBindCardView. The confirm button's look and its click handler both require
 * exactly 20 characters, and the launching intent's bindType extra is passed to the presenter.
 * Scanning first asks for camera permission, then opens CaptureActivity for a result and copies
 * the returned "result" extra into the field. When the presenter calls bindCard, the ICCID is
 * posted on RxBus before MainActivity opens and this screen closes.
 */
package com.prilavo.manyi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.event.BindIccidEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.BindCardPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IBindCardView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import com.prilavo.manyi.ui.scan.CaptureActivity
import kotlinx.android.synthetic.main.app_activity_bind_card_layout.*

class BindCardActivity : MvpActivity<IBindCardView, BindCardPresenterImpl>(), IBindCardView {

    // The presenter is built with this activity as its view, so its callbacks reach the overrides
    // below.
    override fun createPresenter(baseView: BaseView): BindCardPresenterImpl = BindCardPresenterImpl(this)

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    override fun bindCard() {
        // The field text is read and posted before finish(), and finishing after starting
        // MainActivity keeps Back from returning to this screen.
        RxBus.get().post(BindIccidEvent(edi_iccid.text.toString()))
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_bind_card_layout)
        initView()
    }

    private fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.colorSmoke))
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.setTextColor(txt_left_title.resources.getColor(R.color.colorBlue))
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener { finish() }
        txt_main_title.text = getString(R.string.app_bind_manyi_card)
        // Shows the stored mobile number, or an empty string if none has been saved.
        txt_user_name.text = SharedPreferencedUtils.getString(this, Constans.MOBILE, "")
        edi_iccid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This only changes the styling, for example 19 characters shows the unfocused
                // shape and exactly 20 shows the focused one, and the click handler checks the
                // length again.
                if (TextUtils.isEmpty(s) || s!!.length != 20) {
                    txt_sure.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)
                } else {
                    txt_sure.background = resources.getDrawable(R.drawable.shape_next_step_focus)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        txt_sure.setOnClickListener {
            // Same rule as the watcher: any length other than 20 makes the tap do nothing, with no
            // message shown.
            if (!TextUtils.isEmpty(edi_iccid.text.toString()) && edi_iccid.text.toString().length == 20) {
                // bindType falls back to 0 when the launching intent did not supply it.
                mPresenter.bindCardPresenter(this, edi_iccid.text.toString(), intent.getIntExtra("bindType", 0))
            }
        }
        iv_scan.setOnClickListener {
            //检查权限
            AndPermission.with(this)
                    .permission(Permission.Group.CAMERA)
                    .onGranted(object : Action {
                        override fun onAction(permissions: MutableList<String>?) {
                            //跳转扫一扫界面,并等待结果
                            val intent = Intent(this@BindCardActivity, CaptureActivity::class.java)
                            // If CaptureActivity is already in the task, the activities above it
                            // are cleared instead of stacking a second copy.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            // The scanned code comes back in onActivityResult under this request
                            // code.
                            startActivityForResult(intent, Constans.SCAN_REQUESCODE)
                        }

                    })
                    .onDenied(object : Action {
                        override fun onAction(permissions: MutableList<String>?) {
                            // On denial the user only sees a toast, and the scanner is not opened.
                            Toast.makeText(this@BindCardActivity, getString(R.string.open_camera_permission), Toast.LENGTH_SHORT).show()
                        }
                    })
                    .start()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan, or any other request code, leaves the field unchanged.
        if (requestCode == Constans.SCAN_REQUESCODE && resultCode == Activity.RESULT_OK) {
            val bundle = data!!.extras
            // setText fires the TextWatcher, so a 20-character scan restyles the button, but
            // binding still needs a tap on txt_sure.
            edi_iccid.setText(bundle!!.getString("result"))
        }
    }

    // Error text from the presenter is shown as a short toast, and the screen stays open.
    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
