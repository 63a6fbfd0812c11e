/*
 * Shows recharge amounts as CheckBoxes where exactly one is meant to be chosen. The choice lives
 * in each entity's selected flag, and mCurrentPosition tracks the index last chosen. The
 * SelectPrice listener is told whenever the selected row is bound and again when the user picks a
 * new amount. So setSelectedPrice must be called before binding, or the !! on mSelectPrice fails.
 */
package com.prilavo.manyi.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.RechargeSubEntity
import com.prilavo.manyi.library.utils.spannable.SpannableUtils

class RechargeAdapter(private val mContext: Context, list: List<RechargeSubEntity>?) : RecyclerView.Adapter<RechargeAdapter.RechargeHolder>() {

    private var mList = list
    private var mSelectPrice: SelectPrice? = null
    /**
     * Starts at 0 and is corrected once a row whose entity is flagged selected gets bound.
     */
    private var mCurrentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_activity_recharge_item, parent, false)
        return RechargeHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RechargeHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.findViewById<CheckBox>(R.id.txt_recharge).text = "¥${SpannableUtils.toBigDecimal(mList!![position].price)}"
        if (mList!![position].selected) {
            holder.itemView.findViewById<CheckBox>(R.id.txt_recharge).isChecked = true
            // Binding the flagged row reports it to the listener, so the callback fires again each
            // time that row is rebound.
            mCurrentPosition = position
            mSelectPrice!!.selectedPrice(mList!![mCurrentPosition])
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.txt_recharge).isChecked = false
        }
        holder.itemView.findViewById<CheckBox>(R.id.txt_recharge).setOnClickListener {
            // Tapping the already-selected price only keeps its box checked.
            if (mCurrentPosition != position) {
                // Example: row 1 is chosen and row 0 is tapped. Row 1's flag is cleared and row
                // 0's flag is set. The full refresh then rebinds every box from its flag, and the
                // index becomes 0.
                mList!![mCurrentPosition].selected = false
                mList!![position].selected = true
                // The rebind runs later, in a layout pass, and binding the newly flagged row calls
                // selectedPrice once more, so the listener may get the same entity twice.
                notifyDataSetChanged()
                mSelectPrice!!.selectedPrice(mList!![position])
                mCurrentPosition = position
            } else {
                // A CheckBox flips its own state before the click listener runs, so the box is
                // forced back to checked.
                holder.itemView.findViewById<CheckBox>(R.id.txt_recharge).isChecked = true
            }
        }
    }

    fun setSelectedPrice(selectPrice: SelectPrice) {
        mSelectPrice = selectPrice
    }

    interface SelectPrice {
        fun selectedPrice(rechargeSubEntity: RechargeSubEntity)
    }

    class RechargeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
