/*
 * Hosts the search screen in one container: it shows the keyword fragment first and swaps in the
 * result fragment when a SearchEvent arrives on the default EventBus. Back from results swaps the
 * keyword fragment back in instead of closing. Both fragments are created once and reused.
 */
package com.talratra.fruit.search.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.search.entity.SearchEvent;
import com.talratra.fruit.search.fragment.SearchKeyWordFragment;
import com.talratra.fruit.search.fragment.SearchResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description :搜索界面，2种状态
 */
public class SearchActivity extends BaseActivity {
    private SearchKeyWordFragment keyWordFragment;
    private SearchResultFragment resultFragment;
    private FragmentManager fragmentManager;
    private boolean showingResult;//当前是否显示搜索结果

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this);
        keyWordFragment = new SearchKeyWordFragment();
        resultFragment = new SearchResultFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_content, keyWordFragment);
        beginTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no thread mode given, this runs on the thread that posted the event. commit() only
     * schedules the swap, so updateFromEvent is called before the result fragment is attached.
     */
    @Subscribe
    public void onSearchResult(SearchEvent event) {
        showingResult = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, resultFragment);
        fragmentTransaction.commit();
        resultFragment.updateFromEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The replaces add no back stack entries, so this flag alone decides whether back returns
        // to keywords or leaves the screen.
        if (showingResult) {
            showingResult = false;
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.replace(R.id.fl_content, keyWordFragment);
            beginTransaction.commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }
}
