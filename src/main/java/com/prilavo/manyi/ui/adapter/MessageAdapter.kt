/*
 * Shows a list of messages with title, content and time, and hides the divider under the last row.
 * Tapping a row opens a detail screen keyed by the message id, or a service screen when the
 * message carries a URL.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.MessagesEntity
import com.prilavo.manyi.ui.activity.MessageDetailActivity
import com.prilavo.manyi.ui.activity.ServiceActivity

class MessageAdapter(private var mContext: Context, private var mList: List<MessagesEntity>) : RecyclerView.Adapter<MessageAdapter.MessageHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        return MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.app_item_messages, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_message_title).text = mList[position].title
        holder.itemView.findViewById<TextView>(R.id.tv_message_content).text = mList[position].content
        holder.itemView.findViewById<TextView>(R.id.tv_message_time).text = mList[position].update_time
        // Both branches are needed because holders are recycled: a view that was last hides its
        // divider and must show it again when rebound at another position. With three messages,
        // only position 2 hides it.
        if(position == (mList.size-1)) holder.itemView.findViewById<View>(R.id.view_divider).visibility = View.GONE
        else holder.itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE

        holder.itemView.findViewById<ConstraintLayout>(R.id.cl_wrap).setOnClickListener {
            // Null and empty URLs both count as absent. The URL itself is not passed to
            // ServiceActivity; its presence only picks which screen opens.
            if (mList[position].url.isNullOrEmpty()){
                mContext.startActivity(Intent(mContext, MessageDetailActivity::class.java).putExtra("id",mList[position].id))
            }else{
                mContext.startActivity(Intent(mContext, ServiceActivity::class.java))
            }
        }
    }


    class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
