/*
 * Shows a fixed list of SpirePlanEntity items in a RecyclerView, one app_fragment_spire_plan_item
 * row per entry, filling each row with the entry's name and reformatted desc. The list is given
 * once at construction and is never replaced here, and a null list counts as empty.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.SpirePlanEntity

class SpirePlanAdapter(context: Context, list: MutableList<SpirePlanEntity>?) :
        RecyclerView.Adapter<SpirePlanAdapter.SpirePlanHolder>() {
    private var mContext: Context = context
    private var mList:MutableList<SpirePlanEntity>? = list

    class SpirePlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpirePlanHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.app_fragment_spire_plan_item,parent,false)
        return SpirePlanHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null list gives 0 rows, so onBindViewHolder is never called and its non-null
        // assertions on mList only run when a list exists.
        return if (mList != null) mList!!.size else 0
    }

    override fun onBindViewHolder(holder: SpirePlanHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_plan_name).text = mList!![position].name
        // Put the part starting at the first "the" on its own line
        holder.itemView.findViewById<TextView>(R.id.txt_date).text = mList!![position].desc.replaceFirst("the","\nthe ")
    }
}
