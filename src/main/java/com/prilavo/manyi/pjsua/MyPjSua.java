/*
 * Wraps one PJSUA2 SIP endpoint: the native libraries load when the class loads, and the
 * constructor creates, initialises and starts the library with a UDP transport. Callers reach it
 * through getInstance, call initAccount to set the context and account object, then call
 * createAccount or modifyAccount to register, and makeCall to dial. Incoming calls arrive on
 * MyAccount, which stores the call in mCall and opens CallingActivity. MyCall reaches back through
 * getInstance to pass state changes to the registered observer and to connect call audio to the
 * sound devices.
 */
package com.prilavo.manyi.pjsua;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prilavo.manyi.R;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.utils.spannable.SpannableUtils;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua_call_media_status;

public class MyPjSua {
    /**
     * Created once per instance in the constructor; MyCall reads it through getInstance to reach
     * the audio device manager.
     */
    private Endpoint endpoint;
    public MyAccount mMyAccount;
    /**
     * Set only by onIncomingCall; makeCall returns its call without storing it here.
     */
    public MyCall mCall;
    private Context mContext;
    //通话状态回调
    private ObserverImpl observer;
    //是否在通话界面息屏
    public boolean isScreenOff;



    /**
     * Applied to both the log level and the console level in the constructor.
     */
    private final int LOG_LEVEL = 4;
    static{
        // A failed load is only logged, so the class itself still finishes initialising.
        try {
            System.loadLibrary("pjsua2");
            System.loadLibrary("yuv");
            Log.i("MyPjSua","初始化pjsua成功");

        } catch (UnsatisfiedLinkError e) {
            Log.i("MyPjSua","初始化pjsua失败");
        }
    }

    //单例模式
    private static MyPjSua myPjSua = null;

    /**
     * The steps run in the order the library needs: libCreate, then libInit with the log config,
     * then transport creation, then libStart. An exception from any step is logged and skips the
     * steps after it, yet the object is still returned with the endpoint only partly set up.
     */
    public MyPjSua(){
        endpoint = new Endpoint();
        try {
            //libcreate
            endpoint.libCreate();
            //libInit
            EpConfig epConfig = new EpConfig();
            epConfig.getLogConfig().setLevel(LOG_LEVEL);
            epConfig.getLogConfig().setConsoleLevel(LOG_LEVEL);
            endpoint.libInit(epConfig);
            //transportCreate
            TransportConfig sipTpConfig = new TransportConfig();
            // A default TransportConfig is used, so the UDP transport takes the library's default
            // port settings.
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);
            //libStart
            endpoint.libStart();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MyPjSua",e.toString());
        }
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static MyPjSua getInstance(){
        if(myPjSua==null)
            myPjSua = new MyPjSua();
        return myPjSua;
    }
    public interface ObserverImpl{
        void notifyCallState(CallInfo ci);
    }
    /**
     * Only one observer is held: a later call replaces it, and null stops notifications because
     * onCallState checks for it.
     */
    public void setObserver(ObserverImpl observer){
        this.observer = observer;
    }
    /**
     * Must run before addBuddy, createAccount, modifyAccount and makeCall, which all use mMyAccount.
     * Calling it again replaces the account object.
     */
    public void initAccount(Context context){
        mContext = context;
        mMyAccount = new MyAccount();
    }

    //添加联系人
    public MyBuddy addBuddy(BuddyConfig bc) {
        // If create fails, the native buddy is deleted and null is returned; a failed presence
        // subscription is ignored and the buddy is still returned.
        MyBuddy bud = new MyBuddy();
        try {
            bud.create(mMyAccount, bc);
        } catch (Exception e) {
            bud.delete();
            bud = null;
        }
        if (bud != null && bc.getSubscribe()) {
            try {
                bud.subscribePresence(true);
            } catch (Exception e) {
            }
        }
        return bud;
    }

