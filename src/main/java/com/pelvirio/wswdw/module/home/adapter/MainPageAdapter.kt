/*
 * Serves a fixed list of fragments to a pager: the page count is the list size and each position
 * returns the fragment at that index.
 */
package com.pelvirio.wswdw.module.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPageAdapter(
    fm: FragmentManager, private val fragmentList: List<Fragment>, behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
