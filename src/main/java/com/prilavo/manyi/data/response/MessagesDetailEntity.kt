/*
 * Carries nine mutable values with no SerializedName annotations, so any Gson mapping depends on
 * property names matching keys exactly.
 */
package com.prilavo.manyi.data.response

data class MessagesDetailEntity(
    var title: String,
    var picture_url: String,
    var id: Int,
    var push_time: String,
    var group_name: String,
    var content: String,
    var action_type: Int,
    var action_data: String,
    var url: String
)
