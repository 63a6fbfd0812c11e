/*
 * Shows one tab of an order list, loading it page by page through the presenter and reacting to
 * refresh and load-more events from RxBus. newInstance stores the tab entity in the arguments, and
 * onCreate reads it back and subscribes to the bus. A RefreshEvent resets the page to 1, and a
 * LoadMoreEvent asks for the next page. Each page arrives in getOrderList, which appends it to the
 * list for the tab's status and tells the adapter what changed. Status 0 uses the uncompleted list
 * and status 1 the completed list; other statuses load nothing.
 */
package com.prilavo.manyi.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.OrderTabEntity
import com.prilavo.manyi.data.response.OrderEntity
import com.prilavo.manyi.event.LoadMoreEvent
import com.prilavo.manyi.event.RefreshEvent
import com.prilavo.manyi.event.StopLoadEvent
import com.prilavo.manyi.event.StopRefreshEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.OrderPresenterImpl
import com.prilavo.manyi.ui.adapter.OrderAdapter
import com.prilavo.manyi.view.BaseView

class OrderFragment : BaseOrderFragment() {
    companion object {
        /**
         * The tab entity goes into the arguments so onCreate can read it back, and the title is
         * taken from its category.
         */
        fun newInstance(orderTabEntity: OrderTabEntity): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putSerializable(Constans.ARG_ORDE_ENTITY, orderTabEntity)
            fragment.arguments = bundle
            fragment.title = orderTabEntity.category
            return fragment
        }

    }

    /**
     * Set when a page comes back empty and cleared by RefreshEvent; while it is set, a
     * LoadMoreEvent only posts StopLoadEvent(true).
     */
    private var isNoMore = false
    private var orderTabEntity: OrderTabEntity? = null
    private var mAdapter: OrderAdapter? = null
    /**
     * One-based page number; getOrderList uses it to choose between a full refresh and a range
     * insert.
     */
    private var currentPage = 1
    /**
     * Pages build up here, one list per status, and the adapter is handed the whole list each
     * time.
     */
    private var unCompletedList: MutableList<OrderEntity> = ArrayList()
    private var completedList: MutableList<OrderEntity> = ArrayList()
    private var oldunCompletedList: MutableList<OrderEntity> = ArrayList()
    private var oldcompletedList: MutableList<OrderEntity> = ArrayList()

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without newInstance, because the arguments are then
        // missing.
        orderTabEntity = arguments!!.getSerializable(Constans.ARG_ORDE_ENTITY) as OrderTabEntity
        // The stream is not filtered by tab, so every OrderFragment that is subscribed reacts to
        // each posted event.
        busSubscription = RxBus.get().toFlowable()
            .map { event -> event }
            .subscribe({
                when (it) {
                    is RefreshEvent -> {
                        isNoMore = false
                        // Posts false here, unlike the true posted when no more pages remain.
                        RxBus.get().post(StopLoadEvent(false))
                        when (orderTabEntity!!.status) {
                            0 -> {
                                unCompletedList.clear()
                                currentPage = 1
                                // The isAdded check keeps context!! from throwing when the
                                // fragment is detached.
                                if (isAdded) mPresenter.orderPresenter(
                                    context!!, orderTabEntity!!.status, currentPage
                                )
                            }
                            1 -> {
                                completedList.clear()
                                currentPage = 1
                                if (isAdded) mPresenter.orderPresenter(
                                    context!!, orderTabEntity!!.status, currentPage
                                )

                            }
                        }
                    }
                    is LoadMoreEvent -> {
                        // For example, after pages 1 and 2 have loaded, this requests page 3.
                        currentPage++
                        if (isNoMore) {
                            RxBus.get().post(StopLoadEvent(true))
                        } else {
                            if (isAdded) mPresenter.orderPresenter(
                                context!!, orderTabEntity!!.status, currentPage
                            )
                        }
                    }
                }
            }, {
                // Under RxJava, an error ends the subscription, so events posted after this toast
                // are not handled.
                Toast.makeText(requireActivity(), it.toString(), Toast.LENGTH_SHORT).apply { show() }
            })

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.app_fragment_order_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        if (isAdded) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                LinearLayoutManager(context)
            mAdapter = OrderAdapter(context!!)
            requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        }
    }

    /**
     * Clears both lists and requests page 1 for this tab's status.
     */
    override fun fetchData() {
        unCompletedList.clear()
        completedList.clear()
        if (isAdded) mPresenter.orderPresenter(
            context!!, orderTabEntity!!.status, 1
        )
    }

    /**
     * The baseView argument is ignored and this fragment is passed as the view.
     */
    override fun createPresenter(baseView: BaseView): OrderPresenterImpl {
        return OrderPresenterImpl(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun getOrderList(list: List<OrderEntity>) {
        // Posted before any branch, so the refresh indicator stops even when the page is empty.
        RxBus.get().post(StopRefreshEvent())
        when (orderTabEntity!!.status) {
            0 -> {
                // An empty first page shows the empty text, and an empty page of any number stops
                // further loading.
                if (list.isEmpty()) {
                    if (currentPage == 1) {
                        mAdapter!!.notifyDataSetChanged()
                        requireView().findViewById<TextView>(R.id.txt_empty).visibility =
                            View.VISIBLE
                    }
                    isNoMore = true
                } else {

                    requireView().findViewById<TextView>(R.id.txt_empty).visibility =
                        View.GONE
                    unCompletedList.addAll(list)
                    if (currentPage == 1) {
                        mAdapter!!.setDatas(unCompletedList)
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.setDatas(unCompletedList)
                        // Example: with 20 rows shown and a page of 10 added, the size is 30, so
                        // 10 rows are inserted starting at index 20.
                        mAdapter!!.notifyItemRangeInserted(unCompletedList.size - list.size, list.size)
                    }
                    // This is a reference assignment, so both names point to the same list object.
                    oldunCompletedList = unCompletedList
                }
            }
            1 -> {
                if (list.isEmpty()) {
                    if (currentPage == 1) {
                        requireView().findViewById<TextView>(R.id.txt_empty).visibility =
                            View.VISIBLE
                        mAdapter!!.notifyDataSetChanged()
                    }
                    isNoMore = true
                } else {
                    requireView().findViewById<TextView>(R.id.txt_empty).visibility =
                        View.GONE
                    completedList.addAll(list)
                    // Same handling as status 0: a first page redraws everything, and later pages
                    // insert only the new range.
                    if (currentPage == 1) {
                        mAdapter!!.setDatas(completedList)
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.setDatas(completedList)
                        mAdapter!!.notifyItemRangeInserted(completedList.size - list.size, list.size)
                    }
                    oldcompletedList = completedList
                }
            }
        }
    }

    /**
     * Shows the presenter's error text as a short toast.
     */
    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).apply { show() }
    }

}
