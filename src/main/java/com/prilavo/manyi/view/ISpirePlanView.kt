/*
 * View contract receiving a list of SpirePlanEntity through getSpirePlan.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.SpirePlanEntity

interface ISpirePlanView:BaseView {
   fun getSpirePlan(spirePlans: List<SpirePlanEntity>)
}
