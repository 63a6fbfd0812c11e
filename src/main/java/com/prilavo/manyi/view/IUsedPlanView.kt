/*
 * Implemented by UsingPlanFragment, which keeps this mutable list and later clears it in place.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.UsedPlanEntity

interface IUsedPlanView:BaseView {
   fun getUsedPlan(usedPlans: MutableList<UsedPlanEntity>)
}
