/*
 * Binds shopping-cart rows: image, title, kind-specific price display, origin, unit, type name, an
 * editable quantity, a selection icon and plus/minus buttons. Each quantity change is sent through
 * ShoppingCartDataSource.changeCart. The count in the result is written back to the field and the
 * item, then CartItemListener.onCountChanged is called. Selection lives in the caller's
 * selectedPositions list as fruitList indexes; taps add or remove entries and report through
 * onItemChanged. Header and footer views, when present, are counted into positions and span the
 * full width of a grid.
 */
package com.talratra.fruit.main.shoppingcart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingCartResult;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult;

import java.util.List;

import unnamed.CartItemListener;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.KeyboardVisibilityHelper;
import unnamed.PriceFormat;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ResultCallback;
import unnamed.ShoppingCartDataSource;
import unnamed.ShoppingCartDataSourceImpl;
import unnamed.ToastUtil;

// 购物车列表的数据适配器，这里没有用到header和footer
public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.HeadHolder> {
    private Activity activity;
    private List<ShoppingCartResult.DataBean.FruitListBean> fruitList;
    private RecyclerView recyclerView;
    /**
     * View-type codes from getItemViewType; createHolder maps the header and footer codes to the
     * stored views and every other code to a newly inflated cart row.
     */
    private int typeNormal = 1000;
    private int typeHeader = 1001;
    private int typeFooter = 1002;
    private View headerView;
    private View footerView;
    private Handler handler = new Handler();
    private ShoppingCartDataSource cartService;
    /**
     * Owned by the caller and shared: fruitList indexes of selected rows, header not counted;
     * changes here are visible to the caller.
     */
    private List<Integer> selectedPositions;
    private CartItemListener listener;

    public ShoppingCartAdapter(List<ShoppingCartResult.DataBean.FruitListBean> fruitList,
                               Activity activity, List<Integer> selectedPositions, CartItemListener listener) {
        this.fruitList = fruitList;
        this.activity = activity;
        this.selectedPositions = selectedPositions;
        this.listener = listener;
        cartService = new ShoppingCartDataSourceImpl();
    }

    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HeadHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == typeFooter)
            return new HeadHolder(footerView);
        if (viewType == typeHeader)
            return new HeadHolder(headerView);

        return new HeadHolder(inflateView(R.layout.item_shopping_cart_layout));
    }

    /**
     * Set by a row click that opens the detail screen; onKeyboardShown reads it, clears it and
     * drops focus from the quantity field.
     */
    private boolean itemClicked;

    @Override
    public void onBindViewHolder(HeadHolder holder, int position) {
        bindHolder(holder, position);
    }

    // 绑定ViewHolder的数据
    public void bindHolder(final HeadHolder holder, final int adapterPosition) {
        int position = adapterPosition;

        if (isHeaderPosition(position) || isFooterPosition(position))  return;

        // Turns the adapter position into a list index: with a header, adapter position 3 is
        // fruitList index 2.
        if (hasHeader()) position--;

        ImageView ivFruit = (ImageView) holder.itemView.findViewById(R.id.iv_fruit);
        // The default icon is used for placeholder, error and a null URL alike, so a recycled row
        // never keeps the previous item's picture while loading, on failure or with no URL.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);
        // 加载水果商品快照图片
        Glide
                .with(ivFruit.getContext())
                .asBitmap()
                .apply(options)
                .load(fruitList.get(position).getImageUrl())
                .into(ivFruit);

        // 水果商品的标题
        TextView tvTitle = ((TextView) holder.itemView.findViewById(R.id.tv_title));
        tvTitle.setText(fruitList.get(position).getTitle());

        // 商品类型标识图标
        ImageView ivType = (ImageView) holder.itemView.findViewById(R.id.iv_type);
        // 商品现价
        TextView tvNowPrice = (TextView) holder.itemView.findViewById(R.id.tv_now_price);
        // 原价布局
        View llOriginalPriceLayout = holder.itemView.findViewById(R.id.ll_original_price);
         // 商品的不同类型赋值
        switch (fruitList.get(position).getKind()) {
            case 0:
                ivType.setImageBitmap(null);
                float nowPrice = fruitList.get(position).getNowPrice();
                // 没有秒杀和活动价格，设置原价为现价
                // 原价如果为整数就显示整数，否则保留2位小数
                if (nowPrice == 0) {
                    tvNowPrice.setText(PriceFormat.roundDouble(fruitList.get(position).getOriginalPrice()) + "");
                } else {
                    tvNowPrice.setText(PriceFormat.formatFloat(nowPrice));
                }
                holder.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
                llOriginalPriceLayout.setVisibility(View.GONE);
                break;
            case 1:
                ivType.setImageResource(R.mipmap.icon_type_special_price);
                // 设置秒杀价格，保留2位小数
                tvNowPrice.setText(PriceFormat.formatFloat(fruitList.get(position).getNowPrice()));
                holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                TextView tvOriginPrice = (TextView) holder.itemView.findViewById(R.id.tv_original_price);
                tvOriginPrice.setText(PriceFormat.roundDouble(fruitList.get(position).getOriginalPrice()) + "/" + fruitList.get(position).getUnit());
                llOriginalPriceLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivType.setImageResource(R.mipmap.icon_type_activity);
                // Kind 2 prints the raw float rather than using PriceFormat, so 9.5 appears as
                // "9.5".
                tvNowPrice.setText(fruitList.get(position).getNowPrice() + "");
                holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                llOriginalPriceLayout.setVisibility(View.VISIBLE);
                TextView tvActOriginalPrice = (TextView) holder.itemView.findViewById(R.id.tv_original_price);
                tvActOriginalPrice.setText(PriceFormat.roundDouble(fruitList.get(position).getOriginalPrice()) + "/" + fruitList.get(position).getUnit());
                break;
        }
        // 产地信息
        TextView tvOrigin = (TextView) holder.itemView.findViewById(R.id.tv_origin);
        tvOrigin.setText(fruitList.get(position).getAddress());

        TextView tvUnit = (TextView) holder.itemView.findViewById(R.id.tv_unit);
        tvUnit.setText("/" + fruitList.get(position).getUnit());

        final EditText tvNum = (EditText) holder.itemView.findViewById(R.id.tv_num);
        // The listeners below compare the field's text to this stored count, so they only act once
        // the user has typed a different value.
        tvNum.setText(fruitList.get(position).getBuyNum() + "");
        tvNum.clearFocus();

        // Index captured at bind time; each listener reads the item at this index when it fires,
        // not when it was bound.
        final int itemPosition = position;
        // When the keyboard appears and this row's text differs from its stored count, focus is
        // dropped if little screen is hidden or a row was just clicked; losing focus runs the
        // focus listener below, which commits the edit.
        KeyboardVisibilityHelper.registerListener(activity, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (fruitList.size() == 0)
                    return;

                if (fruitList.size() > itemPosition && !tvNum.getText().toString().equals(fruitList.get(itemPosition).getBuyNum() + "")) {
                    Log.e("success data", itemPosition + "....success data >>>>>>>><<<<<<<" + fruitList.get(itemPosition).getBuyNum() + "...." + tvNum.getText());

                    Rect r = new Rect();

                    holder.itemView.getWindowVisibleDisplayFrame(r);

                    int screenHeight = holder.itemView.getRootView().getHeight();
                    // Height hidden below the visible frame: with a 1920 px root and a frame
                    // bottom of 1800 it is 120, which counts as 200 or less.
                    int heightDifference = screenHeight - (r.bottom);

                    if (heightDifference <= 200 || itemClicked) {
                        itemClicked = false;

                        tvNum.clearFocus();
                    }
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }
        });

        tvNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action hides the keyboard first. With changed text, Done drops focus
                // so the focus listener commits, and other actions return false to let the system
                // handle them. Unchanged text consumes the action.
                KeyboardUtils.toggleKeyboard(activity, tvNum, false);
                if (fruitList.size() == 0)
                    return true;

                if (fruitList.size() > itemPosition && !tvNum.getText().toString().equals(fruitList.get(itemPosition).getBuyNum() + "")) {
                    Log.e("success data2", itemPosition + "....success data >>>>>>>><<<<<<<" + fruitList.get(itemPosition).getBuyNum() + "...." + tvNum.getText());
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        tvNum.clearFocus();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        });

        tvNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (fruitList.size() == 0)
                    return;

                if (fruitList.size() > itemPosition && !tvNum.getText().toString().equals(fruitList.get(itemPosition).getBuyNum() + "")) {
                    Log.e("success data3", itemPosition + "....success data >>>>>>>><<<<<<<" + fruitList.get(itemPosition).getBuyNum() + "...." + tvNum.getText());

                    // Only losing focus commits a change; gaining focus with changed text does
                    // nothing.
                    if (!hasFocus) { // 输入框失去焦点
                        // 空值时，重置输入框和数据都为1
                        if (TextUtils.isEmpty(tvNum.getText().toString())) {
                            tvNum.setText("1");
                            // Here the stored count is set to 1 before the request, and onSuccess
                            // does not read the count in the result.
                            fruitList.get(itemPosition).setBuyNum(1);
                            // Puts the cursor after the single character just written.
                            tvNum.setSelection(1);

                            cartService.changeCart(activity, fruitList.get(itemPosition).getProductId(),
                                    fruitList.get(itemPosition).getTypeId(), fruitList.get(itemPosition).getBuyNum(), false,
                                    new ResultCallback<ChangeShoppingCartResult>() {
                                        @Override
                                        public void onSuccess(ChangeShoppingCartResult result) {
                                            listener.onCountChanged();
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtil.showToast(activity, errorMsg);
                                        }
                                    });
                        } else if ("0".equals(tvNum.getText().toString())) {
                            // 不能输入0
                            tvNum.setText(String.valueOf(fruitList.get(itemPosition).getBuyNum()));
                            ToastUtil.showToast(activity, "数量超出范围");
                        } else {
                            // 更新购物车的数据
                            try {
                                // Text that does not parse as an int, such as "99999999999", lands
                                // in the catch; no request is sent and the field keeps that text.
                                final int newCount = Integer.parseInt(tvNum.getText().toString());
                                cartService.changeCart(activity, fruitList.get(itemPosition).getProductId(),
                                        fruitList.get(itemPosition).getTypeId(), newCount, false, new ResultCallback<ChangeShoppingCartResult>() {
                                            @Override
                                            public void onSuccess(ChangeShoppingCartResult result) {
                                                // 更新UI
                                                tvNum.setText("" + result.getData().getCount());
                                                fruitList.get(itemPosition).setBuyNum(result.getData().getCount());

                                                listener.onCountChanged();
                                            }

                                            @Override
                                            public void onError(String errorMsg) {
                                                ToastUtil.showToast(activity, errorMsg);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // 设置分类信息
        TextView tvTypeName = (TextView) holder.itemView.findViewById(R.id.tv_type_name);
        tvTypeName.setText(fruitList.get(position).getTypeName());

        final ImageView ivStatus = (ImageView) holder.itemView.findViewById(R.id.iv_status);
        // 根据是否选中显示不同的默认图
        if (selectedPositions.contains(position)) {
            ivStatus.setImageResource(R.mipmap.icon_selection_status);
        } else {
            ivStatus.setImageResource(R.mipmap.icon_unselected_state2);
        }
        // 点击选中和取消选中商品
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPositions.contains(itemPosition)) {
                    // The boxed value makes List.remove(Object) drop the value; a plain int would
                    // call remove(int) and drop by index, e.g. taking index 3 out of [3, 5]
                    // instead of the value 3.
                    selectedPositions.remove(new Integer(itemPosition));
                    ivStatus.setImageResource(R.mipmap.icon_unselected_state2);

                    listener.onItemChanged(itemPosition, false);
                } else {
                    selectedPositions.add(new Integer(itemPosition));
                    ivStatus.setImageResource(R.mipmap.icon_selection_status);

                    listener.onItemChanged(itemPosition, true);
                }
            }
        });
        // 减少商品数量
        View tvReduceBtn = holder.itemView.findViewById(R.id.tv_reduce);
        tvReduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后更新界面和购物车的数量
                final int newBuyNum = fruitList.get(itemPosition).getBuyNum() - 1;
                if (newBuyNum < 1)
                    return;

                // 更新购物车的数据
                cartService.changeCart(activity, fruitList.get(itemPosition).getProductId(),
                        fruitList.get(itemPosition).getTypeId(), newBuyNum, false,
                        new ResultCallback<ChangeShoppingCartResult>() {
                            @Override
                            public void onSuccess(ChangeShoppingCartResult result) {
                                // 更新UI
                                tvNum.setText("" + result.getData().getCount());
                                fruitList.get(itemPosition).setBuyNum(result.getData().getCount());

                                listener.onCountChanged();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.showToast(activity, errorMsg);
                                // The count shown at once below goes back to the one kept.
                                fruitList.get(itemPosition).setBuyNum(newBuyNum + 1);
                                tvNum.setText("" + (newBuyNum + 1));
                                listener.onCountChanged();
                            }
                        });

                // 立即更新UI
                fruitList.get(itemPosition).setBuyNum(newBuyNum);
                tvNum.setText("" + fruitList.get(itemPosition).getBuyNum());

                listener.onCountChanged();
            }
        });
        // 增加商品数量
        View tvAddBtn = holder.itemView.findViewById(R.id.tv_add);
        tvAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no local upper check and no immediate update; the limit comes from the
                // result, so asking for 6 when the count comes back as 5 shows 5 and the stock
                // toast.
                final int newBuyNum = fruitList.get(itemPosition).getBuyNum() + 1;
                // 更新购物车的数据
                cartService.changeCart(activity, fruitList.get(itemPosition).getProductId(),
                        fruitList.get(itemPosition).getTypeId(), newBuyNum, false,
                        new ResultCallback<ChangeShoppingCartResult>() {
                            @Override
                            public void onSuccess(ChangeShoppingCartResult result) {
                                // 更新UI
                                tvNum.setText("" + result.getData().getCount());

                                if (newBuyNum > result.getData().getCount()) {
                                    ToastUtil.showToast(activity, "商品已达最大库存");
                                }

                                fruitList.get(itemPosition).setBuyNum(result.getData().getCount());

                                listener.onCountChanged();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.showToast(activity, errorMsg);
                            }
                        });

            }
        });
        // item Listener监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the click for the next onKeyboardShown; the detail screen gets the product
                // id under the key "productId".
                itemClicked = true;

                KeyboardUtils.toggleKeyboard(activity, null, false);
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("productId", fruitList.get(itemPosition).getProductId());
                activity.startActivity(intent);
            }
        });
    }

    // 返回数据项的个数，加上Header和Footer
    @Override
    public int getItemCount() {
        // Items plus one each for a header and footer, e.g. 4 items with a footer gives 5, and
        // position 4 is the footer.
        int count = (fruitList == null ? 0 : fruitList.size());

        if (footerView != null)
            count++;

        if (headerView != null)
            count++;

        return count;
    }

    // 如果有Header和Footer需要进行相应的处理
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position))
            return typeHeader;
        if (isFooterPosition(position))
            return typeFooter;

        return typeNormal;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            // Runs only on attach, so a GridLayoutManager has to be set before the adapter for the
            // span rule to apply.
            setupSpanSize();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflateView(int layoutId) {
        // Inflated with no parent, so the row root's layout_ attributes from XML are not applied.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    private void setupSpanSize() {
        if (recyclerView == null)
            return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take the whole row, e.g. 3 spans on a 3-column grid; each
                    // item takes one span.
                    return isHeaderPosition(position) || isFooterPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer is always the last adapter position.
        return hasFooter() && position == getItemCount() - 1;
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View view) {
            super(view);
        }
    }

    /**
     * Empties the shared list without notifying, so rows keep their selected icons until the next
     * rebind.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * Rebinds every row, which re-reads selectedPositions and each item's stored count.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
