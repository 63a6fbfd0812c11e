// Stand-in for pjsua2's OnRegStateParam (org.pjsip.pjsua2): the outcome of a registration attempt.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    private final long expiration;

    OnRegStateParam(long expiration) {
        this.expiration = expiration;
    }

    /** 0: not registered. */
    public long getExpiration() {
        return expiration;
    }
}
