/*
 * Carries one search_info string as a mutable data class.
 */
package com.prilavo.manyi.data.request

data class AreaNameInfo(var search_info: String)
