/*
 * Lists plans as rows, each with a name, a centre-cropped picture and a daily price formatted by
 * SpannableUtils. The list starts empty and is replaced by setPlanDatas, which redraws every row.
 * Tapping a row opens BuyPlanDetailActivity with that plan's id and country as extras.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.PlanEntity
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.ui.activity.BuyPlanDetailActivity
import kotlinx.android.synthetic.main.app_fragment_plan_item.view.*

class AreaAdapter(private var mContext: Context):RecyclerView.Adapter<AreaAdapter.AreaHolder>() {

    private var mList : List<PlanEntity>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaHolder {
        return AreaHolder(
                LayoutInflater.from(mContext).inflate(R.layout.app_fragment_plan_item, parent, false))
    }

    // There are zero rows until setPlanDatas is called, so binding never runs against a null list.
    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    override fun onBindViewHolder(holder: AreaHolder, position: Int) {
        holder.itemView.txt_plan_name.text = mList!![position].name
        Glide.with(mContext).load(mList!![position].picture_url).apply(RequestOptions().centerCrop()).into(holder.itemView.iv_plan)
        // daily_price is passed through SpannableUtils.toBigDecimal before it is shown, rather
        // than being set as raw text.
        holder.itemView.txt_price.text = SpannableUtils.toBigDecimal(mList!![position].daily_price)

        // The index is captured when the row binds. setPlanDatas rebinds all rows, so the index
        // stays in step with the current list.
        holder.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext,BuyPlanDetailActivity::class.java)
                    .putExtra("planId",mList!![position].id)
                    .putExtra("country",mList!![position].country))
        }
    }

    fun setPlanDatas(planDatas: List<PlanEntity>) {
        mList = planDatas
        notifyDataSetChanged()
    }


    class AreaHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
