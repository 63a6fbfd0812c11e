/*
 * Declares the single onDestroy hook that every model must implement.
 */
package com.prilavo.manyi.model

interface BaseModel {
    fun onDestroy()
}
