/*
 * Holds the app-wide constants: server URLs built from one base, the WeChat app id and a Triple
 * DES key string, SharedPreferences keys, Intent and argument keys, and numeric codes for
 * verification categories, card status, pay methods, launch flags and request or result codes.
 */
package com.prilavo.manyi.comment

import java.util.Locale

object Constans {

    /**
     * Read once, when the object is first used; every URL below is built from it, so setting the
     * property later changes none of them.
     */
    val HTTP_URL: String = System.getProperty("manyi.server", "http://localhost:8090")
    /**
     * Taken at first use, e.g. "en"; it does not follow a locale change made while the app runs.
     */
    val LANGUAGE: String = Locale.getDefault().language
    /**
     * Ends in "lang=", so callers append a language code such as LANGUAGE.
     */
    val POLICY = "$HTTP_URL/myi_app_service/policy?lang="
    val SERVICE = "$HTTP_URL/myi_app_service/service"
    val SHARE_URL = "$HTTP_URL/myi_app_service/share/earnings"
    val SHARE_MONEY_URL = "$HTTP_URL/myi_app_service/share/rebate"
    val MEDIA_TYPE = "application/json; charset=utf-8"
    val APP_ID = "wx0000000000000000"
    val DES_KEY = "ManYiStubTripleDesKey24!"

    // SharedPreferences keys
    val TOKEN = "token"
    val IS_LOGIN = "is_login"
    val MOBILE = "mobile"
    val COUNTRYCODE = "country_code"
    val OPEN_ID = "open_id"
    val ACCESS_TOKEN = "access_token"
    val ICCID = "iccid"
    val BALANCE = "balance"
    val CARD_VERSION = "card_version"
    val VOIPNAME = "voip_name"
    val VOIPPASS = "voip_pass"
    val VOIPDOMAIN = "voip_domain"

    // Intent, Bundle and argument keys
    val CALLINFO = "call_info"
    val CONTACT = "contact_info"
    val CALL_RECODER = "com.prilavo.manyi.CALL_RECODER"
    val ARG_ORDE_ENTITY = "arg_order_entity"
    val ARG_BILL_ENTITY = "arg_bill_entity"

    val TYPE_WORD = 0
    val CATEGORY_REGISTER = 1
    val CATEGORY_BIND_MOBILE = 2
    val CATEGORY_RESET_PASSWORD = 3
    val VERIFY_MOBILE = 4

    val USING_STATUS = 1
    val SPIRE_STATUS = 2

    val WX_PAY = 1
    val ALI_PAY = 2
    val PAY_PAL_PAY = 3
    val BALANCE_PAY = 4
    val VISA = 5

    val BIND = 0
    val CHANGE_BIND = 1

    val MANYI_CARD_2 = 2
    val CALL_DIALOG = 1

    // Modes carried through Intent.setFlags: bits that change no launch of this app's activities
    val ADD_FLAG = 0x800
    val BUY_CARD_FLAG = 0x2000
    /**
     * Same value as ADD_FLAG and MAKECALL, so the flags alone cannot tell these modes apart.
     */
    val MODIFY_ADDRESS = 0x800
    val NEW_ADDRESS = 0x2000
    val MAKECALL = 0x800
    // FLAG_ACTIVITY_NEW_TASK: pjsua's callback starts the call screen from the application context
    val INCOMMINGCALL = 0x10000000

    // Request and result codes
    val SELECT_COUNTRY_CODE = 100
    val CONTACT_REQUEST_CODE = 101
    val REQUEST_CODE_PAYMENT = 102
    val SCAN_REQUESCODE = 103
    val RATE_RESULT_CODE = 104
}
