// Stand-in for pjsua2's pjsip_status_code (org.pjsip.pjsua2): the SIP status codes the app and the stand-in use.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_OK(200), PJSIP_SC_REQUEST_TIMEOUT(408), PJSIP_SC_REQUEST_TERMINATED(487), PJSIP_SC_DECLINE(603);

    private final int code;

    pjsip_status_code(int code) {
        this.code = code;
    }

    public int swigValue() {
        return code;
    }
}
