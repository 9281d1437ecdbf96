/*
 * Shows products for one kind in three area tabs, each backed by its own SpecialtyFragment that
 * shares the kind id read from the launching Intent. initData reads the extras and builds the
 * three fragments, then shows the first one in fl_content. It then adds one custom tab per title,
 * and each tab's click handler highlights its own text and swaps the matching fragment in. The
 * back icon closes the screen.
 */
package com.talratra.fruit.specialty.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.specialty.fragment.SpecialtyFragment;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    /**
     * Comes from the Intent extra "kindId" and is 0 when the extra is absent; every fragment
     * receives it.
     */
    private int kindId;
    private String titleName;
    /**
     * Tab order matters: index i here becomes both the area index passed to
     * SpecialtyFragment.newInstance and the index into fragments.
     */
    private String[] areaTitles = {"全部", "国产区", "进口区"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_specialty;
    }

    private SpecialtyFragment fragmentAll;
    private SpecialtyFragment fragmentDomestic;
    private SpecialtyFragment fragmentImported;

    /**
     * Holds the fragments in area order 0, 1, 2 so that tab i selects fragments.get(i); the same
     * instances are reused on every tab switch.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData() {

        ivLeft.setImageResource(R.mipmap.icon_back);

        // Must run before the fragments are created, since newInstance reads kindId.
        readIntentExtras();
        fragmentAll = SpecialtyFragment.newInstance(kindId, 0);
        fragmentDomestic = SpecialtyFragment.newInstance(kindId, 1);
        fragmentImported = SpecialtyFragment.newInstance(kindId, 2);
        fragments.add(fragmentAll);
        fragments.add(fragmentDomestic);
        fragments.add(fragmentImported);
        // Area 0 is shown first, matching the tab that is marked selected below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments.get(0)).commit();

        for (int i = 0; i < areaTitles.length; i++) {
            tablayout.addTab(tablayout.newTab().setCustomView(R.layout.tab_specialty_area_item));
            final TabLayout.Tab tab = tablayout.getTabAt(i);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(areaTitles[i]);
            final int areaIndex = i;
            // The listener sits on the custom view, so highlighting is done by hand here: every
            // tab text is deselected except the clicked one, and then that tab's fragment replaces
            // whatever fl_content holds.
            tab.getCustomView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < areaTitles.length; j++) {
                        TextView text= tablayout.getTabAt(j).getCustomView().findViewById(R.id.tab_text);
                        if(j==areaIndex){
                            text.setSelected(true);
                        }else{
                            text.setSelected(false);
                        }
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments.get(areaIndex)).commit();
                }
            });
        }
    }

    /**
     * Bound to the back icon; the switch has a single case.
     */
    @OnClick(R.id.iv_left)
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        kindId = intent.getIntExtra("kindId", 0);
        titleName = intent.getStringExtra("titleName");
        tvTitle.setText(titleName);
    }
}
