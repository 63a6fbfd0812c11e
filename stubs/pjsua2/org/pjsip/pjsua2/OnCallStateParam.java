// Stand-in for pjsua2's OnCallStateParam (org.pjsip.pjsua2): passed to Call.onCallState; the new state is read with getInfo().
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
