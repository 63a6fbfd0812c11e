/*
 * Lists orders in a RecyclerView, one row per order, showing its code, amount paid and freight,
 * with an expandable block holding one small row per sub-order. setDatas only replaces the list
 * and calls no notify method, so rows change only when the caller notifies the adapter. Each bind
 * rebuilds the sub-order rows from scratch. Tapping a row opens OrderDetailActivity with the
 * order's id as the "id" extra.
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
import com.prilavo.manyi.data.response.OrderEntity
import com.prilavo.manyi.data.response.SubOrderEntity
import com.prilavo.manyi.library.widget.ExpandableLinearLayout
import com.prilavo.manyi.ui.activity.OrderDetailActivity

class OrderAdapter(private val mContext: Context) : RecyclerView.Adapter<OrderAdapter.OrderHolder>() {
    /**
     * Stays null until setDatas runs; getItemCount then reports 0, so onBindViewHolder is never
     * reached with a null list and its !! holds.
     */
    private var mList: List<OrderEntity>? = null

    fun setDatas(list: List<OrderEntity>) {
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_fragment_order_item, parent, false)
        return OrderHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_order_num).text = mList!![position].code
        holder.itemView.findViewById<TextView>(R.id.txt_real_pay).text = "${holder.itemView.context.getString(R.string.app_real_pay)}${mList!![position].total_price}"
        holder.itemView.findViewById<TextView>(R.id.txt_post_fee).text = "${holder.itemView.context.getString(R.string.app_fee_money)}${mList!![position].freight}"
        // Holders are recycled, so the sub-order rows of the last order bound to this holder must
        // be cleared, or they would pile up under the new order.
        holder.itemView.findViewById<ExpandableLinearLayout>(R.id.expand_layout).removeAllViews()
        for (entity in mList!![position].suborders) {
            // Inflated without a parent; the row is attached only through addItem below.
            val view = View.inflate(mContext, R.layout.app_fragment_order_item_item, null)
            GoodsHolder(view, entity).refresh()
            holder.itemView.findViewById<ExpandableLinearLayout>(R.id.expand_layout).addItem(view)
        }
        holder.itemView.setOnClickListener {
            // The index is captured when the row is bound, and its id is read from the list when
            // the tap happens.
            mContext.startActivity(Intent(mContext, OrderDetailActivity::class.java).putExtra("id", mList!![position].id))
        }
    }

    class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Not a RecyclerView holder: it looks up its two views once and copies one sub-order's name
     * and num into them when refresh is called.
     */
    class GoodsHolder constructor(val mView: View, val mSubOrder: SubOrderEntity) {

        val goodsName: TextView = mView.findViewById(R.id.txt_name)
        val goodsCount: TextView = mView.findViewById(R.id.txt_days)

        fun refresh() {
            goodsName.text = mSubOrder.name
            goodsCount.text = mSubOrder.num
        }
    }
}
