// Stand-in for pjsua2's Call (org.pjsip.pjsua2): an outgoing call that no server answers. makeCall reports CALLING before it returns, as pjsua does; after Timer B the INVITE times out and onCallState reports DISCONNECTED, last reason "Request Timeout", on the stack's worker thread. Hanging up first ends it with "Request Terminated".
package org.pjsip.pjsua2;

import java.util.concurrent.ScheduledFuture;

public class Call {
    private final Account account;
    private volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private volatile String lastReason = "";
    private ScheduledFuture<?> timeout;

    public Call(Account acc, int callId) {
        account = acc;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (account == null || !account.isValid()) throw new Exception("Call.makeCall: invalid account");
        if (state != pjsip_inv_state.PJSIP_INV_STATE_NULL) throw new Exception("Call.makeCall: call already made");
        report(pjsip_inv_state.PJSIP_INV_STATE_CALLING, "");
        timeout = Endpoint.later(() -> end("Request Timeout"), Endpoint.TIMER_B_MS);
    }

    public void answer(CallOpParam prm) throws Exception {
        throw new Exception("Call.answer: no incoming INVITE for this call");
    }

    public void hangup(CallOpParam prm) throws Exception {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            throw new Exception("Call.hangup: no active call");
        }
        timeout.cancel(false);
        // the unanswered INVITE is cancelled
        Endpoint.later(() -> end("Request Terminated"), 0);
    }

    public void dialDtmf(String digits) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) throw new Exception("Call.dialDtmf: media is not established yet");
    }

    public CallInfo getInfo() throws Exception {
        return new CallInfo(state, lastReason, new CallMediaInfoVector());
    }

    /** No media stream is ever set up. */
    public Media getMedia(long medIdx) {
        return null;
    }

    private void end(String reason) {
        // runs on the worker thread only, so one end wins
        if (state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) report(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, reason);
    }

    private void report(pjsip_inv_state newState, String reason) {
        lastReason = reason;
        state = newState;
        onCallState(new OnCallStateParam());
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }
}
