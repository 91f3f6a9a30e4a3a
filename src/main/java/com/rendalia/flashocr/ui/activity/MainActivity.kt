/*
 * Hosts the app's three main pages (home, history, me) in a ViewPager that a bottom tab bar
 * drives, and decides which dialog appears on launch. initView builds the tab entries from three
 * parallel arrays that share one index. It links tab selection to page switching and an analytics
 * event, then reads the stored "first_enter_app" flag to choose between the agreement dialog and
 * the VIP sale dialog. When the agreement is accepted in the OCPC channel, the phone-state
 * permission result reaches BaiduAction either at once or through onRequestPermissionsResult. The
 * back key sends the app to the home screen instead of closing this activity.
 */
package com.rendalia.flashocr.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.baidu.mobads.action.BaiduAction
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.mvp.model.bean.TabEntity
import com.rendalia.flashocr.ui.adapter.main.MainPagerAdapter
import com.rendalia.flashocr.ui.fragment.HistoryFragment
import com.rendalia.flashocr.ui.fragment.HomeFragment
import com.rendalia.flashocr.ui.fragment.mine.NewMineFragment
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.DateUtils
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.AgreementDialog
import com.rendalia.flashocr.view.dialog.HomeVipSaleFragmentDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_main.*

import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity() {

    companion object {
        private const val PERMISSION_BAIDU_CODE = 10010
    }

    /**
     * Built lazily so that getString runs only after the activity has a context. Index i must
     * match index i of both icon arrays, of listFragment, and of the position-to-type mapping in
     * onTabSelect.
     */
    private val mTitles: Array<String> by lazy { arrayOf(getString(R.string.home), getString(R.string.history), getString(R.string.me)) }

    /**
     * Read by mTitles index in initView, so this array needs at least as many entries as mTitles.
     */
    private val mIconUnSelectIds = intArrayOf(R.mipmap.bar_homeicon_unselected, R.mipmap.bar_historyicon_default, R.mipmap.bar_mineicon_default)

    private val mIconSelectIds = intArrayOf(R.mipmap.bar_homeicon_default, R.mipmap.bar_historyicon_selected, R.mipmap.bar_mineicon_selected)

    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * The page order must follow the tab order, because a tab's position is passed straight to the
     * pager as the page index.
     */
    private val listFragment = arrayListOf<Fragment>(
        HomeFragment(),
        HistoryFragment(),
        NewMineFragment()
    )

    override var _hideStatusBar = false

    /**
     * Created on first use and reused by every branch of initView that shows the sale dialog.
     */
    private val homeVipSaleFragmentDialog by lazy {
        HomeVipSaleFragmentDialog()
    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {

    }

    override fun initView() {
        for (index in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[index], mIconSelectIds[index], mIconUnSelectIds[index]))
        }
        tabLayout.setTabData(mTabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mViewPager.setCurrentItem(position, false)
                // Maps the tab position to the analytics label. An out-of-range position logs an
                // empty type.
                val type = when(position) {
                    0 -> "home"
                    1 -> "history"
                    2 -> "me"
                    else -> ""
                }
                LogEventUtils.addEvent("bottom_nav_click", "nav_type" to type)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // A limit of 5 is more than the three pages, so every page stays attached to the pager.
        mViewPager.offscreenPageLimit = 5
        // With this behaviour only the visible fragment reaches RESUMED. The other pages stop at
        // STARTED.
        mViewPager.adapter = MainPagerAdapter(listFragment, this.supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        if (!ChannelUtil.IS_GLOBAL) {
            // A stored value of 0 means the agreement has not been accepted. Only the accept
            // callback sets it to 1, and global builds set it below.
            if (SUtils.getInt(this, "first_enter_app")==0){
                SUtils.setString(this, DateUtils.yyMMddDate(), "1")
                // The first lambda runs on accept and the trailing lambda on decline. Each
                // receives the dialog as it.
                val dialog = AgreementDialog(this, {
                    SUtils.setInt(this, "first_enter_app", 1)
                    // Only OCPC builds request the phone-state permission and report privacy
                    // consent to BaiduAction.
                    if (ChannelUtil.IS_OCPC) {
                        getBaiduActionPermissions()
                        BaiduAction.setPrivacyStatus(1)
                    }
                    it.dismiss()
                    homeVipSaleFragmentDialog.show(supportFragmentManager, "HomeVipSaleFragmentDialog")
                }) {
                    // Declining closes the activity, and the flag stays 0, so the agreement
                    // appears again on the next launch.
                    finish()
                    it.dismiss()
                }
                dialog.show()
            }else {
                // A returning user sees the sale dialog only while not VIP.
                if (!UserManagerTool.getInstant().isVip) {
                    homeVipSaleFragmentDialog.show(supportFragmentManager, "HomeVipSaleFragmentDialog")
                }
            }
        }else {
            // Global builds never show the agreement dialog. They just mark the first launch as
            // done.
            SUtils.setInt(this, "first_enter_app", 1)
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so the permission counts as granted and that
     * result is forwarded at once.
     */
    private fun getBaiduActionPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val perms = arrayOf(Manifest.permission.READ_PHONE_STATE)
            if (EasyPermissions.hasPermissions(this, *perms)) {
                // When the permission is already held, a granted result is built by hand so that
                // BaiduAction receives the same call it would get after a prompt.
                getBaiduActionPermissionsSuccess(PERMISSION_BAIDU_CODE, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
            } else {
                EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_BAIDU_CODE, *perms)
            }
        }else{
            getBaiduActionPermissionsSuccess(PERMISSION_BAIDU_CODE, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
    }

    /**
     * Only results carrying PERMISSION_BAIDU_CODE are forwarded to BaiduAction. Other request
     * codes are left to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_BAIDU_CODE) {
            getBaiduActionPermissionsSuccess(requestCode, permissions, grantResults)
        }
    }

    private fun getBaiduActionPermissionsSuccess(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun start() {

    }

    /**
     * Back starts the launcher, which leaves this activity in the back stack instead of finishing
     * it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            false//不在屏蔽之后BaseActivity中跳用super.onKeyDown(),直接返回false。
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Sets both the tab bar and the pager so they show the same page. The positions are 0 for
     * home, 1 for history and 2 for me.
     */
    fun setCurrent(position: Int) {
        tabLayout.currentTab = position
        mViewPager.currentItem = position
    }


}
