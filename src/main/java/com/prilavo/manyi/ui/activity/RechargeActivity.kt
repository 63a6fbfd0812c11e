/*
 * Runs the balance recharge screen: it loads the list of recharge amounts, lets the user pick one,
 * creates an order for it, and offers a bottom dialog for choosing WeChat, Alipay, PayPal or Visa.
 * Each payment SDK hands control back through a separate path: WeChat through a WxPayResultEvent
 * on RxBus, Alipay through the return value of a blocking call, and PayPal through
 * onActivityResult. Every path ends by asking the presenter to confirm the payment for orderId.
 * The presenter calls back into the IRechargeView methods in this order: getRecharge, then
 * comfireOrder, then one of the payBy methods, then payResult. orderId and mRechargeSubEntity are
 * the state these callbacks share.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.RechargeEntity
import com.prilavo.manyi.data.response.RechargeOrderEntity
import com.prilavo.manyi.data.response.RechargeSubEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.event.WxPayResultEvent
import com.prilavo.manyi.library.utils.MarginDecoration
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.presenter.RechargePresenterImpl
import com.prilavo.manyi.ui.adapter.RechargeAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IRechargeView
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

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts as the view the presenter reports to, and as the adapter's SelectPrice listener, so a
 * tapped price tile lands in selectedPrice.
 */
class RechargeActivity : MvpActivity<IRechargeView, RechargePresenterImpl>(), IRechargeView, RechargeAdapter.SelectPrice {
    /**
     * Records whether PayPalService has already been started with config. payByPayPal reads it to
     * decide whether to set up the service or go straight to commitPay.
     */
    private var isStartService: Boolean = false

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this@RechargeActivity, errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Holds the tier chosen in the grid. It stays null until the adapter calls selectedPrice, and
     * the confirm button reads it with !!.
     */
    private var mRechargeSubEntity: RechargeSubEntity? = null
    /**
     * Set by comfireOrder and sent with every payment-result request (WeChat, Alipay, PayPal), so
     * an order must be created before any payment result is handled; until then it is 0.
     */
    private var orderId = 0

