// Stand-in for pjsua2's CallSetting (org.pjsip.pjsua2): media counts of a call, which carry nothing here.
package org.pjsip.pjsua2;

public class CallSetting {
    public void setAudioCount(long value) {
    }

    public void setVideoCount(long value) {
    }

    public void setReqKeyframeMethod(long value) {
    }
}
