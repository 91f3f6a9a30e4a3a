/*
 * Backs a view pager with a fixed list of fragments passed in, so page count and page order follow
 * that list exactly.
 */
package com.rendalia.flashocr.ui.adapter.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(private val listFragment: List<Fragment>, fragmentManager: FragmentManager, behavior: Int) : FragmentPagerAdapter(fragmentManager, behavior) {

    override fun getCount(): Int = listFragment.size

    /**
     * Positions map straight to list indexes; one outside 0 until size throws.
     */
    override fun getItem(position: Int): Fragment = listFragment[position]

}