    /**
     * Filled in once by startPaypalService, then passed both to PayPalService and to every
     * PaymentActivity intent.
     */
    private var config = PayPalConfiguration()
    private val CONFIG_ENVIRONMENT = "live"

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_charge_layout)
        initView()
        // Listens to the app-wide RxBus for the rest of the activity; the map step passes each
        // event through unchanged.
        busSubscription = RxBus.get().toFlowable()
                .map(Function<Any, Any> { event -> event })
                .subscribe(Consumer<Any> { o ->
                    if (o is WxPayResultEvent) {
                        // The event's fields are not read; the server is asked about the current
                        // orderId instead.
                        mPresenter.payResultPresenter(this@RechargeActivity, orderId, Constans.WX_PAY)
                    }
                }, Consumer<Throwable> {
                    Toast.makeText(this@RechargeActivity, it.toString(), Toast.LENGTH_SHORT).show()
                })
    }

    override fun createPresenter(baseView: BaseView): RechargePresenterImpl {
        return RechargePresenterImpl(this)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getRecharge(rechargeEntity: RechargeEntity) {
        // The balance shown comes from shared preferences under Constans.BALANCE (0 if absent),
        // not from rechargeEntity.
        findViewById<TextView>(R.id.txt_balance).text = "¥" + SpannableUtils.toBigDecimal(SharedPreferencedUtils.getInteger(this, Constans.BALANCE, 0))
        val adapter = RechargeAdapter(this, rechargeEntity.recharges)
        // Registers this activity so tile taps reach selectedPrice.
        adapter.setSelectedPrice(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // detail is HTML and is rendered with a null base URL.
        findViewById<WebView>(R.id.txt_warming).loadDataWithBaseURL(null, rechargeEntity.detail, "text/html", "UTF-8", null)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        val toolbar = findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.colorSmoke))
        findViewById<TextView>(R.id.txt_left_title).apply {
            visibility = View.VISIBLE
            setTextColor(resources.getColor(R.color.colorBlue))
            text = getString(R.string.app_go_back)
            setOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.txt_main_title).text = getString(R.string.app_recharge)
        findViewById<TextView>(R.id.txt_right_title).apply {
            visibility = View.VISIBLE
            setTextColor(resources.getColor(R.color.colorBlue))
            text = context.getString(R.string.app_bill)
            setOnClickListener {
                startActivity(Intent(this@RechargeActivity, BillActivity::class.java))
            }
        }

        // Lays the price tiles out three per row.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(MarginDecoration(this))
        findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)

        // Starts the first request; the presenter answers through getRecharge.
        mPresenter.rechargePresenter(this, 2)

        // Creates an order for the chosen tier, and the presenter answers through comfireOrder. A
        // tier must have been selected first, because the id is read with !!.
        findViewById<TextView>(R.id.txt_sure_recharge).setOnClickListener {
            mPresenter.rechargeOrderPresenter(this@RechargeActivity, mRechargeSubEntity!!.id)
        }
    }

    override fun selectedPrice(rechargeSubEntity: RechargeSubEntity) {
        mRechargeSubEntity = rechargeSubEntity
    }

    /**
     * order confirm
     */
    @SuppressLint("SetTextI18n")
    override fun comfireOrder(rechargeOrderEntity: RechargeOrderEntity) {
        // Stored before the dialog opens, so the WeChat, Alipay and PayPal result handlers can
        // refer to this order later.
        orderId = rechargeOrderEntity.id
        val fragment = BottomDialogFragment()
        // The click and checkbox closures below capture payType. It starts as Alipay to match the
        // box pre-checked further down.
        var payType = Constans.ALI_PAY
        fragment.setFragmentManager(supportFragmentManager)
        fragment.setViewListener { v ->
            val price = v.findViewById<TextView>(R.id.txt_title)
            val title = v.findViewById<TextView>(R.id.txt_sub_title)
            val orderNum = v.findViewById<TextView>(R.id.txt_num)
            val cancel = v.findViewById<TextView>(R.id.txt_cancel)
            val buy = v.findViewById<TextView>(R.id.txt_order_buy)
            val wxpay = v.findViewById<CheckBox>(R.id.che_wechat)
            val aliPay = v.findViewById<CheckBox>(R.id.che_alipay)
            val payPalPay = v.findViewById<CheckBox>(R.id.che_paypal)
            val visaPay = v.findViewById<CheckBox>(R.id.che_visa)
            val rel_balance = v.findViewById<RelativeLayout>(R.id.rel_balance)
            val rel_visa = v.findViewById<RelativeLayout>(R.id.rel_visa)

            // Checked before any listener is attached, so no listener runs here; payType is
            // already ALI_PAY.
            aliPay.isChecked = true
            // The balance row stays hidden, since this dialog pays for a recharge.
            rel_balance.visibility = View.GONE

            price.text = "¥" + SpannableUtils.toBigDecimal(rechargeOrderEntity.total_price)
            title.text = getString(R.string.app_recharge)
            orderNum.text = rechargeOrderEntity.id.toString()

            cancel.setOnClickListener { fragment.dismissDialogFragment() }
            buy.setOnClickListener {
                // WeChat, Alipay and PayPal ask the presenter for signed payment data, which
                // returns in payByWechat, payByAli or payByPayPal. Visa instead opens
                // VisaPayActivity with the order id and the RECHARGE type.
                when (payType) {
                    Constans.WX_PAY -> {
                        mPresenter.wxPayPresenter(this@RechargeActivity, rechargeOrderEntity.id)
                    }
                    Constans.ALI_PAY -> {
                        mPresenter.aliPayPresenter(this@RechargeActivity, rechargeOrderEntity.id)
                    }
                    Constans.PAY_PAL_PAY -> {
                        mPresenter.payPalPresenter(this@RechargeActivity, rechargeOrderEntity.id)
                    }
                    Constans.VISA -> {
                        startActivity(Intent(this@RechargeActivity, VisaPayActivity::class.java).putExtra("id", rechargeOrderEntity.id).putExtra("type", VisaPayActivity.RECHARGE))
                    }
                }
                // The dialog closes after any choice, including a payType that matches no branch.
                fragment.dismissDialogFragment()
            }
            // Each of the four listeners unchecks the other three and sets payType, so the boxes
            // act as a radio group. Tapping PayPal, for example, unchecks Alipay, WeChat and Visa;
            // their listeners see isChecked false and do nothing; then payType becomes
            // PAY_PAL_PAY. Unchecking a box never changes payType, so payType keeps the last box
            // that was checked.
            wxpay.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    aliPay.isChecked = false
                    payPalPay.isChecked = false
                    visaPay.isChecked = false
                    payType = Constans.WX_PAY
                }
            }
            aliPay.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    wxpay.isChecked = false
                    payPalPay.isChecked = false
                    visaPay.isChecked = false
                    payType = Constans.ALI_PAY
                }
            }
            payPalPay.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    aliPay.isChecked = false
                    wxpay.isChecked = false
                    visaPay.isChecked = false
                    payType = Constans.PAY_PAL_PAY
                }
            }
            visaPay.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    aliPay.isChecked = false
                    wxpay.isChecked = false
                    payPalPay.isChecked = false
                    payType = Constans.VISA
                }
            }
        }
        // The view listener above runs against this layout when the fragment shows it.
        fragment.setLayoutRes(R.layout.app_activity_pay_dialog_layout)
        fragment.setDimAmount(0.5f)
        fragment.setTag("BottomDialog")
        // Tapping outside the sheet closes it without paying.
        fragment.isCancelOutside = true
        fragment.show()
    }

    override fun payByWechat(wxPayEntity: WxPayEntity) {
        // minimum WeChat API level that supports payment
        val supportBoolean = ManYiApp.getInstance().wxApi!!.wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT
        if (!supportBoolean) {
            Toast.makeText(this@RechargeActivity, getString(R.string.app_current_wchat_not_support), Toast.LENGTH_SHORT).show()
            return
        }
        val wxpay = ManYiApp.getInstance().wxApi
        if (wxpay == null) {
            Toast.makeText(this@RechargeActivity, getString(R.string.app_wchat_init_fail), Toast.LENGTH_SHORT).show()
            return
        }
        // The loading view is dismissed after a fixed 4000 ms whatever WeChat does. The actual
        // result arrives later as a WxPayResultEvent handled in onCreate.
        ViewLoading.show(this@RechargeActivity, getString(R.string.app_use_wchat))
        // Every field except appId comes from the server-signed wxPayEntity; appId comes from
        // Constans.APP_ID.
        val request = PayReq()
        request.appId = (Constans.APP_ID)
        request.partnerId = wxPayEntity.partner_id
        request.prepayId = wxPayEntity.prepay_id
        request.nonceStr = wxPayEntity.nonce_str
        request.timeStamp = wxPayEntity.timestamp
        request.packageValue = wxPayEntity.mPackage
        request.sign = wxPayEntity.sign
        wxpay.sendReq(request)
        Handler().postDelayed({ ViewLoading.dismiss(this@RechargeActivity) }, 4000)
    }

    @SuppressLint("CheckResult")
    override fun payByAli(aliPayEntity: AliPayEntity) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs inside map on the io
        // scheduler. The subscriber then runs on the main thread.
        Observable.just(aliPayEntity.order_info)
                .map(Function<String, String> { order1 ->
                    val alipay = PayTask(this@RechargeActivity)
                    // 调用支付接口
                    alipay.pay(order1, true)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> {
                    // The string that pay returns is not parsed; the payment state is asked from
                    // the server for orderId.
                    mPresenter.payResultPresenter(this@RechargeActivity, orderId, Constans.ALI_PAY)

                }, Consumer<Throwable> { throwable ->
                    Toast.makeText(this@RechargeActivity, throwable.toString(), Toast.LENGTH_SHORT).show()
                })
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun payResult(payResultEntity: PayResultEntity) {
        Toast.makeText(this@RechargeActivity, getString(R.string.app_pay_success), Toast.LENGTH_SHORT).show()
        // Broadcasts LoginEvent on RxBus, then rereads the stored balance two seconds later on the
        // main thread. Errors from that delayed read are ignored.
        RxBus.get().post(LoginEvent())
        Observable.just("").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> {
                    findViewById<TextView>(R.id.txt_balance).text = "¥" + SpannableUtils.toBigDecimal(
                            SharedPreferencedUtils.getInteger(this@RechargeActivity, Constans.BALANCE, 0))
                }, Consumer<Throwable> { })
    }

    override fun payByPayPal(payPalEntity: PayPalEntity) {
        // The first PayPal payment starts the service and then commits. Later payments reuse the
        // config already set up.
        if (isStartService){
            commitPay(payPalEntity.name, payPalEntity.total_price)
        }else {
            startPaypalService(payPalEntity.client_id, payPalEntity.name, payPalEntity.total_price)
        }
    }
    /**
     * Launches PayPal's PaymentActivity for a sale. The outcome returns in onActivityResult under
     * REQUEST_CODE_PAYMENT.
     */
    private fun commitPay(name:String, price: String){
        val thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE, price, name)
        val intent = Intent(this@RechargeActivity, PaymentActivity::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy)

        startActivityForResult(intent, Constans.REQUEST_CODE_PAYMENT)
    }

    private fun getThingToBuy(paymentIntent: String, realPrice: String, title: String): PayPalPayment {
        // The price string is parsed as a Double, so non-numeric text throws
        // NumberFormatException; the currency is always USD.
        return PayPalPayment(formatUnitPrice(realPrice.toDouble()), "USD", title, paymentIntent)
    }

    private fun formatUnitPrice(unitPrice: Double): BigDecimal {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 becomes "3.46" and
        // 7.0 becomes "7". US symbols force a '.' separator, which the BigDecimal string
        // constructor needs to parse the result.
        val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        return BigDecimal(decimalFormat.format(unitPrice))
    }



    private fun startPaypalService(clientID: String, name: String, price: String) {
        // The client id arrives encrypted and is decrypted with TripleDes under Constans.DES_KEY
        // before it goes into the configuration.
        val des = TripleDes()
        // Mutates the shared config in place, so commitPay, called now and later, sends the same
        // settings.
        config
                .environment(CONFIG_ENVIRONMENT)
                .clientId(des.decrypt(clientID, Constans.DES_KEY))
                .merchantName(getString(R.string.app_name))
                .merchantPrivacyPolicyUri(
                        Uri.parse("https://www.example.com/privacy"))
                .merchantUserAgreementUri(
                        Uri.parse("https://www.example.com/legal"))
        val intent = Intent(this@RechargeActivity, PayPalService::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        // The service receives the same config before the first payment screen opens. The flag is
        // set afterwards, so the next payByPayPal skips this setup.
        startService(intent)
        commitPay(name,price)
        isStartService = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the PayPal payment request is handled here.
        if (requestCode == Constans.REQUEST_CODE_PAYMENT) {

            if (resultCode == Activity.RESULT_OK) {
                // On success, the PayPal payment id from the proof of payment is sent with orderId
                // for the presenter to verify.
                val confirm = data!!.getParcelableExtra<PaymentConfirmation>(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
                mPresenter.payPalPayResultPresenter(this@RechargeActivity, orderId, confirm.proofOfPayment.paymentId)

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancellation and invalid extras both show the same failure toast; other result
                // codes are ignored.
                Toast.makeText(this@RechargeActivity, getString(R.string.app_fail), Toast.LENGTH_SHORT).show()
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Toast.makeText(this@RechargeActivity, getString(R.string.app_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
