// Stand-in for pjsua2's AudioMedia (org.pjsip.pjsua2): an audio port; there are no sound devices here, so transmitting carries nothing.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
    }
}
