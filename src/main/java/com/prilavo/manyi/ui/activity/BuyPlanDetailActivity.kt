/*
 * Shows a list of purchasable plans, lets the user pick a plan and a number of days, creates an
 * order and then pays it through WeChat, Alipay, PayPal, balance or a Visa screen. onCreate asks
 * the presenter for the plan list. The presenter answers through getBuyPlanDetail, which fills the
 * tags, builds the day picker and calls reFreshData. The buy button asks for an order, and
 * createPlanOrder then shows the payment sheet. Each payment channel comes back through its own
 * payBy callback, an RxBus event or onActivityResult. These later steps all use orderId, which
 * createPlanOrder must set first.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyPlanDetailEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.event.WxPayResultEvent
import com.prilavo.manyi.library.utils.DisplayUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.library.widget.RoundImageView
import com.prilavo.manyi.presenter.BuyPlanDetailPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IBuyPlanDetailView
import com.prilavo.manyi.widget.SimpleToolbar
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 套餐详情界面
 */
class BuyPlanDetailActivity : MvpActivity<IBuyPlanDetailView, BuyPlanDetailPresenterImpl>(), IBuyPlanDetailView {

    /**
     * 当前选中的套餐
     */
    var buyPlanDetailEntity: BuyPlanDetailEntity? = null


    /**
     * 遍历套餐时的计数
     */
    private var currentPosition = 0

    /**
     * 是否开启服务
     */
    private var isStartService = false
    /**
     * Built in getBuyPlanDetail and only read after that, through !! in click handlers and the tag
     * dialog, so those handlers need getBuyPlanDetail to have run first.
     */
    private var optionsPickerView: OptionsPickerView<String>? = null

    /**
     * Order id from the last createPlanOrder call, 0 before any order exists. The Alipay callback,
     * the WeChat result event and onActivityResult use it to ask for a payment result, so it must
     * be set before any of those fire.
     */
    private var orderId = 0

    /**
     * 选择的位置
     */
    var selectPosition = 0

    /**
     * Amount shown as the total, formatted through SpannableUtils.toBigDecimal. It is set by
     * reFreshData and by the day picker. It feeds only the displayed text: the order request sends
     * defaultDay, not this value.
     */
    private var totalPrice = 0

    /**
     * 默认天数
     */
    var defaultDay = 5

    /**
     * Plan names in the same order as the list from getBuyPlanDetail, so an index here matches
     * selectPosition and the TagFlowLayout positions. Entries are only ever appended.
     */
    var tags: MutableList<String> = ArrayList()

    /**
     * paypal的配置
     */
    private var config = PayPalConfiguration()


    /**
     * Environment name given to the PayPal configuration in startPaypalService.
     */
    private val CONFIG_ENVIRONMENT = "live"


