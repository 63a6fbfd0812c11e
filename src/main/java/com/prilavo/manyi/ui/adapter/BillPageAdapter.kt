/*
 * Supplies a ViewPager with one BillFragment per BillTabEntity, in the order the list is given.
 * Page titles come from BaseBillFragment.getTitle when the fragment is one. init rebuilds the
 * whole fragment list and does not notify the pager itself. getItemPosition always returns
 * POSITION_NONE, so after notifyDataSetChanged the pager discards and recreates every page instead
 * of keeping fragments from the old list.
 */
package com.prilavo.manyi.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

import com.prilavo.manyi.data.response.BillTabEntity
import com.prilavo.manyi.ui.fragment.BaseBillFragment
import com.prilavo.manyi.ui.fragment.BillFragment

import java.util.ArrayList

class BillPageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val fragments = ArrayList<BillFragment>()

    override fun getItem(position: Int): Fragment? {
        // Positions at or beyond the list size yield null instead of throwing.
        return if (position < fragments.size) fragments[position] else null
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Fragments that are not BaseBillFragment fall back to the base adapter's title.
        return if (getItem(position) is BaseBillFragment) (getItem(position) as BaseBillFragment).getTitle() else super.getPageTitle(position)
    }

    fun init(list: List<BillTabEntity>) {
        fragments.clear()
        for (entity in list) {
            fragments.add(BillFragment.newInstance(entity))
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
