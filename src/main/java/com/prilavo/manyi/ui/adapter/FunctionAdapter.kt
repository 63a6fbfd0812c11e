/*
 * Supplies a single-row section for a vlayout DelegateAdapter. It inflates one fixed layout and,
 * on bind, wires four text views as shortcuts: three open other activities and one only shows a
 * toast. The layout helper comes from the caller and is handed back unchanged, so the caller
 * decides where and how the section is laid out.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prilavo.manyi.R
import com.prilavo.manyi.ui.activity.CardActivity
import com.prilavo.manyi.ui.activity.KeyBoardActivity
import com.prilavo.manyi.ui.activity.RateActivity

class FunctionAdapter(private var mContext: Context, private var mHelper: LayoutHelper):DelegateAdapter.Adapter<FunctionAdapter.FunctionHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.fragment_third_content_layout, parent, false)
        return FunctionHolder(view)
    }

    /**
     * The DelegateAdapter asks each sub-adapter for its helper to place its rows, so returning the
     * injected one leaves that choice with whoever built this adapter.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun onBindViewHolder(holder: FunctionHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_call).setOnClickListener { mContext.startActivity(Intent(mContext, KeyBoardActivity::class.java)) }
        holder.itemView.findViewById<TextView>(R.id.txt_aboard_answer).setOnClickListener { Toast.makeText(mContext, mContext.getString(R.string.app_not_opened), Toast.LENGTH_SHORT).show() }
        holder.itemView.findViewById<TextView>(R.id.txt_home_answer).setOnClickListener { mContext.startActivity(Intent(mContext, RateActivity::class.java)) }
        holder.itemView.findViewById<TextView>(R.id.txt_buy_card).setOnClickListener { mContext.startActivity(Intent(mContext, CardActivity::class.java)) }
    }

    override fun getItemCount(): Int {
        return 1
    }

    class FunctionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
