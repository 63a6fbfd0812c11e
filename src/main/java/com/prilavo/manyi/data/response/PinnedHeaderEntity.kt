package com.prilavo.manyi.data.response

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of a list with pinned group headers: header rows carry null data and the group name.
 */
class PinnedHeaderEntity<T>(val data: T?, private val itemType: Int, val pinnedHeaderName: String) : MultiItemEntity {

    override fun getItemType(): Int {
        return itemType
    }
}
