/*
 * Wraps the single order_info string that Gson reads from the JSON key of that name.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class AliPayEntity(
    @SerializedName("order_info")
    var order_info: String
)
