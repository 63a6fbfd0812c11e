/*
 * Reads a single integer from the JSON key num into a mutable property.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class MessageNumEntity(@SerializedName("num") var num :Int)
