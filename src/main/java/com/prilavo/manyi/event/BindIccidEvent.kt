/*
 * Carries the iccid string, set once by the constructor and mutable afterwards.
 */
package com.prilavo.manyi.event

class BindIccidEvent {

    var iccid:String

    constructor(iccid:String){
        this.iccid = iccid
    }

}
