/*
 * Feeds a ViewPager one OrderFragment per tab entity, taking page titles from the fragments
 * themselves. init throws away the old fragments and builds new ones, but does not notify. Because
 * getItemPosition always answers POSITION_NONE, a notifyDataSetChanged after init makes the pager
 * drop every page and rebuild it from the new list.
 */
package com.prilavo.manyi.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.prilavo.manyi.data.request.OrderTabEntity
import com.prilavo.manyi.ui.fragment.BaseOrderFragment
import com.prilavo.manyi.ui.fragment.OrderFragment

class OrderPagerAdapte(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val fragments = mutableListOf<OrderFragment>()

    /**
     * An index past the end yields null rather than throwing.
     */
    override fun getItem(position: Int): Fragment? {
        if (position < fragments.size) {
            return fragments[position]
        }
        return null
    }

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? {
        // Only a fragment that is a BaseOrderFragment has its title used; anything else, including
        // null, falls back to the default title.
        return if (getItem(position) is BaseOrderFragment) {
            (getItem(position) as BaseOrderFragment).title
        } else {
            super.getPageTitle(position)
        }
    }

    fun init(list: List<OrderTabEntity>) {
        fragments.clear()
        for (entity in list) {
            fragments.add(OrderFragment.newInstance(entity))
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
