// Stand-in for pjsua2's Buddy (org.pjsip.pjsua2): a presence contact of an account; without a server no presence ever arrives.
package org.pjsip.pjsua2;

public class Buddy {
    private Account account;

    public void create(Account acc, BuddyConfig cfg) throws Exception {
        if (acc == null || !acc.isValid()) throw new Exception("Buddy.create: invalid account");
        account = acc;
    }

    public void subscribePresence(boolean subscribe) throws Exception {
        if (account == null) throw new Exception("Buddy.subscribePresence: buddy not created");
    }

    public void delete() {
        account = null;
    }
}
