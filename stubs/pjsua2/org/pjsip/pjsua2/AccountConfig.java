// Stand-in for pjsua2's AccountConfig and its parts (org.pjsip.pjsua2): the settings MyPjSua gives the account; with no SIP stack only the credentials list is kept.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AccountConfig {
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();

    /**
     * The id URI, registrar URI, ICE flag and both video flags are all dropped in this stub,
     * whereas pjsua2 stores each one for the account to use.
     */
    public void setIdUri(String idUri) {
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
        public void setRegistrarUri(String registrarUri) {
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
        public void setIceEnabled(boolean iceEnabled) {
        }
    }

    public static class AccountVideoConfig {
        public void setAutoTransmitOutgoing(boolean value) {
        }

        public void setAutoShowIncoming(boolean value) {
        }
    }
}
