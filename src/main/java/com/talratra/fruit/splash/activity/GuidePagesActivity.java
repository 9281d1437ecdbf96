/*
 * Runs the first-launch guide, showing five images one per page in a ViewPager with a depth
 * transition, plus a start button that appears on the last page. Pressing the button records that
 * the guide has been seen. It then opens phone login or the main screen, depending on whether a
 * stored user has a token, and finishes this activity.
 */
package com.talratra.fruit.splash.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.hubery.ui.banner.transformer.DepthPageTransformer;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.login.entity.UserBean;
import com.talratra.fruit.main.MainActivity;

import java.util.ArrayList;

import unnamed.PreferenceUtil;
import unnamed.UserManager;

public class GuidePagesActivity extends BaseActivity {

    private ViewPager viewPager;
    private Button startButton;
    private ArrayList<ImageView> guideViews;
    /**
     * One page per entry; both the page count and the last-page check follow this array's length.
     */
    private int[] guideImages = {R.mipmap.icon_guide1, R.mipmap.icon_guide2,
            R.mipmap.icon_guide3, R.mipmap.icon_guide4, R.mipmap.icon_guide5};


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        viewPager = findViewById(R.id.vp_guide);
        startButton = findViewById(R.id.start_btn);
        guideViews = new ArrayList<>();
        ImageView contentView;
        // Each ImageView is created once here and reused by GuideAdapter for its page.
        for (int i = 0; i < guideImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_guide, null);
            contentView = view.findViewById(R.id.iv_content);
            contentView.setImageResource(guideImages[i]);
            guideViews.add(contentView);
        }
        GuideAdapter guideAdapter = new GuideAdapter();
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With five images, only position 4 shows the button; onPageSelected is not called
                // for the initial page, so the button's first state comes from the layout.
                if (position == guideViews.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else
                    startButton.setVisibility(View.GONE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before leaving so that SplashActivity sends later launches past the
                // guide.
                PreferenceUtil.put(GuidePagesActivity.this, "isFirst", false);
                UserBean userBean =  UserManager.getInstance().getUser(GuidePagesActivity.this);
                // A missing user or an empty token leads to phone login, otherwise straight to
                // MainActivity; both paths finish this activity so back does not return to the
                // guide.
                if(userBean == null || TextUtils.isEmpty(userBean.getToken())){
                    Intent intent = new Intent(GuidePagesActivity.this, PhoneLoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(GuidePagesActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored ImageView is added back whenever its page is instantiated, and
            // destroyItem removes it again so it can be re-added later.
            ImageView imageView = guideViews.get(position);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
