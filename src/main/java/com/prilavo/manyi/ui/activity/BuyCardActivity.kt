/*
 * Runs the confirm-order screen for buying cards: it loads card details, lets the user change the
 * quantity, delivery method and address, creates an order, then pays it through WeChat, Alipay,
 * balance, PayPal or a card-payment screen. The presenter is called from UI events, and it calls
 * back into the IBuyCardView methods with server data. The prices shown come from firstPrice,
 * card_price, count and currentPostPrice, which several handlers recompute in the same way. Shared
 * state is orderId, set once an order is created and later used to query payment results. WeChat
 * results arrive through RxBus, and PayPal results arrive through onActivityResult.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyCardEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.ExpressEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.event.SelectAddressEvent
import com.prilavo.manyi.event.WxPayResultEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.presenter.BuyCardPresenterImpl
import com.prilavo.manyi.ui.adapter.PostAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IBuyCardView
import com.prilavo.manyi.widget.SimpleToolbar
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.paypal.android.sdk.payments.ProofOfPayment
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Implements PostAdapter.SelectExpressInterface so that the delivery list in the bottom sheet can
 * report the user's choice back through selectCurrentExpress.
 */
class BuyCardActivity : MvpActivity<IBuyCardView, BuyCardPresenterImpl>(), IBuyCardView,
        PostAdapter.SelectExpressInterface {

    /**
     * Delivery-choice bottom sheet, created anew on each tap of the express selector;
     * selectCurrentExpress dismisses it through this reference.
     */
    var dialog: BottomDialogFragment? = null
    /**
     * Card data from the server; it is null until buyCardMessage runs, and the price handlers
     * dereference it with !!.
     */
    var mBuyCardEntity: BuyCardEntity? = null
    /**
     * Quantity; starts at 1 and the minus button never lowers it below 1.
     */
    var count: Int = 1
    /**
     * Postage of the selected delivery method; it stays 0 if no express entry is marked selected.
     */
    private var currentPostPrice: Int = 0
    /**
     * Address id sent with the order and payment calls; 0 until an address comes from the server
     * or from a SelectAddressEvent.
     */
    var addressId: Int = 0
    private var expressId: Int = 0
    /**
     * Price of the first card only: gift_price when the card is a gift, otherwise card_price.
     * Every further card costs card_price.
     */
    private var firstPrice: Int = 0
    /**
     * Set by createCardOrder; the Alipay, WeChat and PayPal result checks use it to name the order
     * being paid.
     */
    private var orderId: Int = 0

    /**
     * The first PayPal payment starts PayPalService with the decrypted client id; later payments
     * reuse the already configured service and go straight to the payment screen.
     */
    override fun payByPayPal(payPalEntity: PayPalEntity) {
        if(isStartService){
            commitPay(payPalEntity.name,payPalEntity.total_price)
        }else{
            startPaypalService(payPalEntity.client_id,payPalEntity.name,payPalEntity.total_price)
        }
    }

    /**
     * Balance payment needs no client-side step, so the order detail opens at once. A LoginEvent
     * is posted on RxBus for whatever listeners react to it.
     */
    override fun payByBalance(balancePayEntity: BalancePayEntity) {
        startActivity(Intent(this, OrderDetailActivity::class.java)
                .putExtra("id", orderId))
        RxBus.get().post(LoginEvent())
    }

    override fun payByWechat(wxPayEntity: WxPayEntity) {
        val wxApi = ManYiApp.getInstance().wxApi
        // Minimum WeChat API level that supports payment
        if (wxApi!!.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT) {
            val string = getString(R.string.app_current_wchat_not_support)
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
            return
        }
        // The payment request is sent through the app-wide WeChat API instance; the outcome comes
        // back later as a WxPayResultEvent handled in onCreate.
        val currentApi = ManYiApp.getInstance().wxApi
        if (currentApi == null) {
            val string = getString(R.string.app_wchat_init_fail)
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
            return
        }
        // The loading overlay is closed on a fixed 4000 ms timer, not on any reply from WeChat.
        ViewLoading.show(this, getString(R.string.app_use_wchat))
        val request = PayReq()
        // All fields except appId come from the server's prepay response, because the request must
        // match the signature the server produced.
        request.appId = Constans.APP_ID
        request.partnerId = wxPayEntity.partner_id
        request.prepayId = wxPayEntity.prepay_id
        request.nonceStr = wxPayEntity.nonce_str
        request.timeStamp = wxPayEntity.timestamp
        request.packageValue = wxPayEntity.mPackage
        request.sign = wxPayEntity.sign
        currentApi.sendReq(request)
        Handler().postDelayed({ ViewLoading.dismiss(this) }, 4000)
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on the io scheduler and the result
     * is delivered on the main thread.
     */
    @SuppressLint("CheckResult")
    override fun payByAli(aliPayEntity: AliPayEntity) {
        val rxPay = Observable.just(aliPayEntity.order_info)
                .map { orderInfo ->
                    val task = PayTask(this)
                    task.pay(orderInfo, true)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The string returned by pay is not inspected; any completion triggers a server query of
        // the order's payment state by orderId, and an error shows its text in a toast.
        rxPay.subscribe(Consumer {
            mPresenter.payResultPresenter(this,orderId, Constans.ALI_PAY) },
                Consumer { err-> Toast.makeText(this,err.toString(),Toast.LENGTH_SHORT).show() })
    }

    /**
     * Server-confirmed payment result; the detail screen opens with the order id the server
     * returned.
     */
    override fun payResult(payResultEntity: PayResultEntity) {
        startActivity(Intent(this, OrderDetailActivity::class.java)
                .putExtra("id", payResultEntity.order_id))
    }

    @SuppressLint("SetTextI18n")
    override fun createCardOrder(createOrderEntity: CreateOrderEntity) {
        orderId = createOrderEntity.id
        val dialogFragment = BottomDialogFragment()
        dialogFragment.setFragmentManager(supportFragmentManager)
        // The selected method, captured by the checkbox closures and read when buy is tapped;
        // Alipay is used if no box is ever checked.
        var payType = Constans.ALI_PAY
        dialogFragment.setViewListener(object : BottomDialogFragment.ViewListener {
            override fun bindView(v: View?) {
                val orderPrice = v!!.findViewById<TextView>(R.id.txt_order_price)
                val cardInfo = v.findViewById<TextView>(R.id.txt_card_info)
                val num = v.findViewById<TextView>(R.id.txt_num)
                val cancel = v.findViewById<TextView>(R.id.txt_cancel)
                val buy = v.findViewById<TextView>(R.id.txt_order_buy)
                val wechat = v.findViewById<CheckBox>(R.id.che_wechat)
                val alipay = v.findViewById<CheckBox>(R.id.che_alipay)
                val balance = v.findViewById<CheckBox>(R.id.che_balance)
                val paypal = v.findViewById<CheckBox>(R.id.che_paypal)
                val text = v.findViewById<TextView>(R.id.txt_balance)
                val visa = v.findViewById<CheckBox>(R.id.che_visa)
                val rel = v.findViewById<RelativeLayout>(R.id.rel_visa)

                // The available balance is read from SharedPreferences under Constans.BALANCE,
                // shown as 0 if the key is missing.
                text.text = "¥${SpannableUtils.toBigDecimal(SharedPreferencedUtils.getInteger(this@BuyCardActivity, Constans.BALANCE, 0))}${getString(R.string.app_can_used)}"
                orderPrice.text = "¥${SpannableUtils.toBigDecimal(createOrderEntity.total_price)}"
                cardInfo.text = "${mBuyCardEntity!!.name}×${count}"
                num.text = "${createOrderEntity.id}"
                cancel.setOnClickListener { dialogFragment.dismissDialogFragment() }
                // Each branch sends the order id and the current addressId; the visa branch opens
                // VisaPayActivity with a BUYCARD type instead of calling the presenter. The sheet
                // closes after any branch.
                buy.setOnClickListener {
                    when (payType) {
                        Constans.WX_PAY -> mPresenter.wxPayPresenter(this@BuyCardActivity, createOrderEntity.id, addressId)
                        Constans.ALI_PAY -> mPresenter.aliPayPresenter(this@BuyCardActivity, createOrderEntity.id, addressId)
                        Constans.BALANCE_PAY -> mPresenter.balancePayPresenter(this@BuyCardActivity, createOrderEntity.id, addressId)
                        Constans.PAY_PAL_PAY -> mPresenter.payPalPresenter(this@BuyCardActivity, createOrderEntity.id, addressId)
                        Constans.VISA -> startActivity(Intent(this@BuyCardActivity, VisaPayActivity::class.java)
                                .putExtra("id", createOrderEntity.id)
                                .putExtra("type", VisaPayActivity.BUYCARD))
                    }
                    dialogFragment.dismissDialogFragment()
                }
                // The five checkboxes act as a radio group: checking one clears the other four.
                // Unchecking a box leaves payType at the last method checked.
                wechat.setOnCheckedChangeListener { _: CompoundButton, isCheck: Boolean ->
                    if (isCheck) {
                        alipay.isChecked = false
                        balance.isChecked = false
                        paypal.isChecked = false
                        visa.isChecked = false
                        payType = Constans.WX_PAY
                    }
                }
                alipay.setOnCheckedChangeListener { _: CompoundButton, isCheck: Boolean ->
                    if (isCheck) {
                        wechat.isChecked = false
                        balance.isChecked = false
                        paypal.isChecked = false
                        visa.isChecked = false
                        payType = Constans.ALI_PAY
                    }
                }
                paypal.setOnCheckedChangeListener { _: CompoundButton, isCheck: Boolean ->
                    if (isCheck) {
                        wechat.isChecked = false
                        balance.isChecked = false
                        alipay.isChecked = false
                        visa.isChecked = false
                        payType = Constans.PAY_PAL_PAY
                    }
                }
                balance.setOnCheckedChangeListener { _: CompoundButton, isCheck: Boolean ->
                    if (isCheck) {
                        alipay.isChecked = false
                        wechat.isChecked = false
                        paypal.isChecked = false
                        visa.isChecked = false
                        payType = Constans.BALANCE_PAY
                    }
                }
                visa.setOnCheckedChangeListener { _, isCheck ->
                    if (isCheck){
                        alipay.isChecked = false
                        wechat.isChecked = false
                        paypal.isChecked = false
                        balance.isChecked = false
                        payType = Constans.VISA
                    }
                }
            }
        })
        dialogFragment.setLayoutRes(R.layout.app_activity_create_card_order_layout)
        dialogFragment.setDimAmount(0.5f)
        dialogFragment.setTag("BottomDialog")
        dialogFragment.setCancelOutside(true)
        dialogFragment.show()
    }

    @SuppressLint("SetTextI18n")
    override fun selectCurrentExpress(expressEntity: ExpressEntity) {
        expressId = expressEntity.express_id
        dialog!!.dismissDialogFragment()
        currentPostPrice = expressEntity.express_price
        findViewById<TextView>(R.id.txt_default_post).text = expressEntity.express_name
        findViewById<TextView>(R.id.txt_post_price).text = "¥${SpannableUtils.toBigDecimal(currentPostPrice)}"
        // Only the total changes; txt_price does not include postage. Example: card_price 1000,
        // firstPrice 500, count 3 and postage 800 give 1000×2+800+500 = 3300 before SpannableUtils
        // formats it.
        findViewById<TextView>(R.id.txt_total_price).text = "¥${SpannableUtils.toBigDecimal(mBuyCardEntity!!.card_price * (count - 1) + currentPostPrice + firstPrice)}"
    }

    /**
     * The BaseView argument is ignored; the presenter is always bound to this activity.
     */
    override fun createPresenter(baseView: BaseView): BuyCardPresenterImpl {
        return BuyCardPresenterImpl(this)
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    @SuppressLint("SetTextI18n")
    override fun buyCardMessage(buyCardEntity: BuyCardEntity) {
        mBuyCardEntity = buyCardEntity
        findViewById<TextView>(R.id.txt_card_name).text = buyCardEntity.name + "×" + count
        firstPrice = if (buyCardEntity.is_gift) buyCardEntity.gift_price else buyCardEntity.card_price
        findViewById<TextView>(R.id.txt_price).text = "¥${SpannableUtils.toBigDecimal(firstPrice)}"
        // With no saved address, addressId stays at its previous value, 0 on first load, until the
        // user picks one on AddressActivity.
        if (buyCardEntity.address != null) {
            findViewById<TextView>(R.id.txt_name).text = buyCardEntity.address!!.receiver
            findViewById<TextView>(R.id.txt_phone).text = buyCardEntity.address!!.phone
            findViewById<TextView>(R.id.txt_detail).text = buyCardEntity.address!!.detail
            addressId = buyCardEntity.address!!.id
        } else {
            findViewById<TextView>(R.id.txt_detail).text = getString(R.string.app_not_set_address)
        }
        // If more than one express entry has select set, the last one wins; if none does, postage
        // and expressId stay 0.
        buyCardEntity.express.forEach {
            if (it.select) {
                currentPostPrice = it.express_price
                findViewById<TextView>(R.id.txt_default_post).text = it.express_name
                // Zero postage is written as a fixed "¥0.0" string instead of going through
                // SpannableUtils.
                if (currentPostPrice == 0) {
                    findViewById<TextView>(R.id.txt_post_price).text = "¥0.0"
                } else {
                    findViewById<TextView>(R.id.txt_post_price).text = "¥${SpannableUtils.toBigDecimal(currentPostPrice)}"
                }
                expressId = it.express_id
            }
        }
        findViewById<TextView>(R.id.txt_total_price).text = "¥${SpannableUtils.toBigDecimal(mBuyCardEntity!!.card_price * (count - 1) + currentPostPrice + firstPrice)}"
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_comfire_order_layout)
        initView()
        // One RxBus subscription handles both the address chosen on AddressActivity and the WeChat
        // payment result. The empty error consumer discards any bus error.
        busSubscription = RxBus.get().toFlowable().map { it }.subscribe({ el ->
            when (el) {
                is SelectAddressEvent -> {
                    findViewById<TextView>(R.id.txt_name).text = el.address.receiver
                    findViewById<TextView>(R.id.txt_phone).text = el.address.phone
                    findViewById<TextView>(R.id.txt_detail).text = el.address.detail
                    addressId = el.address.id
                }
                is WxPayResultEvent -> mPresenter.payResultPresenter(this,orderId,Constans.WX_PAY)
            }
        }, {})
    }

    /**
     * Sets up the toolbar and the handlers for quantity, delivery, address and pay, then requests
     * the card given by the "cardId" extra, with 0 if it is missing.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<SimpleToolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.colorSmoke))
        val leftTitle = findViewById<TextView>(R.id.txt_left_title)
        leftTitle.visibility = View.VISIBLE
        leftTitle.setTextColor(leftTitle.resources.getColor(R.color.colorBlue))
        leftTitle.text = getString(R.string.app_go_back)
        leftTitle.setOnClickListener { this.finish() }
        findViewById<TextView>(R.id.txt_main_title).text = getString(R.string.app_confirm_order)
        //将+、-按钮设置监听并传递事件
        findViewById<ImageView>(R.id.iv_reduce).setOnClickListener {
            // The quantity handlers recompute the subtotal as card_price×(count−1)+firstPrice.
            // They need mBuyCardEntity, so a tap before buyCardMessage arrives throws on the !!.
            if (count > 1) {
                count -= 1
                findViewById<TextView>(R.id.txt_count).text = "$count"
                findViewById<TextView>(R.id.txt_price).text = "¥${SpannableUtils.toBigDecimal(mBuyCardEntity!!.card_price * (count - 1) + firstPrice)}"
                findViewById<TextView>(R.id.txt_card_name).text = mBuyCardEntity!!.name + "×" + count
                findViewById<TextView>(R.id.txt_total_price).text = "¥${SpannableUtils.toBigDecimal(mBuyCardEntity!!.card_price * (count - 1) + currentPostPrice + firstPrice)}"
            }
        }
        findViewById<TextView>(R.id.txt_count).text = count.toString()
        findViewById<ImageView>(R.id.iv_plus).setOnClickListener {
            count += 1
            findViewById<TextView>(R.id.txt_count).text = "$count"
            findViewById<TextView>(R.id.txt_price).text = "¥${SpannableUtils.toBigDecimal(mBuyCardEntity!!.card_price * (count - 1) + firstPrice)}"
            findViewById<TextView>(R.id.txt_card_name).text = mBuyCardEntity!!.name + "×" + count
            findViewById<TextView>(R.id.txt_total_price).text = "¥${SpannableUtils.toBigDecimal(mBuyCardEntity!!.card_price * (count - 1) + currentPostPrice + firstPrice)}"
        }
        //显示配送方式底部对话框
        findViewById<TextView>(R.id.txt_express_select).setOnClickListener {
            // A new sheet is built on every tap; its adapter reports the selection back to this
            // activity through setInterfade.
            dialog = BottomDialogFragment()
            dialog!!.setFragmentManager(supportFragmentManager)
            dialog!!.setViewListener(object : BottomDialogFragment.ViewListener {
                override fun bindView(v: View?) {
                    val rv = v!!.findViewById<RecyclerView>(R.id.rv_post_kind)
                    rv.setHasFixedSize(true)
                    rv.layoutManager = LinearLayoutManager(this@BuyCardActivity)
                    val adapter = PostAdapter(this@BuyCardActivity, mBuyCardEntity!!.express)
                    adapter.setInterfade(this@BuyCardActivity)
                    rv.adapter = adapter
                }
            })
            dialog!!.setLayoutRes(R.layout.app_activity_post_layout)
            dialog!!.setDimAmount(0.5f)
            dialog!!.setTag("BottomDialog")
            dialog!!.setCancelOutside(true)
            dialog!!.show()
        }
        // Sends the card id, quantity, address and delivery id to create the order; the reply
        // arrives in createCardOrder.
        findViewById<TextView>(R.id.txt_pay).setOnClickListener {
            mPresenter.createCardOrderPresenter(this, mBuyCardEntity!!.card_id,
                    count, true, addressId, expressId)
        }
        findViewById<TextView>(R.id.txt_select).setOnClickListener {
            // Constans.BUY_CARD_FLAG is passed as the intent flags; the chosen address returns as
            // a SelectAddressEvent on RxBus.
            this.startActivity(Intent(this, AddressActivity::class.java).setFlags(Constans.BUY_CARD_FLAG))
        }
        // An absent "cardId" extra sends 0 to the presenter.
        mPresenter.buyCardPresenter(this, intent.getIntExtra("cardId", 0))
    }

    /**
     * Opens PayPal's PaymentActivity with the shared config; its result is handled in
     * onActivityResult under Constans.REQUEST_CODE_PAYMENT.
     */
    private fun commitPay(name: String,price: String) {
        val payment: PayPalPayment = getThingToBuy("sale",price,name)
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment)
        this.startActivityForResult(intent, Constans.REQUEST_CODE_PAYMENT)
    }

    /**
     * The server's price string is parsed as a double and charged in USD, with the given intent
     * name passed to PayPalPayment.
     */
    private fun getThingToBuy(paymentIntent: String,price:String,name: String): PayPalPayment {
        val unitPrice = formatUnitPrice(java.lang.Double.parseDouble(price))
        return PayPalPayment(unitPrice, "USD", name, paymentIntent)
    }

    /**
     * Rounds to at most two decimals with US symbols so the result always uses a dot that
     * BigDecimal can parse; a comma locale would give "12,5", which BigDecimal rejects. For
     * example, 19.999 becomes 20 and 7.126 becomes 7.13.
     */
    private fun formatUnitPrice(unitPrice: Double): BigDecimal {
        val formatter = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        val numUnits = formatter.format(unitPrice)
        return BigDecimal(numUnits)
    }

    /**
     * Configured once by startPaypalService and reused by every later commitPay.
     */
    private var config = PayPalConfiguration()

    private val CONFIG_ENVIRONMENT = "live"

    /**
     * The client id arrives encrypted and is decrypted with TripleDes and Constans.DES_KEY before
     * it goes into the configuration. The service must be started with this config before the
     * payment screen uses it.
     */
    private fun startPaypalService(clientToken: String,name: String,price: String) {
        val des = TripleDes()
        config.environment(CONFIG_ENVIRONMENT)
                .clientId(des.decrypt(clientToken,Constans.DES_KEY))
                .merchantName(getString(R.string.app_name))
                .merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
                .merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"))
        val intent = Intent(this, PayPalService::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        startService(intent)
        commitPay(name,price)
        // Set only after the first payment screen opens, so later PayPal payments skip
        // reconfiguring the service.
        isStartService = true
    }

    private var isStartService = false

    /**
     * Handles only PayPal results. A successful result supplies the paymentId, which the server
     * verifies against orderId; a cancelled result or invalid extras only show a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constans.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK is taken to always carry a confirmation extra; a null data intent
                // throws on the !!.
                val confirm = data!!.getParcelableExtra<Parcelable>(PaymentActivity.EXTRA_RESULT_CONFIRMATION) as PaymentConfirmation
                val proofOfPayment: ProofOfPayment = confirm.proofOfPayment
                val paymentId: String = proofOfPayment.paymentId

                mPresenter.payPalPayResultPresenter(this,orderId,paymentId)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, getString(R.string.app_fail), Toast.LENGTH_SHORT).show()
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Toast.makeText(this, getString(R.string.app_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Presenter errors are shown as-is in a short toast.
     */
    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show()
    }
}
