/*
 * Holds the code string, set through the constructor and mutable through the var property.
 */
package com.prilavo.manyi.event

class WXLoginEvent {
   var code:String

    constructor(code:String){
        this.code = code
    }

}
