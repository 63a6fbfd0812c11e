/*
 * View contract receiving a list of HelpEntity through help.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.HelpEntity

interface IHelpView:BaseView {
    fun help(helpEntities: List<HelpEntity>)
}
