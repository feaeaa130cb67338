/*
 * Shows the same three word lists as tabbed pages, but nested inside a fragment rather than an
 * activity. onCreateView inflates the layout into root and calls the base initView. initWidget
 * then reads root to build the pager and tabs, so root has to be assigned before it runs.
 */
package com.dorrevik.englisharticle.ui.word

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.BaseFragment

class WordFragment : BaseFragment() {

    private lateinit var mFragmentManager: FragmentManager
    private val mFragments: MutableList<Fragment> = ArrayList()
    lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_favorite, container, false)
        initView()

        return root
    }

    override fun initWidget() {
        super.initWidget()
        mFragments.clear()
        // The pages are children of this fragment, so they go through childFragmentManager and are
        // tied to this fragment's lifecycle.
        mFragmentManager = childFragmentManager

        mFragments.add(AllWordFragment.newInstance())
        mFragments.add(BeiCompleteWordFragment.newInstance())
        mFragments.add(FavoriteWordFragment.newInstance())

        // Only the visible page is resumed; the other pages are held at started.
        root.findViewById<ViewPager>(R.id.view_pager).adapter = object: FragmentPagerAdapter(mFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() : Int {
                return mFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragments.get(position)
            }

            override fun getPageTitle(position: Int): CharSequence {
                // The first page gets a different title from the activity's first tab; any
                // position past 1 gets the third title.
                return if(position == 0) "全部"  else if (position == 1) "已背" else "收藏"
            }
        }
        // The tabs take their count and labels from the adapter set just above, so the adapter
        // must be attached first.
        root.findViewById<TabLayout>(R.id.lay_tab).setupWithViewPager(root.findViewById<ViewPager>(R.id.view_pager))
    }
}
