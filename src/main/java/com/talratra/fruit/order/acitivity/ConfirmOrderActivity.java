/*
 * Runs the order confirmation screen. It reads a serialized ConfirmOrderEntity from the launching
 * Intent, sums its items into a subtotal, and shows either a deposit amount for a pre-order or a
 * total that later gains the express fee. The address comes from OrderPresenter's default-address
 * load or back from AddressManagementActivity, and each address change reloads the express fee.
 * Settlement creates the order through the presenter, then PayDialog's choice is routed to
 * UnionPay or to presenter.requestPay and startPay. Outcomes arrive as an EventBus PayEvent or
 * through onActivityResult, and payResult swaps llRoot1 for llRoot2 to show them.
 */
package com.talratra.fruit.order.acitivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.info.activity.AddressManagementActivity;
import com.talratra.fruit.info.entity.DefaultAddressEntitiy;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.home.entity.ExpressFeeResult;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingChartEvent;
import com.talratra.fruit.order.adapter.ConfirmOrderAdapter;
import com.talratra.fruit.order.entity.ConfirmOrderEntity;
import com.talratra.fruit.order.entity.OrderEntity;
import com.talratra.fruit.order.entity.OrderInfoBean;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;
import com.talratra.fruit.order.event.PayEvent;
import com.talratra.fruit.util.DividerItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;

