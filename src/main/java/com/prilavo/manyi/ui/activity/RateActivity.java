/*
 * Converts an amount between two currencies shown in a top row and a bottom row. Each row has its
 * own amount field, driven by an on-screen number pad rather than the system keyboard. The
 * presenter delivers a two-element rate list to showRates: index 0 backs the top row and index 1
 * the bottom row. inputType marks the active row, and typing in that row's field converts the
 * amount off the main thread and writes the result into the other field. Tapping a flag or arrow
 * opens SelectCurrencyActivity, and onActivityResult then asks the presenter for the new pair,
 * which comes back through showRates.
 */
package com.prilavo.manyi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilavo.manyi.R;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.utils.RateCountUtils;
import com.prilavo.manyi.presenter.RatePresenterImpl;
import com.prilavo.manyi.view.BaseView;
import com.prilavo.manyi.view.IRateView;
import com.prilavo.manyi.view.RateEntity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both the screen and its own IRateView, so the presenter it creates calls back into
 * showRates, showErrorMessage and the loading hooks.
 */
public class RateActivity extends MvpActivity<IRateView, RatePresenterImpl> implements IRateView {


    /**
     * Empty, so the first presenter request in initView passes an empty id list.
     */
    private Integer[] rates = new Integer[]{};
    @BindView(R.id.txt_left_title)
    TextView txtLeftTitle;
    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;
    @BindView(R.id.rate_data)
    TextView rateData;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.country_name)
    TextView country_name;
    @BindView(R.id.txt_price_type)
    TextView txt_price_type;
    @BindView(R.id.txt_price)
    EditText txt_price;
    @BindView(R.id.go_select)
    ImageView goSelect;
    @BindView(R.id.go_select1)
    ImageView goSelect1;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.country_name1)
    TextView country_name1;
    @BindView(R.id.txt_price_type1)
    TextView txt_price_type1;
    @BindView(R.id.txt_price1)
    EditText txt_price1;
    @BindView(R.id.rel_rate)
    RelativeLayout relRate;
    @BindView(R.id.rel_rate1)
    RelativeLayout relRate1;
    /**
     * 0 when the top field is active and 1 when the bottom one is. Both text watchers, setNum and
     * the delete key read it to pick a field. It starts at 0, matching the initial top-row
     * highlight.
     */
    private int inputType;
    /**
     * Null until a currency is picked. It then holds the requested ids in top, bottom order, so
     * showRates can tell whether the response arrived swapped.
     */
    private List<Integer> mRateIds;
    /**
     * Null until the first showRates call; index 0 is the top currency and index 1 the bottom one.
     * Both watchers skip conversion while it is null.
     */
    private List<RateEntity> mlist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_rate_layout);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();

    }

    @SuppressLint("CheckResult")
    private void initView() {
        txtLeftTitle.setVisibility(View.VISIBLE);
        txtLeftTitle.setTextColor(getResources().getColor(R.color.colorBlue));
        txtLeftTitle.setText("返回");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Keep the system keyboard hidden; input comes from the on-screen number pad
        try {
            // getMethod finds setShowSoftInputOnFocus only where the platform's EditText exposes
            // it publicly. Where it does not, the exception is logged and the field keeps its
            // default focus behaviour.
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(txt_price, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same call for the bottom field, in its own try so a failure on one field does not skip
        // the other.
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(txt_price1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtMainTitle.setText("汇率计算");

        // The initial highlight marks the top row as active, matching inputType's default of 0.
        txt_price.setTextColor(getResources().getColor(R.color.colorLightRed));
        txt_price1.setTextColor(getResources().getColor(R.color.colorBlack));
        relRate.setBackgroundColor(getResources().getColor(R.color.colorSmoke));
        relRate1.setBackgroundColor(getResources().getColor(R.color.white));


        // inputType is set before the text, so the watcher fired by setText sees this field as
        // active and converts 100.000 into the other field.
        txt_price.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                inputType = 0;
                txt_price.setTextColor(getResources().getColor(R.color.colorLightRed));
                txt_price1.setTextColor(getResources().getColor(R.color.colorBlack));
                relRate.setBackgroundColor(getResources().getColor(R.color.colorSmoke));
                relRate1.setBackgroundColor(getResources().getColor(R.color.white));
                txt_price.setText("100.000");
            }
        });

        // Mirror of the top-field listener with the roles swapped.
        txt_price1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                inputType = 1;
                txt_price.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_price1.setTextColor(getResources().getColor(R.color.colorLightRed));
                relRate.setBackgroundColor(getResources().getColor(R.color.white));
                relRate1.setBackgroundColor(getResources().getColor(R.color.colorSmoke));
                txt_price1.setText("100.000");
            }
        });
        txt_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Keeps the caret at the end after every change, including text written here
                    // by the conversion from the other field.
                    txt_price.setSelection(txt_price.getText().length());
                    if (mlist != null) {
                        // Only the active field converts. When the result is written into the
                        // bottom field, that field's watcher fires too, but inputType is 0 there,
                        // so it does not convert back and start a loop.
                        if (inputType == 0) {
                            // countRate receives the typed text, then the top rate, then the
                            // bottom rate. It runs on an io thread and the result is set on the
                            // main thread. A failing conversion is dropped by the empty error
                            // handler, leaving the bottom field as it was.
                            Observable.just(s.toString())
                                    .map(amount -> RateCountUtils.countRate(amount, mlist.get(0).rate, mlist.get(1).rate))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(converted -> txt_price1.setText(converted), throwable -> {
                                       });

                        }
                    }


                } else {
                    // before > 0 means characters were removed, so emptying this field by deleting
                    // also empties the other one. The resulting setText("") on an already empty
                    // field reports before 0, so the chain stops there.
                    if (before > 0) txt_price1.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txt_price1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    txt_price1.setSelection(txt_price1.getText().length());
                    if (mlist != null) {
                        // Same guard as the top watcher, with the rate arguments reversed: it
                        // converts bottom to top and writes into the top field only while the
                        // bottom one is active.
                        if (inputType == 1) {
                            Observable.just(s.toString())
                                    .map(amount -> RateCountUtils.countRate(amount, mlist.get(1).rate, mlist.get(0).rate))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(converted -> txt_price.setText(converted), throwable -> {
                                       });
                        }
                    }

                } else {
                    if (before > 0) txt_price.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // First request, made with the empty list from rates; the answer arrives through
        // showRates.
        mPresenter.requestRatePresenter(this, Arrays.asList(rates));
        // throttleFirst lets the first tap through and drops any others within one second, so a
        // burst of taps opens the picker once. Request code 0 tells onActivityResult that the top
        // currency is being replaced.
        RxView.clicks(image).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> startActivityForResult(new Intent(RateActivity.this, SelectCurrencyActivity.class), 0), (Throwable throwable) -> {
                });
        // Request code 1 targets the bottom currency.
        RxView.clicks(image1).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> startActivityForResult(new Intent(RateActivity.this, SelectCurrencyActivity.class), 1), (Throwable throwable) -> {
                });
        // Unlike the flag tap, the arrow also makes the top row active and resets its amount
        // before opening the picker. inputType is set first so the reset converts into the bottom
        // field.
        RxView.clicks(goSelect).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            inputType = 0;
            txt_price.setText("100.000");
            txt_price.setTextColor(getResources().getColor(R.color.colorLightRed));
            txt_price1.setTextColor(getResources().getColor(R.color.colorBlack));
            relRate.setBackgroundColor(getResources().getColor(R.color.colorSmoke));
            relRate1.setBackgroundColor(getResources().getColor(R.color.white));
            startActivityForResult(new Intent(RateActivity.this, SelectCurrencyActivity.class), 0);
        }, (Throwable throwable) -> {
        });
        // Bottom-row counterpart of the arrow above, using request code 1.
        RxView.clicks(goSelect1).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            inputType = 1;
            txt_price1.setText("100.000");
            txt_price.setTextColor(getResources().getColor(R.color.colorBlack));
            txt_price1.setTextColor(getResources().getColor(R.color.colorLightRed));
            relRate.setBackgroundColor(getResources().getColor(R.color.white));
            relRate1.setBackgroundColor(getResources().getColor(R.color.colorSmoke));
            startActivityForResult(new Intent(RateActivity.this, SelectCurrencyActivity.class), 1);
        }, (Throwable throwable) -> {
        });
    }


    /**
     * Inserts a pad key at the caret of the active field, in place of any selected text, and moves
     * the caret past the inserted text. It uses the length change rather than num.length(), so the caret follows whatever the
     * field actually accepted. Example: "100" with the caret at 1, inserting "5", gives "1500"
     * with the caret at 2.
     */
    private void setNum(int inputType, String num) {
        // Any exception from editing or moving the caret is caught and ignored.
        try {
            if (inputType == 0) {
                int start = txt_price.getSelectionStart();
                int end = txt_price.getSelectionEnd();
                // An empty key string changes nothing.
                if (!TextUtils.isEmpty(num)) {
                    if (start == end) {
                        int oldLength = txt_price.getText().length();
                        txt_price.getText().insert(start, num);
                        int newLength = txt_price.getText().length();
                        txt_price.setSelection(start + newLength - oldLength);
                    } else {
                        int oldLength = txt_price.getText().length();
                        txt_price.getText().replace(start, end, num);
                        int newLength = txt_price.getText().length();
                        txt_price.setSelection(end + newLength - oldLength);
                    }
                }
            } else if (inputType == 1) {
                // Same steps applied to the bottom field.
                int start = txt_price1.getSelectionStart();
                int end = txt_price1.getSelectionEnd();
                if (!TextUtils.isEmpty(num)) {
                    if (start == end) {
                        int oldLength = txt_price1.getText().length();
                        txt_price1.getText().insert(start, num);
                        int newLength = txt_price1.getText().length();
                        txt_price1.setSelection(start + newLength - oldLength);
                    } else {
                        int oldLength = txt_price1.getText().length();
                        txt_price1.getText().replace(start, end, num);
                        int newLength = txt_price1.getText().length();
                        txt_price1.setSelection(end + newLength - oldLength);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRates(List<RateEntity> mlist) {
        // After a currency pick, the response's order is checked against the requested ids. If the
        // first entry is not the requested top id, the two entries are stored swapped so that
        // index 0 still backs the top row. The first load, made before any pick, takes the list as
        // given.
        if (this.mlist != null && mRateIds != null) {
            if (mlist.get(0).id != mRateIds.get(0)) {
                this.mlist.clear();
                this.mlist.add(mlist.get(1));
                this.mlist.add(mlist.get(0));
            } else {
                this.mlist = mlist;
            }
        } else {
            this.mlist = mlist;
        }

        // Flags, names and codes are read from the possibly reordered this.mlist, not from the
        // parameter.
        Glide.with(this).load(this.mlist.get(0).image_url).into(image);
        Glide.with(this).load(this.mlist.get(1).image_url).into(image1);
        country_name.setText(this.mlist.get(0).currency_name);
        country_name1.setText(this.mlist.get(1).currency_name);

        txt_price_type.setText(this.mlist.get(0).code);
        txt_price_type1.setText(this.mlist.get(1).code);

        if (inputType == 0) {
            // Setting the active field's text to itself fires its watcher again, so the current
            // amount is reconverted with the new rates; the caret is then moved to the end.
            txt_price.setText(txt_price.getText());
            txt_price.setSelection(txt_price.getText().length());
        } else if (inputType == 1) {
            txt_price1.setText(txt_price1.getText());
            txt_price1.setSelection(txt_price1.getText().length());
        }

        // The update time is taken from the top entry only.
        rateData.setText("汇率数据由互联网提供,更新于" + this.mlist.get(0).update_time);
    }

    @Override
    protected RatePresenterImpl createPresenter(BaseView baseView) {
        // Passes this activity as the presenter's view rather than the baseView argument.
        return new RatePresenterImpl(this);
    }

    /**
     * Loading hooks required by the view interface; no indicator is shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The left title, which initView sets to a back label, closes the screen.
     */
    @OnClick(R.id.txt_left_title)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.rel_del, R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five,
            R.id.txt_six, R.id.txt_seven, R.id.txt_eight, R.id.txt_nine, R.id.txt_point, R.id.txt_zero})
    public void onViewClicked(View view) {
        // Every pad key lands here. Digits and the point go through setNum for the active field,
        // and the delete key is handled inline.
        switch (view.getId()) {
            case R.id.rel_del:
                try {
                    if (inputType == 0) {
                        if (txt_price.length() != 0) {
                            int start = txt_price.getSelectionStart();
                            int end = txt_price.getSelectionEnd();
                            // Without a selection, removes the character before the caret; at
                            // position 0 there is nothing to delete. Example: "1234" with the
                            // caret at 3 deletes "3", giving "124", and 3 + (3 - 4) puts the caret
                            // at 2.
                            if (start == end) {
                                if (start != 0) {
                                    int oldLength = txt_price.getText().length();
                                    txt_price.getText().delete(start - 1, start);
                                    int newLength = txt_price.getText().length();
                                    txt_price.setSelection(start + newLength - oldLength);
                                }
                            } else {
                                // With a selection, removes it and puts the caret where it began,
                                // since end plus the negative length change equals start.
                                int oldLength = txt_price.getText().length();
                                txt_price.getText().delete(start, end);
                                int newLength = txt_price.getText().length();
                                txt_price.setSelection(end + newLength - oldLength);
                            }
                        }
                    } else if (inputType == 1) {
                        // Same delete steps for the bottom field.
                        if (txt_price1.length() != 0) {
                            int start = txt_price1.getSelectionStart();
                            int end = txt_price1.getSelectionEnd();
                            if (start == end) {
                                if (start != 0) {
                                    int oldLength = txt_price1.getText().length();
                                    txt_price1.getText().delete(start - 1, start);
                                    int newLength = txt_price1.getText().length();
                                    txt_price1.setSelection(start + newLength - oldLength);
                                }
                            } else {
                                int oldLength = txt_price1.getText().length();
                                txt_price1.getText().delete(start, end);
                                int newLength = txt_price1.getText().length();
                                txt_price1.setSelection(end + newLength - oldLength);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.txt_one:
                setNum(inputType, "1");
                break;
            case R.id.txt_two:
                setNum(inputType, "2");
                break;
            case R.id.txt_three:
                setNum(inputType, "3");
                break;
            case R.id.txt_four:
                setNum(inputType, "4");
                break;
            case R.id.txt_five:
                setNum(inputType, "5");
                break;
            case R.id.txt_six:
                setNum(inputType, "6");
                break;
            case R.id.txt_seven:
                setNum(inputType, "7");
                break;
            case R.id.txt_eight:
                setNum(inputType, "8");
                break;
            case R.id.txt_nine:
                setNum(inputType, "9");
                break;
            case R.id.txt_point:
                setNum(inputType, ".");
                break;
            case R.id.txt_zero:
                setNum(inputType, "0");
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's result code and only once rates are loaded, because the new
        // pair is completed from the current list.
        if (resultCode == Constans.INSTANCE.getRATE_RESULT_CODE() && mlist != null) {
            // A fresh pair replaces any earlier one; showRates compares the response against it.
            mRateIds = new ArrayList<>();
            if (requestCode == 0) {
                // Request code 0 replaced the top currency, so the new id goes first and the
                // bottom id is kept. A missing rateId extra yields 0.
                mRateIds.add(data.getIntExtra("rateId", 0));
                mRateIds.add(mlist.get(1).id);
                mPresenter.requestRatePresenter(RateActivity.this, mRateIds);
            } else if (requestCode == 1) {
                // Request code 1 keeps the top id and puts the picked id second.
                mRateIds.add(mlist.get(0).id);
                mRateIds.add(data.getIntExtra("rateId", 0));
                mPresenter.requestRatePresenter(RateActivity.this, mRateIds);
            }
        }

    }
}
