/*
 * Provides a one-row, static header section for a vlayout DelegateAdapter by inflating a fixed
 * layout whose content comes entirely from XML. The LayoutHelper passed in decides placement, and
 * onCreateLayoutHelper returns it unchanged.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prilavo.manyi.R

class HotAreaHeadAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : DelegateAdapter.Adapter<HotAreaHeadAdapter.HotAreaHeadHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotAreaHeadHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.fragment_hot_area_plan_layout, parent, false)
        return HotAreaHeadHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Nothing is bound here because the single row has no data, so the inflated view is shown as
     * is.
     */
    override fun onBindViewHolder(holder: HotAreaHeadHolder, position: Int) {
    }

    class HotAreaHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
