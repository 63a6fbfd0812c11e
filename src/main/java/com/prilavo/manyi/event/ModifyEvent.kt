/*
 * Carries no data, so the type of an instance is its whole message.
 */
package com.prilavo.manyi.event

class ModifyEvent {
}
