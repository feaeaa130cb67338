/*
 * Feeds a ViewPager from two lists that callers set: mFragments gives the pages and their count,
 * and titles gives the tab text by index.
 */
package com.dorrevik.englisharticle.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var mFragments: List<Fragment> = ArrayList()
    /**
     * This needs an entry for each fragment, or getPageTitle throws for the missing positions.
     */
    var titles: List<String> = ArrayList()
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }
}
