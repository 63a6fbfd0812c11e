/*
 * Renders message detail entries, one row per list entry, each with HTML content in a WebView and
 * a push time in a TextView.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.MessagesDetailEntity

class MessageDetailAdapter(private var mContext: Context, private var mList: List<MessagesDetailEntity>) : RecyclerView.Adapter<MessageDetailAdapter.MessageHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        return MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.app_item_messages_detail, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        // The content is loaded as HTML in UTF-8 with no base URL or history URL, so relative
        // links in it have nothing to resolve against. Each bind reloads the row's WebView with
        // the current entry.
        holder.itemView.findViewById<WebView>(R.id.tv_message_content).loadDataWithBaseURL(null, mList[position].content,"text/html", "UTF-8", null)
        holder.itemView.findViewById<TextView>(R.id.tv_message_time).text = mList[position].push_time
    }

    class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
