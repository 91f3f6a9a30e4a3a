/*
 * Drives the home screen: a transparent status bar, a row of feature buttons that start capture,
 * crop, translate or speech screens, a rotating banner with a hand-built dot indicator, a user or
 * VIP card, and a short list of recent recognition results. HomePresenter is attached in initView
 * and detached in onDestroy. onStart asks it for data, and the results come back through
 * setHomeData, which copies at most four of them into the list HomeAdapter was built on. User
 * state arrives separately from UserManagerTool's LiveData and only switches which card and banner
 * are visible. Most feature taps are logged through functionClick before navigating.
 */
package com.rendalia.flashocr.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bytedance.applog.AppLog
import com.rendalia.flashocr.base.BaseFragment
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ktx.lifecycleActivity
import com.rendalia.flashocr.ktx.openDefault
import com.rendalia.flashocr.mvp.contract.HomeContract
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.mvp.presenter.HomePresenter
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.camera.CameraActivity
import com.rendalia.flashocr.ui.activity.crop.NewCropActivity
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.ui.activity.tts.TTSActivity
import com.rendalia.flashocr.ui.adapter.HomeAdapter
import com.rendalia.flashocr.ui.adapter.viewholder.CustomViewHolder
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.DisplayManager
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.CornerTransform
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.ms.banner.listener.OnBannerClickListener
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.layout_home_btn.*
import java.io.File
import com.rendalia.flashocr.R

class HomeFragment : BaseFragment(), HomeContract.View {
    /**
     * Created on first use; attachView in initView and detachView in onDestroy bracket the time it
     * can call back into this fragment.
     */
    private val mPresenter: HomePresenter by lazy { HomePresenter() }

    /**
     * Assigned only in initView, and setHomeData calls notifyDataSetChanged on it, so presenter
     * results must not arrive before initView has run.
     */
    private lateinit var mHomeAdapter: HomeAdapter

    /**
     * Holds drawable ids for the banner pages. Its size also sets how many indicator dots
     * initIndicatorImageViews draws, and it stays empty on the global channel.
     */
    private val bannerImages = ArrayList<Int>()
    /**
     * Handed to HomeAdapter by reference. setHomeData clears and refills this same instance, so
     * the adapter shows the new rows without being rebuilt.
     */
    private val mResultBeans = ArrayList<RecognitionResultBean>()

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(lifecycleActivity, RecyclerView.VERTICAL, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UltimateBarX.with(this)
            .transparent()
            .light(true)
            .applyStatusBar()
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime, so
        // updateUserInfo never touches the views of a destroyed layout. LiveData also replays its
        // current value on subscribe, so the cards are set at once if a user is already held.
        UserManagerTool.instant.userLiveData.observe(viewLifecycleOwner, object : Observer<UserBean?> {
            override fun onChanged(bean: UserBean?) {
                updateUserInfo(bean)
            }
        })
    }

