// Stand-in for pjsua2's OnCallMediaStateParam (org.pjsip.pjsua2): passed to Call.onCallMediaState.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
