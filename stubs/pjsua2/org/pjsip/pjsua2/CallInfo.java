// Stand-in for pjsua2's CallInfo (org.pjsip.pjsua2): a snapshot of a call's state, last reason and media.
package org.pjsip.pjsua2;

public class CallInfo {
    private final pjsip_inv_state state;
    private final String lastReason;
    private final CallMediaInfoVector media;

    CallInfo(pjsip_inv_state state, String lastReason, CallMediaInfoVector media) {
        this.state = state;
        this.lastReason = lastReason;
        this.media = media;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    /** pjsip's short state name, e.g. CALLING. */
    public String getStateText() {
        return state.name().substring("PJSIP_INV_STATE_".length());
    }

    public String getLastReason() {
        return lastReason;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }
}
