/*
 * Shows a list of BillEntity orders in a RecyclerView. Each row's header texts come from its
 * entity, and one child view per sub-order is inflated, filled through a GoodsHolder and added to
 * the row's ExpandableLinearLayout. The list is held in mList and can be replaced through setDatas
 * or the datas property. Neither of them calls notifyDataSetChanged, so the caller must refresh
 * the adapter after setting data. While mList is null, getItemCount reports zero rows.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.BillEntity
import com.prilavo.manyi.data.response.BillSubOrderEntity
import com.prilavo.manyi.library.widget.ExpandableLinearLayout

/**
 * 订单
 */
class BillAdapter(private val mContext: Context) : RecyclerView.Adapter<BillAdapter.BillHolder>() {

    /**
     * Null until data is set. Every bind reads it with !!, so binding only happens once it holds a
     * list.
     */
    private var mList:List<BillEntity>? = null

    class BillHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    /**
     * Binds one sub-order to its inflated child view. Construction only finds the TextViews, so
     * refresh must be called to fill the sub-order's name and price into them.
     */
    class GoodsHolder(val mView:View,val mSubOrder: BillSubOrderEntity){
        val goodsName: TextView = mView.findViewById(R.id.txt_model)
        val goodsCount: TextView = mView.findViewById(R.id.txt_days)

        fun refresh(){
            goodsName.text = mSubOrder.name
            goodsCount.text = mSubOrder.price
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_fragment_order_item,parent,false)
        return BillHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: BillHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_order).text = mList!![position].type
        holder.itemView.findViewById<TextView>(R.id.txt_order_num).text = mList!![position].time
        holder.itemView.findViewById<TextView>(R.id.txt_real_pay).text = mList!![position].total_price
        holder.itemView.findViewById<TextView>(R.id.txt_post_fee).text = holder.itemView.context.getString(R.string.app_total)
        // The holder's view may be recycled from another position. Clearing first stops sub-order
        // views from an earlier bind from staying and adding up.
        holder.itemView.findViewById<ExpandableLinearLayout>(R.id.expand_layout).removeAllViews()
        // An empty suborder list leaves the expandable layout empty, and each entry adds exactly
        // one child.
        for(subOrder in mList!![position].suborder){
            val view = View.inflate(mContext,R.layout.app_fragment_order_item_item,null)
            val goodsHolder = GoodsHolder(view,subOrder)
            goodsHolder.refresh()
            holder.itemView.findViewById<ExpandableLinearLayout>(R.id.expand_layout).addItem(view)
        }
    }

    /**
     * Only swaps the reference, so the RecyclerView shows the new rows once the caller notifies
     * it.
     */
    fun setDatas(list:List<BillEntity>){
        mList = list
    }

    // Assigned as datas by BillFragment; setDatas(List) already takes the setter's JVM name.
    var datas: List<BillEntity>?
        get() = mList
        @JvmName("putDatas") set(value) { mList = value }
}
