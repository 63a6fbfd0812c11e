/*
 * View contract receiving one PlanDetailEntity through planDetail.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.PlanDetailEntity

interface IPlanDetailView:BaseView {
   fun  planDetail(planDetailEntity: PlanDetailEntity)
}
