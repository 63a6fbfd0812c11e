/*
 * Builds a home screen out of separate list sections on one RecyclerView, adding each section as
 * presenter callbacks arrive in a chain. initView sets up the list and asks for ads. getAdEntity
 * then adds the ad, use-step and function sections and asks for activities. getActivityEntity adds
 * the activity and hot-area header sections and asks for hot plans. getPlanEntity adds the plans
 * and attaches the adapter. All three callbacks share delegateAdapter, so they must run in this
 * order.
 */
package com.prilavo.manyi.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.data.response.AdEntity
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.data.response.NotifyEntity
import com.prilavo.manyi.data.response.UpdateApkEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.presenter.MainPresenterImpl
import com.prilavo.manyi.ui.adapter.ActivityAdapter
import com.prilavo.manyi.ui.adapter.AdAdapter
import com.prilavo.manyi.ui.adapter.FunctionAdapter
import com.prilavo.manyi.ui.adapter.HotAreaHeadAdapter
import com.prilavo.manyi.ui.adapter.PlanAdapter
import com.prilavo.manyi.ui.adapter.UseStepAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IMainView
import kotlinx.android.synthetic.main.app_fragment_main.*

class MainFragment : MvpFragment<IMainView, MainPresenterImpl>(), IMainView {

    // Set in initView and handed to the DelegateAdapter built in getAdEntity, so that adapter lays
    // out with the same manager the recycler uses.
    private var vLayoutManager: VirtualLayoutManager? = null
    // Null until getAdEntity runs. getActivityEntity and getPlanEntity dereference it with !!, so
    // either of them throws if it arrives before ad data.
    private var delegateAdapter: DelegateAdapter? = null
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        recycler.setHasFixedSize(true)
        recycler.isNestedScrollingEnabled = false

        recycledViewPool = RecyclerView.RecycledViewPool()
        // Keeps up to 20 spare views of view type 0 for reuse. Other view types fall back to the
        // pool's default limit.
        recycledViewPool!!.setMaxRecycledViews(0, 20)
        recycler.setRecycledViewPool(recycledViewPool)

        vLayoutManager = VirtualLayoutManager(context!!)
        recycler.layoutManager = vLayoutManager

        // Sections are loaded in sequence: ads, then activities, then hot plans
        mPresenter.requestAd(context!!)
    }



    override fun showLoading() {
    }

    override fun getAdEntity(adEntities: List<AdEntity>) {
        // A new DelegateAdapter is made each time ad data arrives. Sections appear top to bottom
        // in addAdapter order: ad, use step, function, activity, hot-area header, plans.
        delegateAdapter = DelegateAdapter(vLayoutManager)
        val adSingleLayoutHelper = SingleLayoutHelper()
        delegateAdapter!!.addAdapter(AdAdapter(context!!, adEntities, adSingleLayoutHelper))
        val useStepSingleLayoutHelper = SingleLayoutHelper()
        delegateAdapter!!.addAdapter(UseStepAdapter(context!!, useStepSingleLayoutHelper))
        val functionSingleLayoutHelper = SingleLayoutHelper()
        delegateAdapter!!.addAdapter(FunctionAdapter(context!!, functionSingleLayoutHelper))
        mPresenter.requestActivity(context!!)
    }

    override fun getNotityEntity(notityEntities: List<NotifyEntity>) {

    }

    override fun getUserEntity(userEntity: UserEntity) {

    }

    override fun hideLoading() {
    }

    override fun getShouldUpdateApk(updateApkEntity: UpdateApkEntity) {
    }

    override fun showErrorMessage(errorMessage: String) {
    }

    override fun createPresenter(baseView: BaseView): MainPresenterImpl {
        // The baseView argument is not used; the presenter is always bound to this fragment.
        return MainPresenterImpl(this)
    }

    override fun getPlanEntity(planEntities: List<HotPlanEntity>) {
        // Passes 30 to the helper as the spacing between plan rows; the activity list uses 10.
        val planLayoutHelper = LinearLayoutHelper(30)
        delegateAdapter!!.addAdapter(PlanAdapter(context!!, planLayoutHelper, planEntities))
        // The adapter is attached only here, once every section is added, so the list stays empty
        // until hot plans load.
        recycler.adapter = delegateAdapter
    }

    override fun getActivityEntity(activityEntities: ActivityEntity) {
        val activityLayoutHelper = LinearLayoutHelper(10)
        delegateAdapter!!.addAdapter(ActivityAdapter(context!!, activityEntities, activityLayoutHelper))
        val headAreaLayoutHelper = SingleLayoutHelper()
        delegateAdapter!!.addAdapter(HotAreaHeadAdapter(context!!, headAreaLayoutHelper))
        // Asks for hot plans last, so the plan section lands below the hot-area header added just
        // above.
        mPresenter.requestHotPlan(context!!)
    }

}