    override fun initView() {
        mPresenter.attachView(this)
        mRecyclerView.setHasFixedSize(false)
        refresh_layout.setColorSchemeResources(R.color.purple_700)
        // The spinner is cleared as soon as the request is issued, not when setHomeData runs, so
        // it only shows briefly.
        refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPresenter.requestHomeData()
                refresh_layout.isRefreshing = false
            }
        })
        setBanner()
        fl_not_user_or_vip.setOnClickListener {
            startActivity(Intent(lifecycleActivity, UpdateVipActivity::class.java))
        }
        btn_capture.setOnClickListener {
            functionClick("photo_recognition")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.IDENTIFY_PICTURES
                )
            )
        }
        btn_picture_to_text.setOnClickListener {
            functionClick("import_image")
            // Opens the picture selector with the shared openDefault settings and one selectable
            // image; cancelling does nothing.
            PictureSelector.create(this@HomeFragment)
                .openDefault()
                .maxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        // maxSelectNum(1) limits this to one item; if more arrived, each would
                        // overwrite the same cache file and open its own crop screen.
                        result.forEach { localMedia ->
                            val imgPath = FileConstants.ocrCameraCache
                            // mkdir creates only the last directory level, so the parent of
                            // ocrCameraCache has to exist already.
                            if (!imgPath.exists()) {
                                imgPath.mkdir()
                            }
                            val starFile = File(imgPath, FileConstants.imageFileName)
                            // androidQToPath is used when it is set, otherwise the plain path. The
                            // copy overwrites any earlier image with the same name.
                            val filePath = localMedia.androidQToPath ?: localMedia.path
                            File(filePath).copyTo(starFile, true)
                            startActivity(
                                NewCropActivity.getJumpIntent(
                                    requireContext(),
                                    IdentificationType.IDENTIFY_IC_TEXT.type,
                                    starFile
                                )
                            )
                        }
                    }

                    override fun onCancel() {}
                })
        }

        btn_table.setOnClickListener {
            functionClick("table_recognition")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.FORM_RECOGNITION
                )
            )
        }
        btn_Handwriting_Recognition.setOnClickListener {
            functionClick("handwriting_recognition")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.IDENTIFY_HANDWRITING
                )
            )
        }

        btn_photo_translation.setOnClickListener {
            functionClick("photo_translation")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.IDENTIFY_TRANSLATION
                )
            )
        }

        btn_multiple.setOnClickListener {
            functionClick("batch_recognition")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.MULTIPLE_RECOGNITION
                )
            )
        }

        btn_text_translate.setOnClickListener {
            functionClick("font_translation")
            startActivity(Intent(lifecycleActivity, TranslateActivity::class.java))
        }

        btn_certificate.setOnClickListener {
            functionClick("certificate_scan")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.CERTIFICATE_SCANNER
                )
            )
        }
        btn_pdf.setOnClickListener {
            functionClick("photo_pdf")
            startActivity(
                NewCameraActivity.getJumpIntent(
                    requireContext(),
                    IdentificationType.IMAGE_TO_PDF
                )
            )
        }

        btn_tts.setOnClickListener {
            startActivity(Intent(lifecycleActivity, TTSActivity::class.java))
        }

        // Switches the host activity to its page 1. The cast requires the fragment to be hosted by
        // MainActivity.
        frameLayout2.setOnClickListener {
            (lifecycleActivity as MainActivity).setCurrent(1)
            AppLog.onEvent("home_recent_more", "click")
        }
        fl_user.setOnClickListener {
            // A bound user goes to page 2 of MainActivity; a missing or unbound user is sent to
            // login.
            if (user?.bound == true) {
                (lifecycleActivity as MainActivity).setCurrent(2)
            } else {
                startActivity(Intent(lifecycleActivity, LoginActivity::class.java))
            }
        }
        banner_is_vip.setOnClickListener {
            // There are three outcomes. A bound VIP opens CameraActivity for picture recognition,
            // with the type passed as the "type" extra. A bound non-VIP gets nothing. Anyone else,
            // including a null user, goes to login.
            if (user?.bound == true) {
                if (user?.isVip == true) {
                    functionClick("photo_recognition")
                    startActivity(
                        Intent(lifecycleActivity, CameraActivity::class.java)
                            .putExtra(
                            "type",
                            IdentificationType.IDENTIFY_PICTURES.type
                        )
                    )
                }
            } else {
                startActivity(Intent(lifecycleActivity, LoginActivity::class.java))
            }
        }

        mHomeAdapter = HomeAdapter(requireActivity(), mResultBeans, true)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mHomeAdapter
    }

    override fun lazyLoad() {

    }

    /**
     * Reloads results every time the fragment becomes visible, and resumes banner autoplay to pair
     * with the stop in onStop.
     */
    override fun onStart() {
        super.onStart()
        banner_view.startAutoPlay()
        mPresenter.requestHomeData()
    }

    override fun onStop() {
        super.onStop()
        banner_view.stopAutoPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 统计点击的那个功能。
     */
    private fun functionClick(typeName: String) {
        // All these events share the name home_function_click and differ only by the kind value,
        // such as photo_recognition.
        LogEventUtils.addEvent("home_function_click", "kind" to typeName)
    }

    override fun setHomeData(resultBeans: ArrayList<RecognitionResultBean>) {
        // On empty input the list is hidden and the empty view is shown. mResultBeans keeps its
        // old rows, which are replaced only by a later non-empty call.
        if (resultBeans.size == 0) {
            mRecyclerView.visibility = View.GONE
            view_empty.visibility = View.VISIBLE
            return
        }
        // Only the first four results are shown on the home page
        val saveResultBeans = ArrayList<RecognitionResultBean>()
        // Example: seven results keep indexes 0 to 3, and three results are copied whole. Exactly
        // four also takes the else branch and is copied whole.
        if (resultBeans.size > 4) {
            saveResultBeans.add(resultBeans[0])
            saveResultBeans.add(resultBeans[1])
            saveResultBeans.add(resultBeans[2])
            saveResultBeans.add(resultBeans[3])
        } else {
            saveResultBeans.addAll(resultBeans)
        }
        mResultBeans.clear()
        mResultBeans.addAll(saveResultBeans)
        mHomeAdapter.notifyDataSetChanged()
        view_empty.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Only is_vip == 1 counts as VIP here. A null bean and any other is_vip value both show the
     * upgrade card and hide the user card and the VIP banner.
     */
    private fun updateUserInfo(bean: UserBean?) {

        if (bean == null) {
            fl_user.visibility = View.GONE
            fl_not_user_or_vip.visibility = View.VISIBLE
            banner_is_vip.visibility = View.GONE
        } else if (bean.is_vip == 1) {
            fl_user.visibility = View.VISIBLE
            fl_not_user_or_vip.visibility = View.GONE
            // Unbound VIP users see a fixed placeholder label instead of a nickname, and btn_bound
            // below is shown for them.
            tv_nickname.text = if (bean.bound) bean.nickname else "未绑定"
            iv_level.visibility = View.VISIBLE
            // The avatar is rounded by CornerTransform with a 22.5 dp radius converted to pixels;
            // the placeholder shows while the image loads.
            Glide.with(this).load(bean.avatar).placeholder(R.mipmap.home_default_avatar)
                .transform(CornerTransform(requireActivity(), DisplayManager.dip2px(22.5f))).into(
                    iv_avatar
                )
            // The VIP banner is never shown on the global channel, which matches setBanner hiding
            // the main banner there.
            if (!ChannelUtil.IS_GLOBAL) {
                banner_is_vip.visibility = View.VISIBLE
            }
            btn_bound.visibility = if (bean.bound) View.GONE else View.VISIBLE

        } else {
            fl_user.visibility = View.GONE
            fl_not_user_or_vip.visibility = View.VISIBLE
            iv_level.visibility = View.GONE
            banner_is_vip.visibility = View.GONE

        }
    }

    private fun setBanner() {
        // On the global channel bannerImages stays empty, so initIndicatorImageViews would add no
        // views there.
        if (ChannelUtil.IS_GLOBAL) {
            banner_view.visibility = View.GONE
            indicator.visibility = View.GONE
        } else {
            // There are three banner images, so initIndicatorImageViews(0) draws three dots with
            // the first one selected before paging starts.
            bannerImages.add(R.mipmap.banner_132_0)
            bannerImages.add(R.mipmap.banner_132_1)
            bannerImages.add(R.mipmap.banner_132_2)
            initIndicatorImageViews(0)
            // Pages advance every 5000 ms; onStop pauses autoplay and onStart resumes it.
            banner_view.setAutoPlay(true).setPages(bannerImages, CustomViewHolder()).setDelayTime(5000)
                .start()
            banner_view.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // All dots are redrawn on each page change, so only the current position shows
                    // the wide selected shape.
                    initIndicatorImageViews(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            banner_view.setOnBannerClickListener(object : OnBannerClickListener {
                override fun onBannerClick(list: MutableList<Any>?, position: Int) {
                    // Position is zero-based, so the first banner is logged as "1".
                    LogEventUtils.addEvent("home_banner_click", "which_banner" to (position + 1).toString())
                    // Logged-in VIP users stay on the page; everyone else is sent to the upgrade
                    // screen.
                    if (isLogin() && user?.is_vip == 1) return
                    startActivity(Intent(lifecycleActivity, UpdateVipActivity::class.java))
                }
            })
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun showError(msg: String, errorCode: Int) {
    }

    /**
     * Rebuilds the dot row from scratch with removeAllViews, then adds one ImageView per banner
     * image. Example with three images and select = 1: the dots are 4.5 dp, 9 dp and 4.5 dp wide,
     * all 2 dp high, with 2 px margins on each side.
     */
    fun initIndicatorImageViews(select: Int) {
        indicator.removeAllViews()
        for (i in 0 until bannerImages.size) {
            val imageView = ImageView(lifecycleActivity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = 2
            params.rightMargin = 2
            imageView.layoutParams = params
            // Width and height are set on the params object the view already holds. They still
            // apply because addView reads that object afterwards.
            if (i == select) {
                params.width = DisplayManager.dip2px2(9f)
                params.height = DisplayManager.dip2px2(2f)
                imageView.setImageResource(R.drawable.shape_selected)
            } else {
                params.width = DisplayManager.dip2px2(4.5f)
                params.height = DisplayManager.dip2px2(2f)
                imageView.setImageResource(R.drawable.shape_unselect)
            }
            indicator.addView(imageView)
        }
    }
}
