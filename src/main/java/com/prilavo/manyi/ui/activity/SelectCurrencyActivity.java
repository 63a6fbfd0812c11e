/*
 * Shows a searchable list of currencies grouped under pinned headers and returns the chosen one to
 * the calling screen. initView sets up the list and asks the presenter for data, and
 * showGroupRate, the IGroupRateView callback that receives the groups, flattens them into mList
 * and creates the adapter. Typing in the search field rebuilds mCurrentList from mList by name
 * prefix, or restores mList when the field is empty. Tapping a currency row sets a result carrying
 * its id and closes the activity, while the left title closes it without setting a result.
 */
package com.prilavo.manyi.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilavo.manyi.R;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.data.response.GroupRateEntity;
import com.prilavo.manyi.data.response.PinnedHeaderEntity;
import com.prilavo.manyi.data.response.SubGroupRateEntity;
import com.prilavo.manyi.library.widget.IconCenterEditText;
import com.prilavo.manyi.presenter.GroupRatePresenterImpl;
import com.prilavo.manyi.ui.adapter.GroupRateAdapter;
import com.prilavo.manyi.view.BaseView;
import com.prilavo.manyi.view.IGroupRateView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectCurrencyActivity extends MvpActivity<IGroupRateView, GroupRatePresenterImpl> implements IGroupRateView {

    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;
    @BindView(R.id.txt_left_title)
    TextView txtLeftTitle;
    @BindView(R.id.recycler_currency)
    RecyclerView recycler;

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.edi_search)
    IconCenterEditText search;

    private GroupRateAdapter mAdapter;
    /**
     * Full flattened list: each group adds one header entry (type 1, null data) and then one type
     * 2 entry per currency, all tagged with the group name.
     */
    private List<PinnedHeaderEntity<SubGroupRateEntity>> mList;
    /**
     * Filtered list shown while the search text is non-empty; it is reused, so it is cleared and
     * refilled on each text change.
     */
    private List<PinnedHeaderEntity<SubGroupRateEntity>> mCurrentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_currency_layout);
        ButterKnife.bind(this);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        // Keeps the soft keyboard closed when the screen opens, even though the search field could
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mCurrentList = new ArrayList<>();

        txtLeftTitle.setVisibility(View.VISIBLE);
        txtLeftTitle.setTextColor(getResources().getColor(R.color.colorBlue));
        txtLeftTitle.setText(getString(R.string.app_go_back));

        txtMainTitle.setText(getString(R.string.app_choose_currency));

        mList = new ArrayList<>();


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.hasFixedSize();
        recycler.setLayoutManager(manager);
        // type 1 = group header, type 2 = currency item
        recycler.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.drawable.divide_shape).enableDivider(true).create());
        // Requests the currency groups; the list has no adapter and stays empty until
        // showGroupRate builds mAdapter and attaches it.
        mPresenter.requestGroupPresenter(this);


        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only currency rows (type 2) carry data; header rows hold null data, so taps on
                // them are ignored.
                if (mAdapter.getItemViewType(position) == 2) {
                    PinnedHeaderEntity<SubGroupRateEntity> entity = mAdapter.getData().get(position);
                    Intent intent = new Intent();
                    // The caller receives the currency id under the "rateId" extra, with the
                    // result code taken from Constans.
                    intent.putExtra("rateId", entity.getData().id);
                    setResult(Constans.INSTANCE.getRATE_RESULT_CODE(), intent);
                    finish();
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is nothing to filter until showGroupRate has created the adapter.
                if (mAdapter == null) return;

                // Cleared first so that matches from an earlier keystroke never remain in the
                // filtered list.
                mCurrentList.clear();
                if (!TextUtils.isEmpty(s) && mList != null) {
                    for (PinnedHeaderEntity<SubGroupRateEntity> entity : mList) {

                        // Header entries have null data and are skipped. The match is a
                        // case-sensitive prefix test on currency_name, so typing "U" keeps each
                        // currency whose name starts with "U". Each match is added as its own
                        // header and item pair, so two matches from one group give four entries.
                        if (entity.getData() != null && entity.getData().currency_name.startsWith(s.toString())) {
                            mCurrentList.add(new PinnedHeaderEntity<>(null, 1, entity.getPinnedHeaderName()));
                            mCurrentList.add(new PinnedHeaderEntity<>(entity.getData(), 2, entity.getPinnedHeaderName()));
                        }
                    }

                    mAdapter.setNewData(mCurrentList);
                    mAdapter.notifyDataSetChanged();
                } else {

                    // Empty text, including text that has been deleted, shows the full list again.
                    mAdapter.setNewData(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGroupRate(List<GroupRateEntity> data) {
        for (GroupRateEntity entity : data) {
            // For a group with three currencies this adds four entries: the header with null data,
            // then the three items, each carrying the group name for the pinned header.
            mList.add(new PinnedHeaderEntity<>(null, 1, entity.group_name));
            for (SubGroupRateEntity subEntity : entity.forexes) {
                mList.add(new PinnedHeaderEntity<>(subEntity, 2, entity.group_name));
            }
        }

        // The adapter is created only here, and the null check in onTextChanged waits for this.
        mAdapter = new GroupRateAdapter(this, mList);
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected GroupRatePresenterImpl createPresenter(BaseView baseView) {
        return new GroupRatePresenterImpl(this);
    }

    @OnClick(R.id.txt_left_title)
    public void onViewClicked() {
        // Back link in the title bar: closes the screen without setting a result.
        finish();
    }
}
