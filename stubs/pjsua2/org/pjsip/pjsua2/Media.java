// Stand-in for pjsua2's Media (org.pjsip.pjsua2): a media port of a call or a sound device.
package org.pjsip.pjsua2;

public class Media {
}
