/*
 * Declares a model type that adds no calls beyond BaseModel.
 */
package com.prilavo.manyi.model

interface IDesModel :BaseModel
