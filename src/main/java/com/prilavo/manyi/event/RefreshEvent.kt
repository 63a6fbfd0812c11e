/*
 * Event holding only a mutable Int type code, with no other data.
 */
package com.prilavo.manyi.event

class RefreshEvent(var type: Int)
