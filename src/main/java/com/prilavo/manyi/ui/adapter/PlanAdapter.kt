/*
 * Supplies one section of a vlayout DelegateAdapter list: hot plans, laid out by the
 * LinearLayoutHelper passed in. The list is fixed at construction; no method here replaces it.
 * Each row shows the plan name, a centre-cropped image loaded with Glide and the daily price
 * formatted by SpannableUtils.toBigDecimal. Tapping a row opens BuyPlanDetailActivity with the
 * "planId" and "country" extras taken from that plan.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.library.widget.RoundImageView
import com.prilavo.manyi.ui.activity.BuyPlanDetailActivity

class PlanAdapter(private val mContext: Context, private val mHelper: LinearLayoutHelper, planes: List<HotPlanEntity>?) : DelegateAdapter.Adapter<PlanAdapter.PlanHolder>() {

    /**
     * May be null; the section then has no items, so onBindViewHolder's !! is only used when the
     * list exists.
     */
    private var mList: List<HotPlanEntity>? = planes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_fragment_plan_item, parent, false)
        return PlanHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * The DelegateAdapter asks each section for its helper, so every row here is placed by the
     * shared mHelper given by the caller.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_plan_name).text = mList!![position].name
        // Glide is tied to mContext, so the load follows that context's lifecycle.
        Glide.with(mContext).load(mList!![position].picture_url).apply(RequestOptions().centerCrop()).into(holder.itemView.findViewById<RoundImageView>(R.id.iv_plan))
        holder.itemView.findViewById<TextView>(R.id.txt_price).text = SpannableUtils.toBigDecimal(mList!![position].daily_price)
        // The position captured at bind time picks which plan's id and country go into the intent.
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, BuyPlanDetailActivity::class.java)
            intent.putExtra("planId", mList!![position].id)
            intent.putExtra("country", mList!![position].country)
            mContext.startActivity(intent)
        }
    }

    class PlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
