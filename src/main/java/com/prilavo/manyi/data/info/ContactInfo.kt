package com.prilavo.manyi.data.info

import java.io.Serializable

/**
 * One device contact.
 */
data class ContactInfo(var name: String, var phoneNumber: String) : Serializable
