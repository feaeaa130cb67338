/*
 * Hosts three word lists as swipeable tabbed pages under a title bar with a back button. onCreate
 * sets the layout and hands off to the base initView, and the two overrides fill in the title bar
 * and build the pager. The order of the page list decides which title each tab gets.
 */
package com.dorrevik.englisharticle.ui.word

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.BaseActivity

class SettingWordActivity : BaseActivity() {

    private lateinit var mFragmentManager: FragmentManager
    private val mFragments: MutableList<Fragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_word)
        initView(true)

    }


    override fun initActionBar() {
        super.initActionBar()
        setBaseTitleBarLayoutTitle("重点单词")
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        // Tapping the back icon finishes this activity.
        setBaseTitleBarLayoutBack(View.OnClickListener {
            finish()
        })
    }

    override fun initWidget() {
        super.initWidget()
        // Clearing first keeps a second call to initWidget from appending another three pages.
        mFragments.clear()
        mFragmentManager = supportFragmentManager

        mFragments.add(AllWordFragment.newInstance())
        mFragments.add(BeiCompleteWordFragment.newInstance())
        mFragments.add(FavoriteWordFragment.newInstance())

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while the
        // neighbouring pages stay started.
        findViewById<ViewPager>(R.id.view_pager).adapter = object: FragmentPagerAdapter(mFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragments.get(position)
            }

            override fun getPageTitle(position: Int): CharSequence {
                // Titles follow the mFragments order: position 0 is the first list, 1 the second,
                // and any other position, here only 2, gets the last title.
                return if(position == 0) "未背"  else if (position == 1) "已背" else "收藏"
            }
        }
        // setupWithViewPager builds the tabs from the adapter's page count and page titles.
        findViewById<TabLayout>(R.id.lay_tab).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
    }

}
