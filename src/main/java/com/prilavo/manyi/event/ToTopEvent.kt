package com.prilavo.manyi.event

/**
 * type 1 scrolls the call records back to the top.
 */
class ToTopEvent(@JvmField var type: Int)
