/*
 * Declares an empty model type that only inherits BaseModel.
 */
package com.prilavo.manyi.model

interface IMineModel : BaseModel {

}
