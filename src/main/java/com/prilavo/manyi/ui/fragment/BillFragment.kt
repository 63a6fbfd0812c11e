/*
 * Shows one paged bill list in a RecyclerView for the tab status taken from its arguments (0, 1 or
 * 2). Pages are requested from BillPresenterImpl and arrive in billList, which appends them.
 * Refresh and load-more requests come in as RxBus events, subscribed in onCreate, that reset or
 * advance currentPage and choose between the plain and the month-filtered presenter call. billList
 * answers with StopRefreshEvent, and the subscriber answers with StopLoadEvent. A year-month
 * picker built in initView restarts the list at page 1 for the chosen month and keeps that month
 * for later pages.
 */
package com.prilavo.manyi.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bigkoo.pickerview.TimePickerView
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.BillEntity
import com.prilavo.manyi.data.response.BillTabEntity
import com.prilavo.manyi.event.LoadMoreEvent
import com.prilavo.manyi.event.RefreshEvent
import com.prilavo.manyi.event.StopLoadEvent
import com.prilavo.manyi.event.StopRefreshEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.BillPresenterImpl
import com.prilavo.manyi.ui.adapter.BillAdapter
import com.prilavo.manyi.view.BaseView
import kotlinx.android.synthetic.main.app_fragment_bill_layout.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BillFragment : BaseBillFragment() {

    companion object {
        /**
         * Puts the tab entity into the arguments Bundle, which Android restores when the fragment
         * is recreated, so onCreate can read it back. It also sets title from the entity's
         * category.
         */
        fun newInstance(billTabEntity: BillTabEntity): BillFragment {
            val fragment = BillFragment()
            val args = Bundle()
            args.putSerializable(Constans.ARG_BILL_ENTITY, billTabEntity)
            fragment.arguments = args
            fragment.title = billTabEntity.category
            return fragment
        }
    }

    /**
     * Read from the arguments in onCreate. Its status picks which of the three lists below a page
     * goes to, so every later use depends on onCreate having run first.
     */
    private var billTabEntity: BillTabEntity? = null
    private var mAdapter: BillAdapter? = null
    private var mTimePickerView: TimePickerView? = null
    /******************加载更多使用***************/
    private var currentPage = 1
    private var isNoMore = false //标记是否已经加载到最后
    private var chooseDate: String? = null // the picked "yyyy-MM", sent with every page until a refresh
    /******************加载更多使用***************/
    /************************刷新时需要使用的************************************/
    private var callBillList: MutableList<BillEntity> = ArrayList()
    /**
     * Each status has its own accumulating list. Only the list matching billTabEntity.status is
     * ever filled in this fragment instance.
     */
    private var balanceList: MutableList<BillEntity> = ArrayList()
    private var rechargeList: MutableList<BillEntity> = ArrayList()
    /**
     * After each non-empty page these are set to the same list object as their current
     * counterpart, not to a copy.
     */
    private var oldCallBilList: MutableList<BillEntity> = ArrayList()
    private var oldBalanceList: MutableList<BillEntity> = ArrayList()
    private var oldRechargeList: MutableList<BillEntity> = ArrayList()
    /************************刷新时需要使用的************************************/

    override fun createPresenter(baseView: BaseView): BillPresenterImpl {
        // The fragment itself is handed to the presenter as the view that receives billList and
        // showErrorMessage callbacks.
        return BillPresenterImpl(this)
    }

    /**
     * Intentionally empty. The visible refresh state ends through the StopRefreshEvent that
     * billList posts.
     */
    override fun showLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
        // requireActivity throws if the fragment is detached when the error arrives.
        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() {
    }

    /**
     * Clears all three lists and asks for page 1 of the current status. It leaves currentPage,
     * chooseDate and isNoMore as they are.
     */
    override fun fetchData() {
        callBillList.clear()
        balanceList.clear()
        rechargeList.clear()
        if (isAdded) {
            mPresenter.billPresenter(context!!, 1, billTabEntity!!.status)
        }
    }

    /**
     * Called with each page from the presenter. It first tells the refresh UI to stop, then
     * handles the list for the current status. An empty page marks paging as finished, and on page
     * 1 it also swaps the date header for the empty text. A non-empty page is appended, followed
     * by a full redraw on page 1 or a ranged insert otherwise.
     */
    override fun billList(list: List<BillEntity>) {
        RxBus.get().post(StopRefreshEvent())
        when (billTabEntity!!.status) {
            0 -> {
                // Any empty page stops paging, but only an empty first page hides the date and
                // shows the empty text.
                if (list.isEmpty()) {
                    if (currentPage == 1) {
                        txt_date.visibility = View.GONE
                        txt_empty.visibility = View.VISIBLE
                        mAdapter!!.notifyDataSetChanged()
                    }
                    isNoMore = true
                } else {
                    txt_date.visibility = View.VISIBLE
                    txt_empty.visibility = View.GONE
                    callBillList.addAll(list)
                    if (currentPage == 1) {
                        mAdapter!!.datas = callBillList
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.datas = callBillList
                        // Start index is the old size. For example, 20 rows plus a 10-row page
                        // gives size 30, so the insert runs from 20 for 10 items.
                        mAdapter!!.notifyItemRangeInserted(callBillList.size - list.size, list.size)
                    }
                    oldCallBilList = callBillList
                }
            }
            1 -> {
                if (list.isEmpty()) {
                    if (currentPage == 1) {
                        txt_date.visibility = View.GONE
                        txt_empty.visibility = View.VISIBLE
                        mAdapter!!.notifyDataSetChanged()
                    }
                    isNoMore = true
                } else {
                    txt_date.visibility = View.VISIBLE
                    txt_empty.visibility = View.GONE
                    balanceList.addAll(list)
                    if (currentPage == 1) {
                        mAdapter!!.datas = balanceList
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.datas = balanceList
                        mAdapter!!.notifyItemRangeInserted(balanceList.size - list.size, list.size)
                    }
                    oldBalanceList = balanceList
                }
            }
            2 -> {
                if (list.isEmpty()) {
                    if (currentPage == 1) {
                        txt_date.visibility = View.GONE
                        txt_empty.visibility = View.VISIBLE
                        mAdapter!!.notifyDataSetChanged()
                    }
                    isNoMore = true
                } else {
                    txt_date.visibility = View.VISIBLE
                    txt_empty.visibility = View.GONE
                    rechargeList.addAll(list)
                    if (currentPage == 1) {
                        mAdapter!!.datas = rechargeList
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.datas = rechargeList
                        mAdapter!!.notifyItemRangeInserted(rechargeList.size - list.size, list.size)
                    }
                    oldRechargeList = rechargeList
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_fragment_bill_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if newInstance was not used, because the arguments would then lack
        // ARG_BILL_ENTITY.
        billTabEntity = arguments!!.getSerializable(Constans.ARG_BILL_ENTITY) as BillTabEntity
        // The subscription is kept in busSubscription from the base class. Every fragment instance
        // receives every bus event, so each tab reacts to a refresh or load-more posted anywhere.
        busSubscription = RxBus.get().toFlowable()
                .map { it }
                .subscribe({
                    when {
                        // A refresh drops any picked month and the end-of-list flag. It posts
                        // StopLoadEvent(false) so load-more can fire again, then restarts at page
                        // 1 with the unfiltered request.
                        it is RefreshEvent -> {
                            isNoMore = false
                            chooseDate = null
                            RxBus.get().post(StopLoadEvent(false))
                            // A status other than 0, 1 or 2 matches no branch, so no request is
                            // made.
                            when (billTabEntity!!.status) {
                                0 -> {
                                    callBillList.clear()
                                    currentPage = 1
                                    if (isAdded) {
                                        mPresenter.billPresenter(context!!, currentPage, billTabEntity!!.status)
                                    }
                                }
                                1 -> {
                                    balanceList.clear()
                                    currentPage = 1
                                    if (isAdded) {
                                        mPresenter.billPresenter(context!!, currentPage, billTabEntity!!.status)
                                    }
                                }
                                2 -> {
                                    rechargeList.clear()
                                    currentPage = 1
                                    if (isAdded) {
                                        mPresenter.billPresenter(context!!, currentPage, billTabEntity!!.status)
                                    }
                                }
                            }
                        }
                        it is LoadMoreEvent -> {
                            // The page counter advances on every load-more event, even when no
                            // request is sent because paging has ended. Refresh and a date pick
                            // reset it to 1. A picked month goes with the request as on the pick.
                            currentPage++
                            if (isNoMore) {
                                // Paging has ended, so StopLoadEvent(true) is sent back instead of
                                // a request.
                                RxBus.get().post(StopLoadEvent(true))
                            } else {
                                if (isAdded) {
                                    // A null chooseDate means no month was picked since the last
                                    // refresh. The page then goes through the unfiltered call.
                                    if (chooseDate == null) {
                                        mPresenter.billPresenter(context!!, currentPage, billTabEntity!!.status)
                                    } else {
                                        mPresenter.billWithDatePresenter(context!!, currentPage, billTabEntity!!.status, chooseDate!!)
                                    }
                                }
                            }
                        }
                    }
                }, {
                    // Any error raised by the event handling is only shown as a toast.
                    Toast.makeText(requireActivity(), it.toString(), Toast.LENGTH_SHORT).show()
                })
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (isAdded) {
            recycler.layoutManager = LinearLayoutManager(context)
            mAdapter = BillAdapter(context!!)
            recycler.adapter = mAdapter

            val calendar = Calendar.getInstance()
            val formatter = SimpleDateFormat(getString(R.string.app_year_month), Locale.CHINA)
            // The header starts as today's year and month in the app_year_month pattern, before
            // any pick is made.
            txt_date.text = formatter.format(Date())
            // The callback turns the picked date into "yyyy-MM". It splits that on "-" to build
            // the header from the year part, app_year, the month part and app_month. It then
            // clears all lists and requests page 1 for that month.
            mTimePickerView = TimePickerView.Builder(context, TimePickerView.OnTimeSelectListener { date, _ ->
                val df = SimpleDateFormat("yyyy-MM", Locale.CHINA)
                txt_date.text = df.format(date).split("-")[0] + getString(R.string.app_year) + df.format(date).split("-")[1] + getString(R.string.app_month)
                currentPage = 1
                callBillList.clear()
                balanceList.clear()
                rechargeList.clear()
                // A date pick always restarts at page 1 and passes the "yyyy-MM" string to the
                // presenter, and keeps it for the later pages.
                chooseDate = df.format(date)
                mPresenter.billWithDatePresenter(context!!, 1, billTabEntity!!.status, df.format(date))
            })
                    .setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR))
                    .setDate(calendar)
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setCancelText(getString(R.string.app_cancel))
                    .setCancelColor(Color.GRAY)
                    .setSubmitColor(Color.parseColor("#4d7bfe"))
                    .setSubmitText(getString(R.string.app_sure))
                    .setTitleText("")
                    .setOutSideCancelable(false)
                    .setDividerColor(Color.GRAY)
                    .setTextColorCenter(Color.BLACK)
                    .setContentSize(20)
                    .build()
            // The header text doubles as the button that opens the month picker.
            txt_date.setOnClickListener {
                mTimePickerView!!.show()
            }
        }
    }
}
