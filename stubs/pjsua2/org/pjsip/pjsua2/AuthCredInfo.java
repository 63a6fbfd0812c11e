// Stand-in for pjsua2's AuthCredInfo (org.pjsip.pjsua2): one digest credential of the account.
package org.pjsip.pjsua2;

public class AuthCredInfo {
    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
    }
}
