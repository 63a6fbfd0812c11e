// Stand-in for pjsua2's pjsua_call_media_status (org.pjsip.pjsua2): the state of a call's media stream.
package org.pjsip.pjsua2;

public enum pjsua_call_media_status {
    PJSUA_CALL_MEDIA_ACTIVE, PJSUA_CALL_MEDIA_REMOTE_HOLD
}
