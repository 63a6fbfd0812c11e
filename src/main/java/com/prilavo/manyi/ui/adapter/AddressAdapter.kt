/*
 * Lists saved receiver addresses and lets the user pick one, edit one or make one the default.
 * setDatas supplies the list and redraws it, and until it is called the list shows no rows. mFlag
 * decides what tapping a row does: in buy-card or add mode, the chosen address is posted on RxBus
 * and the hosting Activity closes. A request to set the default goes to the SetDefaultInterface
 * that the host registers.
 */
package com.prilavo.manyi.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.event.PersionalAddressEvent
import com.prilavo.manyi.event.SelectAddressEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.ui.activity.ReceiverAddressActivity
import kotlinx.android.synthetic.main.app_address_manager_item.view.*
import org.jetbrains.anko.textColor

class AddressAdapter(private var mContext: Context, private val mFlag: Int) : RecyclerView.Adapter<AddressAdapter.AddressHolder>() {
    private var mList: List<AddressEntity>? = null
    /**
     * This must be set, through setInterface or directly, before the set-default text on a
     * non-default row is tapped, because that click uses !!.
     */
    var mDefaultInterface: SetDefaultInterface? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder {
        return AddressHolder(
                LayoutInflater.from(mContext).inflate(R.layout.app_address_manager_item, parent, false))
    }

    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        // Rows are recycled, so both branches set the badge visibility, the text colour and the
        // tap. Otherwise a reused row would keep the previous address's look and tap.
        if (mList!![position].is_default) {
            holder.itemView.txt_is_default.visibility = View.VISIBLE
            holder.itemView.txt_set_default.textColor = mContext.resources.getColor(R.color.colorGray)
            holder.itemView.txt_set_default.setOnClickListener(null)
        } else {
            holder.itemView.txt_is_default.visibility = View.GONE
            holder.itemView.txt_set_default.textColor = mContext.resources.getColor(R.color.colorBlue)
            // The position is captured at bind time. setDatas rebinds every row, so the captured
            // index matches the current list.
            holder.itemView.txt_set_default.setOnClickListener { mDefaultInterface!!.setDefaultAddress(mList!![position].id) }
        }
        holder.itemView.txt_receiver_name.text = mList!![position].receiver
        holder.itemView.txt_phone.text = mList!![position].phone
        holder.itemView.txt_address_detail.text = mList!![position].detail
        // When opened to pick an address, send the choice back and close the screen
        holder.itemView.setOnClickListener {
            // Any other mFlag value leaves the row tap doing nothing. The cast requires mContext
            // to be an Activity.
            if (mFlag == Constans.BUY_CARD_FLAG) {
                RxBus.get().post(SelectAddressEvent(mList!![position]))
                (mContext as Activity).finish()
            } else if (mFlag == Constans.ADD_FLAG) {
                RxBus.get().post(PersionalAddressEvent(mList!![position]))
                (mContext as Activity).finish()
            }
        }
        holder.itemView.txt_modify.setOnClickListener {
            val intent = Intent(mContext, ReceiverAddressActivity::class.java)
            // The constant goes into the intent's flags field rather than into an extra, so the
            // edit screen reads it through getFlags.
            intent.flags = Constans.MODIFY_ADDRESS
            // The row's entity goes to ReceiverAddressActivity under "address".
            intent.putExtra("address", mList!![position])
            mContext.startActivity(intent)
        }

    }

    /**
     * Replaces the whole list and redraws every row. The list passed in is kept as given, not
     * copied.
     */
    fun setDatas(list: List<AddressEntity>) {
        mList = list
        notifyDataSetChanged()
    }

    fun setInterface(defaultInterface: SetDefaultInterface) {
        mDefaultInterface = defaultInterface
    }

    /**
     * The host screen implements this and receives the id of the address to make the default.
     */
    interface SetDefaultInterface {
        fun setDefaultAddress(id: Int)
    }

    class AddressHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
