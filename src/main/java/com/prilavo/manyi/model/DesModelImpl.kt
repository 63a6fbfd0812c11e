/*
 * Implements IDesModel with only an empty onDestroy and holds no state.
 */
package com.prilavo.manyi.model

class DesModelImpl : IDesModel {
    override fun onDestroy() {

    }
}
