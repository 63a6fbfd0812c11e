/*
 * Runs the screen for one SIP call using the pjsua2 bindings. The intent flags choose the path: an
 * outgoing call is placed through MyPjSua.makeCall, and an incoming call answers, with 200 OK, the
 * call object already stored on the shared MyPjSua instance. The activity registers itself as the
 * call observer, so state changes come through notifyCallState, are posted to the UI thread, and
 * drive the status text and the duration timer. The proximity sensor locks and unlocks the screen
 * while resumed, and onDestroy hangs up, clears the shared call reference and broadcasts that call
 * records should reload.
 */
package com.prilavo.manyi.pjsua;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilavo.manyi.R;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.data.info.CallInfo;
import com.prilavo.manyi.library.utils.LockOrWakeScreen;
import com.prilavo.manyi.library.utils.spannable.SpannableUtils;
import com.prilavo.manyi.receiver.HomeKeyEventBroadCastReceiver;
import com.prilavo.manyi.ui.activity.BaseActivity;
import com.prilavo.manyi.ui.fragment.ContactFragment;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Listens to the proximity sensor and to pjsua call-state callbacks. mCall is this screen's handle
 * on the call, and MyPjSua.getInstance().mCall is the shared copy that other code reads.
 */
public class CallingActivity extends BaseActivity implements SensorEventListener, MyPjSua.ObserverImpl {

