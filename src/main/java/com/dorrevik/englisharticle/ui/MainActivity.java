/*
 * Hosts the app's main screen: a five-tab bar over a four-page ViewPager, where the middle tab
 * opens an import flow instead of a page. onCreate builds the fragments and the pager, then the
 * tab bar, and then starts side tasks: an update check on its own thread, a first-run policy
 * dialog, a fetch that caches the import hint page, and a one-off move of word rows from the
 * article table into the word table. Tab taps and page swipes keep each other in step by shifting
 * one index past the import tab. Event bus messages are passed on to the home and recommend
 * fragments.
 */
package com.dorrevik.englisharticle.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.baitts.BaiDuTTSActivity;
import com.dorrevik.englisharticle.baitts.util.FileUtil;
import com.dorrevik.englisharticle.bean.ArticleBean;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.bean.UpdateTipBean;
import com.dorrevik.englisharticle.bean.WordBean;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.database.PageInfoBean;
import com.dorrevik.englisharticle.evenbus.EventBusWrap;
import com.dorrevik.englisharticle.evenbus.UpdateArticleEvent;
import com.dorrevik.englisharticle.net.HttpBaseApi;
import com.dorrevik.englisharticle.net.HttpProvider;
import com.dorrevik.englisharticle.ui.article.RecommendArticleFragment;
import com.dorrevik.englisharticle.ui.category.CategoryFragmentGrid;
import com.dorrevik.englisharticle.ui.home.HomeFragment;
import com.dorrevik.englisharticle.ui.importarticle.ImportArticleActivity;
import com.dorrevik.englisharticle.ui.view.HintDialog;
import com.dorrevik.englisharticle.ui.view.ImportDialog;
import com.dorrevik.englisharticle.ui.view.MartianTabWidget;
import com.dorrevik.englisharticle.ui.view.NoLineClickSpan;
import com.dorrevik.englisharticle.ui.webview.WebViewActivity;
import com.dorrevik.englisharticle.ui.word.WordFragment;
import com.dorrevik.englisharticle.utils.TrackUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main activity. It overrides the TTS base activity's hooks initParam, initWidget and
 * initListener, and extends its onMessageEvent.
 */
