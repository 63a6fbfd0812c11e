// Stand-in for pjsua2's BuddyConfig (org.pjsip.pjsua2): whether to subscribe to the buddy's presence.
package org.pjsip.pjsua2;

public class BuddyConfig {
    private boolean subscribe;

    public boolean getSubscribe() {
        return subscribe;
    }
}
