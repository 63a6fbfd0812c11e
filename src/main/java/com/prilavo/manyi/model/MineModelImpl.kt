/*
 * Implements IMineModel with only an onDestroy hook, whose body is empty.
 */
package com.prilavo.manyi.model

class MineModelImpl : IMineModel {
    override fun onDestroy() {

    }
}
