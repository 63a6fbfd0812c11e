/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists, one entry per page.
 * FragmentStatePagerAdapter reads pages through getItem and getCount, and it may destroy and
 * recreate page state as the user swipes.
 */
package com.prilavo.manyi.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

class MainAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val mFragments = ArrayList<Fragment>()
    private val mFragmentTitles = ArrayList<String>()

    /**
     * Adding to both lists together keeps index i of each describing the same page, which getItem
     * and getPageTitle rely on.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragments.add(fragment)
        mFragmentTitles.add(title)
    }
    fun clearFragment() {
        mFragments.clear()
        mFragmentTitles.clear()
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitles[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
