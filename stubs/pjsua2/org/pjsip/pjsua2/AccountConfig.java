// Stand-in for pjsua2's AccountConfig and its parts (org.pjsip.pjsua2): the SIP account's id, registrar, credentials, NAT and video settings.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AccountConfig {
    private String idUri;
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public static class AccountRegConfig {
        private String registrarUri;

        public void setRegistrarUri(String registrarUri) {
            this.registrarUri = registrarUri;
        }
    }

    public static class AccountSipConfig {
        private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

        public AuthCredInfoVector getAuthCreds() {
            return authCreds;
        }
    }

    public static class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
    }

    public static class AccountNatConfig {
        private boolean iceEnabled;

        public void setIceEnabled(boolean iceEnabled) {
            this.iceEnabled = iceEnabled;
        }
    }

    public static class AccountVideoConfig {
        private boolean autoTransmitOutgoing, autoShowIncoming;

        public void setAutoTransmitOutgoing(boolean value) {
            autoTransmitOutgoing = value;
        }

        public void setAutoShowIncoming(boolean value) {
            autoShowIncoming = value;
        }
    }
}
