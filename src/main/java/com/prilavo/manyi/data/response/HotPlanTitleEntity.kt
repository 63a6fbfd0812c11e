/*
 * Holds two mutable string values; as a data class it gets value equality and copy.
 */
package com.prilavo.manyi.data.response

data class HotPlanTitleEntity(var name: String, var more: String)
