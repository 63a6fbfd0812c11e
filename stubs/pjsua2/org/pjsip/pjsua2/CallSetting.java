// Stand-in for pjsua2's CallSetting (org.pjsip.pjsua2): media counts of a call.
package org.pjsip.pjsua2;

public class CallSetting {
    private long audioCount = 1, videoCount, reqKeyframeMethod;

    public void setAudioCount(long value) {
        audioCount = value;
    }

    public void setVideoCount(long value) {
        videoCount = value;
    }

    public void setReqKeyframeMethod(long value) {
        reqKeyframeMethod = value;
    }
}
