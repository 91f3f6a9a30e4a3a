/*
 * Opens the VIP upgrade screen on behalf of the fragment it wraps, using that fragment's activity
 * as the intent's context.
 */
package com.rendalia.flashocr.ui.fragment

import android.content.Intent

import androidx.fragment.app.Fragment
import com.rendalia.flashocr.ktx.lifecycleActivity

import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity

class MineFragmentEx(private val mineFragment: Fragment) {

    fun vipValidPeriodClick(){
        mineFragment.startActivity(Intent(mineFragment.lifecycleActivity, UpdateVipActivity::class.java))
    }
}
