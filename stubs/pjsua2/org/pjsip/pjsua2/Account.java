// Stand-in for pjsua2's Account (org.pjsip.pjsua2): a SIP account whose REGISTER no registrar answers, so after Timer B onRegState reports, on the stack's worker thread, that it is not registered.
package org.pjsip.pjsua2;

import java.util.concurrent.ScheduledFuture;

public class Account {
    private volatile boolean valid;
    private ScheduledFuture<?> registration;

    public void create(AccountConfig cfg) throws Exception {
        valid = true;
        register();
    }

    public void modify(AccountConfig cfg) throws Exception {
        if (!valid) throw new Exception("Account.modify: invalid account");
        register();
    }

    public boolean isValid() {
        return valid;
    }

    private synchronized void register() {
        if (registration != null) registration.cancel(false);
        registration = Endpoint.later(() -> onRegState(
                new OnRegStateParam(0)), Endpoint.TIMER_B_MS);
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onRegState(OnRegStateParam prm) {
    }
}
