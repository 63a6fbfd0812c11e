/*
 * Displays call-log entries in a RecyclerView, one row per NetCallRecoderEntity. The list supplied
 * through setDtats is read directly by getItemCount and onBindViewHolder. Binding picks the icon
 * and number colour from direction and connection state, fills the labels, and forwards row taps
 * to the ClickItemListener set through setListener.
 */
package com.prilavo.manyi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilavo.manyi.R;
import com.prilavo.manyi.data.response.NetCallRecoderEntity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CallRecoderAdapter extends RecyclerView.Adapter<CallRecoderAdapter.CallRecoderHolder> {


    /**
     * Receives the entity of the tapped row.
     */
    public interface ClickItemListener {
        void clickItem(NetCallRecoderEntity info);
    }

    private Context mContext;
    private List<NetCallRecoderEntity> list;
    private ClickItemListener listener;

    public void setListener(ClickItemListener listener) {
        this.listener = listener;
    }

    public CallRecoderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference as given and does not notify the adapter, so the caller must trigger a
     * refresh for a new list to show.
     */
    public void setDtats(List<NetCallRecoderEntity> list) {
        this.list = list;
    }

    @Override
    public CallRecoderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallRecoderHolder(LayoutInflater.from(mContext).inflate(R.layout.call_recoder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CallRecoderHolder holder, int position) {
        // A null entry skips all the view updates below, so a recycled row keeps its previous
        // contents.
        NetCallRecoderEntity callRecoderEntity = list.get(position);

        // call_direction: 0 = outgoing, 1 = incoming
        if (callRecoderEntity != null) {
            // Outgoing calls always get the normal colour and the outbound icon. For incoming
            // calls the connection state decides: not connected gives red text and the missed-call
            // icon, connected gives normal text and the inbound icon.
            if (callRecoderEntity.call_direction == 0) {
                holder.number.setTextColor(mContext.getResources().getColor(R.color.color_light_black));

                Glide.with(mContext).load(R.drawable.icon_outbound_call).into(holder.image_call_type);
            } else {
                if (!callRecoderEntity.is_connected) {
                    holder.number.setTextColor(mContext.getResources().getColor(R.color.common_color_red));

                    Glide.with(mContext).load(R.drawable.icon_missed_call).into(holder.image_call_type);
                } else {
                    holder.number.setTextColor(mContext.getResources().getColor(R.color.color_light_black));

                    Glide.with(mContext).load(R.drawable.icon_inbound_call).into(holder.image_call_type);
                }
            }

            // With no contact name the row shows the number. As for the icon, any direction other
            // than 0 counts as incoming.
            if (TextUtils.isEmpty(callRecoderEntity.contact_name)) {
                holder.number.setText(callRecoderEntity.mobile);
                if (callRecoderEntity.call_direction == 0) {
                    holder.callType.setText(mContext.getString(R.string.tb_call_out));
                } else {
                    holder.callType.setText(mContext.getString(R.string.tb_call_in));
                }

            } else {
                holder.number.setText(callRecoderEntity.contact_name);
                if (callRecoderEntity.call_direction == 0) {
                    holder.callType.setText(mContext.getString(R.string.tb_call_out));
                } else {
                    holder.callType.setText(mContext.getString(R.string.tb_call_in));
                }
            }

            // The status label depends only on is_connected, for either direction.
            holder.hadTime.setText(callRecoderEntity.is_connected ? mContext.getString(R.string.tb_calling_now) : mContext.getString(R.string.tb_not_calling));
            holder.area.setText(callRecoderEntity.country_name);
            holder.date.setText(callRecoderEntity.create_time);
        }

        // Only the first tap in each second gets through. The listener is called without a null
        // check, so setListener must run before rows can be tapped, and a null entry reaches the
        // listener as null.
        RxView.clicks(holder.rel_call).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> listener.clickItem(callRecoderEntity));

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's views, filled by ButterKnife.bind in the constructor.
     */
    static class CallRecoderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.call_type)
        TextView callType;
        @BindView(R.id.area)
        TextView area;
        @BindView(R.id.image_call_type)
        ImageView image_call_type;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.had_time)
        TextView hadTime;
        @BindView(R.id.rel_call)
        RelativeLayout rel_call;

        CallRecoderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
