/*
 * Shows the logistics records from the LogisticsInfoEntity in the intent as a vertical list, one
 * group per map entry, and finishes on the back button.
 */
package com.talratra.fruit.order.acitivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.order.adapter.LogisticsInquiryAdapter;
import com.talratra.fruit.order.entity.LogisticsEntity;
import com.talratra.fruit.order.entity.LogisticsInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogisticsInquiryActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_content)
    RecyclerView rlContent;

    private LogisticsInquiryAdapter adapter;
    private LogisticsInfoEntity logisticsInfo;
    /**
     * One entry per map value, owned by this activity and handed to the adapter.
     */
    private List<List<LogisticsEntity>> groups;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_inquiry;
    }

    @Override
    public void initData() {
        tvTitle.setText("物流信息");
        logisticsInfo = (LogisticsInfoEntity) getIntent().getSerializableExtra("Logistics");
        // Reads the extra with no null check, so callers must always pass it.
        HashMap<String,List<LogisticsEntity>> map = logisticsInfo.getItemLogisticsEntities();
        groups = new ArrayList<>();
        // Groups follow the HashMap's iteration order, which is not tied to insertion or key
        // order; the keys themselves are dropped.
        groups.addAll(map.values());
        adapter = new LogisticsInquiryAdapter(groups, this);
        rlContent.setLayoutManager(new LinearLayoutManager(this));
        rlContent.setAdapter(adapter);
    }

    @OnClick(value = {R.id.iv_left})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
