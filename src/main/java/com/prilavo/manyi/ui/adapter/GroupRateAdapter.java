/*
 * Renders the flattened currency list built by SelectCurrencyActivity and picks a layout by each
 * entry's item type: headers show the group name, and currency rows show a name and an image.
 */
package com.prilavo.manyi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilavo.manyi.R;
import com.prilavo.manyi.data.response.PinnedHeaderEntity;
import com.prilavo.manyi.data.response.SubGroupRateEntity;
import com.prilavo.manyi.library.adapter.BaseHeaderAdapter;

import java.util.List;

public class GroupRateAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<SubGroupRateEntity>> {

    private Context context;

    public GroupRateAdapter(Context context, List<PinnedHeaderEntity<SubGroupRateEntity>> data) {
        super(data);
        this.context = context;
    }

    // type 1 = group header, type 2 = currency item
    @Override
    protected void addItemTypes() {
        addItemType(1, R.layout.select_currency_head_item);
        addItemType(2, R.layout.select_currency_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<SubGroupRateEntity> item) {
        // Type 2 rows read getData() without a null check, so only entries that carry data may use
        // type 2; header entries hold null data.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.txt_head, item.getPinnedHeaderName());
                break;
            case 2:
                helper.setText(R.id.currency_name, item.getData().currency_name);
                // Glide loads the image asynchronously from image_url into the row's image view.
                Glide.with(context).load(item.getData().image_url).into((ImageView) helper.getView(R.id.currency_image));
                break;
        }
    }
}
