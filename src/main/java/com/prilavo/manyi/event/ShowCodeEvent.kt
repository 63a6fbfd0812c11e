/*
 * Holds one flag; the default of false is always overwritten by the constructor argument.
 */
package com.prilavo.manyi.event

class ShowCodeEvent {
    var isShow:Boolean = false
    constructor(isShow:Boolean){
        this.isShow = isShow
    }
}
