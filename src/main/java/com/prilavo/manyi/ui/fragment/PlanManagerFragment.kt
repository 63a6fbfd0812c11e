/*
 * Hosts a plan container that switches between the usable-plan list and the expired-plan list, and
 * toggles an activation-code button above them. onCreate builds the FragmentSwitchHelper before
 * the view exists, and initView then depends on it; the helper holds both child fragments for as
 * long as this fragment lives. The user switches lists through a bottom dialog. RxBus events can
 * also switch back to the usable list. The activation button's label doubles as its on/off state,
 * and each tap posts a ShowCodeEvent carrying that state.
 */
package com.prilavo.manyi.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.event.Logoutevent
import com.prilavo.manyi.event.RefreshPlanevent
import com.prilavo.manyi.event.ShowCodeEvent
import com.prilavo.manyi.library.utils.FragmentSwitchHelper
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment
import io.reactivex.functions.Consumer

/**
 * 计划管理
 */
class PlanManagerFragment : BaseFragment() {

    /**
     * Stays null until onCreate fills it. Every later use unwraps it with !!, so nothing may call
     * changeFragment before onCreate runs.
     */
    private var switchHelper: FragmentSwitchHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_fragment_plan_manager_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // The usable-plan list is the default on every view creation, so the button's visibility
        // is checked against the stored login and card state.
        switchHelper!!.changeFragment(UsingPlanFragment::class.java)
        hideActiveBtn(false)
        // The label opens a bottom sheet, and each of its two rows sets this label, switches the
        // child list and sets the button visibility.
        view!!.findViewById<TextView>(R.id.txt_plan_type).setOnClickListener {
            val fragment = BottomDialogFragment()
            fragment.setFragmentManager(activity!!.supportFragmentManager)
            fragment.setViewListener(object : BottomDialogFragment.ViewListener {
                override fun bindView(view: View) {
                    val txtCanUse: TextView = view.findViewById(R.id.txt_can_use)
                    val txtSpire: TextView = view.findViewById(R.id.txt_spire)
                    txtCanUse.setOnClickListener {
                        // The qualified this@PlanManagerFragment is needed because bindView's own
                        // view parameter is the dialog layout, which shadows the fragment's view.
                        this@PlanManagerFragment.view!!.findViewById<TextView>(R.id.txt_plan_type).text = getString(R.string.app_can_use_plan)
                        switchHelper!!.changeFragment(UsingPlanFragment::class.java)
                        hideActiveBtn(false)
                        fragment.dismissDialogFragment()
                    }
                    txtSpire.setOnClickListener {
                        this@PlanManagerFragment.view!!.findViewById<TextView>(R.id.txt_plan_type).text = getString(R.string.app_expire_plan)
                        // The expired list always hides the activation button, whatever the card
                        // version or login state.
                        hideActiveBtn(true)
                        switchHelper!!.changeFragment(SpirePlanFragment::class.java)
                        fragment.dismissDialogFragment()
                    }
                }
            })
            fragment.setLayoutRes(R.layout.app_fragment_plan_dialog)
            fragment.setDimAmount(0.5f)
            fragment.setTag("BottomDialog")
            // A tap outside the sheet closes it without changing the list.
            fragment.setCancelOutside(true)
            fragment.show()
        }
        view!!.findViewById<TextView>(R.id.txt_active_code).setOnClickListener {
            // The current label is the only state. If it reads "activate code", the tap flips it
            // to "cancel" and posts true. If it reads "cancel", the tap flips it back and posts
            // false. Any other text makes the tap do nothing.
            if (view!!.findViewById<TextView>(R.id.txt_active_code).text.toString() == getString(R.string.app_active_code)) {
                view!!.findViewById<TextView>(R.id.txt_active_code).text = getString(R.string.app_cancel)
                RxBus.get().post(ShowCodeEvent(true))
            } else if (view!!.findViewById<TextView>(R.id.txt_active_code).text.toString() == getString(R.string.app_cancel)) {
                view!!.findViewById<TextView>(R.id.txt_active_code).text = getString(R.string.app_active_code)
                RxBus.get().post(ShowCodeEvent(false))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is registered on the activity's fragment manager with container
        // plan_fragment, and receives one fresh instance of each list.
        switchHelper = FragmentSwitchHelper.create(R.id.plan_fragment, activity!!.supportFragmentManager, UsingPlanFragment.newInstance(), SpirePlanFragment.newInstance())
        // The bus stream carries every posted event. Only refresh and logout events are handled
        // and all others are ignored. A stream error ends in a toast of its text.
        busSubscription = RxBus.get().toFlowable().map { x -> x }.subscribe(Consumer<Any> { x ->
            if (x is RefreshPlanevent) {
                switchHelper!!.changeFragment(UsingPlanFragment::class.java)
                Log.i("PlanManagerFragment", "login")
                hideActiveBtn(false)
            } else if (x is Logoutevent) {
                switchHelper!!.changeFragment(UsingPlanFragment::class.java)
                Log.i("PlanManagerFragment", "loginout")
                // After logout the usable list is shown, but the button is forced hidden instead
                // of checked against preferences.
                hideActiveBtn(true)
            }
        }, Consumer<Throwable> { e ->
            Toast.makeText(requireActivity(), e.toString(), Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * 隐藏/显示激活卡号按钮
     * @param isHide true 是隐藏
     */
    fun hideActiveBtn(isHide: Boolean) {
        // Passing true always hides the button. Passing false shows it only if both checks pass:
        // the stored card version equals MANYI_CARD_2, and the login flag is true, defaulting to
        // false. So a logged-in user whose stored version differs still gets GONE.
        if (isHide) {
            view!!.findViewById<TextView>(R.id.txt_active_code).visibility = View.GONE
        } else {
            if (SharedPreferencedUtils.getInteger(activity, Constans.CARD_VERSION, 0) == Constans.MANYI_CARD_2 && SharedPreferencedUtils.getBoolean(activity, Constans.IS_LOGIN, false)) {
                view!!.findViewById<TextView>(R.id.txt_active_code).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.txt_active_code).visibility = View.GONE
            }
        }
    }
}
