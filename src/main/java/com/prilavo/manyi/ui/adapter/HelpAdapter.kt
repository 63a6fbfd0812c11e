/*
 * Lists help entries by title in a RecyclerView and opens a detail screen for the tapped entry,
 * treating a null list as empty.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.ui.activity.HelpDetailActivity

class HelpAdapter(private val mContext: Context, private val mList: List<HelpEntity>?) : RecyclerView.Adapter<HelpAdapter.HelpHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpHolder {
        return HelpHolder(LayoutInflater.from(mContext).inflate(R.layout.app_activity_help_doc_item, parent, false))
    }

    override fun getItemCount(): Int {
        // Returning 0 for a null list means onBindViewHolder is never called in that case, which
        // is what lets it dereference mList with !!.
        return if (mList != null) mList.size else 0
    }

    override fun onBindViewHolder(holder: HelpHolder, position: Int) {
        // Each bind sets the title and replaces the previous click listener, so a recycled holder
        // always opens the entry it currently shows.
        holder.itemView.findViewById<TextView>(R.id.txt_question).text = mList!![position].title
        // The whole entry is sent under the key "helpEntity".
        holder.itemView.setOnClickListener { mContext.startActivity(Intent(mContext, HelpDetailActivity::class.java).putExtra("helpEntity", mList!![position])) }
    }


    class HelpHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
