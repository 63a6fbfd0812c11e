/*
 * Shows delivery trace entries, each row holding a TracesEntity's time and status. The list is
 * fixed at construction. A null list gives zero rows and no binding.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.TracesEntity

class ExpressAdapter(private val mContext: Context, private val mList: List<TracesEntity>?) : RecyclerView.Adapter<ExpressAdapter.ExpressHolder>() {

    class ExpressHolder(itemView: View):RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpressHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_activity_express_item,parent,false)
        return ExpressHolder(view)
    }

    override fun getItemCount(): Int {
        // mList is a private val, so after the null check Kotlin smart-casts it and .size needs no
        // !!.
        return if(mList == null) 0 else mList.size
    }

    override fun onBindViewHolder(holder: ExpressHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_time).text = mList!![position].time
        // The !! on the line above has already smart-cast the val mList to non-null, so no
        // assertion is needed here.
        holder.itemView.findViewById<TextView>(R.id.txt_status).text = mList[position].status
    }
}
