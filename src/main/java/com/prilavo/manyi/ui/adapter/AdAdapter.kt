/*
 * Shows one rounded banner image in a vlayout DelegateAdapter page. When a row is created, the
 * picture URLs of all AdEntity items are copied into pictureList. Binding then uses Glide to load
 * the URL at the row's position, with rounded corners whose radius comes from the dimen_15
 * resource.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.AdEntity
import kotlinx.android.synthetic.main.fragment_main_ad_item.view.*
import org.jetbrains.anko.dimen

class AdAdapter(private val mContext: Context, private val mList: List<AdEntity>?, private val mHelper: LayoutHelper)
    :DelegateAdapter.Adapter<AdAdapter.AdHolder>(){
    /**
     * This list is filled in onCreateViewHolder and read in onBindViewHolder, so a row's holder
     * must exist before it binds. RecyclerView creates the holder before it binds it.
     */
    private val pictureList = mutableListOf<String?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdHolder {
        // mList must be non-null here, because !! throws otherwise. A null picture_url is added to
        // the list as null.
        for (entity in mList!!) {
            pictureList.add(entity.picture_url)
        }
        return AdHolder(
                LayoutInflater.from(mContext).inflate(R.layout.fragment_main_ad_item, parent, false))
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun onBindViewHolder(holder: AdHolder, position: Int) {
        Glide.with(mContext)
                .load(pictureList[position])
                .apply(RequestOptions.bitmapTransform(RoundedCorners(mContext.dimen(R.dimen.dimen_15))))
                .into(holder.itemView.banner)
    }

    /**
     * The count is fixed at one row, so only the first entry of pictureList is ever shown.
     */
    override fun getItemCount(): Int {
        return 1
    }

    class AdHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
