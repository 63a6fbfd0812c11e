/*
 * Adds no members; it only carries BaseView's loading and error callbacks.
 */
package com.prilavo.manyi.view

interface IDesView : BaseView
