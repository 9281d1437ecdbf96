/*
 * Feedback screen: a title bar with back and submit actions above a text field. Submit rejects an
 * empty field with a toast; otherwise it passes the text to SubmitPresenter. The presenter's
 * SubmitView callbacks either show a success toast and close the screen or show the error message.
 */
package com.talratra.fruit.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;

import unnamed.SubmitPresenter;
import unnamed.SubmitView;
import unnamed.ToastUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements SubmitView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_feedback)
    EditText et_feedback;

    private SubmitPresenter feedBackPresenter;

    @Override
    public void initData() {
       ivLeft.setImageResource(R.mipmap.icon_back);
       tvTitle.setText(R.string.feedback);
       tvRight.setText(R.string.submit);

        // The presenter is created here, so submit clicks depend on initData having already run.
        feedBackPresenter =new SubmitPresenter(this ,this);
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    void click(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_left) {
            finish();
        } else if (viewId == R.id.tv_right) {
            // isEmpty only catches zero-length text, so text made only of spaces is still
            // submitted.
            if(TextUtils.isEmpty(et_feedback.getText())){
                ToastUtil.showToast(this,"反馈信息不能为空");
                return;
            }
            feedBackPresenter.submit(this ,et_feedback.getText().toString());
        }
    }

    @Override
    public void onSubmitted() {
        ToastUtil.showToast(this,"反馈提交成功");
        finish();
    }
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