import unnamed.ActivityUtils;
import unnamed.AliPayHelper;
import unnamed.ItemChangeListener;
import unnamed.OrderPresenter;
import unnamed.OrderView;
import unnamed.PayDialog;
import unnamed.PriceFormat;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends BaseActivity implements OrderView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_has_address)
    View rlHasAddress;
    @BindView(R.id.rl_not_address)
    View rlNotAddress;
    @BindView(R.id.rl_content)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_txt)
    TextView tvTotalTxt;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.ll_root)
    View llRoot1;
    @BindView(R.id.ll_root2)
    View llRoot2;
    @BindView(R.id.btn_continue_pay)
    Button btnContinuePay;
    @BindView(R.id.btn_go_home)
    Button btnGoHome;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.tv_subtotal_num)
    TextView tvSubtotalNum;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rl_weikuan)
    View rlWeikuan;
    @BindView(R.id.tv_weikuan)
    TextView tvWeikuan;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.ll_postage)
    View llPostage;

    /**
     * Read from the "ConfirmOrderEntity" extra; its getData() list feeds the subtotal, the adapter
     * and the express-fee requests, and for a direct purchase it supplies the standard id used to
     * create the order.
     */
    private ConfirmOrderEntity confirmOrderEntity;
    private ConfirmOrderAdapter adapter;
    private OrderPresenter presenter;
    /**
     * Set by showDefaultAddress or onActivityResult; settlement is refused while it is empty, and
     * switching to a different id clears submittedOrder so a fresh order is created.
     */
    private String addressId; // 地址ID
    /**
     * Null until showOrderCreated; while non-null, settlement reopens the pay dialog instead of
     * creating a second order.
     */
    private OrderEntity submittedOrder; // 已提交订单
    /**
     * Created lazily by showPayPopup, reused on later calls, and dismissed by payResult.
     */
    private PayDialog payPopup;
    /**
     * Starts as confirmOrderEntity.getSum(); for ordinary orders showExpressFee replaces it with
     * subtotal plus fee. It is the amount passed to createOrder and to PayDialog.
     */
    private double totalPrice; // 总金额
    private double subtotal; // 小计金额
    /**
     * Accumulated by calculateTotal without a reset, so it matches the item count only because
     * setupOrderView calls calculateTotal once.
     */
    private int totalNum; // 总数
    private boolean preOrder; // 是否预约单
    /**
     * Set by any pay result; from then on Back leads to goHome instead of finishing.
     */
    private boolean hasPaid;

    @Override
    public void initData() {
        // The presenter must exist before setupOrderView, which calls
        // presenter.loadDefaultAddress. Registration lets payResult receive PayEvent posts until
        // onDestroy unregisters.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        EventBus.getDefault().register(this);
        presenter = new OrderPresenter(this, this);
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.determine_order);
        setupOrderView();
    }

    // 计算大合计
    private void calculateTotal(){
        // Adds through BigDecimal built from Double.toString so decimal prices sum without binary
        // drift, e.g. 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
        BigDecimal sum = new BigDecimal(Double.toString(0));
        for (ConfirmOrderEntity.Data confirmOrderEntityData : confirmOrderEntity.getData()) {
            Log.e("calTotalPrice", confirmOrderEntityData.getTotalPrice() + "");
            BigDecimal itemPrice = new BigDecimal(Double.toString(confirmOrderEntityData.getTotalPrice()));
            sum = new BigDecimal(Double.toString(sum.doubleValue())).add(itemPrice);
            Log.e("calTotalPrice", "floatValue" + sum.doubleValue());
            // Each item's getNum() also goes into totalNum, which fills the "subtotal num" label.
            totalNum += confirmOrderEntityData.getNum();
        }
        this.subtotal = sum.doubleValue();
        Log.e("calTotalPrice", subtotal + "");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setupOrderView() {
        // The address request goes out before confirmOrderEntity is assigned below, and
        // showDefaultAddress reads confirmOrderEntity, so its callback must arrive after this
        // method finishes.
        presenter.loadDefaultAddress();
        Intent intent = getIntent();
        confirmOrderEntity = (ConfirmOrderEntity) intent.getSerializableExtra("ConfirmOrderEntity");
        // Needs confirmOrderEntity already read from the Intent, since it iterates getData().
        calculateTotal();
        preOrder = intent.getBooleanExtra("isPreOrder", false);

        // Both branches start totalPrice from getSum(). A pre-order labels it as a deposit and
        // hides postage; an ordinary order shows postage, and showExpressFee later overwrites the
        // total.
        if (preOrder) {
            tvTotalTxt.setText(R.string.deposit_amount);
            totalPrice = confirmOrderEntity.getSum();
            tvTotalPrice.setText(PriceFormat.formatDouble(totalPrice));
            btnSettlement.setText(R.string.pay_deposit);
            llPostage.setVisibility(View.GONE);
        } else {
            tvTotalTxt.setText(R.string.total_amount);
            totalPrice = confirmOrderEntity.getSum();
            tvTotalPrice.setText(PriceFormat.formatDouble(totalPrice));
            btnSettlement.setText(R.string.submit_orders);
            llPostage.setVisibility(View.VISIBLE);
        }

        adapter = new ConfirmOrderAdapter(confirmOrderEntity.getData(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);

        tvSubtotal.setText(PriceFormat.formatDouble(subtotal));
        tvSubtotalNum.setText(getString(R.string.tv_subtotal_num, totalNum));

        if (preOrder) {
            ConfirmOrderEntity.Data data = confirmOrderEntity.getData().get(0);
            // Remaining balance uses only the first item: originalPrice × num − deposit, e.g. 50 ×
            // 2 − 20 = 80.
            double balance = data.getOriginalPrice() * data.getNum() - totalPrice;
            rlWeikuan.setVisibility(View.GONE);
            tvWeikuan.setVisibility(View.GONE);
            tvWeikuan.setText("待支付尾款：¥" + PriceFormat.formatDouble(balance));
        }
    }

    @OnClick({R.id.iv_left, R.id.rl_has_address, R.id.rl_not_address, R.id.btn_settlement, R.id.btn_go_home, R.id.btn_continue_pay})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_has_address:
            case R.id.rl_not_address:
                Intent intent = new Intent(ConfirmOrderActivity.this, AddressManagementActivity.class);
                intent.putExtra("ConfirmOrder", true);
                // Request code 1 is matched with result code 2 in onActivityResult to apply the
                // picked address.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_continue_pay:
                // Shows the order view again. submittedOrder is kept, so settlement reopens the
                // pay dialog for the same order.
                llRoot1.setVisibility(View.VISIBLE);
                llRoot2.setVisibility(View.GONE);
                break;
            case R.id.btn_settlement:
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtil.showToast(this, "请选择收获地址");
                    return;
                }
                // Cart orders pass the cart ids with a null standard id; direct purchases pass the
                // first item's standard id with null cart ids.
                if (confirmOrderEntity.isShoppingCart()) {
                    // 从购物车来的
                    if (submittedOrder == null) { // 订单尚未提交
                        presenter.createOrder(null, confirmOrderEntity.getShoppingCartIds(), addressId, confirmOrderEntity.getNum(), tvRemark.getText().toString(), PriceFormat.formatDouble(totalPrice));
                    } else {
                        showPayPopup();
                    }
                } else {
                    if (submittedOrder == null) { // 订单尚未提交
                        presenter.createOrder(confirmOrderEntity.getData().get(0).getStandarId(), null, addressId, confirmOrderEntity.getNum(), tvRemark.getText().toString(), PriceFormat.formatDouble(totalPrice));
                    } else {
                        showPayPopup();
                    }
                }
                break;
            case R.id.btn_go_home:
                goHome();
                break;
        }
    }

    private void goHome(){
        // Starts MainActivity and then finishes every other activity, so Back cannot return into
        // this flow.
        startActivity(new Intent(this, MainActivity.class));
        ActivityUtils.finishActivitiesExcept(getApplication(), MainActivity.class);
    }

    @Override
    public void showDefaultAddress(DefaultAddressEntitiy entity) {
        // A null entity or null data both show the "no address" row.
        if (entity == null) {
            rlHasAddress.setVisibility(View.GONE);
            rlNotAddress.setVisibility(View.VISIBLE);
        } else {
            DefaultAddressEntitiy.DataBean databean = entity.getData();
            if (databean == null) {
                rlHasAddress.setVisibility(View.GONE);
                rlNotAddress.setVisibility(View.VISIBLE);
            } else {
                StringBuilder idString = new StringBuilder();
                StringBuilder numString = new StringBuilder();
                // Builds two parallel comma-separated lists in item order, e.g. type ids 7 and 9
                // with counts 2 and 1 give "7,9" and "2,1".
                for (ConfirmOrderEntity.Data item : confirmOrderEntity.getData()) {
                    if (idString.length() == 0){
                        idString.append(item.getTypeId());
                        numString.append(item.getNum());
                    }else{
                        idString.append("," + item.getTypeId());
                        numString.append("," + item.getNum());
                    }
                }
                presenter.loadExpressFee(databean.getAddressId()+"", idString.toString(), numString.toString());
                
                addressId = databean.getAddressId() + "";
                tvAddress.setText(databean.getAddress() + databean.getDetailStr());
                tvName.setText(databean.getName());
                tvPhone.setText(databean.getPhone());
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showOrderCreated(OrderEntity entity) {
        // Storing the order makes later settlement clicks reuse it. The event posted next lets
        // other subscribers react to the cart change.
        submittedOrder = entity;
        EventBus.getDefault().post(new ChangeShoppingChartEvent());
        showPayPopup();
    }

    private void showPayPopup() {
        // Hides the keyboard before the dialog is shown.
        hideKeyboard();
        if (payPopup == null) {
            payPopup = new PayDialog(this, totalPrice);
        }
        // The listener is set again on every call. Type 1 goes to requestUnionPay; other types go
        // to requestPay, whose result reaches startPay through showPayInfo.
        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String no, int type) {
                // 类型 1 走银联支付
                if (type == 1) {
                    presenter.requestUnionPay(no);
                } else {
                    presenter.requestPay(no, type);
                }
            }
        });
        // Requires submittedOrder to be non-null, because the order id comes from it.
        payPopup.setPayInfo(totalPrice, 1, submittedOrder.getData().getOrderId());
        // The inflated layout only serves as an anchor view for showAtLocation.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showPayInfo(PayInfoEntity.DataBean entity, int type) {
        startPay(entity, type);
    }

    @Override
    public void showUnionPayInfo(UUPayInfoEntity entity) {
        // The transaction string from entity.getData() is handed to UPPayAssistEx; its result
        // returns through onActivityResult as "pay_result".
        UPPayAssistEx.startPay(ConfirmOrderActivity.this, null, null, entity.getData(), "00");
    }

    @Override
    public void showExpressFee(ExpressFeeResult feeResult) {
        // For a pre-order only the postage label changes, and that row is hidden.
        tvPostage.setText("快递 ¥" + String.valueOf(feeResult.getData().getExpressFee()));
        if (!preOrder) {
            // Both values pass through String.valueOf into BigDecimal, so 25.5 + 8 gives exactly
            // 33.5.
            BigDecimal fee = new BigDecimal(String.valueOf(feeResult.getData().getExpressFee()));
            BigDecimal sum = new BigDecimal(String.valueOf(subtotal));
            totalPrice = sum.add(fee).doubleValue();
            tvTotalPrice.setText(PriceFormat.formatDouble(totalPrice));
            tvSubtotal.setText(PriceFormat.formatDouble(subtotal));
        }
        
    }

    public void startPay(PayInfoEntity.DataBean entity, int type) {
        String orderInfo = entity.getOrderInfo();
        // Type 3 hands the order string to AliPayHelper and type 2 builds a WeChat PayReq. Type 1
        // never arrives here, because the pay listener routes it to UnionPay.
        if (type == 3) {
            new AliPayHelper.Builder().build().pay(this, orderInfo);
        } else if (type == 2) {
            // 微信支付
            orderInfo = orderInfo.replace("\\\"", "\"");
            Gson gson = new Gson();
            OrderInfoBean orderInfoBean = gson.fromJson(orderInfo, OrderInfoBean.class);
            IWXAPI api = WXAPIFactory.createWXAPI(ConfirmOrderActivity.this, "YOUR_WECHAT_APP_ID", false);
            PayReq request = new PayReq();
            request.appId = orderInfoBean.getAppid();
            request.partnerId = orderInfoBean.getPartnerid();
            request.prepayId = orderInfoBean.getPrepayid();
            request.nonceStr = orderInfoBean.getNoncestr();
            request.timeStamp = orderInfoBean.getTimestamp();
            request.packageValue = orderInfoBean.getPackageX();
            request.sign = orderInfoBean.getSign();
            api.sendReq(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from request 1 means an address was picked.
        if (requestCode == 1 && resultCode == 2) {
            // A different address invalidates the existing order, so the next settlement creates a
            // new one.
            if (addressId != null && !addressId.equals(data.getStringExtra("addressId"))){
                submittedOrder = null;
            }
            addressId = data.getStringExtra("addressId");
            rlHasAddress.setVisibility(View.VISIBLE);
            rlNotAddress.setVisibility(View.GONE);
            tvAddress.setText(data.getStringExtra("address"));
            tvPhone.setText(data.getStringExtra("phone"));
            tvName.setText(data.getStringExtra("name"));
            StringBuilder idString = new StringBuilder();
            StringBuilder numString = new StringBuilder();
            for (ConfirmOrderEntity.Data item : confirmOrderEntity.getData()) {
                if (idString.length() == 0){
                    idString.append(item.getTypeId());
                    numString.append(item.getNum());
                }else{
                    idString.append("," + item.getTypeId());
                    numString.append("," + item.getNum());
                }
            }
            // The fee is reloaded for the new address with the same id and count lists built in
            // showDefaultAddress.
            presenter.loadExpressFee(addressId, idString.toString(), numString.toString());
        } else {
            // Any other result that carries data is treated as a payment result read from
            // "pay_result".
            if (data == null) {
                return;
            }

            //在支付接口返回的值中取pay_result的值，pay_result的值为支付结果
            /* 	
                success：支付成功
			 	fail：支付失败
			 	cancel：取消支付
			 */
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                // Success is reported only when a "result_data" extra is present; "cancel" leaves
                // the screen unchanged.
                if (data.hasExtra("result_data")) {
                    PayEvent payEvent = new PayEvent();
                    payEvent.setPaySucess(true);
                    payResult(payEvent);
                }
            } else if (result.equalsIgnoreCase("fail")) {
                PayEvent payEvent = new PayEvent();
                payEvent.setPaySucess(false);
                payResult(payEvent);
            } else if (result.equalsIgnoreCase("cancel")) {
                // 取消支付，不做处理
            }
        }
    }

    @Subscribe
    public void payResult(PayEvent payEvent) {
        hasPaid = true;
        if (payPopup != null) {
            payPopup.dismiss();
        }
        llRoot1.setVisibility(View.GONE);
        llRoot2.setVisibility(View.VISIBLE);
        tvTitle.setText("支付结果");
        // Replaces the bound click handler, so the left icon now leads home instead of finishing.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        // Success hides "continue pay". Failure shows it, and it returns to the order view so the
        // same order can be paid again.
        if (payEvent.isPaySucess()) {
            ivPayStatus.setImageResource(R.mipmap.icon_pay_sucess);
            tvStatus.setText("支付成功");
            btnContinuePay.setVisibility(View.GONE);
            btnGoHome.setText(R.string.continue_stroll);
        } else {
            ivPayStatus.setImageResource(R.mipmap.ion_pay_fail);
            tvStatus.setText("支付失败");
            btnContinuePay.setVisibility(View.VISIBLE);
            btnGoHome.setText(R.string.back_home);
        }
    }

    @Override
    public void onBackPressed() {
        // After a pay result, Back clears the activity stack through goHome.
        if (hasPaid) {
            goHome();
        } else {
            super.onBackPressed();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and a focused view has a window
        // token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by ConfirmOrderActivity_ViewBinding.
        return R.layout.activity_confirm_order;
    }
}
