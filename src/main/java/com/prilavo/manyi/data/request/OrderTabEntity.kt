/*
 * Pairs a category string with an integer status; implements Serializable for Java serialization.
 */
package com.prilavo.manyi.data.request

import java.io.Serializable

data class OrderTabEntity(var category: String, var status: Int) : Serializable