    /**
     * Thirty day labels. onCreate appends the day suffix to each one in place. The picker shows
     * the first price_list.size entries, so picker index i always means i + 1 days.
     */
    private val dayList = mutableListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
            "28", "29", "30")

    /**
     * 当前的套餐天数
     */
    private var currentPlanDays = arrayListOf<String>()


    /**
     * Balance payment is finished when this runs, so no further result query is made. It opens the
     * bought package by user_package_id and name, then posts a LoginEvent so bus listeners receive
     * it.
     */
    override fun payByBalance(balancePayEntity: BalancePayEntity) {
        Toast.makeText(this, getString(R.string.app_buy_success), Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, PlanDetailActivity::class.java).putExtra("id", balancePayEntity.user_package_id).
                putExtra("name", balancePayEntity.name))
        RxBus.get().post(LoginEvent())
    }

    /**
     * The first PayPal payment configures and starts the PayPal service, then opens the payment
     * screen. Later payments reuse the stored config and go straight to commitPay, because
     * isStartService stays true for the life of this activity.
     */
    override fun payByPayPal(payPalEntity: PayPalEntity) {
        if (isStartService) {
            commitPay(payPalEntity.name, payPalEntity.total_price)
        } else {
            startPaypalService(payPalEntity.client_id, payPalEntity.name, payPalEntity.total_price)
        }
    }

    override fun payByWechat(wxPayEntity: WxPayEntity) {
        // The elvis throws at once when the app holds no WeChat API object, because reading the
        // supported API level needs that object.
        val api = ManYiApp.getInstance().wxApi ?: throw NullPointerException()
        //判断当前安装的微信版本是否支持
        val wxSdkVersion = api.wxAppSupportAPI
        // If the installed WeChat reports an API level below the one the SDK needs for payment, a
        // toast is shown and no request is sent.
        if (wxSdkVersion < Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(this, getString(R.string.app_current_wchat_not_support), Toast.LENGTH_SHORT).show()
            return
        } //判断是否初始化
        val wxApi = ManYiApp.getInstance().wxApi
        if (wxApi == null) {
            Toast.makeText(this, getString(R.string.app_wchat_init_fail), Toast.LENGTH_SHORT).show()
            return
        }
        //显示loading框
        ViewLoading.show(this, getString(R.string.app_use_wchat))
        // Every field except appId comes from the server's signed prepay data. appId is the app's
        // own constant.
        val payReq = PayReq()
        payReq.appId = Constans.APP_ID
        payReq.partnerId = wxPayEntity.partner_id
        payReq.prepayId = wxPayEntity.prepay_id
        payReq.nonceStr = wxPayEntity.nonce_str
        payReq.timeStamp = wxPayEntity.timestamp
        payReq.packageValue = wxPayEntity.mPackage
        payReq.sign = wxPayEntity.sign
        wxApi.sendReq(payReq)
        // The loading box is closed after 4000 ms whatever happens. The real outcome comes later
        // as a WxPayResultEvent, which the subscription made in onCreate handles.
        val handler = Handler()
        handler.postDelayed({ ViewLoading.dismiss(this@BuyPlanDetailActivity) }, 4000)
    }

    @SuppressLint("CheckResult")
    override fun payByAli(aliPayEntity: AliPayEntity) {
        // PayTask.pay blocks, so it runs on the io scheduler and the callbacks come back on the
        // main thread. The string pay returns is not inspected. Any successful return only starts
        // a server query for orderId.
        Observable.just(aliPayEntity.order_info)
                .map { s -> PayTask(this).pay(s, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Asks the server for the Alipay result of the current order. The answer comes
                    // back through payResult.
                    mPresenter.payResultPresenter(this, orderId, Constans.ALI_PAY)
                }, { throwable ->
                    Toast.makeText(this, throwable.toString(), Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * Final success step for a payment result query. It opens the bought package the same way
     * payByBalance does, but posts no LoginEvent.
     */
    override fun payResult(payResultEntity: PayResultEntity) {
        Toast.makeText(this, getString(R.string.app_buy_success), Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, PlanDetailActivity::class.java).putExtra("id", payResultEntity.user_package_id).
                putExtra("name", payResultEntity.name))
    }

    @SuppressLint("SetTextI18n")
    override fun createPlanOrder(createOrderEntity: CreateOrderEntity) {
        //显示选择支付订单页面
        orderId = createOrderEntity.id
        // Kept in a local variable so the cancel and confirm listeners inside bindView can dismiss
        // this same sheet.
        var fragment = BottomDialogFragment()
        fragment.setFragmentManager(supportFragmentManager)
        fragment.setViewListener(object : BottomDialogFragment.ViewListener {
            override fun bindView(v: View?) {
                val txt_name = v!!.findViewById<View>(R.id.txt_name) as TextView
                val txt_detail = v.findViewById<View>(R.id.txt_detail) as TextView
                val txt_num = v.findViewById<View>(R.id.txt_num) as TextView
                val txt_cancel = v.findViewById<View>(R.id.txt_cancel) as TextView
                val txt_order_buy = v.findViewById<View>(R.id.txt_order_buy) as TextView
                val che_wechat = v.findViewById<View>(R.id.che_wechat) as CheckBox
                val che_alipay = v.findViewById<View>(R.id.che_alipay) as CheckBox
                val che_paypal = v.findViewById<View>(R.id.che_paypal) as CheckBox
                val che_balance = v.findViewById<View>(R.id.che_balance) as CheckBox
                val che_visa = v.findViewById<View>(R.id.che_visa) as CheckBox
                val rel_visa = v.findViewById<View>(R.id.rel_visa) as RelativeLayout
                // Local to this bindView, so every new sheet starts with Alipay chosen until
                // another box is checked.
                var payType = Constans.ALI_PAY//设置默认支付类型
                val txt_chatge = v.findViewById<View>(R.id.txt_chatge) as TextView
                // Balance is read from SharedPreferences with a default of 0, and is formatted the
                // same way as the prices.
                txt_chatge.text = "¥" + SpannableUtils.toBigDecimal(SharedPreferencedUtils.getInteger(this@BuyPlanDetailActivity,
                        Constans.BALANCE, 0)) + "可用"
                txt_name.text = "¥" + SpannableUtils.toBigDecimal(createOrderEntity.total_price)
                // The plan name gets the day count appended unless defaultDay is 0. For example, a
                // plan name with defaultDay 5 shows as name×5. Plans of type 1 show ×1, because
                // reFreshData sets their day count to 1.
                if (defaultDay == 0) {
                    txt_detail.text = buyPlanDetailEntity!!.name
                } else {
                    txt_detail.text = buyPlanDetailEntity!!.name + "×" + defaultDay
                }
                txt_num.text = createOrderEntity.id.toString()
                //取消按钮的点击事件
                txt_cancel.setOnClickListener {
                    fragment.dismissDialogFragment()
                }
                //确认
                txt_order_buy.setOnClickListener {
                    // Picks the presenter call for the chosen channel. Each presenter call answers
                    // through the matching payBy callback. Visa instead opens its own screen,
                    // carrying the order id and the BUYPLAN type. Whatever the channel, the sheet
                    // is then closed.
                    when (payType) {
                        Constans.WX_PAY -> mPresenter.wxPayPresenter(this@BuyPlanDetailActivity, createOrderEntity.id)
                        Constans.ALI_PAY -> mPresenter.aliPayPresenter(this@BuyPlanDetailActivity, createOrderEntity.id)
                        Constans.PAY_PAL_PAY -> mPresenter.payPalPresenter(this@BuyPlanDetailActivity, createOrderEntity.id)
                        Constans.BALANCE_PAY -> mPresenter.balancePayPresenter(this@BuyPlanDetailActivity, createOrderEntity.id, 0)
                        Constans.VISA -> startActivity(Intent(this@BuyPlanDetailActivity, VisaPayActivity::class.java)
                                .putExtra("id", createOrderEntity.id).putExtra("type", VisaPayActivity.BUYPLAN))
                    }
                    fragment.dismissDialogFragment()
                    fragment.dismissDialogFragment()
                }
                // The five checkboxes act as one radio group. Checking one clears the others, and
                // the cleared boxes' listeners see isChecked false and do nothing. Unchecking the
                // current box leaves payType unchanged. For example, checking WeChat and then
                // unchecking it still pays by WeChat.
                che_wechat.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        che_alipay.isChecked = false
                        che_paypal.isChecked = false
                        che_balance.isChecked = false
                        che_visa.isChecked = false
                        payType = Constans.WX_PAY
                    }
                }
                che_alipay.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        che_wechat.isChecked = false
                        che_paypal.isChecked = false
                        che_balance.isChecked = false
                        che_visa.isChecked = false
                        payType = Constans.ALI_PAY
                    }
                }
                che_paypal.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        che_alipay.isChecked = false
                        che_wechat.isChecked = false
                        che_balance.isChecked = false
                        che_visa.isChecked = false
                        payType = Constans.PAY_PAL_PAY
                    }
                }
                che_balance.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        che_alipay.isChecked = false
                        che_wechat.isChecked = false
                        che_paypal.isChecked = false
                        che_visa.isChecked = false
                        payType = Constans.BALANCE_PAY
                    }
                }
                che_visa.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        che_alipay.isChecked = false
                        che_wechat.isChecked = false
                        che_paypal.isChecked = false
                        che_balance.isChecked = false
                        payType = Constans.VISA
                    }
                }

            }
        })
        // The sheet dims the background to half and can be dismissed by touching outside it.
        fragment.setLayoutRes(R.layout.app_activity_pay_dialog_layout)
        fragment.setDimAmount(0.5f)
        fragment.tag = "BottomDialog"
        fragment.setCancelOutside(true)
        fragment.show()
    }

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * IBuyPlanDetailView methods here.
     */
    override fun createPresenter(baseView: BaseView): BuyPlanDetailPresenterImpl = BuyPlanDetailPresenterImpl(this)

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    @SuppressLint("SetTextI18n")
    override fun getBuyPlanDetail(buyPlanDetailEntities: List<BuyPlanDetailEntity>) {
        findViewById<RelativeLayout>(R.id.rel_content).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lin_root).visibility = View.VISIBLE
        findViewById<SimpleToolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.colorSmoke))
        val txt_title = findViewById<TextView>(R.id.txt_left_title)
        txt_title.visibility = View.VISIBLE
        txt_title.setTextColor(txt_title.resources.getColor(R.color.colorBlue))
        txt_title.text = getString(R.string.app_go_back)
        txt_title.setOnClickListener {
            finish()
        }
        // currentPosition counts entries from 1, so a plan with selected set gets the index
        // currentPosition - 1. If several plans are selected, the last one wins. At least one must
        // be selected, because reFreshData dereferences buyPlanDetailEntity with !!.
        buyPlanDetailEntities.forEach {
            currentPosition += 1
            if (it.selected) {
                selectPosition = currentPosition - 1
                buyPlanDetailEntity = it

            }
            tags.add(it.name)
        }
        // Sets defaultDay for the chosen plan's type before the picker below reads it for its
        // first selected index.
        reFreshData()
        val txt_title1 = findViewById<TextView>(R.id.txt_right_title)
        txt_title1.visibility = View.VISIBLE
        txt_title1.setTextColor(txt_title1.resources.getColor(R.color.colorBlue))
        txt_title1.text = txt_title1.context.getString(R.string.app_introduce)
        txt_title1.setOnClickListener {
            startActivity(Intent(this, PlanUseIntroduceActivity::class.java))
        }
        //获取可以选择时天数范围
        optionsPickerView = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            // options1 counts from 0, so index 2 means 3 days. The daily price is price_list[days
            // - 1] / days using integer division. For example, a 3-day price of 1000 shows 333 per
            // day. The day text, the unit price and the total are all redrawn here.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                defaultDay = options1 + 1
                findViewById<TextView>(R.id.txt_day).text = defaultDay.toString() + getString(R.string.app_day)
                findViewById<TextView>(R.id.txt_price_unit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_price_unit).text = getString(R.string.app_least_day) +
                        SpannableUtils.toBigDecimal(buyPlanDetailEntity!!.price_list.get(defaultDay - 1).toInt() / defaultDay)
                totalPrice = buyPlanDetailEntity!!.price_list.get(defaultDay - 1).toInt()
                val priceText = getString(R.string.app_total_rmb) +
                        SpannableUtils.toBigDecimal(totalPrice)
                val spannableContent = SpannableString(priceText)
                //设置颜色
                spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#E70100")),
                        priceText.length - 1, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 设置尺寸 sp 单位
                spannableContent.setSpan(AbsoluteSizeSpan(DisplayUtils.sp2px(this@BuyPlanDetailActivity, 20f).toInt()),
                        priceText.length - 1, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Only the last character of the total text gets the colour and the 20sp size,
                // because both spans start at length - 1.
                findViewById<TextView>(R.id.txt_total_price).text = spannableContent
            }
        })
                .setSubmitText(getString(R.string.app_sure)
                ).setCancelText(getString(R.string.app_cancel))
                .setSubCalSize(16)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setContentTextSize(20)
                .setCyclic(false, false, false).setSelectOptions(defaultDay - 1, 1, 1).setOutSideCancelable(false)
                .build<String>()
        //获取当前可以选择的天数
        for (i in 0 until buyPlanDetailEntity!!.price_list.size) {
            currentPlanDays.add(dayList[i])
        }
        // The picker's first selection was fixed at build time from defaultDay - 1. For a type 0
        // plan that is index 4, meaning 5 days.
        optionsPickerView!!.setPicker(currentPlanDays)
        //设置文本点击事件
        findViewById<TextView>(R.id.txt_day).setOnClickListener {
            optionsPickerView!!.show()
        }

        // Tapping the plan name opens a sheet of plan tags. Choosing a tag switches the current
        // plan and its day range.
        findViewById<TextView>(R.id.txt_name).setOnClickListener {

            var dialog = BottomDialogFragment()
            dialog.setFragmentManager(supportFragmentManager)
            dialog.setViewListener(object : BottomDialogFragment.ViewListener {
                override fun bindView(v: View?) {
                    //套餐标签列表
                    val flow_tag = v!!.findViewById<View>(R.id.flow_tag) as TagFlowLayout
                    flow_tag.adapter = object : TagAdapter<String>(tags) {
                        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                            val layoutInflater = LayoutInflater.from(this@BuyPlanDetailActivity)
                            val checkBox = layoutInflater.inflate(R.layout.app_tag_text_layout,
                                    flow_tag, false) as CheckBox
                            checkBox.text = t
                            return checkBox
                        }
                    }
                    // Marks the current plan's tag as selected when the sheet opens.
                    flow_tag.adapter.setSelectedList(selectPosition)
                    flow_tag.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                            // Plans are matched by name, not by position. If two plans share a
                            // name, reFreshData runs for each one and the last match stays
                            // selected.
                            buyPlanDetailEntities.forEach {
                                if (it.name == tags[position]) {
                                    //选择成功
                                    selectPosition = position
                                    buyPlanDetailEntity = it
                                    reFreshData()
                                }
                            }
                            // The day picker offers the days of the plan now selected.
                            currentPlanDays.clear()
                            buyPlanDetailEntity!!.price_list.indices.forEach { i -> currentPlanDays.add(dayList[i]) }
                            optionsPickerView!!.setPicker(currentPlanDays)
                            // The sheet closes after any tag tap. Returning true marks the click
                            // as handled.
                            dialog.dismissDialogFragment()
                            return true
                        }
                    })
                }
            })
            dialog.setLayoutRes(R.layout.app_flow_layout)
            dialog.setDimAmount(0.5f)
            dialog.tag = "BottomDialog"
            dialog.setCancelOutside(true)
            dialog.show()
        }
        findViewById<TextView>(R.id.txt_buy).setOnClickListener {
            // The order request sends the plan id and the day count chosen now. The presenter
            // answers through createPlanOrder.
            mPresenter.createPlanOrderPresenter(this, buyPlanDetailEntity!!.id, defaultDay, false)
        }

    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun reFreshData() {
        Glide.with(this).load(buyPlanDetailEntity!!.picture_url)
                .into(findViewById<RoundImageView>(R.id.iv_pic))
        findViewById<TextView>(R.id.txt_name).text = buyPlanDetailEntity!!.name
        if (buyPlanDetailEntity!!.type == 0) {
            defaultDay = 5
            findViewById<TextView>(R.id.txt_day).text = defaultDay.toString() + getString(R.string.app_day)
            findViewById<TextView>(R.id.txt_total_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_sale_price).visibility = View.GONE
            findViewById<TextView>(R.id.txt_day).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_price_unit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_price_unit).text = getString(R.string.app_least_day) +
                    SpannableUtils.toBigDecimal(buyPlanDetailEntity!!.price_list.get(defaultDay - 1).toInt() / defaultDay)
            totalPrice = buyPlanDetailEntity!!.price_list.get(defaultDay - 1).toInt()
            val priceText = getString(R.string.app_total_rmb) +
                    SpannableUtils.toBigDecimal(totalPrice)
            val spannableContent = SpannableString(priceText)
            //设置颜色
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#E70100")),
                    priceText.length - 1, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 设置尺寸 sp 单位
            spannableContent.setSpan(AbsoluteSizeSpan(DisplayUtils.sp2px(this, 20f).toInt()),
                    priceText.length - 1, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.txt_total_price).text = spannableContent
        } else if (buyPlanDetailEntity!!.type == 1) {
            defaultDay = 1
            findViewById<TextView>(R.id.txt_sale_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_day).visibility = View.GONE
            findViewById<TextView>(R.id.txt_price_unit).visibility = View.GONE
            findViewById<TextView>(R.id.txt_total_price).visibility = View.GONE
            totalPrice = buyPlanDetailEntity!!.price
            val priceText = getString(R.string.app_total_rmb) + SpannableUtils.toBigDecimal(totalPrice)
            val spannableContent = SpannableString(priceText)
            //设置颜色
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#E70100")),
                    priceText.length - 1, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 设置尺寸 sp 单位
            spannableContent.setSpan(AbsoluteSizeSpan(DisplayUtils.sp2px(this, 20f).toInt()),
                    priceText.length - 1, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.txt_sale_price).text = spannableContent
        }
        //设置详细信息
        findViewById<WebView>(R.id.txt_detail).loadDataWithBaseURL(null, buyPlanDetailEntity!!.detail, "text/html", "UTF-8", null)
    }

    /**
     * Sets the title from the country extra. It then asks for the plan list with planId, which is
     * 0 when the extra is absent. It also subscribes to the bus so a WeChat payment result can
     * trigger a server query.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activiyt_buy_plan_layout)
        findViewById<TextView>(R.id.txt_main_title).text = intent.getStringExtra("country") + getString(R.string.app_flow)
        findViewById<TextView>(R.id.txt_day).text = "5" + getString(R.string.app_day)
        // The suffix is appended in place. This must happen before the picker copies entries from
        // dayList in getBuyPlanDetail.
        dayList.forEachIndexed { index, s ->
            dayList[index] = s + getString(R.string.app_day)
        }
        mPresenter.buyPlanDetailPresenter(this, intent.getIntExtra("planId", 0))
        //监听订单成功消息
        busSubscription = RxBus.get().toFlowable()
                .map { event -> event }
                .subscribe({ event ->
                    if (event is WxPayResultEvent) {
                        // A WeChat result event only starts a server query for the current order.
                        // The query's answer arrives through payResult.
                        mPresenter.payResultPresenter(this, orderId, Constans.WX_PAY)
                    }
                }, { throwable ->
                    Toast.makeText(this, throwable.toString(), Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * 功能描述:提交订单
     */
    private fun commitPay(productName: String, price: String) {
        //初始化订单
        val thingToBuy = getThingToBuy("sale", price, productName)
        //创建 Paypal 支付页面的 Intent
        val intent = Intent(this, PaymentActivity::class.java)
        // The PayPal payment screen reads its configuration and payment from these extra keys.
        // config must already be filled in by startPaypalService.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config)
        //传递 Paypal 订单的类，包含订单的商品名称，价格，描述等
        intent.putExtra("com.paypal.android.sdk.payment", thingToBuy)
        //启动 Paypal 支付页面，requestCode 为请求码，用于判断支付结果。
        startActivityForResult(intent, Constans.REQUEST_CODE_PAYMENT)
    }

    /**
     * 创建订单
     */
    private fun getThingToBuy(paymentIntent: String, price: String, productName: String): PayPalPayment {
        //建议使用 BigDecimal 设置金额数据
        val unitPrice = formatUnitPrice(price.toDouble())
        //参数 金额，货币，商品名称，支付类型
        return PayPalPayment(unitPrice, "USD", productName,
                paymentIntent)


    }

    /**
     * 格式化价格
     */
    private fun formatUnitPrice(unitPrice: Double): BigDecimal {
        // US symbols keep the decimal separator a dot whatever the device locale, so the
        // BigDecimal constructor can parse the result. For example, 9.999 is formatted as "10" and
        // 3.5 as "3.5".
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        return BigDecimal(df.format(unitPrice))
    }

    /**
     * 功能描述:开启paypal服务
     */
    private fun startPaypalService(clientToken: String, name: String, price: String) {
        // The PayPal client id arrives encrypted and is decrypted with TripleDes and the app key.
        // The filled config is kept in the field so later payments can reuse it. The service is
        // started before the payment screen opens.
        var des = TripleDes()
        config.environment(CONFIG_ENVIRONMENT)
                .clientId(des.decrypt(clientToken, Constans.DES_KEY))
                .merchantName(getString(R.string.app_name))
                .merchantPrivacyPolicyUri(
                        Uri.parse("https://www.example.com/privacy"))
                .merchantUserAgreementUri(Uri
                        .parse("https://www.example.com/legal"))
        val intent = Intent(this, PayPalService::class.java)
        intent.putExtra(
                "com.paypal.android.sdk.paypalConfiguration",
                config)
        startService(intent)
        commitPay(name, price)
        isStartService = true
    }

    /**
     * Only results for the PayPal request code are handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constans.REQUEST_CODE_PAYMENT) {
            //根据返回码判断支付结果
            if (resultCode == Activity.RESULT_OK) {
                // On success, the PayPal payment id is sent to the presenter together with orderId
                // so the server can confirm the order.
                val confirm = data!!.getParcelableExtra<Parcelable>(
                        "com.paypal.android.sdk.paymentConfirmation") as PaymentConfirmation
                //获取 Paypal 订单号码
                val paypalID = confirm.proofOfPayment.paymentId
                mPresenter.payPalPayResultPresenter(this, orderId, paypalID)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //取消支付
                Toast.makeText(this, getString(R.string.app_fail),Toast.LENGTH_SHORT).show()
            } else if (resultCode == 2) {
               // Result code 2 shows the same failure toast as a cancelled payment. Any other
               // result code is ignored.
               Toast.makeText(this, getString(R.string.app_fail),Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Presenter errors are shown as a short toast.
     */
    override fun showErrorMessage(errorMessage: String) {
         Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show()
    }
}
