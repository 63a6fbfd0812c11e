/*
 * Lists shipping options, one text row each showing the express name, a ¥ sign and the price from
 * SpannableUtils.toBigDecimal. Tapping a row passes that ExpressEntity to the
 * SelectExpressInterface. setInterfade must be called before any row is tapped, because the tap
 * handler uses !! on the stored listener.
 */
package com.prilavo.manyi.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.ExpressEntity
import com.prilavo.manyi.library.utils.spannable.SpannableUtils

class PostAdapter(context: Context, list: List<ExpressEntity>?) : RecyclerView.Adapter<PostAdapter.PostHolder>() {

    private val mContextt = context
    /**
     * A nullable val; a null list gives zero rows, so binding only ever sees a non-null list.
     */
    private val mList = list
    private var mSelectInterface: SelectExpressInterface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder {
        val view = LayoutInflater.from(mContextt).inflate(R.layout.app_activity_post_item, parent, false)
        return PostHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        // After mList!! the later mList[position] needs no !!, because a private val is smart-cast
        // to non-null.
        holder.itemView.findViewById<TextView>(R.id.txt_post).text = "${mList!![position].express_name}¥${SpannableUtils.toBigDecimal(mList[position].express_price)}"
        holder.itemView.findViewById<TextView>(R.id.txt_post).setOnClickListener {
            // Reports the entity at the position captured when the row was bound; the adapter
            // keeps no selection of its own.
            mSelectInterface!!.selectCurrentExpress(mList[position])
        }
    }

    fun setInterfade(selectExpressInterface: SelectExpressInterface) {
        mSelectInterface = selectExpressInterface
    }

    interface SelectExpressInterface {
        fun selectCurrentExpress(expressEntity: ExpressEntity)
    }

    class PostHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
