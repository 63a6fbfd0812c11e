/*
 * Holds one message entry's eight fields as a data class, giving value equality and copy().
 */
package com.prilavo.manyi.data.response

data class MessagesEntity (

        var title: String,
        var picture_url: String,
        var id: Int,
        var update_time: String,
        var content: String,
        var unread_type: Int,

        var unread_count: Int,
        var url: String
)
