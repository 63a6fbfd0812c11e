/*
 * Shows one help entry passed in as the serializable "helpEntity" extra: its title goes in the
 * header and its image is fetched as a Bitmap with Glide. The loaded bitmap is kept in mBitmap,
 * which is both shown in the image view and used by the save button. Saving asks for the storage
 * permission group through AndPermission and writes the bitmap to the gallery with SDUtils, or
 * shows a toast when permission is denied.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.library.utils.SDUtils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import kotlinx.android.synthetic.main.app_activity_help_detail_layout.*

class HelpDetailActivity : BaseActivity() {


    private var helpEntity: HelpEntity? = null
    /*
   *图片
   * */
    var mBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_help_detail_layout)
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initView() {

        txt_left_title.visibility = View.VISIBLE
        txt_left_title.setTextColor(txt_left_title.resources.getColor(R.color.colorBlue))
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            finish()
        }

        // The cast expects a HelpEntity stored under the key "helpEntity"; the title and image URL
        // are both read from it.
        helpEntity = intent.getSerializableExtra("helpEntity") as HelpEntity
        txt_main_title.text = helpEntity!!.title

        /*
        * 从网络上获取Bitmap
        * */
        Glide.with(this).asBitmap()
                .load(helpEntity!!.image_url)
                .listener(object : RequestListener<Bitmap> {
                    // Returning false leaves failure handling to Glide; mBitmap stays null, so a
                    // later save does nothing.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Keeps the bitmap for saving and puts it into the view; returning false lets
                    // Glide still deliver it to the submitted target.
                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        mBitmap = resource
                        image.setImage(mBitmap)
                        return false
                    }

                }).submit()

        txt_save.setOnClickListener {
            // Storage permission is requested on every tap. Saving happens only in onGranted, and
            // only once the image has loaded: mBitmap is null until then.
            AndPermission.with(this)
                    .permission(Permission.Group.STORAGE)
                    .onGranted(object : Action {
                        override fun onAction(permissions: MutableList<String>?) {
                            if (mBitmap == null) return
                            // Writes the bitmap to the gallery through SDUtils under a fixed name,
                            // then confirms with a toast.
                            SDUtils.saveBmp2Gallery(this@HelpDetailActivity, mBitmap,"liankePic")
                            Toast.makeText(this@HelpDetailActivity,getString(R.string.app_save_success),Toast.LENGTH_SHORT).show()
                        }

                    })
                    .onDenied(object : Action {
                        // A denied request only shows a toast asking for the storage permission;
                        // nothing is saved.
                        override fun onAction(permissions: MutableList<String>?) {
                            Toast.makeText(this@HelpDetailActivity,getString(R.string.app_open_storage_permission),Toast.LENGTH_SHORT).show()
                        }
                    })
                    .start()
        }
    }
}
