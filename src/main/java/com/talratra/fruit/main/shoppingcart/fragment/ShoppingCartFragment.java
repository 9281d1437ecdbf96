/*
 * Shows the shopping cart list, tracks which rows are selected, and turns a selection into either
 * a deletion or an order confirmation. initData builds the views and adapter and asks
 * ShoppingCartPresenter to load, and the presenter answers through showCartItems or showError.
 * selectedPositions holds row indices into dataList and is the same list object the adapter
 * receives, so each side sees the other's changes. updateTotalPrice recomputes the total, the
 * button label and its count from that selection. editMode switches the bottom button between
 * settling and deleting. After a load, a deletion or a ChangeShoppingChartEvent, the row count is
 * posted on EventBus as a ShoppingChartSubscriptEvent.
 */
package com.talratra.fruit.main.shoppingcart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.main.shoppingcart.adapter.ShoppingCartAdapter;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingChartEvent;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult.DataBean.FruitListBean;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingChartSubscriptEvent;
import com.talratra.fruit.order.acitivity.ConfirmOrderActivity;
import com.talratra.fruit.order.entity.ConfirmOrderEntity;
import com.talratra.fruit.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.CartItemListener;
import unnamed.DecimalMath;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LoadingUtil;
import unnamed.ShoppingCartPresenter;
import unnamed.ShoppingCartView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * 购物车
 */

