/*
 * Runs a dial-pad screen: keypad buttons insert characters at the cursor of a phone-number field,
 * and each edit filters a paged call-history list and schedules a delayed balance lookup. A call
 * passes from maKeCall (resolve country and contact name) through a record-audio permission step
 * to allowAudioCall (confirmation dialog with the country prefix stripped), then to initData (fee
 * request that enables the call button or opens a verification-code dialog), and finally to
 * CallingActivity. The shared state is phonenum, which mirrors the field's text, and mCallInfo,
 * which is filled in stages and handed to the calling screen. initView needs the ButterKnife-bound
 * views, so it runs only after binding in onCreateView.
 */
package com.prilavo.manyi.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prilavo.manyi.R;
import com.prilavo.manyi.api.ManYiResApi;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.data.info.BalanceInfo;
import com.prilavo.manyi.data.info.CallInfo;
import com.prilavo.manyi.data.info.ContactInfo;
import com.prilavo.manyi.data.info.FeeInfo;
import com.prilavo.manyi.data.response.CallBalanceEntity;
import com.prilavo.manyi.data.response.CountryCodeEntity;
import com.prilavo.manyi.data.response.FeeEntity;
import com.prilavo.manyi.data.response.NetCallRecoderEntity;
import com.prilavo.manyi.data.response.ResponseData;
import com.prilavo.manyi.event.CallEvent;
import com.prilavo.manyi.event.ToTopEvent;
import com.prilavo.manyi.library.utils.DataTools;
import com.prilavo.manyi.library.utils.NetWorkTools;
import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.library.utils.ViewFadeAnimationUtil;
import com.prilavo.manyi.library.utils.rxUtils.RxBus;
import com.prilavo.manyi.library.utils.spannable.SpannableUtils;
import com.prilavo.manyi.library.widget.DevideDecoration;
import com.prilavo.manyi.library.widget.SplitPhoneEditText;
import com.prilavo.manyi.library.widget.WrapContentLinearLayoutManager;
import com.prilavo.manyi.pjsua.CallingActivity;
import com.prilavo.manyi.pjsua.MyPjSua;
import com.prilavo.manyi.presenter.ContactPresenterImpl;
import com.prilavo.manyi.ui.activity.ContactActivity;
import com.prilavo.manyi.ui.activity.CountryCodeActivity;
import com.prilavo.manyi.ui.activity.RechargeActivity;
import com.prilavo.manyi.ui.adapter.CallRecoderAdapter;
import com.prilavo.manyi.utils.PhoneUtils;
import com.prilavo.manyi.view.BaseView;
import com.prilavo.manyi.view.IContactView;
import com.jakewharton.rxbinding2.view.RxView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * MVP view for ContactPresenterImpl: the presenter reports back through showCallRecoderView,
 * showContactView, showUploadResult and showErrorMessage. The fragment also receives history-row
 * taps from CallRecoderAdapter through clickItem.
 */