    //创建账号
    public void createAccount(String userName,String userPass,String serverIp) {
        // The ID URI is built from "sip:", userName, "@" and serverIp, and the registrar URI from
        // "sip:" and serverIp alone; video is set to send and show automatically, and ICE is
        // turned on.
        AccountConfig accCfg = new AccountConfig();
        accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
        accCfg.getVideoConfig().setAutoShowIncoming(true);
        accCfg.setIdUri(SpannableUtils.addString("sip:", userName, "@", serverIp));
        accCfg.getRegConfig().setRegistrarUri(SpannableUtils.addString("sip:", serverIp));
        // Digest credential with realm "*", so it answers a challenge from any realm; data type 0
        // marks userPass as a plain-text password.
        AuthCredInfo cred = new AuthCredInfo("digest", "*", userName, 0, userPass);
        accCfg.getSipConfig().getAuthCreds().add(cred);
        accCfg.getNatConfig().setIceEnabled(true);
        try {
            Log.i("MyPjSua",mMyAccount.isValid()+"账号");
            // An account that already exists is modified in place instead of being created again,
            // so repeated calls re-register with the new settings.
            if (mMyAccount.isValid()) {
                mMyAccount.modify(accCfg);
            } else {
                mMyAccount.create(accCfg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MyPjSua",e.toString());
        }
    }

    //修改账号
    public void modifyAccount(String userName,String userPass,String serverIp) {
        // Builds the same configuration as createAccount and takes the same create-or-modify
        // branch, so the two methods behave alike.
        AccountConfig accCfg = new AccountConfig();
        accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
        accCfg.getVideoConfig().setAutoShowIncoming(true);
        accCfg.setIdUri(SpannableUtils.addString("sip:", userName, "@", serverIp));
        accCfg.getRegConfig().setRegistrarUri(SpannableUtils.addString("sip:", serverIp));
        AuthCredInfo cred = new AuthCredInfo("digest", "*", userName, 0, userPass);
        accCfg.getSipConfig().getAuthCreds().add(cred);
        accCfg.getNatConfig().setIceEnabled(true);
        try {
            Log.i("MyPjSua",mMyAccount.isValid()+"账号");
            if (mMyAccount.isValid()) {
                mMyAccount.modify(accCfg);
            } else {
                mMyAccount.create(accCfg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MyPjSua",e.toString());
        }
    }
    //账号登陆状态获取
    public class MyAccount extends  Account{
        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            // The call id from the library is wrapped in a new MyCall, which replaces any earlier
            // call in mCall.
            MyCall call = new MyCall(this, prm.getCallId());
            Log.i("callId", "" + prm.getCallId());
            mCall = call;
            // The call screen answers it, showing an unknown caller (the caller's number is not read here).
            com.prilavo.manyi.data.info.CallInfo info = new com.prilavo.manyi.data.info.CallInfo();
            // Uses mContext, so initAccount must have been given a context before any call can
            // arrive.
            info.setContactName(mContext.getString(R.string.unknown_contact));
            info.setCountryCode("");
            mContext.startActivity(new Intent(mContext, CallingActivity.class)
                    .setFlags(Constans.INSTANCE.getINCOMMINGCALL()).putExtra(Constans.INSTANCE.getCALLINFO(), info));
        }

        @Override
        public void onRegState(OnRegStateParam prm) {
            String msg_str = "";
            // An expiration of 0 means the registration was removed; any other value means it is
            // in effect. The result is only logged.
            if (prm.getExpiration() == 0)
                msg_str += "Unregistration";
            else
                msg_str += "Registration";

            Log.i("MyPjSua", msg_str);
        }
    }
    //电话状态监听
    public static class MyCall extends Call{
        public MyCall(MyAccount acc, int callId) {
            super(acc, callId);
        }
        @Override
        public void onCallState(OnCallStateParam prm) {
            //通话状态返回
            try {
                // getInfo can throw; the catch below logs it, so a failed lookup skips the
                // notification.
                if(MyPjSua.getInstance().observer != null){
                    MyPjSua.getInstance().observer.notifyCallState(getInfo());
                }
                Log.i("MyPjSua",getInfo().getStateText()+"电话返回");
            } catch (Exception e) {
                Log.i("MyPjSua",e.toString());
            }
        }
        @Override
        public void onCallMediaState(OnCallMediaStateParam prm) {
            CallInfo ci;
            try {
                // Without call info the media cannot be inspected, so the method returns with
                // nothing connected.
                ci = getInfo();
            } catch (Exception e) {
                return;
            }
            CallMediaInfoVector cmiv = ci.getMedia();
            AudioMedia aud_med;
            // Index i in the info's media list is the same index passed to getMedia, which is how
            // each audio entry is matched to its media object.
            for (int i = 0; i < cmiv.size(); i++) {
                CallMediaInfo cmi = cmiv.get(i);
                Log.i("MyPjSua",cmi.getType()+"   type"+cmi.getStatus());

                // Audio is connected when active, and also when the remote side holds it. Both
                // directions are linked: capture device to call, call to playback device. Failures
                // are only logged.
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && (cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE || cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                    //证明存在音频流，连接音频流
                    aud_med = AudioMedia.typecastFromMedia(getMedia(i));
                    // connect ports
                    try {
                        MyPjSua.getInstance().endpoint.audDevManager().getCaptureDevMedia().startTransmit(aud_med);
                        aud_med.startTransmit(MyPjSua.getInstance().endpoint.audDevManager().getPlaybackDevMedia());
                    } catch (Exception e) {
                        Log.i("MyPjSua",e.toString());
                    }
                }
            }
        }
    }
    /**
     * Adds nothing to Buddy; it only gives addBuddy a type of its own to return.
     */
    class MyBuddy extends Buddy {
    }

    //拨打电话
    public MyCall makeCall(String number) {
        // Starts from default call parameters, then asks for one audio stream, no video and
        // keyframe method 0.
        CallOpParam prm = new CallOpParam(true);
        // -1 is not an existing call id, so this object becomes a new outgoing call once makeCall
        // succeeds.
        MyCall call = new MyCall(mMyAccount, -1);
        CallSetting opt = prm.getOpt();
        opt.setAudioCount(1);
        opt.setVideoCount(0);
        opt.setReqKeyframeMethod(0);
        prm.setOpt(opt);
        try {
            // The target URI is "sip:" followed by the number alone, with no host added here; for
            // "123" the parts are "sip:" and "123".
            call.makeCall(SpannableUtils.addString("sip:", number), prm);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MyPjSua",e.toString()+"拨打异常");
        }
        // Returned even when makeCall threw, and never stored in mCall.
        return call;
    }


}
