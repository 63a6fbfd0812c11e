/*
 * Wraps one mutable planName string, and data class equality compares only that value.
 */
package com.prilavo.manyi.data.response

data class MainEntity(
    var planName: String
)
