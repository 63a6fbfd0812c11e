package com.prilavo.manyi.event

/**
 * A number to dial, as "countryCode-number".
 */
class CallEvent(@JvmField var phoneNum: String)
