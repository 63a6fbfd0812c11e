/*
 * Declares the app's HTTP API as a Retrofit interface whose implementation ManYiResApi builds
 * through RetrofitWrapper; each method maps to one POST path. Most calls take a caller-built
 * RequestBody that is sent unchanged, so its content type and encoding come from whoever builds
 * it. updateModify is the one multipart call, and getAdInfo, getHotPlan, getActivity and
 * selectArea send no body. Every method returns an RxJava Observable of ResponseData wrapping the
 * typed payload, so results reach callers through subscriptions rather than blocking calls. All
 * paths name myi_app_service except wechatBind, which posts under tb_app_service.
 */
package com.prilavo.manyi.api

import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.data.response.AdEntity
import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.AreaEntity
import com.prilavo.manyi.data.response.AuthEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BillEntity
import com.prilavo.manyi.data.response.BuyCardEntity
import com.prilavo.manyi.data.response.BuyPlanDetailEntity
import com.prilavo.manyi.data.response.CallBalanceEntity
import com.prilavo.manyi.data.response.CardEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.FeeEntity
import com.prilavo.manyi.data.response.GroupRateEntity
import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.data.response.LoginEntity
import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.MessagesDetailEntity
import com.prilavo.manyi.data.response.MessagesEntity
import com.prilavo.manyi.data.response.NetCallRecoderEntity
import com.prilavo.manyi.data.response.OrderDetailEntity
import com.prilavo.manyi.data.response.OrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.PlanDetailEntity
import com.prilavo.manyi.data.response.PostEntity
import com.prilavo.manyi.data.response.RechargeEntity
import com.prilavo.manyi.data.response.RechargeOrderEntity
import com.prilavo.manyi.data.response.RegisterEntity
import com.prilavo.manyi.data.response.RegisterSuccessEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.data.response.SpirePlanEntity
import com.prilavo.manyi.data.response.UsedPlanEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.view.RateEntity
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ManYiService {

    /**
     * 获取验证码
     * @return
     */
    @POST("/myi_app_service/send_verification_v2")
    fun getVerifyCode(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * VerifyCode
     * @return
     */
    @POST("/myi_app_service/check_verification")
    fun VerifyCode(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * 检查手机号是否存在
     * @return
     */
    @POST("/myi_app_service/user/has_registered")
    fun mobileIsRegistered(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<RegisterEntity>>

    /**
     * 登陆
     * @return
     */
    @POST("/myi_app_service/user/login")
    fun login(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<LoginEntity>>

    /**
     * 注册
     * @return
     */
    @POST("/myi_app_service/user/register")
    fun register(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<RegisterSuccessEntity>>

    /**
     * 校验微信登录
     * @return
     */
    @POST("/myi_app_service/user/check_wechat_auth")
    fun wechaAuth(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<AuthEntity>>

    /**
     * 绑定微信
     * @return
     */
    @POST("/myi_app_service/user/wechat_register")
    fun bindWechat(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<WechatRegisterEntity>>

    /**
     * 重置密码
     * @return
     */
    @POST("/myi_app_service/user/reset_password")
    fun resetPassword(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * 广告信息
     * @return
     */
    @POST("/myi_app_service/banners/index")
    fun getAdInfo(): Observable<ResponseData<List<AdEntity>>>

    /**
     * 汇率分组
     * @return
     */
    @POST("/myi_app_service/setting/forex_list")
    fun rateGroup(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<GroupRateEntity>>>

    /**
     * 汇率
     * @return
     */
    @POST("/myi_app_service/setting/forex_calc_infos")
    fun rate(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<RateEntity>>>

    /**
     * 帮助中心
     * @return
     */
    @POST("/myi_app_service/document/help_v2")
    fun help(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<HelpEntity>>>

    /**
     * 用户信息
     * @return
     */
    @POST("/myi_app_service/user/info")
    fun getUserInfo(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<UserEntity>>

    /**
     * 用户信息
     * @return
     */
    @POST("/myi_app_service/user/info")
    fun getUser(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<UserEntity>>

    /**
     * 使用中的套餐
     * @return
     */
    @POST("/myi_app_service/user/data_plans_v3")
    fun getUserPlan(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<UsedPlanEntity>>>

    /**
     * 用户套餐详情
     * @return
     */
    @POST("/myi_app_service/user/data_plans_detail_v3")
    fun checkPlanDetail(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<PlanDetailEntity>>

    /**
     * Posts to the same user/data_plans_v3 path as getUserPlan but has the response list decoded
     * into SpirePlanEntity items instead of UsedPlanEntity. The two calls therefore share one
     * endpoint and differ only in which fields the converter maps from the returned JSON list. Any
     * difference in the returned data must come from the request body the caller builds.
     */
    @POST("/myi_app_service/user/data_plans_v3")
    fun getSpirePlan(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<SpirePlanEntity>>>

    /**
     * 全球速递套餐
     * @return
     */
    @POST("/myi_app_service/destination/data_plans_detail_v4")
    fun buyPlanDetail(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<BuyPlanDetailEntity>>>

    /**
     * 聚合卡
     * @return
     */
    @POST("/myi_app_service/manyi_card")
    fun getCardMessage(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<BuyCardEntity>>

    /**
     * 热门套餐
     * @return
     */
    @POST("/myi_app_service/index/goods")
    fun getHotPlan(): Observable<ResponseData<List<HotPlanEntity>>>

    /**
     * 分享
     * @return
     */
    @POST("myi_app_service/index/share")
    fun getActivity(): Observable<ResponseData<ActivityEntity>>

    /**
     * 创建订单
     * @return
     */
    @POST("/myi_app_service/order/create")
    fun createPlanOrder(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<CreateOrderEntity>>

    /**
     * 创建充值订单
     * @return
     */
    @POST("/myi_app_service/order/create/recharge")
    fun createRechargeOrder(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<RechargeOrderEntity>>

    /**
     * 服务费
     * @return
     */
    @POST("/myi_app_service/user/transform_voip_mobile")
    fun getFeeEntity(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<FeeEntity>>

    /**
     * 余额支付
     * @return
     */
    @POST("/myi_app_service/order/myi_pay")
    fun balancePay(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<BalancePayEntity>>

    /**
     * 微信支付
     * @return
     */
    @POST("/myi_app_service/order/wxpay")
    fun payByWx(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<WxPayEntity>>

    /**
     * alipay支付
     * @return
     */
    @POST("/myi_app_service/order/alipay")
    fun payByAli(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<AliPayEntity>>

    /**
     * 充值列表
     * @return
     */
    @POST("/myi_app_service/recharges")
    fun getRechargeList(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<RechargeEntity>>

    /**
     * 支付paypal
     * @return
     */
    @POST("/myi_app_service/paypal_mpl_prepay_order")
    fun payPalPay(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<PayPalEntity>>

    /**
     * 结果PayPalPayResult
     * @return
     */
    @POST("/myi_app_service/proof_paypal_payment")
    fun payPalPayResult(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<PayResultEntity>>

    /**
     * WxPayResult
     * @return
     */
    @POST("/myi_app_service/order/query_wxpay")
    fun wxPayResult(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<PayResultEntity>>

    /**
     * AliPayResult
     * @return
     */
    @POST("/myi_app_service/order/query_alipay")
    fun aliPayResult(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<PayResultEntity>>

    /**
     * 通话记录
     */
    @POST("/myi_app_service/user/calls")
    fun getCallRecoder(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<NetCallRecoderEntity>>>

    /**
     * 消息
     * @return
     */
    @POST("/myi_app_service/user/unread_msg_count")
    fun getUserMessage(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<MessageNumEntity>>

    /**
     * getCallBalance
     * @return
     */
    @POST("/myi_app_service/user/call_balance")
    fun getCallBalance(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<CallBalanceEntity>>

    /**
     * 消息列表
     * @return
     */
    @POST("/myi_app_service/user/messages")
    fun getMessages(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<MessagesEntity>>>

    /**
     * 消息详情
     * @return
     */
    @POST("/myi_app_service/user/messages/detail")
    fun getMessagesDetail(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<MessagesDetailEntity>>>

    /**
     * 绑定卡
     */
    @POST("/myi_app_service/user/bind_card")
    fun bindCard(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * 更换绑定
     */
    @POST("/myi_app_service/user/card/change")
    fun changeBind(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * 订单列表
     * @return
     */
    @POST("/myi_app_service/user/orders_v2")
    fun getOrderList(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<OrderEntity>>>

    /**
     * 订单详情
     */
    @POST("/myi_app_service/user/orders/detail")
    fun getOrderDetail(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<OrderDetailEntity>>

    /**
     * 充值明细
     * @return
     */
    @POST("/myi_app_service/user/bills_v2")
    fun billList(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<BillEntity>>>

    /**
     * 聚合卡列表
     */
    @POST("/myi_app_service/cards")
    fun getCardList(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<CardEntity>>>

    /**
     * 更新个人设置
     */
    @POST("/myi_app_service/user/personal_setting/modify")
    fun repeatModify(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * getPostDetail
     */
    @POST("/myi_app_service/user/express/detail")
    fun getPostDetail(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<PostEntity>>

    @Multipart
    @POST("/myi_app_service/user/personal_setting/modify")
    fun updateModify(
            @Part partList: List<MultipartBody.Part>
    ): Observable<ResponseData<Boolean>>

    /**
     * Shares destination/data_plans_v3 and the AreaEntity result with selectNameOrIdArea but sends
     * the POST with no request body. What comes back is therefore whatever the server returns for
     * that path when no parameters are given.
     */
    @POST("/myi_app_service/destination/data_plans_v3")
    fun selectArea(): Observable<ResponseData<AreaEntity>>

    /**
     * Same path and response type as selectArea; only the caller-built body differs, so any
     * narrowing of the returned AreaEntity is carried entirely in that body's contents.
     */
    @POST("/myi_app_service/destination/data_plans_v3")
    fun selectNameOrIdArea(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<AreaEntity>>

    /**
     * getAddressList
     */
    @POST("/myi_app_service/user/address")
    fun getAddressList(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<List<AddressEntity>>>

    /**
     * 设置默认地址
     */
    @POST("/myi_app_service/user/address/set_default")
    fun setDefaultAddress(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * 上传联系人
     */
    @POST("/myi_app_service/user/phone_book")
    fun upLoadContact(
            @Body requestBody: RequestBody
    ): Observable<ResponseData<Boolean>>

    /**
     * 退出登陆
     */
    @POST("/myi_app_service/user/logout")
    fun logout(@Body requestBody: RequestBody): Observable<ResponseData<Boolean>>

    /**
     * 添加地址
     */
    @POST("/myi_app_service/user/address/add")
    fun addAddress(@Body requestBody: RequestBody): Observable<ResponseData<Boolean>>

    /**
     * 修改地址
     */
    @POST("/myi_app_service/user/address/modify")
    fun modifyAddress(@Body requestBody: RequestBody): Observable<ResponseData<Boolean>>

    /**
     * 绑定微信
     */
    @POST("/tb_app_service/v2/user/bind_wechat")
    fun wechatBind(@Body requestBody: RequestBody): Observable<ResponseData<Boolean>>
}
