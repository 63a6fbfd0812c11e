// Stand-in for pjsua2's AuthCredInfo (org.pjsip.pjsua2): one digest credential of the account.
package org.pjsip.pjsua2;

public class AuthCredInfo {
    private final String scheme, realm, username, data;
    private final int dataType;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.username = username;
        this.dataType = dataType;
        this.data = data;
    }
}
