package com.talratra.fruit.view.circleadpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.talratra.fruit.R;

import java.util.ArrayList;

import unnamed.ConfirmDialog2;

/**
 * Full-screen pager over the "img_list" extra, opened at "position". Pictures picked on this
 * device (paths, not web URLs) can be deleted. Leaving always returns result 11 with the list as
 * it is now under "img_list".
 */
public class PlusImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;

    private TextView positionText;

    private ArrayList<String> imageList;

    private int position;

    private ViewPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        imageList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        positionText = (TextView) findViewById(R.id.position_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        View delete = findViewById(R.id.delete_iv);
        delete.setOnClickListener(this);
        boolean local = !imageList.isEmpty() && !imageList.get(0).startsWith("http");
        delete.setVisibility(local ? View.VISIBLE : View.GONE);

        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new ViewPagerAdapter(this, imageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        positionText.setText(position + 1 + "/" + imageList.size());
    }

    private void showDeleteConfirm() {
        new ConfirmDialog2(this, "要删除这张图片吗?") {

            @Override
            public void onConfirm() {
                super.onConfirm();
                dismiss();
                imageList.remove(position);
                if (imageList.isEmpty()) {
                    finishWithResult();
                    return;
                }
                // The next picture takes the place of the deleted one, or the previous one when
                // the last was deleted.
                position = Math.min(position, imageList.size() - 1);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
                positionText.setText(position + 1 + "/" + imageList.size());
            }

        }.show();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selected) {
        position = selected;
        positionText.setText(position + 1 + "/" + imageList.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishWithResult();
                break;
            case R.id.delete_iv:
                showDeleteConfirm();
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imageList);
        setResult(11, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