public class MainActivity extends BaiDuTTSActivity {
    /**
     * Pages in ViewPager order: recommend, category, word, home. Filled once in initParam and read
     * by the adapter.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private ViewPager mViewPager;
    private MartianTabWidget tabWidget;
    private View layTip;
    private View tvClose;
    private RecommendArticleFragment recommendArticleFragment;
    private CategoryFragmentGrid categoryFragment;
    private HomeFragment homeFragment;
    private WordFragment wordFragment;
    /**
     * Runs parallel to TitleArray: entry i gives the icon of tab i. Their length of 5 sets how
     * many tabs initMainTab adds.
     */
    private final int[] IconArray = new int[]{R.drawable.tab_home_selector, R.drawable.tab_category_selector,
            R.drawable.tab_import_selector, R.drawable.tab_favorite_selector, R.drawable.tab_my_selector};
    private final int[] TitleArray = new int[]{R.string.title_home, R.string.title_category,
            R.string.title_import, R.string.title_favorite, R.string.title_my};
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate so the base class's own setup is measured, and
        // onActivityCreateEnd closes it at the end.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView(true);
        setBaseTitleBarLayoutTitle(R.string.app_name);
        // Must run after initView: tabWidget is only assigned here, and the page listener set up
        // earlier calls into it when the page changes.
        initMainTab();
        String channel = MetaDataUtils.getMetaDataInApp("install_channel");
        // The update check runs only for a non-empty channel other than "google". The JSON is read
        // on this background thread, and the dialog is built on the UI thread. The thread's looper
        // handles what is already queued and then ends, so the thread ends too.
        if (!StringUtils.isTrimEmpty(channel) && !channel.equals("google")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    showUpdate();
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
        // Separate from the update check. The comment prompt runs for the channel that the update
        // check skips, or on devices the RomUtils checks match, so a device can get both, one or
        // neither.
        if ((!StringUtils.isTrimEmpty(channel) && channel.equals("google")) || RomUtils.isXiaomi() || RomUtils.isHuawei()) {
            TrackUtil.toComment(this);
        }
        showPolicy();
        // Passing false only prefetches the import hint page into the database, so a later tap on
        // the import tab can show it without waiting.
        getPage(false);
        // The observer is tied to this activity's lifecycle.
        tranWordData();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    public void initParam() {
        // initWidget reads the fragment list and manager set here when it builds the adapter, so
        // this hook has to run before it.
        super.initParam();
        recommendArticleFragment = new RecommendArticleFragment();
        categoryFragment = new CategoryFragmentGrid();
        homeFragment = new HomeFragment();
        wordFragment = new WordFragment();
        // List order fixes the page indexes: recommend 0, category 1, word 2, home 3. Tabs 3 and 4
        // map to pages 2 and 3.
        mFragments.add(recommendArticleFragment);
        mFragments.add(categoryFragment);
        mFragments.add(wordFragment);
        mFragments.add(homeFragment);
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mViewPager = findViewById(R.id.view_pager);
        layTip = findViewById(R.id.lay_tip);
        tvClose = findViewById(R.id.tv_close);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(adapter);
        // A missing key reads as false, so the import tip stays visible until its close button is
        // tapped once.
        if (SPUtils.getInstance().getBoolean("import_tip")) {
            layTip.setVisibility(View.GONE);
        } else {
            layTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        tvClose.setOnClickListener(view -> {
            // The flag is stored before the tip is hidden, so the tip also stays hidden on later
            // launches.
            SPUtils.getInstance().put("import_tip", true);
            layTip.setVisibility(View.GONE);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab 2 is the import action and has no page, so later pages sit one tab further right
                if (position < 2) {
                    // Example: swiping to page 0 or 1 highlights tab 0 or 1.
                    tabWidget.setCurrentTab(position);
                } else if (position >= 2) {
                    // Example: page 2 (word) highlights tab 3, and page 3 (home) highlights tab 4.
                    tabWidget.setCurrentTab(position + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With four pages, a limit of 4 covers all three pages beside the current one, so no page
        // fragment is torn down while swiping.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void initWidgetStatus() {
        super.initWidgetStatus();
    }

    private void initMainTab() {
        tabWidget = findViewById(android.R.id.tabs);
        // Adds one tab view per icon, indexes 0 to 4, before the selection listener is attached.
        for (int i = 0; i < IconArray.length; i++) {
            tabWidget.addView(getTabItemView(i));
        }
        tabWidget.setTabSelectionListener(new MartianTabWidget.OnTabSelectionChanged() {
            @Override
            public void onTabSelectionChanged(int tabIndex, boolean clicked) {
                // The import tab never moves the pager or sets the tab itself. It only starts the
                // import flow.
                if (tabIndex == 2) {
                    TrackUtil.track("main_import", "主页导入");
                    showImportTip();
                } else if (tabIndex >= 2) {
                    // Tabs past import shift down one page: tab 3 goes to page 2 and tab 4 to page
                    // 3. The jump is not animated, and onPageSelected maps the page back to the
                    // same tab.
                    mViewPager.setCurrentItem(tabIndex - 1, false);
                    tabWidget.setCurrentTab(tabIndex);
                } else {
                    mViewPager.setCurrentItem(tabIndex, false);
                    tabWidget.setCurrentTab(tabIndex);
                }
                // There is no case for 2, so the title stays as it was when import is tapped.
                switch (tabIndex) {
                    case 0:
                        setBaseTitleBarLayoutTitle(R.string.app_name);
                        break;
                    case 1:
                        setBaseTitleBarLayoutTitle(R.string.title_category);
                        break;
                    case 3:
                        setBaseTitleBarLayoutTitle(R.string.title_favorite);
                        break;
                    case 4:
                        setBaseTitleBarLayoutTitle(R.string.title_my);
                        break;
                }
            }
        });
        // Selects the first tab at startup.
        tabWidget.setCurrentTab(0);
    }

    /**
     * There are three paths. If the hint has been turned off, it goes straight to the import menu.
     * Otherwise it shows the cached hint page, or, if nothing is cached yet, fetches the page and
     * lets getPage's callbacks decide what to show.
     */
    private void showImportTip() {
        if (SPUtils.getInstance().getBoolean("show_import")) {
            showImportMenu(tabWidget.getChildTabViewAt(2));
        } else {
            // Reads the cache that getPage fills, keyed by the same Constant.IMPORT_PAGE_ID.
            PageInfoBean bean = AppDatabase.Companion.getInstance().pageInfoDao().queryById(Constant.IMPORT_PAGE_ID);
            if (bean == null) {
                getPage(true);
            } else {
                showImportDialog(bean);
            }
        }
    }

    private void showImportDialog(PageInfoBean bean) {
        HintDialog hintDialog = new HintDialog(MainActivity.this);
        hintDialog.setHintTitle("温馨提示");
        // Uses the same preference key that showImportTip reads to skip this dialog.
        hintDialog.setHintRemind("不再提示", "show_import");
        hintDialog.setHintH5Data(bean);
        // Confirming closes the hint and moves on to the import menu, so the hint only delays the
        // import and never replaces it.
        hintDialog.setHintButtonSingleStyle2("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImportMenu(tabWidget.getChildTabViewAt(2));
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
    }

    private void showImportMenu(View view) {
        // Each choice starts ImportArticleActivity with an IMPORT_TYPE extra naming the source:
        // camera or copied text.
        ImportDialog dialog = new ImportDialog(this);
        dialog.setOnOperationClickListener(new ImportDialog.OnOperationClickListener() {
            @Override
            public void onCamera() {
                Intent cameraIntent = new Intent(MainActivity.this, ImportArticleActivity.class);
                cameraIntent.putExtra("IMPORT_TYPE", Constant.IMPORT_TYPE_CAMERA);
                ActivityUtils.startActivity(cameraIntent);
            }

            @Override
            public void onCopy() {
                Intent copyIntent = new Intent(MainActivity.this, ImportArticleActivity.class);
                copyIntent.putExtra("IMPORT_TYPE", Constant.IMPORT_TYPE_COPY);
                ActivityUtils.startActivity(copyIntent);
            }
        });
        dialog.show();
    }

    /**
     * Builds the view for a tab from the same index in both arrays, so index must be in 0..4.
     */
    private View getTabItemView(int index) {
        // The null root means the view is inflated without a parent; initMainTab adds it to the
        // tab widget.
        View view = getLayoutInflater().inflate(R.layout.layout_tab_item, null);
        ImageView imageView = view.findViewById(R.id.image_view);
        TextView textView = view.findViewById(R.id.text_view);
        imageView.setImageResource(IconArray[index]);
        textView.setVisibility(View.VISIBLE);
        textView.setText(TitleArray[index]);
        return view;
    }

    /**
     * Hands out the fragments built in initParam by position. Its count of 4 is one less than the
     * number of tabs.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action counts, so a single press is not counted twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double press to exit. A press at 10000 ms after one at 0 gives 10000 > 2000, so it
            // shows the toast and sets exitTime to 10000. A press at 11500 gives 1500, so the
            // activity finishes. Presses exactly 2000 ms apart also finish.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.one_again_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The key is consumed in both branches, so the base class never handles back here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(EventBusWrap eventBusWrap) {
        super.onMessageEvent(eventBusWrap);
        // An event with what 0 carries an article id and its bei status, and the home fragment is
        // told to refresh that entry. It is skipped if that fragment was never created.
        if (eventBusWrap.what == 0) {
            if (homeFragment != null) {
                homeFragment.notifyData(eventBusWrap.articleId, eventBusWrap.beiStatus);
            }
        }
    }

    /**
     * Delivery on the main thread lets the adapter update touch views directly. Events with
     * another what value or no bean are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleEvent(UpdateArticleEvent event) {
        if (event != null && event.getBean() != null && event.what == 0) {
            if (recommendArticleFragment != null) {
                recommendArticleFragment.updateAdapter(event.getBean());
            }
        }
    }

    public void showPolicy() {
        // A missing key reads as false, so the dialog shows on every launch until the user agrees.
        if (!SPUtils.getInstance().getBoolean("show_policy")) {
            HintDialog hintDialog = new HintDialog(MainActivity.this);
            // Neither back nor an outside touch can close it; the two buttons are the only way
            // out.
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.setHintTitle("用户协议");
            SpannableString span = new SpannableString(
                    "感谢您使用背啊英语！\n\n1. 为了更好的向您提供App内的功能服务，我们会根据您使用的服务功能需要，获取您设备的必要权限和收集您的必要信息。如申请访问您设备信息与存储空间、您的位置信息等。\n\n2. 您可以阅读《背啊英语隐私政策》具体了解有关您个人信息的具体情况。 \n\n在使用我们的服务前，请您务必审慎阅读、充分理解《背啊英语隐私政策》中的具体条款。如您同意上述协议及条款中的内容，请点击同意并继续使用背啊英语。 "
            );
            //根据索引，为指定的字符设置前景色
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#a498f5")), 105, 113, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Uses the same range as the colour span, indexes 105 up to 113 exclusive (8
            // characters), so both must change together if the text changes. Tapping opens
            // WebViewActivity with the URL extra.
            span.setSpan(new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("URL", "https://www.site.example/user-policy.htm");
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }, 105, 113, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintDialog.setHintContent(span);
            hintDialog.setHintButtonDoubleLeft("不同意", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the main activity without storing the flag, so the dialog
                    // comes back on the next launch.
                    finish();
                }
            });
            hintDialog.setHintButtonDoubleRight("同意", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintDialog.dismiss();
                    // Only accepting stores the flag that stops showPolicy from showing again.
                    SPUtils.getInstance().put("show_policy", true);
                }
            });
            hintDialog.show();
        }
    }

    private void showUpdate() {
        // Runs on the worker thread started in onCreate. Only the string is fetched here; all
        // dialog work is posted to the UI thread.
        String json = FileUtil.readJson(HttpProvider.getBaseUrl() + "app_update.json");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A blank or missing response ends the check with no dialog.
                if (!StringUtils.isTrimEmpty(json)) {
                    UpdateTipBean updateTipBean = GsonUtils.fromJson(json, UpdateTipBean.class);
                    // The dialog shows only if the server flags an update and its release version
                    // is above the installed version code. Example: release 12 against installed
                    // 11 shows it; 11 against 11 does not.
                    if (updateTipBean != null && updateTipBean.isUpdate() && updateTipBean.getRelease_version() > AppUtils.getAppVersionCode()) {
                        HintDialog hintDialog = new HintDialog(MainActivity.this);
                        hintDialog.setHintTitle("版本更新");
                        hintDialog.setCancelable(false);
                        hintDialog.setCanceledOnTouchOutside(false);
                        hintDialog.setHintContent(updateTipBean.getUpdateContent());
                        // A forced update gets no ignore button. Since cancelling is also turned
                        // off, the dialog can only be left through the update button.
                        if (!updateTipBean.isForce()) {
                            hintDialog.setHintButtonDoubleLeft("忽略", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hintDialog.dismiss();
                                }
                            });
                        }
                        hintDialog.setHintButtonDoubleRight("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hintDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Passes the download URL to whatever app handles ACTION_VIEW.
                                intent.setData(Uri.parse(updateTipBean.getDownloadUrl()));
                                startActivity(intent);
                            }
                        });
                        hintDialog.show();
                    }
                }
            }
        });
    }

    private void getPage(boolean isShow) {
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers both
        // callbacks on the main thread, so the dialog calls inside them run on the UI thread.
        HttpBaseApi.getInstance().getPage(Constant.IMPORT_PAGE_ID).enqueue(new Callback<ArticleBean>() {
            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                ArticleBean bean = response.body();
                // A null body, such as from an error status, stops here: nothing is cached and,
                // even when isShow is true, nothing is shown.
                if (bean == null) return;
                PageInfoBean pageInfoBean = AppDatabase.Companion.getInstance().pageInfoDao().queryById(Constant.IMPORT_PAGE_ID);
                // Reuses the cached row if there is one; otherwise it starts a new one.
                if (pageInfoBean == null) {
                    pageInfoBean = new PageInfoBean();
                }
                // The id is taken from the server response rather than from IMPORT_PAGE_ID. The
                // rendered HTML of the content and title is stored.
                pageInfoBean.setId(bean.getId());
                pageInfoBean.setContent(bean.getContent().getRendered());
                pageInfoBean.setTitle(bean.getTitle().getRendered());
                AppDatabase.Companion.getInstance().pageInfoDao().save(pageInfoBean);
                // isShow is true only when the import tab was tapped before any copy of page 446
                // was cached. A failed request shows no hint dialog for that tap; onFailure opens
                // the import menu instead.
                if (isShow) {
                    showImportDialog(pageInfoBean);
                }
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                // Without the hint page, the import tab's tap goes straight to the import menu.
                if (isShow) {
                    showImportMenu(tabWidget.getChildTabViewAt(2));
                }
            }
        });
    }

    private void tranWordData() {
        // Moves word entries kept in the article table into the word table. Each list the query
        // emits is processed in full, and then all those rows are deleted.
        AppDatabase.Companion.getInstance().articleInfoDao().queryAllWords().observe(MainActivity.this, new Observer<List<ArticleInfoBean>>() {
            @Override
            public void onChanged(List<ArticleInfoBean> articleInfoBeans) {
                // Null or empty lists are skipped, such as a list emitted after deleteAllWords has
                // emptied the table.
                if (articleInfoBeans != null && articleInfoBeans.size() > 0) {
                    for (int i = 0; i < articleInfoBeans.size(); i++) {
                        ArticleInfoBean articleInfoBean = articleInfoBeans.get(i);
                        WordBean wordBean = AppDatabase.Companion.getInstance().wordInfoDao().queryByWord(articleInfoBean.getTitle());
                        // Only titles not yet in the word table are copied. An existing word keeps
                        // its own status and favorite, and its article row is still deleted.
                        if (wordBean == null) {
                            wordBean = new WordBean();
                            wordBean.setQuery(articleInfoBean.getTitle());
                            wordBean.setBeiStatus(articleInfoBean.getBeiStatus());
                            wordBean.setFavorite(articleInfoBean.getFavorite());
                            // The favorite time is set to the moment of the move, not to any
                            // earlier time from the article row.
                            wordBean.setFavoriteTime(System.currentTimeMillis());
                            AppDatabase.Companion.getInstance().wordInfoDao().save(wordBean);
                        }
                    }
                    // Runs after the loop and removes every word row, including those skipped
                    // because the word was already present.
                    AppDatabase.Companion.getInstance().articleInfoDao().deleteAllWords();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Each lifecycle hook is wrapped in begin and end calls around super, so the measured span
        // covers the base class's work.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
