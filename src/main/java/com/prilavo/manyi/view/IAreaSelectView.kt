/*
 * View contract receiving one AreaEntity through getArea, plus BaseView callbacks.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.AreaEntity

interface IAreaSelectView:BaseView {
  fun  getArea(areaEntity: AreaEntity)
}
