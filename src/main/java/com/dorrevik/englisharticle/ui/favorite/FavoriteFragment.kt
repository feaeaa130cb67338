/*
 * Shows a two-page favorites screen, with one child fragment for favorite articles and one for
 * favorite words. onCreateView gets the view model and inflates root, then initView runs.
 * initWidget fills the page list, binds it to the ViewPager through an inline adapter, and links
 * the TabLayout so each tab label comes from that adapter's page titles.
 */
package com.dorrevik.englisharticle.ui.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.BaseFragment

class FavoriteFragment : BaseFragment() {

    private var favoriteViewModel: FavoriteViewModel? = null
    lateinit var root: View

    /**
     * Child pages in tab order; the adapter indexes straight into this list, so its order decides
     * which page sits under which tab.
     */
    private val mFragments = mutableListOf<Fragment>()
    private lateinit var mFragmentManager: FragmentManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        favoriteViewModel =
            ViewModelProvider(this).get(FavoriteViewModel::class.java)
        // initWidget looks views up in root, so root must be inflated before initView runs.
        root = inflater.inflate(R.layout.fragment_favorite, container, false)
        favoriteViewModel!!.text.observe(viewLifecycleOwner) {
        }

        initView()
        return root
    }

    override fun initWidget() {
        super.initWidget()
        // Cleared first so that a repeated call still leaves exactly two pages instead of
        // appending another pair.
        mFragments.clear()
        mFragmentManager = childFragmentManager

        mFragments.add(FavoriteArticleFragment.newInstance())
        mFragments.add(FavoriteWordFragment.newInstance())

        val viewPager = root.findViewById<ViewPager>(R.id.view_pager)
        // The child fragment manager makes the pages children of this fragment;
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the page on screen to RESUMED while the
        // neighbour stays STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(
            mFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Only position 0 gets the first title; any other position, here just 1, gets the
                // second, matching the order the pages were added.
                return if (position == 0) {
                    "文章"
                } else {
                    "单词"
                }
            }

        }

        val tabLayout = root.findViewById<TabLayout>(R.id.lay_tab)
        // setupWithViewPager creates one tab per page and takes its label from getPageTitle; the
        // adapter is set just above, so the tabs are filled at once.
        tabLayout.setupWithViewPager(root.findViewById(R.id.view_pager))
    }

}
