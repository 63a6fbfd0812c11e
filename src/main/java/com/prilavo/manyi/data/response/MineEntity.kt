/*
 * Holds only the head string, so equality compares that single value.
 */
package com.prilavo.manyi.data.response

data class MineEntity (
        var head: String
)
