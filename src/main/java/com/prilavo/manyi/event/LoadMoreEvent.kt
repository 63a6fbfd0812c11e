/*
 * Event that carries one mutable Int type and nothing else.
 */
package com.prilavo.manyi.event

class LoadMoreEvent(var type: Int)
