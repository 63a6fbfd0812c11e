/*
 * Holds one flag, set through the constructor and mutable through the var property.
 */
package com.prilavo.manyi.event

class StopLoadEvent {
    var isStop:Boolean

    constructor(isStop:Boolean){
        this.isStop = isStop
    }

}
