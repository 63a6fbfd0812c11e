/*
 * Pairs a name string with an Int picture value and carries no Gson key annotations.
 */
package com.prilavo.manyi.data.response

data class FunctionEntity(var name:String, var picResource:Int) {
}