public class CallFragment extends MvpFragment<IContactView,ContactPresenterImpl>
        implements IContactView, CallRecoderAdapter.ClickItemListener {


    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.txt_left_title)
    TextView txtLeftTitle;
    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;
    @BindView(R.id.txt_right_title)
    TextView txtRightTitle;
    /**
     * The number being dialled; initView keeps the soft keyboard from opening on focus, so only
     * the on-screen keypad edits it.
     */
    @BindView(R.id.edi_num)
    SplitPhoneEditText ediNum;
    @BindView(R.id.country_code)
    TextView countryCode;
    /**
     * Released in onDestroyView; after that, bound views must not be touched.
     */
    Unbinder unbinder;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private WrapContentLinearLayoutManager manager;
    /**
     * Stays null until showContactView delivers contacts, which needs READ_CONTACTS; while it is
     * null, getName can only return the unknown-contact string.
     */
    private List<ContactInfo> contactInfos;
    /**
     * Holds the verification-code dialog opened in initData, so that showUploadResult can dismiss
     * it once verification succeeds.
     */
    private BaseNiceDialog baseNiceDialog;
    @BindView(R.id.card_keyboard)
    CardView linKeyboard;
    @BindView(R.id.image_keyboard)
    ImageView imageKeyboard;


    /**
     * True while the keypad card is shown; the scroll listener and the dial button hide it only
     * when this is true, then set it false, so the hide animation runs once until image_keyboard
     * shows the keypad again.
     */
    private boolean isAnimation;

    /**
     * Filled by maKeCall (country, number, time, name); initData then overwrites the number with
     * the prefix-stripped form and adds the callee, and allowAudioCall passes the whole object to
     * CallingActivity.
     */
    private CallInfo mCallInfo;

    /**
     * The dial dialog's call button, assigned only when a fee response arrives; its focusable flag
     * is the gate the button's own click handler checks before starting a call.
     */
    private TextView tbaoCall;

    /**
     * Country picked in CountryCodeActivity; maKeCall falls back to it when PhoneUtils.getMax
     * cannot detect a country from the number.
     */
    private CountryCodeEntity entity;

    private CallRecoderBroadcast mReceiver;


    /**
     * Listens for the CALL_RECODER local broadcast, then reloads contacts (asking for permission
     * if needed) and refreshes the history list.
     */
    public class CallRecoderBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收广播
            if (intent.getAction().equals(Constans.INSTANCE.getCALL_RECODER())) {

                getPermission();
                // autoRefresh drives the onRefresh listener from initView, which resets the page
                // to 1 and clears the list before requesting again.
                smartLayout.autoRefresh();
            }
        }
    }


    /**
     * 添加刷新功能
     */
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartLayout;
    /**
     * One-based page of call history; onLoadmore increments it before requesting, onRefresh resets
     * it, and showCallRecoderView uses it to choose between a full redraw and a range insert.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back empty; the next load-more then marks loading finished instead of
     * requesting again, and onRefresh clears it.
     */
    private boolean isNoMore;

    @BindView(R.id.rel_0)
    LinearLayout rel0;

    private CallRecoderAdapter adapter;
    /**
     * Accumulates every loaded page in order; it is also the unfiltered source that typing filters
     * and deletion restores.
     */
    private List<NetCallRecoderEntity> callRecoderInfos;
    /**
     * Points to the same list object as callRecoderInfos after a load, so the clear in onRefresh
     * also empties it until new data arrives; the call button reads its first entry when the field
     * is empty.
     */
    private List<NetCallRecoderEntity> oldCallList;

    @BindView(R.id.fee)
    TextView fee;

    /**
     * Mirror of the field's text, kept in sync by onTextChanged; maKeCall reads it, and it is
     * emptied after each call is set up.
     */
    private StringBuilder phonenum;

    private void registerBroadcast() {

        // Only the CALL_RECODER action is registered, through LocalBroadcastManager, so only
        // broadcasts sent inside this app reach mReceiver.
        IntentFilter intentFilter = new IntentFilter(Constans.INSTANCE.getCALL_RECODER());

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);

    }

    private void unRegisterBroadcast() {
        // Paired with registerBroadcast; this runs in onDestroy rather than onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.app_fragment_call_layout, container, false);
        // Binding must come before initView, because initView dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @SuppressLint("CheckResult")
    private void initView() {

        // The keypad starts visible, so the first scroll or dial tap is allowed to hide it.
        isAnimation = true;

        txtRightTitle.setVisibility(View.VISIBLE);
        txtRightTitle.setTextColor(this.getResources().getColor(R.color.colorBlue));
        txtRightTitle.setText(getString(R.string.recharge));

        txtLeftTitle.setText(this.getString(R.string.app_go_back));
        txtLeftTitle.setVisibility(View.VISIBLE);
        txtLeftTitle.setTextColor(this.getResources().getColor(R.color.colorBlue));

        linKeyboard.setVisibility(View.VISIBLE);
        imageKeyboard.setVisibility(View.GONE);

        mReceiver = new CallRecoderBroadcast();//创建BroadcastReceiver
        registerBroadcast();//注册BroadcastReceiver

        callRecoderInfos = new ArrayList<>();
        manager = new WrapContentLinearLayoutManager(getActivity());

        txtMainTitle.setTextColor(this.getResources().getColor(R.color.colorBlue));
        // Default header until a country is picked or detected; maKeCall and onActivityResult
        // rebuild it the same way with the resolved country name.
        txtMainTitle.setText(SpannableUtils.addString(
                getString(R.string.call_to),
                getString(R.string.tb_china),
                " >"));


        ediNum.setSplitA(3);
        ediNum.setSplitB(4);
        ediNum.setSplitC(4);

        phonenum = new StringBuilder();

        mCallInfo = new CallInfo();

        // The on-screen keypad replaces the input method, so the window is asked to keep the soft
        // keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // setShowSoftInputOnFocus(false) lets the field take focus and show a cursor without
        // raising the keyboard; it is looked up by reflection, and if the method is not found or
        // the call fails, the exception is only printed and the keyboard may appear on focus.
        try {
            Class<EditText> cls = EditText.class;
            Method method;
            // 通过 setShowSoftInputOnFocus 禁止获取焦点时弹出输入法

            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(ediNum, false);


        } catch (Exception e) {
            e.printStackTrace();
        }

        ediNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // For non-empty text: shows the fee line, schedules a balance lookup, shrinks the font
            // for long numbers, filters history with PhoneUtils.queryRecoderByName and copies the
            // text into phonenum. For empty text caused by removing characters (i1 > 0), the full
            // history is restored; empty text with nothing removed changes nothing.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!TextUtils.isEmpty(charSequence)) {

                    fee.setVisibility(View.VISIBLE);
                    lookUpFee(charSequence.toString());
                    // The length counts the field's whole text, so a number longer than 13
                    // characters drops to size 18, and 13 or fewer shows at 24.
                    if (ediNum.getText().toString().length() > 13) {
                        ediNum.setTextSize(18);
                    } else {
                        ediNum.setTextSize(24);
                    }
                    if (adapter != null && callRecoderInfos != null) {

                        adapter.setDtats(PhoneUtils.queryRecoderByName(charSequence.toString(), callRecoderInfos));
                        adapter.notifyDataSetChanged();
                    }

                    // setNum and the delete key edit the field only, so this copy is what keeps
                    // phonenum equal to what is on screen.
                    phonenum.replace(0, phonenum.length(), ediNum.getText().toString());

                } else if (i1 > 0) {

                    if (adapter != null && callRecoderInfos != null) {

                        adapter.setDtats(callRecoderInfos);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Any change in scroll state while the keypad is up hides it, clears the field and reveals
        // the keyboard icon; clearing the text also restores the unfiltered list through
        // onTextChanged.
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (isAnimation) {
                    imageKeyboard.setVisibility(View.VISIBLE);
                    ediNum.setText("");
                    ViewFadeAnimationUtil.inputLayoutAllFadeout(linKeyboard);
                }
                isAnimation = false;

            }
        });

        MaterialHeader header = new MaterialHeader(getActivity());
        header.setShowBezierWave(false);
        header.setColorSchemeColors(Color.parseColor("#21d190"), Color.parseColor("#5bb8f1"), Color.parseColor("#42f0ee"));

        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setSpinnerStyle(SpinnerStyle.Scale);
        footer.setAnimatingColor(Color.parseColor("#f67850"));

        smartLayout.setRefreshHeader(header);
        smartLayout.setRefreshFooter(footer);
        // Both callbacks wait 200 ms on the layout's handler before acting; the results come back
        // through showCallRecoderView, or through showErrorMessage on failure.
        smartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The load-more spinner is closed at once, because the appended rows
                        // arrive later through the adapter rather than through the layout.
                        refreshlayout.finishLoadmore();

                        if (NetWorkTools.isNetWorkConnect(getActivity())) {

                            currentPage++;
                            // The page counter has already advanced at this point; with isNoMore
                            // set, no request is sent and the footer is marked finished until the
                            // next refresh resets it.
                            if (isNoMore) {

                                refreshlayout.setLoadmoreFinished(true);

                                Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT).show();

                            } else {
                                mPresenter.requestCallRecoderPresenter(getActivity(), SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getTOKEN()), currentPage);
                            }


                        } else {
                            Toast.makeText(getActivity(), R.string.check_network, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 200);
            }

            // Scrolling is disabled while the list is cleared and reloaded; it is re-enabled in
            // showCallRecoderView, in showErrorMessage, or in the offline branch below.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //关闭滑动事件
                manager.setScrollEnabled(false);
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        isNoMore = false;
                        //重置上拉加载
                        refreshlayout.setLoadmoreFinished(false);


                        if (NetWorkTools.isNetWorkConnect(getActivity())) {

                            // Clearing before the request makes the first page replace the old
                            // rows instead of being appended after them.
                            callRecoderInfos.clear();

                            currentPage = 1;

                            mPresenter.requestCallRecoderPresenter(getActivity(), SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getTOKEN()), currentPage);

                        } else {

                            Toast.makeText(getActivity(), R.string.check_network, Toast.LENGTH_SHORT).show();
                            refreshlayout.finishRefresh();
                            manager.setScrollEnabled(true);

                        }

                    }
                }, 200);
            }
        });

        recycler.hasFixedSize();
        recycler.addItemDecoration(new DevideDecoration(getActivity()));
        recycler.setLayoutManager(manager);

        adapter = new CallRecoderAdapter(getActivity());
        adapter.setListener(this);
        recycler.setAdapter(adapter);



        // throttleFirst drops taps within one second of an accepted one, so a double tap opens a
        // single CountryCodeActivity; its result arrives in onActivityResult under
        // SELECT_COUNTRY_CODE.
        RxView.clicks(txtMainTitle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CountryCodeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, Constans.INSTANCE.getSELECT_COUNTRY_CODE());

                    }
                });

        RxView.clicks(txtRightTitle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        startActivity(new Intent(getActivity(), RechargeActivity.class));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Long press clears the field and phonenum together. Returning false leaves the press
        // unconsumed, so the delete click can also fire on release, where it returns early because
        // phonenum is already empty.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ediNum.setText("");

                phonenum.replace(0, phonenum.length(), "");

                return false;
            }
        });

        // Long-pressing the 0 key inserts "+" for international numbers; returning true consumes
        // the press, so the plain click does not add a "0" as well.
        rel0.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                setNum("+");

                return true;
            }
        });


        txtLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Objects.requireNonNull(CallFragment.this.getActivity()).onBackPressed();

            }
        });



        // Initial load of page 1; the refresh and load-more paths use the same presenter call with
        // the token stored in SharedPreferences.
        mPresenter.requestCallRecoderPresenter(getActivity(), SharedPreferencedUtils.getString(getActivity(),
                Constans.INSTANCE.getTOKEN()), currentPage);


    }

    /**
     * Subscribes to RxBus in onCreate, before any view exists, so handlers that use views must
     * tolerate an unbound fragment; the map step passes events through unchanged.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        busSubscription = RxBus.get().toFlowable()
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        return o;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o instanceof ToTopEvent) {

                            int type = ((ToTopEvent) o).type;

                            // Only ToTopEvent type 1 scrolls, and only when the list has been
                            // bound.
                            if (type == 1 && recycler != null) {

                                recycler.smoothScrollToPosition(0);

                            }

                        } else if (o instanceof CallEvent) {

                            ediNum.setText("");

                            // The event's number must contain at least one '-': the part before
                            // the first '-' is used as the country code and the second part as the
                            // number, e.g. "86-12345678" yields "+", "86" and "12345678" built
                            // into one string.
                            String phoneNum = ((CallEvent) o).phoneNum;

                            phonenum.replace(0,phonenum.length(),SpannableUtils.addString("+",phoneNum.split("-")[0],phoneNum.split("-")[1].replaceAll("-","").trim()));

                            setNum(SpannableUtils.addString("+",phoneNum.split("-")[0],phoneNum.split("-")[1].replaceAll("-","").trim()));

                            // The same threshold is used on every auto-dial path: more than three
                            // characters, so a bare prefix such as "+86" is filled in but not
                            // dialled.
                            if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 3) {

                                maKeCall();

                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void lookUpFee(final String s) {

        // Each text change schedules its own request 500 ms later, unconditionally; responses
        // update the fee line in whatever order they arrive.
        Observable.just("delay").delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s1) throws Exception {

                        // The country code is read from the label with its first character
                        // dropped, which assumes the label starts with "+", as every setter in
                        // this class writes it.
                        BalanceInfo info = new BalanceInfo(SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getTOKEN()),
                                s, countryCode.getText().toString().substring(1));

                        Gson gson = new Gson();
                        String jsonBody = gson.toJson(info);
                        RequestBody requestBody = RequestBody.create(MediaType.parse(Constans.INSTANCE.getMEDIA_TYPE()), jsonBody);

                        ManYiResApi.Companion.getInstance().getResApi()
                                .getCallBalance(requestBody).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseData<CallBalanceEntity>>() {
                                    @Override
                                    public void accept(ResponseData<CallBalanceEntity> callBalanceEntityResponseData) throws Exception {

                                        // Status 0 selects the connect-success string and any
                                        // other status the failure string; network errors are
                                        // swallowed, leaving the previous text in place.
                                        if (callBalanceEntityResponseData.getStatus() == 0) {

                                            fee.setText(getString(R.string.app_call_connect_success));

                                        } else {


                                            fee.setText(getString(R.string.app_call_connect_flied));

                                        }


                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here, while the RxBus subscription from onCreate and the broadcast
        // receiver live until onDestroy.
        unbinder.unbind();
    }


    @OnClick({R.id.image_keyboard, R.id.lin_1, R.id.rel_2,
            R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6, R.id.rel_7,
            R.id.rel_8, R.id.rel_9, R.id.rel_0, R.id.dash, R.id.star,
            R.id.delete, R.id.call, R.id.dial, R.id.contacts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_keyboard:
                // Re-arms isAnimation so the next scroll or dial tap can hide the keypad again.
                isAnimation = true;
                imageKeyboard.setVisibility(View.GONE);
                linKeyboard.setVisibility(View.VISIBLE);
                ViewFadeAnimationUtil.inputLayoutAllFadeIn(linKeyboard);
                break;
            case R.id.call:

                // With more than three characters, phonenum is refreshed from the field and the
                // call proceeds. Otherwise, if any history is loaded, the most recent record is
                // written into the field without dialling, so a second press places the call.
                if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 3) {

                    phonenum.replace(0, phonenum.length(), ediNum.getText().toString());



                    maKeCall();


                } else if (oldCallList != null && oldCallList.size() > 0) {

                    ediNum.setText("");

                    phonenum.replace(0, phonenum.length(), SpannableUtils.addString("+",oldCallList.get(0).country_code,oldCallList.get(0).mobile.replaceAll("-","").trim()));

                    setNum(SpannableUtils.addString("+",oldCallList.get(0).country_code,oldCallList.get(0).mobile.replaceAll("-","").trim()));

                }

                break;
            case R.id.dial:

                // Same hiding step as the scroll listener, plus a 200 ms vertical animation on the
                // keyboard icon.
                if (isAnimation) {

                    imageKeyboard.setVisibility(View.VISIBLE);
                    ediNum.setText("");
                    ViewFadeAnimationUtil.beginTranslationYAnimation(imageKeyboard, 200);

                    ViewFadeAnimationUtil.inputLayoutAllFadeout(linKeyboard);
                }
                isAnimation = false;


                break;
            case R.id.lin_1:
                setNum("1");
                break;
            case R.id.rel_2:
                setNum("2");
                break;
            case R.id.rel_3:
                setNum("3");
                break;
            case R.id.rel_4:
                setNum("4");
                break;
            case R.id.rel_5:
                setNum("5");
                break;
            case R.id.rel_6:
                setNum("6");
                break;
            case R.id.rel_7:
                setNum("7");
                break;
            case R.id.rel_8:
                setNum("8");
                break;
            case R.id.rel_9:
                setNum("9");
                break;
            case R.id.rel_0:
                setNum("0");
                break;
            case R.id.dash:
                setNum("#");
                break;
            case R.id.star:
                setNum("*");
                break;
            case R.id.delete:

                try {
                    // Nothing is deleted when phonenum is empty or when a collapsed cursor sits at
                    // position 0.
                    if (phonenum.length() == 0) {
                        return;
                    }

                    int iCursorStart = ediNum.getSelectionStart();
                    int iCursorEnd = ediNum.getSelectionEnd();
                    if (iCursorStart == iCursorEnd) {
                        if (iCursorStart == 0) {
                            return;
                        }
                        int iLength = ediNum.getText().length();
                        // Removes the character before the cursor and shifts the cursor by the
                        // change in length; e.g. cursor at 5 with one character removed gives a
                        // change of -1 and a new cursor at 4, and any reformatting by the field is
                        // folded into that change.
                        ediNum.getText().delete(iCursorStart - 1, iCursorStart);

                        iLength = ediNum.getText().length() - iLength;
                        // 设置光标位置
                        ediNum.setSelection(iCursorStart + iLength);
                    } else {
                        int iLength = ediNum.getText().length();
                        // With a selection, the whole selected range is deleted instead of a
                        // single character; any exception from these edits is silently ignored.
                        ediNum.getText().delete(iCursorStart, iCursorEnd);
                        iLength = ediNum.getText().length() - iLength;
                        // 设置光标位置
                        ediNum.setSelection(iCursorStart + iLength);
                    }

                } catch (Exception e) {

                }
                break;

            case R.id.contacts:
                Intent intent = new Intent(getActivity(), ContactActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // Tells ContactActivity it was opened from the dialler; the chosen contact returns
                // under CONTACT_REQUEST_CODE in onActivityResult.
                bundle.putInt("contact", Constans.INSTANCE.getCALL_DIALOG());
                intent.putExtras(bundle);
                startActivityForResult(intent, Constans.INSTANCE.getCONTACT_REQUEST_CODE());
                break;


        }
    }


    /**
     * Builds mCallInfo from phonenum, updates the header and code label to the resolved country,
     * clears the input, then checks the record-audio permission before showing the dial dialog.
     * getName must run before phonenum is cleared, and it reads the country label that this method
     * has just updated.
     */
    private void maKeCall() {

        // Country detection is attempted on the number with spaces removed; null means nothing
        // matched, so the picked country or the hard-coded fallback is used.
        CountryCodeEntity countryCodeEntity = PhoneUtils.getMax(getActivity(), phonenum.toString().replaceAll(" ", ""));

        if (countryCodeEntity == null) {


            if (entity != null) {

                mCallInfo.setCountryCode(entity.getCountryCode());
                mCallInfo.setCountryName(entity.getCountryName());
                mCallInfo.setCurrentTime(DataTools.getCurrTime(entity.getTimeZone(), System.currentTimeMillis()));

            } else {

                // Fallback used when neither detection nor a picked country exists: code "86", the
                // tb_china name, and the time in the Asia/Chongqing zone.
                mCallInfo.setCountryCode("86");
                mCallInfo.setCountryName(getString(R.string.tb_china));
                mCallInfo.setCurrentTime(DataTools.getCurrTime("Asia/Chongqing", System.currentTimeMillis()));

            }

            countryCode.setText(SpannableUtils.addString("+",mCallInfo.countryCode));
            txtMainTitle.setText(SpannableUtils.addString(
                    getString(R.string.call_to),
                    mCallInfo.countryName,
                    " >"));

            mCallInfo.setRealPhoneNum(phonenum.toString().replaceAll(" ","").replaceAll("-",""));

            mCallInfo.setContactName(getName(phonenum));

        } else {

            countryCode.setText(SpannableUtils.addString("+",countryCodeEntity.getCountryCode()));
            txtMainTitle.setText(SpannableUtils.addString(
                    getString(R.string.call_to),
                    countryCodeEntity.getCountryName(),
                    " >"));

            mCallInfo.setCountryCode(countryCodeEntity.getCountryCode());
            mCallInfo.setCountryName(countryCodeEntity.getCountryName());
            mCallInfo.setRealPhoneNum(phonenum.toString().replaceAll(" ","").replaceAll("-",""));
            mCallInfo.setCurrentTime(DataTools.getCurrTime(countryCodeEntity.getTimeZone(), System.currentTimeMillis()));
            mCallInfo.setContactName(getName(phonenum));

        }

        // Clearing happens only after mCallInfo has copied the number and name, so editing the
        // field while the dialog is open does not change the pending call.
        ediNum.setText("");
        phonenum.replace(0, phonenum.length(), "");

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {


            // Explains the need for the microphone before asking for it; setOutCancel(false) keeps
            // an outside tap from closing the dialog, so the user must pick allow or close.
            NiceDialog.init()
                    .setLayoutId(R.layout.permission_dialog_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, final BaseNiceDialog baseNiceDialog) {

                            TextView txtContent = holder.getView(R.id.txt_content);
                            TextView allow = holder.getView(R.id.allow);
                            ImageView close = holder.getView(R.id.image_close);

                            txtContent.setText(getString(R.string.tb_recode_audio));

                            allow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    baseNiceDialog.dismiss();

                                    AndPermission.with(CallFragment.this.getActivity())
                                            .permission(Manifest.permission.RECORD_AUDIO)
                                            .onGranted(new Action() {
                                                @Override
                                                public void onAction(List<String> permissions) {

                                                    // Only a grant reaches the dial dialog; denial, like
                                                    // the close button, ends with a toast and no call.
                                                    allowAudioCall();

                                                }
                                            })
                                            .onDenied(new Action() {
                                                @Override
                                                public void onAction(List<String> permissions) {

                                                    Toast.makeText(getActivity(),getString(R.string.tb_calling__permission),Toast.LENGTH_SHORT).show();

                                                }
                                            }).start();
                                }
                            });


                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    baseNiceDialog.dismiss();
                                    Toast.makeText(getActivity(),getString(R.string.tb_calling__permission),Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    })
                    .setMargin(40)
                    .setOutCancel(false)

                    .show(getActivity().getSupportFragmentManager());


        } else {

            allowAudioCall();

        }

    }

    /**
     * Shows the confirmation dialog for mCallInfo, removes the country prefix from the number,
     * starts the fee request and wires the call button to CallingActivity.
     */
    private void allowAudioCall(){

        NiceDialog.init()
                .setLayoutId(R.layout.dial_phone_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final ViewHolder holder, final BaseNiceDialog baseNiceDialog) {

                        holder.setText(R.id.current_time, SpannableUtils.addString(
                                mCallInfo.countryName,
                                getString(R.string.tb_now_time),
                                mCallInfo.currentTime));

                        holder.setText(R.id.call_name, mCallInfo.contactName);

                        holder.setText(R.id.country_code, SpannableUtils.addString("+", mCallInfo.countryCode));
                        final String num;

                        StringBuffer stringBuffer = new StringBuffer(mCallInfo.getRealPhoneNum());

                        // For codes other than "1", a leading bare code or a leading "+code" is
                        // removed; e.g. code 86 turns "8612345678" into "12345678" (first check)
                        // and "+8612345678" into "12345678" (the first check sees "+8", the second
                        // matches "+86").
                        if (!("1".equals(mCallInfo.getCountryCode()))) {
                            if (stringBuffer.substring(0, mCallInfo.getCountryCode().length())
                                    .equals(mCallInfo.getCountryCode())) {
                                num = mCallInfo.getRealPhoneNum().substring(mCallInfo.getCountryCode().length());
                            } else {

                                if ((stringBuffer.substring(0, mCallInfo.getCountryCode().length() + 1)).equals("+" + mCallInfo.getCountryCode())) {
                                    num = mCallInfo.getRealPhoneNum().substring(mCallInfo.getCountryCode().length() + 1);
                                } else {
                                    num = mCallInfo.getRealPhoneNum();
                                }

                            }
                        } else {
                            // For code "1" only a "+1" prefix is removed, so a number starting
                            // with a bare 1 is kept whole.
                            if ((stringBuffer.substring(0, mCallInfo.getCountryCode().length() + 1)).equals("+" + mCallInfo.getCountryCode())) {
                                num = mCallInfo.getRealPhoneNum().substring(mCallInfo.getCountryCode().length() + 1);
                            } else {
                                num = mCallInfo.getRealPhoneNum();
                            }
                        }
                        holder.setText(R.id.phone_num, num);

                        // The fee request runs while the dialog is already visible; until it
                        // answers, tbaoCall is unset or unfocusable and the call button does
                        // nothing.
                        initData(num, holder, baseNiceDialog);

                        holder.setOnClickListener(R.id.tbao_call, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Starts the call only after a status-0 fee response has made the
                                // button focusable, passing mCallInfo serialized in the extras and
                                // the MAKECALL constant as intent flags.
                                if (tbaoCall != null && tbaoCall.isFocusable()) {

                                    baseNiceDialog.dismiss();

                                    Intent intent = new Intent(getActivity(), CallingActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(Constans.INSTANCE.getCALLINFO(), mCallInfo);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Constans.INSTANCE.getMAKECALL());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                })
                .setMargin(40)
                .setOutCancel(true)
                .setShowBottom(false)
                .show(CallFragment.this.getActivity().getSupportFragmentManager());

    }

    /**
     * Requests the fee for the stripped number and updates the open dial dialog. It runs only
     * while the fragment is attached, because it reads resources and the activity.
     */
    @SuppressLint("CheckResult")
    private void initData(final String num, final ViewHolder holder, final BaseNiceDialog baseNiceDialog) {

        if (this.isAdded()) {
            if (mCallInfo == null) {
                return;
            }
            // The stripped number replaces realPhoneNum, so CallingActivity receives the number
            // without its country prefix.
            mCallInfo.setRealPhoneNum(num);

            FeeInfo info = new FeeInfo(SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getTOKEN()),
                    num, mCallInfo.countryCode);

            Gson gson = new Gson();
            String jsonBody = gson.toJson(info);
            RequestBody requestBody = RequestBody.create(MediaType.parse(Constans.INSTANCE.getMEDIA_TYPE()), jsonBody);

            ManYiResApi.Companion.getInstance().getResApi().
                    getFeeEntity(requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseData<FeeEntity>>() {
                        @Override
                        public void accept(ResponseData<FeeEntity> feeEntityresponseData) throws Exception {

                            // The call button is captured on every response, including failures,
                            // so the gate in allowAudioCall reflects the latest answer.
                            tbaoCall = holder.getView(R.id.tbao_call);

                            if (feeEntityresponseData.getStatus() == 0) {


                                String s = SpannableUtils.addString(
                                        getString(R.string.freight),
                                        SpannableUtils.toBigDecimal(feeEntityresponseData.getData().rate),
                                        getString(R.string.tb_call_time_type));

                                String s1 = SpannableUtils.addString(
                                        getString(R.string.remained_call_time),
                                        String.valueOf(feeEntityresponseData.getData().total_voice_time),
                                        getString(R.string.tb_call_time_type));

                                SpannableString spString = new SpannableString(s);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4d7bfe"));
                                // The colour span covers a fixed four-character window ending
                                // three characters before the end of s, e.g. indices 13 to 16 when
                                // s is 20 characters long; which characters these are depends on
                                // the rate text and the tb_call_time_type string.
                                spString.setSpan(colorSpan, s.length() - 7, s.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                ((TextView) holder.getView(R.id.fee)).setText(spString);

                                ((TextView) holder.getView(R.id.remain_call)).setText(s1);

                                mCallInfo.setCallee(feeEntityresponseData.getData().callee);

                                // The VoIP name, password and domain stored in SharedPreferences
                                // are passed to MyPjSua.modifyAccount before the call button is
                                // enabled.
                                MyPjSua.getInstance().modifyAccount(SharedPreferencedUtils.getString(
                                    getActivity(), Constans.INSTANCE.getVOIPNAME()),
                                    SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getVOIPPASS()),
                                    SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getVOIPDOMAIN())
                                );

                                tbaoCall.setFocusable(true);

                                tbaoCall.setBackground(getActivity().getResources().getDrawable(R.drawable.call_focus_shape));

                            }else if (feeEntityresponseData.getStatus() == 49){

                                // Status 49 closes the dial dialog, asks the presenter to send a
                                // code to the stored mobile number, and opens the verification
                                // dialog; the call is not resumed from here.
                                baseNiceDialog.dismiss();

                                mPresenter.requestCodePresenter(
                                        getActivity(),
                                        SharedPreferencedUtils.getString(getActivity(),Constans.INSTANCE.getMOBILE()),
                                        SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getCOUNTRYCODE()),
                                        Constans.INSTANCE.getTYPE_WORD(),Constans.INSTANCE.getVERIFY_MOBILE());

                                // Kept in the field so that showUploadResult can close it. The
                                // holder inside convertView belongs to this dialog, not to the
                                // dial dialog.
                                CallFragment.this.baseNiceDialog = NiceDialog.init()
                                        .setLayoutId(R.layout.verify_login_layout)
                                        .setConvertListener(new ViewConvertListener() {
                                            @Override
                                            protected void convertView(ViewHolder holder, final BaseNiceDialog baseNiceDialog) {

                                                final TextView sendCode = holder.getView(R.id.send_code);
                                                TextView mobile = holder.getView(R.id.mobile);
                                                final EditText inputCode = holder.getView(R.id.input_code);
                                                mobile.setText(SpannableUtils.addString("+",
                                                        SharedPreferencedUtils.getString(CallFragment.this.getActivity(),Constans.INSTANCE.getCOUNTRYCODE())," ",
                                                        SharedPreferencedUtils.getString(getActivity(), Constans.INSTANCE.getMOBILE())));

                                                // The countdown emits ticks 0 to 29 and shows 30
                                                // down to 2; at tick 29 (30 - 29 == 1) it shows the
                                                // resend text and makes send_code focusable, which
                                                // is the flag its click handler checks.
                                                Observable.interval(1, TimeUnit.SECONDS)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .take(30).subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {

                                                        sendCode.setText(String.valueOf(30 - aLong));

                                                        if (30 - aLong == 1) {
                                                            sendCode.setText(getString(R.string.tb_re_send_code));
                                                            sendCode.setFocusable(true);
                                                        } else {

                                                            sendCode.setFocusable(false);

                                                        }
                                                    }
                                                });

                                                holder.setOnClickListener(R.id.sure, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        // The code is submitted only when exactly six
                                                        // characters are entered; any other length is
                                                        // ignored without feedback.
                                                        if (!TextUtils.isEmpty(inputCode.getText()) && inputCode.getText().toString().length() == 6) {

                                                            mPresenter.verifyCodePresenter(CallFragment.this.getActivity(),
                                                                    SharedPreferencedUtils.getString(getActivity(),
                                                                            Constans.INSTANCE.getMOBILE()),
                                                                    SharedPreferencedUtils.getString(CallFragment.this.getActivity(), Constans.INSTANCE.getCOUNTRYCODE()),
                                                                    inputCode.getText().toString(),Constans.INSTANCE.getVERIFY_MOBILE());


                                                        }
                                                    }
                                                });

                                                holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        baseNiceDialog.dismiss();
                                                    }
                                                });

                                                sendCode.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {


                                                        // A resend is accepted only after the countdown has
                                                        // finished, and it restarts the same 30-tick
                                                        // countdown.
                                                        if (sendCode.isFocusable()) {

                                                            mPresenter.requestCodePresenter(
                                                                    CallFragment.this.getActivity(),
                                                                    SharedPreferencedUtils.getString(getActivity(),
                                                                            Constans.INSTANCE.getMOBILE()),
                                                                    SharedPreferencedUtils.getString(getActivity(),
                                                                            Constans.INSTANCE.getCOUNTRYCODE()),Constans.INSTANCE.getTYPE_WORD(),Constans.INSTANCE.getVERIFY_MOBILE());

                                                            Observable.interval(1, TimeUnit.SECONDS)
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .take(30).subscribe(new Consumer<Long>() {
                                                                @Override
                                                                public void accept(Long aLong) throws Exception {

                                                                    sendCode.setText(String.valueOf(30 - aLong));

                                                                    if (30 - aLong == 1) {
                                                                        sendCode.setText(getString(R.string.tb_re_send_code));
                                                                        sendCode.setFocusable(true);
                                                                    } else {

                                                                        sendCode.setFocusable(false);

                                                                    }
                                                                }
                                                            });
                                                        }

                                                    }
                                                });


                                            }
                                        })
                                        .setMargin(40)
                                        .setOutCancel(false)
                                        .setShowBottom(false)
                                        .show(CallFragment.this.getActivity().getSupportFragmentManager());

                            } else {

                                // Any other status keeps the call button disabled and shows the
                                // server's message. On a network error, tbaoCall is not
                                // reassigned, so the button stays in its previous state.
                                tbaoCall.setFocusable(false);

                                Toast.makeText(getActivity(),feeEntityresponseData.getMsg(),Toast.LENGTH_SHORT).show();

                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            Toast.makeText(getActivity(),getString(R.string.app_connect_server_fail),Toast.LENGTH_SHORT).show();

                        }
                    });

        }
    }


    /**
     * Matches the number against loaded contacts, comparing with dashes and spaces removed. It
     * returns the first contact that matches, tried in the order: plain, with "+", with "+" plus
     * the label, with the label, and label plus contact number. It returns the unknown-contact
     * string when nothing matches or no contacts are loaded, and "" when detached.
     */
    private String getName(StringBuilder number){

        if (isAdded()){

           if (contactInfos != null){

               for (ContactInfo info : contactInfos){

                   if (info.getPhoneNumber().replaceAll("-","").replaceAll(" ","").equals(number.toString().replaceAll(" ","").replaceAll("-",""))){

                       return info.getName();

                   } else if (info.getPhoneNumber().replaceAll("-","").replaceAll(" ","").equals(SpannableUtils.addString("+",number.toString().replaceAll(" ","").replaceAll("-","")))){

                       return info.getName();

                   } else if (info.getPhoneNumber().replaceAll("-","").replaceAll(" ","").equals(SpannableUtils.addString("+",countryCode.getText().toString(),number.toString().replaceAll(" ","").replaceAll("-","")))){

                       return info.getName();

                   } else if (info.getPhoneNumber().replaceAll("-","").replaceAll(" ","").equals(SpannableUtils.addString(countryCode.getText().toString(),number.toString().replaceAll(" ","").replaceAll("-","")))){

                       // The label holds "+code", so with label "+86" a typed "12345678" matches a
                       // contact stored as "+86 1234-5678".
                       return info.getName();

                   } else if (SpannableUtils.addString(countryCode.getText().toString(),info.getPhoneNumber().replaceAll("-","").replaceAll(" ","")).equals(number.toString().replaceAll(" ","").replaceAll("-",""))){

                       // The reverse case: a contact stored as "12345678" matches a typed
                       // "+8612345678" when the label is "+86".
                       return info.getName();

                   }

               }


           }

           return getString(R.string.unknown_contact);

        }

        return "";
    }



    /**
     * 网络请求失败
     */
    @Override
    public void showErrorMessage(String msg) {

        // Ends a pending pull-to-refresh and re-enables the scrolling that onRefresh disabled, so
        // the list is not left locked after a failure.
        smartLayout.finishRefresh();
        manager.setScrollEnabled(true);
        Toast.makeText(CallFragment.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showContactView(List<ContactInfo> contactInfos) {

        // Keeps the presenter's list by reference for later getName lookups.
        this.contactInfos = contactInfos;

    }

    @Override
    public void showUploadResult(Boolean isSuccess) {

        // Only a successful result closes the verification dialog, and only if that dialog has
        // been created.
        if (baseNiceDialog != null && isSuccess) {

            baseNiceDialog.dismiss();
        }

    }

    @Override
    public void showCallRecoderView(List<NetCallRecoderEntity> callRecorders) {

        // Runs for every page, so both the refresh spinner and the scroll lock are released even
        // when the page is empty.
        smartLayout.finishRefresh();
        manager.setScrollEnabled(true);

        // An empty page only sets isNoMore; the adapter is not touched in that branch.
        if (callRecorders.size() == 0) {

            isNoMore = true;

        } else {

            for (NetCallRecoderEntity info : callRecorders) {

                callRecoderInfos.add(info);
            }


            adapter.setDtats(callRecoderInfos);
            if (currentPage == 1) {

                adapter.notifyDataSetChanged();

                oldCallList = callRecoderInfos;

            } else {

                // Later pages insert only the new range, e.g. 20 existing rows plus 10 new ones
                // make a list of 30 and insert 10 rows starting at position 20.
                adapter.notifyItemRangeInserted(callRecoderInfos.size() - callRecorders.size(), callRecorders.size());
                oldCallList = callRecoderInfos;

            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected ContactPresenterImpl createPresenter(BaseView view) {
        // Passes this fragment as the view, so presenter results arrive in the show* methods
        // above.
        return new ContactPresenterImpl(this);
    }

    /**
     * Loads contacts for name lookup, explaining and requesting READ_CONTACTS first if it is not
     * yet granted; on denial or close nothing is loaded and contactInfos keeps its previous value.
     */
    private void getPermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {


            NiceDialog.init()
                    .setLayoutId(R.layout.permission_dialog_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, final BaseNiceDialog baseNiceDialog) {

                            TextView txtContent = holder.getView(R.id.txt_content);
                            TextView allow = holder.getView(R.id.allow);
                            ImageView close = holder.getView(R.id.image_close);

                            txtContent.setText(getString(R.string.tb_contacts_permission));

                            allow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    baseNiceDialog.dismiss();

                                    AndPermission.with(CallFragment.this.getActivity())
                                            .permission(Manifest.permission.READ_CONTACTS)
                                            .onGranted(new Action() {
                                                @Override
                                                public void onAction(List<String> permissions) {

                                                    mPresenter.requestcontactinfo(getActivity());

                                                }
                                            })
                                            .onDenied(new Action() {
                                                @Override
                                                public void onAction(List<String> permissions) {



                                                }
                                            }).start();
                                }
                            });


                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    baseNiceDialog.dismiss();

                                }
                            });

                        }
                    })
                    .setMargin(40)
                    .setOutCancel(false)

                    .show(getActivity().getSupportFragmentManager());


        } else {

            mPresenter.requestcontactinfo(getActivity());

        }


    }

    /**
     * Inserts text at the cursor without touching phonenum; the resulting onTextChanged call
     * copies the new text there. Empty text is ignored, and exceptions from the edit are silently
     * dropped.
     */
    private void setNum(String text){

        int iCursorStart;
        int iCursorEnd;

        iCursorStart = ediNum.getSelectionStart();
        iCursorEnd = ediNum.getSelectionEnd();


        try {

            if (!(TextUtils.isEmpty(text))) {

                if (iCursorStart == iCursorEnd) {

                    int iLength = ediNum.getText().length();
                    // The cursor moves by however much the field grew, e.g. at cursor 3 inserting
                    // "5" grows the text by 1 and leaves the cursor at 4, and any reformatting by
                    // the field is included in that growth.
                    ediNum.getText().insert(iCursorStart, text);

                    iLength = ediNum.getText().length() - iLength;
                    // 设置光标位置
                    ediNum.setSelection(iCursorStart + iLength);


                } else {

                    int iLength = ediNum.getText().length();
                    // With a selection, the text goes after the selection end, the selected
                    // characters are kept, and the cursor is placed at the selection start plus
                    // the growth.
                    ediNum.getText().insert(iCursorEnd, text);
                    iLength = ediNum.getText().length() - iLength;
                    // 设置光标位置
                    ediNum.setSelection(iCursorStart + iLength);
                }

            }

        } catch (Exception e) {

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constans.INSTANCE.getSELECT_COUNTRY_CODE()) {

            if (resultCode == Activity.RESULT_OK) {

                // The picked country is stored for maKeCall's fallback and written to the label
                // that lookUpFee and getName read.
                entity = (CountryCodeEntity) data.getExtras().getSerializable(Constans.INSTANCE.getCOUNTRYCODE());

                if (entity != null) {

                    countryCode.setText(SpannableUtils.addString("+",entity.getCountryCode()));
                    txtMainTitle.setText(SpannableUtils.addString(
                            getString(R.string.call_to),
                            entity.getCountryName(),
                            " >"));
                }

            }

        }else if (Constans.INSTANCE.getCONTACT_REQUEST_CODE() == requestCode){
            if (resultCode == Activity.RESULT_OK) {

                ContactInfo info = (ContactInfo) data.getExtras().getSerializable(Constans.INSTANCE.getCONTACT());

                if (info != null) {

                    // The contact's number replaces the field and dials straight away if it is
                    // longer than three characters, the same path as clickItem and the CallEvent
                    // handler.
                    ediNum.setText("");

                    phonenum.replace(0, phonenum.length(), info.getPhoneNumber());

                    setNum(info.getPhoneNumber());

                    if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 3){

                        maKeCall();

                    }

                }

            }

        }

    }

    /**
     * A history row is rebuilt as "+", country code and mobile without dashes, shown in the field
     * and dialled at once when longer than three characters.
     */
    @Override
    public void clickItem(NetCallRecoderEntity info) {


        ediNum.setText("");

        phonenum.replace(0, phonenum.length(), SpannableUtils.addString("+",info.country_code,info.mobile.replaceAll("-","").trim()));

        setNum(SpannableUtils.addString("+",info.country_code,info.mobile.replaceAll("-","").trim()));

        if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 3){

            maKeCall();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initView; the RxBus subscription from onCreate is not
        // disposed in this class.
        unRegisterBroadcast();
    }
}
