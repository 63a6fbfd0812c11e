// Stand-in for pjsua2's OnIncomingCallParam (org.pjsip.pjsua2): an incoming INVITE's call id (none arrive without a network).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private int callId = -1;

    public int getCallId() {
        return callId;
    }
}
