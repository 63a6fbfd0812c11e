/*
 * Carries a single integer id as a mutable data class.
 */
package com.prilavo.manyi.data.request

data class AreaIdInfo(var id: Int)
