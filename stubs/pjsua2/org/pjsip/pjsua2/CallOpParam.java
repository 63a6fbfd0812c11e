// Stand-in for pjsua2's CallOpParam (org.pjsip.pjsua2): the call settings of a call operation (the status code has no peer to go to).
package org.pjsip.pjsua2;

public class CallOpParam {
    private CallSetting opt = new CallSetting();

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public void setStatusCode(pjsip_status_code statusCode) {
    }

    public CallSetting getOpt() {
        return opt;
    }

    public void setOpt(CallSetting opt) {
        this.opt = opt;
    }
}
