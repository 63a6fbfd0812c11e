/*
 * Shows one promotional card in a vlayout DelegateAdapter page, built from a single
 * ActivityEntity: an image, a title, body text and a button. The caller supplies the layout
 * helper, and this adapter hands it back to vlayout unchanged. The button opens
 * LevelManagerActivity with the entity's url and a title taken from string resources.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.ui.activity.LevelManagerActivity
import kotlinx.android.synthetic.main.app_fragment_active_layout.view.*

class ActivityAdapter(private val mContext: Context, private val mList: ActivityEntity?, private val mHelper: LinearLayoutHelper):
        DelegateAdapter.Adapter<ActivityAdapter.ActivityHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityHolder {
        return ActivityHolder(
                LayoutInflater.from(mContext).inflate(R.layout.app_fragment_active_layout, parent, false))
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    // Every field is read through mList!!, so the entity must be non-null by the time the card
    // binds, or the bind throws.
    override fun onBindViewHolder(holder: ActivityHolder, position: Int) {
        Glide.with(mContext).load(mList!!.image).into(holder.itemView.iv_active)
        holder.itemView.txt_title.text = mList!!.card_desc
        holder.itemView.txt_content.text = mList!!.desc
        holder.itemView.txt_invitation.text = mList!!.button_desc
        holder.itemView.txt_invitation.setOnClickListener {
            // The url is read when the button is tapped, not when the card binds.
            mContext.startActivity(Intent(mContext, LevelManagerActivity::class.java)
                    .putExtra("url", mList!!.url)
                    .putExtra("title", mContext.getString(R.string.app_share_rebate))
            )
        }
    }

    // The count is always one, whatever the entity holds, because the whole entity fills that
    // single card.
    override fun getItemCount(): Int {
        return 1
    }

    class ActivityHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
