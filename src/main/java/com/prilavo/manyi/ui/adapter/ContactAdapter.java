/*
 * Shows contacts in a RecyclerView, one name per row, and in call-dialog mode returns the tapped
 * contact to the previous screen. The list is set through setContactDatas, which does not notify
 * the adapter, and rows read it by position.
 */
package com.prilavo.manyi.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilavo.manyi.R;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.data.info.ContactInfo;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    private List<ContactInfo> list;
    private Context mContext;
    /**
     * Compared with Constans CALL_DIALOG on each tap; any other value makes taps do nothing.
     */
    private int type;

    public ContactAdapter(Context context,int type) {
        mContext = context;
        this.type=type;
    }


    public void setContactDatas(List<ContactInfo> list) {
        this.list = list;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        final ContactInfo info = list.get(position);

        // Falls back to the phone number when the name is null or empty.
        if (!TextUtils.isEmpty(info.getName())) {
            holder.contactName.setText(info.getName());
        } else {
            holder.contactName.setText(info.getPhoneNumber());
        }

        // Only the first tap in each second gets through. In call-dialog mode mContext must be an
        // Activity: the contact goes back as a Serializable extra under the CONTACT key with
        // RESULT_OK, and then the activity finishes.
        RxView.clicks(holder.contactName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if(this.type==Constans.INSTANCE.getCALL_DIALOG()){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constans.INSTANCE.getCONTACT(), info);
                intent.putExtras(bundle);
                ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                ((Activity) mContext).finish();
            }


        });

    }

    @Override
    public int getItemCount() {
        // Zero rows until a list has been set.
        return list == null ? 0 : list.size();
    }


    static class ContactHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_name)
        TextView contactName;
        ContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
