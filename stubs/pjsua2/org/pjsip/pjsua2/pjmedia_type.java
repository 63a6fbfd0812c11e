// Stand-in for pjsua2's pjmedia_type (org.pjsip.pjsua2): media stream kinds.
package org.pjsip.pjsua2;

public enum pjmedia_type {
    PJMEDIA_TYPE_AUDIO
}
