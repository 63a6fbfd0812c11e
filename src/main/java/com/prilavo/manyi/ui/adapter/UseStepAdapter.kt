/*
 * Supplies one fixed block to a vlayout DelegateAdapter: a single inflated
 * fragment_second_content_layout view whose three text entries each open a different screen. The
 * LayoutHelper comes from the caller and is handed back unchanged through onCreateLayoutHelper, so
 * the caller decides where and how this block sits among the other delegate adapters. No data is
 * bound; only click listeners are attached.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prilavo.manyi.R
import com.prilavo.manyi.ui.activity.AreaSelectActivity
import com.prilavo.manyi.ui.activity.HelpDocActivity
import com.prilavo.manyi.ui.activity.ServiceActivity

class UseStepAdapter(context: Context, layoutHelper: LayoutHelper) : DelegateAdapter.Adapter<UseStepAdapter.UseStepHolder>() {

    private var mContext: Context = context
    private var mHelper:LayoutHelper = layoutHelper


    class UseStepHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UseStepHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_second_content_layout,parent,false)
        return UseStepHolder(itemView)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun getItemCount(): Int {
        // Always one row, since the block is a single static view; position is never read when
        // binding.
        return 1
    }

    override fun onBindViewHolder(holder: UseStepHolder, position: Int) {
        // Each listener starts its screen from the context given at construction, not from the
        // clicked view's context, opening AreaSelectActivity, HelpDocActivity or ServiceActivity
        // respectively.
        holder.itemView.findViewById<TextView>(R.id.txt_buy_plan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@UseStepAdapter.mContext.startActivity(Intent(this@UseStepAdapter.mContext, AreaSelectActivity::class.java))
            }

        })
        holder.itemView.findViewById<TextView>(R.id.txt_use_intro).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@UseStepAdapter.mContext.startActivity(Intent(this@UseStepAdapter.mContext, HelpDocActivity::class.java))
            }

        })
        holder.itemView.findViewById<TextView>(R.id.txt_service).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@UseStepAdapter.mContext.startActivity(Intent(this@UseStepAdapter.mContext, ServiceActivity::class.java))
            }

        })
    }

}
