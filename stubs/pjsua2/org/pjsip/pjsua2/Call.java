// Stand-in for pjsua2's Call (org.pjsip.pjsua2): an outgoing call that no server answers. makeCall reports CALLING before it returns, as pjsua does; after Timer B the INVITE times out and onCallState reports DISCONNECTED with 408 Request Timeout on the stack's worker thread. Hanging up first ends it with 487 Request Terminated.
package org.pjsip.pjsua2;

import java.util.concurrent.ScheduledFuture;

public class Call {
    private final Account account;
    private final int id;
    private volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private volatile pjsip_status_code lastStatusCode;
    private volatile String lastReason = "";
    private ScheduledFuture<?> timeout;

    public Call(Account acc, int callId) {
        account = acc;
        id = callId;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (account == null || !account.isValid()) throw new Exception("Call.makeCall: invalid account");
        if (state != pjsip_inv_state.PJSIP_INV_STATE_NULL) throw new Exception("Call.makeCall: call already made");
        report(pjsip_inv_state.PJSIP_INV_STATE_CALLING, null, "");
        timeout = Endpoint.later(() -> end(pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT, "Request Timeout"), Endpoint.TIMER_B_MS);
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
        Endpoint.later(() -> end(pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED, "Request Terminated"), 0);
    }

    public void dialDtmf(String digits) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) throw new Exception("Call.dialDtmf: media is not established yet");
    }

    public CallInfo getInfo() throws Exception {
        return new CallInfo(state, lastStatusCode, lastReason, new CallMediaInfoVector());
    }

    /** No media stream is ever set up. */
    public Media getMedia(long medIdx) {
        return null;
    }

    private void end(pjsip_status_code code, String reason) {
        // runs on the worker thread only, so one end wins
        if (state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) report(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code, reason);
    }

    private void report(pjsip_inv_state newState, pjsip_status_code code, String reason) {
        lastStatusCode = code;
        lastReason = reason;
        state = newState;
        onCallState(new OnCallStateParam());
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }
}
