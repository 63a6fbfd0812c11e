/*
 * Lists CardEntity items in a RecyclerView. Each row shows an image loaded by Glide, a
 * description, a gift badge and a price prefixed with "¥". Tapping the detail text opens
 * CardWebIntroduceActivity with the card's version and id. Tapping the row opens BuyCardActivity
 * with the card id when the IS_LOGIN preference is true, and LoginActivity otherwise. setDatas
 * replaces the list and redraws every row at once.
 */
package com.prilavo.manyi.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.CardEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.ui.activity.BuyCardActivity
import com.prilavo.manyi.ui.activity.CardWebIntroduceActivity
import com.prilavo.manyi.ui.activity.LoginActivity

class CardAdapter(private val mContext: Context) : RecyclerView.Adapter<CardAdapter.CardHolder>() {

    /**
     * Null until setDatas runs, which gives zero rows. Binding reads it with !!.
     */
    private var mList: List<CardEntity>? = null


    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_activity_buy_card_item, parent, false)
        return CardHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Each bind starts a new Glide load into the row's ImageView, so a recycled row gets this
        // position's picture.
        Glide.with(mContext).load(mList!![position].picture_url).into(holder.itemView.findViewById<ImageView>(R.id.iv_card))
        holder.itemView.findViewById<TextView>(R.id.txt_card_name).text = mList!![position].desc

        // Both branches set the visibility because a recycled row may still show the badge from a
        // gift card.
        if (mList!![position].is_gift) {
            holder.itemView.findViewById<TextView>(R.id.txt_on_sale).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.txt_on_sale).visibility = View.GONE
        }
        // The raw price goes through SpannableUtils.toBigDecimal and its result is concatenated
        // after the yen sign. The method's SetTextI18n suppression covers this concatenation.
        holder.itemView.findViewById<TextView>(R.id.txt_price).text = "¥" + SpannableUtils.toBigDecimal(mList!![position].price)

        // Only positions 0 and 1 are styled here: row 0 gets the top shape, and row 1 gets the
        // bottom shape with its divider hidden. Later positions get no shape and the divider, as a
        // recycled row may carry the styling of row 0 or 1.
        when (position) {
            0 -> {
                holder.itemView.findViewById<RelativeLayout>(R.id.rel_root).background = mContext.resources.getDrawable(R.drawable.shape_top)
                holder.itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            }
            1 -> {
                holder.itemView.findViewById<RelativeLayout>(R.id.rel_root).background = mContext.resources.getDrawable(R.drawable.shape_bottom)
                holder.itemView.findViewById<View>(R.id.view_line).visibility = View.GONE
            }
            else -> {
                holder.itemView.findViewById<RelativeLayout>(R.id.rel_root).background = null
                holder.itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            }
        }
        // Logs the card version on every bind.
        Log.i("CardAdapter", mList!![position].version.toString())
        // The click listeners read mList when clicked, using the position captured at bind time.
        // Because setDatas calls notifyDataSetChanged, rows are rebound with fresh positions
        // whenever the list is replaced.
        holder.itemView.findViewById<TextView>(R.id.txt_detail).setOnClickListener {
            val intent = Intent(mContext, CardWebIntroduceActivity::class.java)
            intent.putExtra("version", mList!![position].version)
            intent.putExtra("cardId", mList!![position].id)
            mContext.startActivity(intent)
        }
        holder.itemView.setOnClickListener {
            // A missing login flag counts as logged out, so the user is sent to LoginActivity
            // without any card id.
            if (SharedPreferencedUtils.getBoolean(mContext, Constans.IS_LOGIN, false)) {
                val intent = Intent(mContext, BuyCardActivity::class.java)
                intent.putExtra("cardId", mList!![position].id)
                mContext.startActivity(intent)
            } else {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }
    }

    /**
     * Unlike some of the sibling adapters, this notifies the RecyclerView straight away, so
     * callers need no separate refresh.
     */
    fun setDatas(list: List<CardEntity>) {
        mList = list
        notifyDataSetChanged()
    }
}
