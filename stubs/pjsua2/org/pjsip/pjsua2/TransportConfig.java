// Stand-in for pjsua2's TransportConfig (org.pjsip.pjsua2): transport settings, left at their defaults by the app.
package org.pjsip.pjsua2;

public class TransportConfig {
}
