/*
 * Builds the tabbed category screen, a ViewPager whose adapter shares the fragments and titles
 * lists owned here. initWidget attaches the adapter and tabs, registers an observer on the
 * ViewModel's categories, shows a loading dialog and asks for the categories. Each result clears
 * both lists and rebuilds them, with a recommendation page first and then one article-list page
 * for each non-null category. The adapter is then notified. updateAdapter forwards an article
 * change to whichever page is currently selected.
 */
package com.dorrevik.englisharticle.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseFragment
import com.dorrevik.englisharticle.ui.adapter.MyViewPagerAdapter
import com.dorrevik.englisharticle.ui.article.ArticleListFragment
import com.dorrevik.englisharticle.ui.article.RecommendArticleFragment

class CategoryFragment : BaseFragment() {

    private lateinit var categoryViewModel: CategoryViewModel
    private lateinit var root : View
    /**
     * The adapter is given these same list objects, so clearing and refilling them changes what it
     * shows. The two lists stay parallel, with titles[i] naming fragments[i].
     */
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    private lateinit var myViewPagerAdapter : MyViewPagerAdapter

    override  fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
            ): View? {
        FragmentInstrumentation.onCreateViewFragmentBegin(javaClass.name,"com.dorrevik.englisharticle.ui.category.CategoryFragment")
        // The ViewModel is scoped to this fragment, so it is shared only with code that asks for
        // it from this same owner.
        categoryViewModel =
                ViewModelProvider(this).get(CategoryViewModel::class.java)
        root = inflater.inflate(R.layout.fragment_category, container, false)

        initView()
        try {
            FragmentInstrumentation.onCreateViewFragmentEnd(javaClass.name,"com.dorrevik.englisharticle.ui.category.CategoryFragment")
        } catch (e: Exception) {
            throw e
        }

        return root
    }

    override fun initParam() {
        super.initParam()

    }

    override fun initWidget() {
        super.initWidget()
        // The child fragment manager makes each page a child of this fragment.
        myViewPagerAdapter = MyViewPagerAdapter(childFragmentManager)

        myViewPagerAdapter.mFragments = fragments
        myViewPagerAdapter.titles = titles
        root.findViewById<ViewPager>(R.id.view_pager_cat).adapter = myViewPagerAdapter
        // Links the tabs to the pager so that tapping a tab and swiping between pages stay in
        // step.
        root.findViewById<TabLayout>(R.id.tab_cat)
                .setupWithViewPager(root.findViewById<ViewPager>(R.id.view_pager_cat))

        // The observer is tied to the view's lifecycle and rebuilds every page on each emission.
        // For example, categories [A, null, B] give three pages: 推荐, A and B.
        categoryViewModel.categories.observe(viewLifecycleOwner, Observer {
            dismissLoadingDialog()
            fragments.clear()
            titles.clear()
            // The recommendation page gets a mutable copy of the whole category list. Each
            // category page gets its id and its own copy of the list.
            val recommendArticleFragment = RecommendArticleFragment.newInstance(it.toMutableList())
            fragments.add(recommendArticleFragment)
            titles.add("推荐")
            for (category in it){
                // Null categories are skipped, so a page's position can differ from its category's
                // position in the list.
                if(category!=null){
                    val articleListFragment = ArticleListFragment.newInstance(category.id,it.toMutableList())
                    fragments.add(articleListFragment)
                    titles.add(category.name)
                }

            }
            myViewPagerAdapter.notifyDataSetChanged()
        })

        // Dismissed in the observer. If no result is ever emitted, the dialog stays up.
        showLoadingDialog()
        categoryViewModel.getCategories(1)

    }

    override fun initListener() {
        super.initListener()

    }

    fun updateAdapter(articleInfoBean: ArticleInfoBean) {
        // If the pager is not found, the method returns and does nothing.
        val currentItem: Int = root.findViewById<ViewPager>(R.id.view_pager_cat)?.currentItem ?: return
        // The casts rely on the order set by the observer: position 0 is always the
        // RecommendArticleFragment and every later page is an ArticleListFragment.
        if (currentItem == 0) {
            (myViewPagerAdapter.mFragments[0] as RecommendArticleFragment).updateAdapter(articleInfoBean)
        } else {
            (myViewPagerAdapter.mFragments[currentItem] as ArticleListFragment).updateAdapter(articleInfoBean)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
    override fun onResume() {
        // Begin and end markers around super.onResume time this step.
        FragmentInstrumentation.onResumeFragmentBegin(javaClass.name,"com.dorrevik.englisharticle.ui.category.CategoryFragment")
        super.onResume()
        FragmentInstrumentation.onResumeFragmentEnd(javaClass.name,"com.dorrevik.englisharticle.ui.category.CategoryFragment")
    }

    override fun onStart() {
        FragmentInstrumentation.onStartFragmentBegin(javaClass.name,"com.dorrevik.englisharticle.ui.category.CategoryFragment")
        super.onStart()
        FragmentInstrumentation.onStartFragmentEnd(javaClass.name,"com.dorrevik.englisharticle.ui.category.CategoryFragment")
    }
}
