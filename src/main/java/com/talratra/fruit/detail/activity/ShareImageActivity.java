/*
 * Shows a list of image paths in a ViewPager, lets the user delete pictures or share the current
 * one, and returns the edited list to the caller. position is the one shared index: it starts from
 * the extra, follows onPageSelected, and is what delete and share act on. Back, through both the
 * arrow and the key, goes through finishWithResult, which sends the list back with result code 11.
 */
package com.talratra.fruit.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.view.circleadpic.ViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.ConfirmDialog2;
import unnamed.ScreenshotUtils;

/**
 * 分享相册的轮播图
 */

public class ShareImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;

    private TextView positionText;

    private Button shareButton;

    private ArrayList<String> imageList;

    /**
     * Zero-based index of the visible page, shown one-based, so index 0 of 3 reads "1/3".
     */
    private int position;

    private ViewPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        imageList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);

        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        positionText = findViewById(R.id.position_tv);
        shareButton = findViewById(R.id.btn_share);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);
        shareButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new ViewPagerAdapter(this, imageList);
        viewPager.setAdapter(pagerAdapter);

        // position + 1 is evaluated before the string join because Java works left to right, so 0
        // becomes "1/".
        positionText.setText(position + 1 + "/" + imageList.size());
        viewPager.setCurrentItem(position);
    }

    private void showDeleteConfirm() {
        new ConfirmDialog2(this, "要删除这张图片吗?") {

            @Override
            public void onConfirm() {
                super.onConfirm();
                // Removes the visible picture. position is kept, so the next picture moves into
                // its place. With five pictures and position 2, the list drops to four and the
                // label reads "3/4".
                imageList.remove(position);
                refreshPage();
                dismiss();
                // With no picture left there is nothing to show or share: leave as back does.
                if (imageList.isEmpty()) finishWithResult();
            }

        }.show();
    }

    private void refreshPage() {
        positionText.setText(position + 1 + "/" + imageList.size());
        viewPager.setCurrentItem(position);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selected) {
        // Keeping position in step here makes delete and share act on the page the user sees.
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
            case R.id.btn_share:
                ArrayList<File> files = new ArrayList<File>();
                // Only the current picture is shared. The screen then closes without setResult, so
                // the caller gets no list back from this path.
                files.add(new File(imageList.get(position)));
                ScreenshotUtils.shareImages(this, files);
                finish();
                break;

            default:
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imageList);

        // The list is written back under the same "img_list" key it was read from.
        setResult(11, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
