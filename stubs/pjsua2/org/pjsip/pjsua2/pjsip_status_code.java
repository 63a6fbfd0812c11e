// Stand-in for pjsua2's pjsip_status_code (org.pjsip.pjsua2): the SIP status codes the app answers with.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_OK, PJSIP_SC_DECLINE
}
