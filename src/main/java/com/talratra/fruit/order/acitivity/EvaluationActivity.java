/*
 * Lets the user review each item of an order: for every order-detail id in the EvaluationEntity
 * from the intent, initData inflates a row with a star rating, a text box and a photo grid.
 * Per-row state lives in four parallel lists indexed by row. Grid taps open the image selector for
 * the free slots or PlusImageActivity for preview, and onActivityResult writes the returned paths
 * into the row saved in currentPosition. Publishing runs on a background thread that goes row by
 * row: it uploads each photo, comma-joins the returned URLs and submits the review. It stops at
 * the first failure with a toast, and finishes the activity once every row succeeds.
 */
package com.talratra.fruit.order.acitivity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.info.entity.UploadEntity;
import com.talratra.fruit.order.entity.EvaluationEntity;
import com.talratra.fruit.view.circleadpic.PlusImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageGridAdapter;
import com.bumptech.glide.Glide;
import unnamed.ImageSelector;
import unnamed.LoadingDialog;
import unnamed.OrderRepository;
import unnamed.OrderRepositoryImpl;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Set once from the intent in initData; the upload thread reads its order-detail ids by row
     * index.
     */
    private EvaluationEntity evaluation;
    private final String tag = "EvaluationActivity";
    /**
     * Number of rows built, equal to the order-detail id count, or 0 when no extra arrived; the
     * publish loop runs exactly this many times.
     */
    private int itemCount;
    /**
     * Row i's photo paths; the same list object is held by row i's adapter and click listener, so
     * editing it and then calling notifyDataSetChanged is how its grid refreshes.
     */
    private List<ArrayList<String>> imageLists;
    private List<ImageGridAdapter> adapters;
    /**
     * Row i's score, starting at 5 and replaced by the truncated rating, so 3.5 stars is sent as
     * 3.
     */
    private List<Integer> scores;
    private List<EditText> contentEditTexts;
    //用于记录当前点击的是哪一个orderDetail
    private int currentPosition;
    private OrderRepository evaluationService;
    private Gson gson;
    private LoadingDialog progressDialog;

    /**
     * Collections are built here, before initData appends one entry per row to each of them.
     */
    public EvaluationActivity() {
        imageLists = new ArrayList<>();
        adapters = new ArrayList<>();
        scores = new ArrayList<>();
        contentEditTexts = new ArrayList<>();
        gson = new Gson();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initData () {
        progressDialog = new LoadingDialog(this, "上传中...");
        evaluationService = new OrderRepositoryImpl();
        // Without this extra no rows are built, itemCount stays 0, and publishing just finishes
        // the activity.
        evaluation = (EvaluationEntity) getIntent().getSerializableExtra("Evaluation");
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("商品评价");
        tvRight.setText("发布");
        if (evaluation != null) {
            // getPics() is read at the same index below, so it needs at least as many entries as
            // getOrderDetailIds().
            itemCount = evaluation.getOrderDetailIds().size();
            for (int i = 0;i < itemCount;i++) {
                ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_evaluation, null, false);
                llRoot.addView(layout);
                // All four lists are appended in loop order, so index i in scores,
                // contentEditTexts, imageLists and adapters names the same row.
                scores.add(5);
                RatingBar ratBar = (RatingBar) layout.findViewById(R.id.rat_bar);
                TextView tvScore = (TextView) layout.findViewById(R.id.tv_bar);
                EditText editText = (EditText) layout.findViewById(R.id.tv_content);
                ImageView ivFruit = (ImageView) layout.findViewById(R.id.iv_fruit);
                Glide.with(this).load(evaluation.getPics().get(i)).into(ivFruit);
                contentEditTexts.add(editText);
                // Starts at 5 to match scores; tvScore's text is set only inside the listener,
                // once the rating changes.
                ratBar.setStar(5.0f);

                final int index = i;
                ratBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float RatingCount) {
                        Log.e(tag, "RatingCount....." + RatingCount);
                        // Bands: 1 or less is a bad review, above 1 up to 4 is neutral, and above
                        // 4 is good; e.g. 4.5 shows 好评 and stores 4.
                        if (1 >= RatingCount) {
                            tvScore.setText("差评");
                        } else if (4 >= RatingCount) {
                            tvScore.setText("中评");
                        } else {
                            tvScore.setText("好评");
                        }
                        scores.set(index, (int) RatingCount);
                    }
                });

                GridView gridView = (GridView) layout.findViewById(R.id.gridView);
                gridView.setFocusable(false);
                gridView.setNumColumns(4);
                // Each row gets a fresh empty list; setupGridView appends it and its adapter,
                // keeping both lists aligned with i.
                setupGridView(gridView, new ArrayList<String>(), i);
            }
        }
    }

    /**
     * Registers imgList and its adapter at the ends of imageLists and adapters, so it must be
     * called once per row in row order, as initData does.
     */
    private void setupGridView(GridView gridView, final ArrayList<String> imgList, final int index) {
        imageLists.add(imgList);
        ImageGridAdapter adapter = new ImageGridAdapter(this, imgList);
        adapters.add(adapter);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(20);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Records the row so the selector or preview result is written into this row's
                // list.
                currentPosition = index;
                // The last child is treated as the add slot unless the list already holds 5 paths,
                // in which case it is a photo and is previewed; otherwise the selector gets the
                // free slots, e.g. 2 photos allow 3 more.
                if (position == parent.getChildCount() - 1) {
                    if (imgList.size() == 5) {
                        openImagePreview(imgList, position);
                        return;
                    }
                    selectImages(5 - imgList.size());
                    return;
                }
                openImagePreview(imgList, position);
            }
        });
    }

    /**
     * Request code 10 pairs with result code 11 in onActivityResult, which takes the edited
     * img_list back.
     */
    private void openImagePreview(ArrayList<String> imgList, int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    private void selectImages(int limit) {
        ImageSelector.select(this, limit);
    }

    /**
     * Adds only compressed media, by their compressed path, to the row in currentPosition; other
     * media are skipped.
     */
    private void handleSelectedMedia(List<LocalMedia> selectList) {
        for (LocalMedia media : selectList) {
            if (media.isCompressed()) {
                String path = media.getCompressPath();
                imageLists.get(currentPosition).add(path);
                adapters.get(currentPosition).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image selector's request has its data read as the picture selector's result.
        if (resultCode == RESULT_OK && requestCode == ImageSelector.REQUEST_CODE) {
            handleSelectedMedia(PictureSelector.obtainMultipleResult(data));
        }
        // Calling clear and then addAll keeps the list object the adapter holds, and replacing the
        // whole content carries over any removals made in the preview.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> fileList =
                    data.getStringArrayListExtra("img_list");
            imageLists.get(currentPosition).clear();
            imageLists.get(currentPosition).addAll(fileList);
            adapters.get(currentPosition).notifyDataSetChanged();
        }
    }

    @OnClick(value = {R.id.iv_left, R.id.tv_right})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // The dialog stays up until one of the exits posted from the worker thread
                // dismisses it.
                progressDialog.show();
                // Uploads and submits run off the main thread; each exit, success or failure, goes
                // back through runOnUiThread to touch the dialog, toasts or finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UploadEntity uploadEntity;
                        BaseResult baseResult;
                        // Rows are submitted one after another; a failure returns at once, so rows
                        // already submitted stay submitted and later rows are not sent.
                        for (int i = 0;i < itemCount;i++) {
                            List<String> images = imageLists.get(i);
                            StringBuffer stringBuffer = new StringBuffer();
                            for (String image : images) {
                                // Reset per image so that an exception from the upload or the
                                // parsing leaves null and takes the failure path below.
                                uploadEntity = null;
                                try {
                                    String result =
                                            UserManager.getInstance().uploadImage(EvaluationActivity.this, new File(image));
                                    uploadEntity = gson.fromJson(result, UploadEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (uploadEntity == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            ToastUtil.show(EvaluationActivity.this, "图片上传失败");
                                        }
                                    });
                                    return;
                                }
                                if (uploadEntity.getStatus() == 1) {
                                    // URLs are comma-joined without a leading comma, e.g. two
                                    // uploads give u1,u2; a row with no photos sends an empty
                                    // string.
                                    if (stringBuffer.length() == 0) {
                                        stringBuffer.append(uploadEntity.getData().getDataUrl());
                                    } else {
                                        stringBuffer.append("," + uploadEntity.getData().getDataUrl());
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            ToastUtil.show(EvaluationActivity.this, "图片上传失败");
                                        }
                                    });
                                    return;
                                }
                            }
                            // One review per order-detail id, with that row's text, joined photo
                            // URLs and score.
                            baseResult =  evaluationService.submitReview(EvaluationActivity.this, evaluation.getOrderDetailIds().get(i),
                                    contentEditTexts.get(i).getText().toString(), stringBuffer.toString(), scores.get(i));
                            // A null result gets a generic failure toast; a status other than 1
                            // shows the server's own message.
                            if (baseResult == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        ToastUtil.show(EvaluationActivity.this, "评论失败");
                                    }
                                });
                                return;
                            } else if (baseResult.getStatus() != 1) {
                                // Copied to a final local because the anonymous Runnable cannot
                                // capture the reassigned baseResult.
                                final BaseResult result = baseResult;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        ToastUtil.show(EvaluationActivity.this, result.getMsg());
                                    }
                                });
                                return;
                            }
                        }
                        // Reached only when every row has been submitted with status 1.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                finish();
                            }
                        });
                    }
                }).start();
                break;
        }
    }
}
