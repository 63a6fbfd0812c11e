package com.prilavo.manyi.event

/**
 * A WeChat payment has ended; the screens then ask the server for the result.
 */
class WxPayResultEvent
