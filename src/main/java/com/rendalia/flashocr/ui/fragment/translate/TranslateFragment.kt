/*
 * Shows a list of languages in a bottom sheet and reports the one tapped. setLanguages refills one
 * shared list in place, and the adapter built over that list shows it in a vertical RecyclerView
 * once the activity is created. A tap first goes to the optional OnItemClickListener passed with
 * the list, then the Language at that position goes to onLanguageSelect.
 */
package com.rendalia.flashocr.ui.fragment.translate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendalia.flashocr.R
import com.rendalia.flashocr.ktx.lifecycleActivity
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean.Language
import com.rendalia.flashocr.ui.adapter.dialog.TranslateAdapter
import com.rendalia.flashocr.view.recyclerview.adapter.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TranslateFragment : BottomSheetDialogFragment() {

    /**
     * Built on first use with requireActivity(), so the first touch must come after the fragment
     * is attached; the two-argument setLanguages touches it only then. The adapter holds
     * mLanguages itself, not a copy, so a list set earlier shows when the sheet opens.
     */
    private val translateAdapter: TranslateAdapter by lazy {
        TranslateAdapter(requireActivity(), mLanguages)
    }
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Only ever cleared and refilled, never reassigned, so the adapter's reference to it stays
     * current.
     */
    private var mLanguages = arrayListOf<Language>()

    /**
     * Receives the Language at the tapped position; the default does nothing.
     */
    var onLanguageSelect: (Language) -> Unit = {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.CommentDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_translate, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is non-null here because onCreateView always returns the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.m_recycler_view).layoutManager = LinearLayoutManager(lifecycleActivity)
        view!!.findViewById<RecyclerView>(R.id.m_recycler_view).adapter = translateAdapter
        translateAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(any: Any?, position: Int) {
                onItemClickListener?.onItemClick(any, position)
                // The position indexes the same list the adapter shows, so position 2 yields the
                // third Language.
                mLanguages[position].let {
                    onLanguageSelect(it)
                }
            }
        })
    }

    fun setLanguages(lists: ArrayList<Language>, onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
        mLanguages.clear()
        mLanguages.addAll(lists)
        if (isAdded) translateAdapter.notifyDataSetChanged()
    }

    /**
     * Has no isAdded check: once the adapter exists this just refreshes it, but a first call
     * before attachment makes requireActivity throw.
     */
    fun setLanguages(lists: ArrayList<Language>) {
        mLanguages.clear()
        mLanguages.addAll(lists)
        translateAdapter.notifyDataSetChanged()
    }


}
