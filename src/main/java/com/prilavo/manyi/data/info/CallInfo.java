/*
 * Carries one call's country, time, contact and numbers as a Serializable, so it can travel as an
 * Intent extra. The fields are public, and only countryCode and realPhoneNum have getters, so the
 * other fields are read directly. Nothing is checked, so a field whose setter was never called
 * stays null.
 */
package com.prilavo.manyi.data.info;

import java.io.Serializable;

/**
 * The call handed to CallingActivity; callers read both the fields and the accessors.
 */
public class CallInfo implements Serializable {

    public String countryCode;
    public String countryName;
    public String currentTime;
    public String contactName;
    public String realPhoneNum;
    public String callee;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getRealPhoneNum() {
        return realPhoneNum;
    }

    public void setRealPhoneNum(String realPhoneNum) {
        this.realPhoneNum = realPhoneNum;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }
}