public class ShoppingCartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CartItemListener, ShoppingCartView {
    private String tag = "ShoppingCartFragment";

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.tv_total_txt)
    TextView tvTotalTxt;
    @BindView(R.id.tv_total_symbol)
    TextView tvTotalSymbol;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_no_data)
    View llNoData;
    private RecyclerView recyclerView;

    /**
     * Created in initViews; onRefresh posts its delayed reload through it.
     */
    private Handler handler;
    private SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新
    /**
     * Set by the select-all toggle or when every row ends up selected; showCartItems and
     * changeShoppingCart reset it to false.
     */
    private boolean allSelected;// 是否全选

    private ShoppingCartPresenter cartPresenter;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Row indices into dataList, not cart ids; shared by reference with the adapter, so it is only
     * ever cleared or filled in place, never replaced.
     */
    private List<Integer> selectedPositions;// 选中条目集合
    /**
     * Replaced once in initAdapter by the list handed to the adapter; after that only its contents
     * change.
     */
    private List<FruitListBean> dataList;
    /**
     * Off at start, and turned off again when the cart becomes empty or a ChangeShoppingChartEvent
     * arrives.
     */
    private boolean editMode;// 是否是编辑模式
    @BindView(R.id.view_net_error)
    View viewNetError;

    /**
     * The fragment registers at construction, before any views are bound. An event can therefore
     * arrive while the bound views are still null. selectedPositions is created here so it exists
     * before initAdapter hands it to the adapter, and dataList so that such an event can count it.
     */
    public ShoppingCartFragment() {
        EventBus.getDefault().register(this);
        selectedPositions = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoppingcart;
    }

    @Override
    public void initData() {
        // Views must exist before initAdapter attaches the adapter to recyclerView and starts the
        // first load.
        initViews(rootView);
        initAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view keeps a full selection but drops a partial one.
        if (!hidden) {
            if (!allSelected) {
                selectedPositions.clear();
            }
        }
    }

    private void initAdapter() {
        // A new list replaces the constructor's one; this instance is shared with the adapter, so
        // showCartItems refills it in place rather than reassigning it.
        dataList = new ArrayList<>();
        shoppingCartAdapter = new ShoppingCartAdapter(dataList, getActivity(), selectedPositions, this);

        cartPresenter = new ShoppingCartPresenter(getActivity(), this);
        recyclerView.setAdapter(shoppingCartAdapter);

        // The load starts last, after the adapter is attached, so results delivered to
        // showCartItems find it in place.
        cartPresenter.loadCart();
    }

    private void initViews(View rootView) {
        handler = new Handler();
        tvRight.setText(R.string.edit);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperereshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        title.setText(R.string.shopping_cart);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    /**
     * Called by the presenter with a fresh cart. It posts the row count for the badge, hides the
     * network error view, stops the refresh spinner and drops any selection, since old indices may
     * not fit the new list. A null list leaves dataList and the adapter unchanged, although 0 is
     * posted and the empty view shows.
     */
    @Override
    public void showCartItems(List<FruitListBean> cartItems) {
        if (cartItems == null || cartItems.size() == 0) {
            ShoppingChartSubscriptEvent event = new ShoppingChartSubscriptEvent();
            event.setNum(0);
            EventBus.getDefault().post(event);
        } else {
            ShoppingChartSubscriptEvent event = new ShoppingChartSubscriptEvent();
            event.setNum(cartItems.size());
            EventBus.getDefault().post(event);
        }
        viewNetError.setVisibility(View.GONE);
        selectedPositions.clear();
        swipeRefreshLayout.setRefreshing(false);
        allSelected = false;
        ivStatus.setImageResource(R.mipmap.icon_unselected_state2);
        if (cartItems == null || cartItems.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            editMode = false;
        } else {
            llNoData.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        }
        if (cartItems != null) {
            dataList.clear();
            dataList.addAll(cartItems);
            Log.e(tag, "fruitList" + dataList.size());
            shoppingCartAdapter.notifyDataSetChanged();
        }
        // Runs with the now-empty selection, so the total reads 0.00 and the button carries no
        // count.
        updateTotalPrice();
    }

    @OnClick({R.id.tv_right, R.id.btn_settlement, R.id.iv_status, R.id.btn_refresh})
    void click(View view) {
        switch (view.getId()) {
            // 编辑 ,完成
            case R.id.tv_right:
                // Toggling only relabels the bottom bar; the selection is kept, so the button
                // shows how many rows it would act on.
                editMode = !editMode;
                if (editMode) {
                    tvTotalTxt.setVisibility(View.GONE);
                    tvTotalSymbol.setVisibility(View.GONE);
                    tvTotalPrice.setVisibility(View.GONE);
                    if (selectedPositions.size() == 0) {
                        btnSettlement.setText(R.string.delect);
                    } else {
                        btnSettlement.setText("删除(" + selectedPositions.size() + ")");
                    }
                    tvRight.setText(R.string.complete);
                } else {// 变回去
                    tvTotalTxt.setVisibility(View.VISIBLE);
                    tvTotalSymbol.setVisibility(View.VISIBLE);
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    btnSettlement.setVisibility(View.VISIBLE);
                    if (selectedPositions.size() == 0) {
                        btnSettlement.setText(R.string.settlement);
                    } else {
                        btnSettlement.setText("结算(" + selectedPositions.size() + ")");
                    }
                    tvRight.setText(R.string.edit);
                }
                break;
            // 结算,删除
            case R.id.btn_settlement:
                // Rows are removed locally first and the server is asked afterwards; ids are
                // joined with commas, e.g. rows with cart ids 12 and 40 give "12,40".
                if (editMode) {// 删除条目
                    if (selectedPositions.size() == 0) {
                        return;
                    }
                    StringBuffer shoppingCartIds = new StringBuffer();
                    for (Integer selectedId : selectedPositions) {
                        // A position at or past the end of dataList stops the loop, so it and any
                        // later positions add no id.
                        if (dataList == null || dataList.size() <= selectedId) {
                            break;
                        }
                        if (shoppingCartIds.length() == 0) {
                            shoppingCartIds.append(dataList.get(selectedId).getCartId());
                        } else {
                            shoppingCartIds.append("," + dataList.get(selectedId).getCartId());
                        }
                    }
                    // Walks the selection from its last entry back, so that when positions are
                    // ascending, removing one row does not shift the indices still to be removed.
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        if (dataList == null || dataList.size() <= selectedPositions.get(i)) {
                            break;
                        }
                        // intValue() selects remove(int index); passing the Integer would call
                        // remove(Object) and look for an equal element instead.
                        dataList.remove(selectedPositions.get(i).intValue());
                    }
                    // Cleared in place because the adapter holds this same list, before the
                    // adapter redraws.
                    selectedPositions.clear();
                    shoppingCartAdapter.clearSelection();
                    shoppingCartAdapter.notifyDataSetChanged();
                    // The id string was built before the removal loop, because the removed rows
                    // can no longer be read.
                    cartPresenter.deleteItem(shoppingCartIds.toString());
                    updateTotalPrice();
                    if (dataList == null || dataList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);
                        editMode = false;
                    } else {
                        llNoData.setVisibility(View.GONE);
                        tvRight.setVisibility(View.VISIBLE);
                    }
                    // Posts the count after removal, e.g. 5 rows with 2 deleted posts 3.
                    ShoppingChartSubscriptEvent event = new ShoppingChartSubscriptEvent();
                    event.setNum(dataList.size());
                    EventBus.getDefault().post(event);
                    return;
                }

                // Settle branch: needs at least one selected row, otherwise only a toast is shown.
                if (selectedPositions.size() == 0) {
                    ToastUtil.showShort(getActivity(), "请选择要结算商品");
                    return;
                }
                // Builds one ConfirmOrderEntity.Data per selected row and a running sum, both
                // handed to ConfirmOrderActivity.
                ConfirmOrderEntity confirmOrderEntity = new ConfirmOrderEntity();
                List<ConfirmOrderEntity.Data> orderItems = new ArrayList<>();
                confirmOrderEntity.setData(orderItems);
                // Per row, sum adds: for kind 0, quantity times nowPrice, or times originalPrice
                // when nowPrice is 0, with no express fee; for kinds 1 and 2, expressFee plus
                // nowPrice times quantity; for kind 3, expressFee plus deposit times quantity; any
                // other kind adds nothing. Example: kind 1 with expressFee 5, nowPrice 2.5 and
                // quantity 4 adds 15.
                double sum = 0;
                StringBuffer shoppingCartIds = new StringBuffer();
                float totalPrices = 0;
                for (Integer selectedId : selectedPositions) {
                    if (dataList == null || dataList.size() <= selectedId) {
                        break;
                    }
                    if (shoppingCartIds.length() == 0) {
                        shoppingCartIds.append(dataList.get(selectedId).getCartId());
                    } else {
                        shoppingCartIds.append("," + dataList.get(selectedId).getCartId());
                    }
                    ConfirmOrderEntity.Data data = new ConfirmOrderEntity.Data();
                    data.setExpressFee(dataList.get(selectedId).getExpressFee());
                    data.setFruitUrl(dataList.get(selectedId).getImageUrl());
                    data.setNum(dataList.get(selectedId).getBuyNum());
                    data.setTitle(dataList.get(selectedId).getTitle());
                    // Only kind 3 is flagged as a pre-order, while the deposit is copied for every
                    // row.
                    data.setIsPreOrder(dataList.get(selectedId).getKind() == 3);
                    data.setPresellPrice(dataList.get(selectedId).getDeposit());
                    switch (dataList.get(selectedId).getKind()) {
                        case 0:
                            if (dataList.get(selectedId).getNowPrice() == 0) {
                                data.setPrice(dataList.get(selectedId).getOriginalPrice());
                                data.setTotalPrice(DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getOriginalPrice(), dataList.get(selectedId).getBuyNum()));
                                double singleFruitPrice = DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getOriginalPrice(), dataList.get(selectedId).getBuyNum());
                                sum = DecimalMath.addDouble(singleFruitPrice, sum);
                            } else {
                                data.setPrice(dataList.get(selectedId).getNowPrice());
                                data.setTotalPrice(DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getNowPrice(), dataList.get(selectedId).getBuyNum()));
                                double singleFruitPrice = DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getNowPrice(), dataList.get(selectedId).getBuyNum());
                                sum = DecimalMath.addDouble(singleFruitPrice, sum);
                            }
                            break;
                        case 1:
                        case 2:
                            sum = DecimalMath.addDouble(dataList.get(selectedId).getExpressFee(), sum);
                            data.setPrice(dataList.get(selectedId).getNowPrice());
                            data.setTotalPrice(DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getNowPrice(), dataList.get(selectedId).getBuyNum()));
                            double singleFruitPrice = DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getNowPrice(), dataList.get(selectedId).getBuyNum());
                            sum = DecimalMath.addDouble(singleFruitPrice, sum);
                            break;
                        // 预售，3
                        case 3:
                            sum = DecimalMath.addDouble(dataList.get(selectedId).getExpressFee(), sum);
                            // For this kind the unit price shown is originalPrice, but the line
                            // total uses the deposit.
                            data.setPrice(dataList.get(selectedId).getOriginalPrice());
                            data.setTotalPrice(DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getDeposit(), dataList.get(selectedId).getBuyNum()));
                            // Reuses the variable declared under the cases above; all cases of a
                            // switch share one scope, and this assignment gives it its value here.
                            singleFruitPrice = DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getDeposit(), dataList.get(selectedId).getBuyNum());
                            sum = DecimalMath.addDouble(singleFruitPrice, sum);
                            break;
                        default:
                            break;
                    }
                    // The type id is sent both as a string and as a number.
                    data.setStandarId(dataList.get(selectedId).getTypeId() + "");
                    data.setSpecification(dataList.get(selectedId).getTypeName());
                    data.setOriginalPrice(dataList.get(selectedId).getOriginalPrice());
                    data.setKind(dataList.get(selectedId).getKind());
                    data.setTypeId(dataList.get(selectedId).getTypeId());
                    orderItems.add(data);
                    totalPrices = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(dataList.get(selectedId).getNowPrice(), dataList.get(selectedId).getBuyNum()), totalPrices);
                }

                confirmOrderEntity.setShoppingCartIds(shoppingCartIds.toString());
                confirmOrderEntity.setSum(sum);
                // Marks the order as coming from the cart, with shoppingCartIds naming the rows to
                // settle.
                confirmOrderEntity.setShoppingCart(true);
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                // Sent as an Intent extra under the key "ConfirmOrderEntity", so the entity must
                // be storable in an Intent.
                intent.putExtra("ConfirmOrderEntity", confirmOrderEntity);
                startActivity(intent);
                // The selection is kept, so the bar still matches it when the user returns.
                updateTotalPrice();
                break;
            // 全选
            case R.id.iv_status:
                // Selecting all adds every index from 0 to size-1, e.g. three rows give [0, 1, 2];
                // refresh makes the adapter redraw from the shared list.
                allSelected = !allSelected;
                if (allSelected) {
                    selectedPositions.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        selectedPositions.add(i);
                    }
                    ivStatus.setImageResource(R.mipmap.icon_selection_status);
                } else {
                    selectedPositions.clear();
                    ivStatus.setImageResource(R.mipmap.icon_unselected_state2);
                }
                shoppingCartAdapter.refresh();
                updateTotalPrice();

                break;
            // 重新网络请求
            case R.id.btn_refresh:
                // The loading indicator shows at once, and the reload starts one second later.
                LoadingUtil.show(getActivity(), null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cartPresenter.loadCart();
                    }
                }, 1000);

                break;
        }
    }
    /**
     * The network error view appears only when no rows are shown yet; an existing list stays
     * visible and the message is only toasted.
     */
    @Override
    public void showError(String errorMsg) {
        if (dataList.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showLong(getActivity(), errorMsg);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Hides the soft keyboard, then reloads after 300 ms; showCartItems or showError stops the
        // spinner.
        KeyboardUtils.toggleKeyboard(getActivity(), null, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cartPresenter.loadCart();
            }
        }, 300);
    }

    /**
     * Adapter callback after a row's selection changes. The select-all icon follows whether the
     * counts match, so an empty cart with an empty selection counts as all selected.
     */
    @Override
    public void onItemChanged(Integer position, boolean state) {
        updateTotalPrice();
        if (selectedPositions.size() == dataList.size()) {
            allSelected = true;
            ivStatus.setImageResource(R.mipmap.icon_selection_status);
        } else {
            allSelected = false;
            ivStatus.setImageResource(R.mipmap.icon_unselected_state2);
        }
    }

    /**
     * Adapter callback after a quantity change; only the total and the labels need recomputing.
     */
    @Override
    public void onCountChanged() {
        updateTotalPrice();
    }

    /**
     * Sums unit price times quantity over the selected rows and refreshes the bottom bar. Unit
     * price is nowPrice for kinds 1 and 2, originalPrice for kind 3, and nowPrice for kind 0
     * unless it is 0. Express fees and deposits are not part of this figure, e.g. kind 3 with
     * originalPrice 8 and quantity 2 shows 16.00.
     */
    private void updateTotalPrice() {
        double sum = 0;
        for (Integer selectedId : selectedPositions) {
            // Same rule as in the settle branch: the first out-of-range position ends the sum.
            if (dataList == null || dataList.size() <= selectedId) {
                break;
            }
            float price = 0;
            switch (dataList.get(selectedId).getKind()) {
                case 0:
                    if (dataList.get(selectedId).getNowPrice() == 0) {
                        price = dataList.get(selectedId).getOriginalPrice();
                    } else {
                        price = dataList.get(selectedId).getNowPrice();
                    }
                    break;
                case 1:
                case 2:
                    price = dataList.get(selectedId).getNowPrice();
                    break;
                case 3:
                    price = dataList.get(selectedId).getOriginalPrice();
                    break;
                // Other kinds keep price 0 and add nothing.
                default:
                    break;
            }
            double singleFruitPrice = DecimalMath.multiplyFloatByIntAsDouble(price, dataList.get(selectedId).getBuyNum());
            sum += singleFruitPrice;
        }

        // tvTotalTxt serves as the sign that views are bound; labels and visibility change only
        // when it is set.
        if (tvTotalTxt != null) {
            if (editMode) {
                if (selectedPositions.size() == 0) {
                    btnSettlement.setText("刪除");
                } else {
                    btnSettlement.setText("刪除(" + selectedPositions.size() + ")");
                }
                tvTotalTxt.setVisibility(View.GONE);
                tvTotalSymbol.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
            } else {
                if (selectedPositions.size() == 0) {
                    btnSettlement.setText("结算");
                } else {
                    btnSettlement.setText("结算(" + selectedPositions.size() + ")");
                }
                tvTotalTxt.setVisibility(View.VISIBLE);
                tvTotalSymbol.setVisibility(View.VISIBLE);
                tvTotalPrice.setVisibility(View.VISIBLE);
            }
        }
        // Shown with two decimals, e.g. 15.5 becomes 15.50.
        tvTotalPrice.setText(String.format("%.2f", sum));
    }

    /**
     * 监听购物车变化，重置选择状态并重新加载
     */
    @Subscribe
    public void changeShoppingCart(ChangeShoppingChartEvent event) {
        // Reached through the constructor's registration, possibly before the views or the
        // presenter exist, hence the null checks. With EventBus's default thread mode it runs on
        // the posting thread, and the new Handler() below needs that thread to have a Looper.
        Log.e(tag, "changeShoppingCart");

        selectedPositions.clear();
        editMode = false;
        allSelected = false;
        // 刷新界面
        if (btnSettlement != null) {
            btnSettlement.setText("结算");
        }
        if (tvRight != null) {
            tvRight.setText(R.string.edit);
        }
        if (tvTotalPrice != null) {
            tvTotalPrice.setText("0.00");
        }
        if (shoppingCartAdapter != null) {
            shoppingCartAdapter.notifyDataSetChanged();
        }

        // The count posted is the size before the reload, since dataList has not been refreshed
        // yet.
        ShoppingChartSubscriptEvent shoppingChartSubscriptEvent = new ShoppingChartSubscriptEvent();
        shoppingChartSubscriptEvent.setNum(dataList.size());
        EventBus.getDefault().post(shoppingChartSubscriptEvent);

        // 刷新购物车
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // cartPresenter stays null until initAdapter runs, and in that case the reload is
                // skipped.
                if (cartPresenter == null) {
                    return;
                }
                cartPresenter.loadCart();
            }
        }, 1000);
    }
}