    @BindView(R.id.called_name)
    TextView calledName;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.called_phone)
    TextView calledPhone;
    @BindView(R.id.contact)
    CheckBox contact;
    @BindView(R.id.hand_free)
    TextView handFree;
    @BindView(R.id.mute)
    CheckBox mute;
    @BindView(R.id.key_board)
    TextView keyBoard;
    @BindView(R.id.keep_call)
    CheckBox keepCall;

    @BindView(R.id.call_voice)
    ImageView callVoice;
    @BindView(R.id.call_status)
    TextView callStatus;
    @BindView(R.id.edi_num)
    TextView ediNum;
    @BindView(R.id.include_call_set)
    View include_call_set;
    @BindView(R.id.country_name)
    TextView countryName;
    @BindView(R.id.include_call_board)
    View include_call_board;
    @BindView(R.id.country_code1)
    TextView countryCode1;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.country_name1)
    TextView countryName1;
    @BindView(R.id.call_time)
    TextView callTime;

    private SensorManager mSensorManager;//传感器管理器
    private Sensor mProximity;//距离传感器；
    private AudioManager mAudioManager;//音频管理器
    private ContactFragment addressBookFragment;//通讯录
    private MyPjSua.MyCall mCall;//电话
    private LockOrWakeScreen lockOrWakeScreen;//锁屏类
    private CallInfo mCallInfo;//用于拿到通话信息；
    private HomeKeyEventBroadCastReceiver homeKeyEventBroadCastReceiver;

    private UIUpdateTimer uiUpdateTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示于锁屏之上，并解锁，点亮屏幕并保持常亮；
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.calling_layout);
        ButterKnife.bind(this);
        //1.设置头部背景颜色；
        getMImmersionBar().transparentStatusBar().navigationBarColor(R.color.color_light_light_black).statusBarColor(android.R.color.transparent).statusBarDarkFont(false).init();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //取消来电消息
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only the notification posted with id 1 is removed, so that id must match the one used
        // when the incoming-call notification was shown.
        manager.cancel(1);

        // A new LockOrWakeScreen is created on each resume and destroyed in onPause. The sensor
        // listener is registered after it exists, so onSensorChanged only runs while the helper is
        // set.
        lockOrWakeScreen = new LockOrWakeScreen(this);
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            lockOrWakeScreen.desTroy();
            lockOrWakeScreen = null;
        }
    }

    //初始化控件，变量等等
    private void initView() {
        // Registered here for the activity's whole life and unregistered in onDestroy.
        homeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(homeKeyEventBroadCastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        include_call_board.setVisibility(View.GONE);
        // Routes call-state callbacks to notifyCallState on this activity.
        MyPjSua.getInstance().setObserver(this);
        // Created before any call state can arrive, because updateCallState and onDestroy both
        // call into it.
        uiUpdateTimer = new UIUpdateTimer();

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //通话时默认关闭扩音
        mAudioManager.setSpeakerphoneOn(false);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        //区分主动，被动，，判断生成呼叫对象
        if (this.getIntent().getFlags() == Constans.INSTANCE.getMAKECALL()) {  //主动打电话
            //CallInfo在这里出现
            mCallInfo = (CallInfo) this.getIntent().getExtras().getSerializable(Constans.INSTANCE.getCALLINFO());
            if (mCallInfo != null) {
                //判断是不是陌生号码
                if (mCallInfo.contactName.endsWith(getString(R.string.unknown_contact))) {
                    countryCode.setText(SpannableUtils.addString("+", mCallInfo.countryCode,"  "));
                    calledName.setText(mCallInfo.realPhoneNum);
                    linCode.setVisibility(View.GONE);
                    countryName1.setText(mCallInfo.countryName);
                } else {
                    countryCode.setVisibility(View.GONE);
                    calledName.setText(mCallInfo.contactName);
                    linCode.setVisibility(View.VISIBLE);
                    countryCode1.setText(SpannableUtils.addString("+", mCallInfo.countryCode,"  "));
                    calledPhone.setText(mCallInfo.realPhoneNum);
                    countryName.setText(mCallInfo.countryName);
                    countryName1.setVisibility(View.GONE);
                }
            }

            if (MyPjSua.getInstance().mMyAccount != null) {
                // The new call is also written to the shared instance, so the disconnect check in
                // updateCallState and the hang-up in onDestroy see the same object.
                mCall = MyPjSua.getInstance().makeCall(mCallInfo.callee);
                MyPjSua.getInstance().mCall = mCall;
                callStatus.setText(R.string.building_connection);
            } else if (MyPjSua.getInstance().mMyAccount == null) {
                callStatus.setText(R.string.end_call);
                //自动销毁页面
                finish();
            }

        } else if (this.getIntent().getFlags() == Constans.INSTANCE.getINCOMMINGCALL()) { //有来电
            // On an incoming call this activity creates no call object; it takes whatever the
            // shared instance holds at this moment.
            mCall = MyPjSua.getInstance().mCall;
            mCallInfo = (CallInfo) this.getIntent().getExtras().getSerializable(Constans.INSTANCE.getCALLINFO());
            if (mCallInfo != null) {
                if (mCallInfo.contactName.endsWith(getString(R.string.unknown_contact))) {
                    countryCode.setText(SpannableUtils.addString("+", mCallInfo.countryCode,"  "));
                    calledName.setText(mCallInfo.realPhoneNum);
                    linCode.setVisibility(View.GONE);
                    countryName1.setText(mCallInfo.countryName);
                } else {
                    countryCode.setVisibility(View.GONE);
                    calledName.setText(mCallInfo.contactName);
                    linCode.setVisibility(View.VISIBLE);
                    countryCode1.setText(SpannableUtils.addString("+", mCallInfo.countryCode,"  "));
                    calledPhone.setText(mCallInfo.realPhoneNum);
                    countryName.setText(mCallInfo.countryName);
                    countryName1.setVisibility(View.GONE);
                }
            }

            if (mCall != null) {
                CallOpParam prm = new CallOpParam();
                // Answers with 200 OK, which accepts the call.
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
                try {
                    callStatus.setText(R.string.building_connection);
                    mCall.answer(prm);
                } catch (Exception e) {
                    e.printStackTrace();
                    callStatus.setText(R.string.end_call);
                    // interval(1s).take(2) emits 0 and then 1. The test 2 - value == 1 holds only
                    // for value 1, so finish runs about two seconds in and the end-call text stays
                    // visible until then. If the stream reports an error, finish runs at once.
                    Observable.interval(1, TimeUnit.SECONDS).take(2).subscribe(value -> {
                        if (2 - value == 1) {  //倒数计时结束
                            finish();
                        }
                    }, throwable -> {
                        finish();
                    });
                }

            } else {
                // No shared call to answer: show the end-call text and close after the same
                // two-second delay.
                callStatus.setText(R.string.end_call);
                Observable.interval(1, TimeUnit.SECONDS).take(2).subscribe(value -> {
                    if (2 - value == 1) {  //倒数计时结束
                        finish();
                    }
                }, throwable -> {
                    finish();
                });
            }
        }

        // The checkbox state maps straight onto the system microphone mute. Nothing here restores
        // it when the activity ends.
        mute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mAudioManager != null) {
                if (isChecked) {
                    mAudioManager.setMicrophoneMute(true);
                } else {
                    mAudioManager.setMicrophoneMute(false);
                }
            }
        });
    }

    //重写返回按键事件；
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no repeat: if contacts were never opened, the method returns false without
        // calling super. Once contacts have been opened, back only hides that fragment and is
        // always consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (addressBookFragment == null) {
                return false;
            }
            if (addressBookFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(addressBookFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            return true;
        }
        //通话时音量加减；
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys adjust the voice-call stream and show the system volume UI, so they
            // change call volume, not the ringer or media volume.
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.contact, R.id.hand_up, R.id.hand_free, R.id.key_board, R.id.keep_call,
            R.id.rel_0, R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6, R.id.rel_7,
            R.id.rel_8, R.id.rel_9, R.id.star, R.id.dash})
    public void onViewClicked(View view) {
        FragmentTransaction fragmentTransaction;
        switch (view.getId()) {
            // The checkbox acts as a button, so its checked state is cleared. Each tap replaces
            // the shown list with a new ContactFragment and adds a new back-stack entry.
            case R.id.contact:
                // The checkbox acts as a button, so its checked state is reset. Each tap replaces
                // the shown list with a new ContactFragment and adds a new back-stack entry.
                contact.setChecked(false);
                addressBookFragment = ContactFragment.newInstance();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentcontainer, addressBookFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.hand_free:  //手动开关扩音
                // The speaker state is kept only in the button label. The label switches between
                // the two strings, and if it matches neither, the tap does nothing.
                if (handFree.getText().toString().equals(getString(R.string.hand_free))) {
                    handFree.setText(getString(R.string.close_hand_free));
                    mAudioManager.setSpeakerphoneOn(true);
                    callVoice.setVisibility(View.VISIBLE);
                } else if (handFree.getText().toString().equals(getString(R.string.close_hand_free))) {
                    handFree.setText(getString(R.string.hand_free));
                    mAudioManager.setSpeakerphoneOn(false);
                    callVoice.setVisibility(View.GONE);
                }

                break;
            case R.id.key_board:
                // The keypad toggle is also driven by its label. It swaps the dial pad panel with
                // the call-controls panel, so only one of them is visible.
                if (keyBoard.getText().toString().equals(getString(R.string.key_board))) {
                    keyBoard.setText(getString(R.string.close_key_board));
                    include_call_board.setVisibility(View.VISIBLE);
                    include_call_set.setVisibility(View.GONE);
                } else if (keyBoard.getText().toString().equals(getString(R.string.close_key_board))) {
                    keyBoard.setText(getString(R.string.key_board));
                    include_call_board.setVisibility(View.GONE);
                    include_call_set.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.keep_call:
                if (keepCall.isChecked()) {
                    keepCall.setChecked(false);
                } else {
                    keepCall.setChecked(true);
                }
                break;
            case R.id.hand_up:
                // Hangs up with status 603 Decline and stops the duration timer, then closes after
                // about two seconds. If anything in the try block throws, the activity finishes at
                // once.
                CallOpParam prm = new CallOpParam();
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                try {
                    mCall.hangup(prm);
                    uiUpdateTimer.cancle();
                    Observable.interval(1, TimeUnit.SECONDS).take(2).subscribe(time -> {
                        if (2 - time == 1) {  //结束
                            finish();
                        }
                    }, throwable -> {

                        finish();
                    });

                } catch (Exception e) {
                    finish();
                }

                break;
            // Each key sends its DTMF tone through sendDtmf.
            case R.id.rel_0:
                sendDtmf("0");
                break;
            case R.id.rel_1:
                sendDtmf("1");
                break;
            case R.id.rel_2:
                sendDtmf("2");
                break;
            case R.id.rel_3:
                sendDtmf("3");
                break;
            case R.id.rel_4:
                sendDtmf("4");
                break;
            case R.id.rel_5:
                sendDtmf("5");
                break;
            case R.id.rel_6:
                sendDtmf("6");
                break;
            case R.id.rel_7:
                sendDtmf("7");
                break;
            case R.id.rel_8:
                sendDtmf("8");
                break;
            case R.id.rel_9:
                sendDtmf("9");
                break;
            case R.id.star:
                sendDtmf("*");
                break;
            case R.id.dash:
                sendDtmf("#");
                break;
        }
    }

    /**
     * The digit is appended to the display only after dialDtmf returns without throwing. If there
     * is no call, nothing is sent or shown, and a failed send leaves the display unchanged.
     */
    private void sendDtmf(String s) {
        try {
            if (mCall != null) {
                mCall.dialDtmf(s);
                if (ediNum != null) {
                    ediNum.append(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a proximity sensor, values[0] is a distance in centimetres. A reading of 8 or less
        // counts as near.
        float value = event.values[0];
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (value <= 8) {
                // lockScreen is called only when judge() returns false. Any reading above 8 always
                // calls unLockScreen.
                boolean judge = lockOrWakeScreen.judge();
                if (!judge) {
                    lockOrWakeScreen.lockScreen();
                }
            } else {
                lockOrWakeScreen.unLockScreen();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /*下面为通话状态更新*/
    @Override
    public void notifyCallState(org.pjsip.pjsua2.CallInfo callInfo) {
        // Null call info is dropped. The update touches views, so it is posted to the UI thread.
        if (callInfo == null) return;
        runOnUiThread(() -> {
            updateCallState(callInfo);
        });
    }

    private void updateCallState(org.pjsip.pjsua2.CallInfo ci) {

        // Disconnected: the last SIP reason text replaces the status, and the activity closes
        // about two seconds later. That is the second emission of interval(1s).take(2), where
        // value is 1.
        if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {//挂机走这儿；
            String reason = ci.getLastReason();
            callStatus.setText(reason);
            // The timer is only cancelled here while the shared call reference is still set.
            // onDestroy clears that reference and cancels the timer itself.
            if (MyPjSua.getInstance().mCall != null) {
                uiUpdateTimer.cancle();
            }
            try {
                rx.Observable.interval(1, TimeUnit.SECONDS).take(2).subscribe(value -> {
                    if (2 - value == 1) {  //倒数计时结束;
                        finish();
                    }
                });
            }catch (Exception e){
                finish();
            }
        } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {//通话时间走这里；
            // Confirmed means the call is established. resume starts the duration count only the
            // first time, so repeated confirmed states do not add a second timer.
            String status = getString(R.string.calling);
            callStatus.setText(status);
            uiUpdateTimer.resume();
        } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            String status = getString(R.string.wait_calling);
            callStatus.setText(status);
        } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            String status = getString(R.string.building_connection);
            callStatus.setText(status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeKeyEventBroadCastReceiver != null) {
            unregisterReceiver(homeKeyEventBroadCastReceiver);
        }
        // The duration timer stops with the screen. The shared reference is cleared before
        // hanging up. Any exception from setting the speaker or from hangup is ignored, so
        // destruction always completes.
        uiUpdateTimer.cancle();
        MyPjSua.getInstance().mCall = null;
        try {
            mAudioManager.setSpeakerphoneOn(false);
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            mCall.hangup(prm);
        } catch (Exception e) {

        }
        // The call is over: the dial pad reloads its call records.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constans.INSTANCE.getCALL_RECODER()));
    }

    /**
     * Counts seconds since the call was first confirmed and shows them as hours:minutes:seconds in
     * callTime. isActive is never reset, so after cancle a later resume does not start counting
     * again, and timeDuration is never set back to zero.
     */
    private class UIUpdateTimer {
        private AtomicBoolean isActive = new AtomicBoolean(false);
        /**
         * Incremented on the Timer thread and read on the UI thread, so it is atomic.
         */
        private AtomicInteger timeDuration = new AtomicInteger(0);
        /**
         * A Timer exists from construction, so cancle can run before resume without a null check
         * failing.
         */
        private Timer timer = new Timer();

        /**
         * Timer.cancel stops future runs. A cancelled Timer cannot be scheduled again, which is
         * why resume makes a new one.
         */
        void cancle() {
            if (timer != null) {
                timer.cancel();
            }
        }

        UIUpdateTimer() {

        }

        void resume() {
            // getAndSet returns the old flag and sets it in one step, so only the first caller
            // sees false and starts the timer.
            boolean previousState = isActive.getAndSet(true);
            if (!previousState) {
                timer = new Timer();
                // Delay 0 and period 1000 ms, at a fixed rate. The first run happens at once and
                // shows 0:00:01, because the count is incremented before it is displayed.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        timeDuration.incrementAndGet();
                        CallingActivity.this.runOnUiThread(() -> {
                            callTime.setVisibility(View.VISIBLE);
                            // Worked example: 3725 seconds gives 3725 / 3600 = 1 hour, (3725 %
                            // 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 1:02:05.
                            // Hours are not padded.
                            callTime.setText(String.format("%d:%02d:%02d", timeDuration.get() / 3600, (timeDuration.get() % 3600) / 60, (timeDuration.get() % 60)));
                        });
                    }
                }, 0, 1000);
            }
        }
    }

}
