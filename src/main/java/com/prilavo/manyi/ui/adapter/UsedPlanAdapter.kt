/*
 * Lists UsedPlanEntity items in one of two modes chosen by the caller through notifyData, which
 * replaces the list and the mode together and then redraws every row. In the default mode each row
 * shows remaining days and today's used flow; in the other mode those views are hidden and a
 * button appears that copies the entry's activation code and opens a dialog offering help. Tapping
 * anywhere else on a row opens PlanDetailActivity with the entry's id and name. Until notifyData
 * is first called the list is null and no rows are shown.
 */
package com.prilavo.manyi.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.UsedPlanEntity
import com.prilavo.manyi.ui.activity.HelpDocActivity
import com.prilavo.manyi.ui.activity.PlanDetailActivity
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment

class UsedPlanAdapter(context: Context): RecyclerView.Adapter<UsedPlanAdapter.UsedPlanHolder>() {

    private var mContext: Context = context
    private var mList: MutableList<UsedPlanEntity>? = null
    /**
     * False shows usage details in each row and true shows the activation-code button; it changes
     * only through notifyData.
     */
    private var isShow = false

    /**
     * Both fields are set before notifyDataSetChanged because rebinding reads isShow and mList;
     * all rows are redrawn since no per-item change is tracked.
     */
    fun notifyData(isShow: Boolean, list: MutableList<UsedPlanEntity>){
        this.isShow = isShow
        mList = list
        notifyDataSetChanged()
    }

    class UsedPlanHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsedPlanHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.app_fragment_used_plan_item,parent,false)
        return UsedPlanHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    override fun onBindViewHolder(holder: UsedPlanHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.txt_plan_name).text = mList!![position].name
        // Put the part starting at the first "the" on its own line
        holder.itemView.findViewById<TextView>(R.id.txt_date).text = mList!![position].desc.replaceFirst("the","\nthe ")
        // Either show usage details or the button that reveals the activation code
        if (!isShow){
            // Each branch both shows and hides views because holders are recycled, so a row last
            // bound in the other mode would otherwise keep its old visibility.
            holder.itemView.findViewById<TextView>(R.id.txt_remain_day).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txt_used_flow).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txt_remain_day).text = mList!![position].rest_days
            // Example: if used_net_flow is 120, the text is the app_today_used string followed by
            // 120M.
            holder.itemView.findViewById<TextView>(R.id.txt_used_flow).text = holder.itemView.context.getString(R.string.app_today_used) + mList!![position].used_net_flow + "M"
            holder.itemView.findViewById<TextView>(R.id.txt_show_code).visibility = View.GONE
        }else{
            holder.itemView.findViewById<TextView>(R.id.txt_remain_day).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.txt_used_flow).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.txt_show_code).visibility = View.VISIBLE
        }

        // Show a confirmation dialog and copy the activation code to the clipboard
        holder.itemView.findViewById<TextView>(R.id.txt_show_code).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The context must be an AppCompatActivity, since its support fragment manager
                // hosts the dialog; any other Context fails this cast when the button is tapped.
                val dialogFragment = CustomDialogFragment.create((mContext as AppCompatActivity).supportFragmentManager)
                        .setTitle(mContext.getString(R.string.app_copy_success))
                        .setCancelColor(mContext.resources.getColor(R.color.colorBlue))
                        .setOkColor(mContext.resources.getColor(R.color.colorBlue))
                        .setContent(mList!![position].name + "\n" + holder.itemView.context.getString(R.string.app_copy_code))
                        .setCancelContent(mContext.getString(R.string.app_cancel))
                        .setDimAmount(0.2f)
                        .setOkContent(mContext.getString(R.string.app_copy_method))
                        .setTag("dialog")
                        .setCancelOutside(true)
                        .setCancelListener(View.OnClickListener {
                            // Cancel only closes the dialog, because the code has already been
                            // copied by then.
                            CustomDialogFragment.dismissDialogFragment()
                        })
                        .setOkListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                mContext.startActivity(Intent(mContext,HelpDocActivity::class.java))
                                CustomDialogFragment.dismissDialogFragment()
                            }
                        })
                        .show()
                // The copy runs right after show() in the same click, so the code is on the
                // clipboard whichever button the user then picks, matching the success title.
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE)as ClipboardManager
                clipboard.text = mList!![position].user_package_detail.active_code
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mContext.startActivity(Intent(mContext,PlanDetailActivity::class.java)
                        .putExtra("id", mList!![position].id)
                        .putExtra("name",mList!![position].name))
            }
        })
    }

}
