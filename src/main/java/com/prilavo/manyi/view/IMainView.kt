/*
 * View contract for the main screen. Six independent callbacks deliver an activity entity, user
 * data, an update check result, and lists of hot plans, notices and ads. Each call carries its own
 * response type, so they can be handled separately.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.data.response.AdEntity
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.data.response.NotifyEntity
import com.prilavo.manyi.data.response.UpdateApkEntity
import com.prilavo.manyi.data.response.UserEntity

interface IMainView : BaseView {

    fun getActivityEntity(activityEntity: ActivityEntity)

    fun getUserEntity(userEntity: UserEntity)

    fun getShouldUpdateApk(update: UpdateApkEntity)

    fun getPlanEntity(planEntities: List<HotPlanEntity>)

    fun getNotityEntity(notityEntities: List<NotifyEntity>)

    fun getAdEntity(adEntities: List<AdEntity>)

}
