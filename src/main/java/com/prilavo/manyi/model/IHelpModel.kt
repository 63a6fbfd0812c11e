/*
 * Declares one call that reports help items as a List<HelpEntity> through the listener.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IHelpModel :BaseModel{
    fun helpModel(context: Context, listener: OnLoadListener<List<HelpEntity>>)
}
