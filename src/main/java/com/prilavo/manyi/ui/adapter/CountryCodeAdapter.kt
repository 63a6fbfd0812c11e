/*
 * Lists country names and codes for selection. Tapping a row hands the chosen CountryCodeEntity
 * back in two ways: it posts a CountryCodeEvent on RxBus and sets it as the Activity result under
 * Constans.COUNTRYCODE. After that the hosting screen finishes. The adapter needs mContext to be
 * an Activity, since the click handler casts it to one. The list is supplied at construction and,
 * if null, shows no rows.
 */
package com.prilavo.manyi.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.CountryCodeEntity
import com.prilavo.manyi.event.CountryCodeEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus

class CountryCodeAdapter(private var mContext: Context,private var mList: List<CountryCodeEntity>?) : RecyclerView.Adapter<CountryCodeAdapter.CountryCodeHolder>(){

    class CountryCodeHolder(itemView: View):RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_phone_ownership_item,parent,false)
        return CountryCodeHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: CountryCodeHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txt_country_name).text = mList!![position].countryName
        holder.itemView.findViewById<TextView>(R.id.txt_country_code).text = mList!![position].countryCode
        // The order is: bus event first, then the result Intent, then finish. Subscribers and the
        // caller awaiting the result both get the same entity.
        holder.itemView.setOnClickListener {
            RxBus.get().post(CountryCodeEvent(mList!![position]))
            val intent = Intent()
            val bundle = Bundle()
            // The entity goes into the Bundle as a Serializable, so the receiving side reads it
            // back under the same key.
            bundle.putSerializable(Constans.COUNTRYCODE, mList!![position])
            intent.putExtras(bundle)
            (mContext as Activity).setResult(Activity.RESULT_OK, intent)
            (mContext as Activity).finish()
        }
    }
}
