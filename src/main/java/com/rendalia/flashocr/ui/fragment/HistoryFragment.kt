/*
 * Lists saved recognition results, newest first, with an optional text search. Every refresh path
 * goes through `findAll`: the search button, the keyboard search action, pull-to-refresh and each
 * `onStart`. `findAll` queries LitePal and gives the resulting list to `mHomeAdapter`. It then
 * shows either the list or the empty view.
 */
package com.rendalia.flashocr.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseFragment
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.ktx.lifecycleActivity
import com.rendalia.flashocr.ui.adapter.HomeAdapter
import com.rendalia.flashocr.utils.LogEventUtils
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import org.litepal.LitePal

class HistoryFragment : BaseFragment() {

    /**
     * This list is only the adapter's starting data; `findAll` later gives the adapter a new list,
     * so this one stays empty.
     */
    private val mResultBeans = arrayListOf<RecognitionResultBean>()
    /**
     * Set in `initView`; `findAll` dereferences it, so `initView` must run before the first
     * `findAll`.
     */
    private lateinit var mHomeAdapter: HomeAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }

    override fun initView() {

        // This screen hides the back icon and sets its own title.
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.history)
        requireView().findViewById<TextView>(R.id.btn_search).setOnClickListener {
            Tracker.onClick(it)
            findAll()
            LogEventUtils.addEvent("history_search_click")
        }

        // The event is logged for every editor action. Only the search action runs the query and
        // returns true, which consumes it.
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            LogEventUtils.addEvent("history_search_click")
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findAll()
                true
            } else false
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeResources(R.color.purple_700)
            setOnRefreshListener {
                findAll()
                // `findAll` queries synchronously and returns only when finished, so the spinner
                // can be stopped right after it.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(lifecycleActivity)
            mHomeAdapter = HomeAdapter(requireActivity(), mResultBeans, false)
            adapter = mHomeAdapter
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the status bar a white background with light mode on, and fits the window to it.
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()
    }

    override fun lazyLoad() {

    }

    override fun onStart() {
        super.onStart()
        // Running the query on each start refreshes the list whenever the fragment becomes visible
        // again.
        findAll()
    }

    fun findAll() {
        // A non-empty search box becomes a substring match on `content`. For example, "abc"
        // becomes the pattern "%abc%". Either branch sorts by descending id, so newer rows come
        // first.
        val resultBeans: ArrayList<RecognitionResultBean> = if(requireView().findViewById<EditText>(R.id.et_search).text.isNotEmpty()){
            LitePal.where("content like ?", "%${requireView().findViewById<EditText>(R.id.et_search).text}%").order("id desc")
                .find(RecognitionResultBean::class.java) as ArrayList<RecognitionResultBean>
        }else {
            LitePal.order("id desc").find(RecognitionResultBean::class.java) as ArrayList<RecognitionResultBean>
        }
        // With no results, the adapter's data is left unchanged and the list is only hidden behind
        // the empty view.
        if (resultBeans.size == 0) {
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.view_empty).visibility = View.VISIBLE
        } else {
            // The whole list is replaced, so the change notification covers all rows.
            mHomeAdapter.mData = resultBeans
            mHomeAdapter.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.view_empty).visibility = View.GONE
        }
    }

}
