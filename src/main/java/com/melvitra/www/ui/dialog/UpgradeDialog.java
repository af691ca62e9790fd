/*
 * Shows a bottom sheet that sells two membership tiers, "vip" and "svip", and starts payment for
 * the chosen product. initData builds the adapter and then fires two independent requests. One
 * loads the product lists and privilege banners into mUpgradeBean, and the other loads the payment
 * options into mPaymentList. The tier tabs and setType switch mType: showType uses it for styling,
 * and setSelectData uses it to swap the grid, the selected product and the banner pages. A
 * purchase filters payment options by the product's price, shows PaymentDialog, posts the order,
 * and routes the server's reply to a payment channel by its payment type.
 */
package com.melvitra.www.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.access.common.app.CommonBaseDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pay.paytypelibrary.PayUtil;
import com.melvitra.www.R;
import com.melvitra.www.adapter.UpgradeAdapter;
import com.melvitra.www.entity.member.BeanConsume;
import com.melvitra.www.entity.response.PayConfigBean;
import com.melvitra.www.entity.response.PaymentConfigBean;
import com.melvitra.www.entity.upgrade.UpgradeBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.view.IndicatorView;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PayManager;
import com.melvitra.www.utils.PayUtils;
import com.quyuol.www.wxapi.WXEntryActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级vip
 */
public class UpgradeDialog extends CommonBaseDialog {
    /**
     * The views below are filled by ButterKnife.bind in initView and are null before it, so
     * showType and setSelectData can only run after binding.
     */
    @BindView(R.id.tv_ordinary_vip)
    TextView mTvOrdinaryVip;
    @BindView(R.id.rl_ordinary_vip)
    RelativeLayout mRlOrdinaryVip;
    @BindView(R.id.rl_super_vip)
    RelativeLayout mRlSuperVip;
    @BindView(R.id.bt_to_become)
    Button mBtToBecome;
    @BindView(R.id.tv_super_vip)
    TextView mTvSuperVip;
    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;
    @BindView(R.id.cb_banner)
    ConvenientBanner mCbBanner;
    @BindView(R.id.idv_indicator)
    IndicatorView mIdvIndicator;
    @BindView(R.id.tv_vip_privilege)
    TextView tvVipPrivilege;
    @BindView(R.id.tv_svip_privilege)
    TextView tvSvipPrivilege;
    /**
     * Created in initList and shared by both tiers, with setSelectData swapping its data list. It
     * is attached to mRvProduct only after the product request succeeds.
     */
    private UpgradeAdapter mAdapter;
    /**
     * Null until the product request succeeds, and setSelectData returns early while it is null.
     * Its vip and svip lists are reordered in place when they arrive.
     */
    private UpgradeBean.DataBean mUpgradeBean;
    private Activity mContext;
    /**
     * Any value other than "vip" is styled and filled as the super tier by showType, setSelectData
     * and PrivilegeHolderView.
     */
    private String                          mType;                 //显示的会员类型
    private List<UpgradeBean.DataBean.PrivilegeBean> mShowBannerData;       //显示banner的数据
    /**
     * Product the buy button pays for; it is set from the chosen item of the current list, or by
     * an item click, and is null while the current list has none.
     */
    private UpgradeBean.DataBean.VipProductBean mSelectBean;               //选中的购买的VIP数据

    /**
     * Null until the payment request succeeds; ObjectUtils.isEmpty treats null and an empty list
     * alike, so the buy button shows the payment_empty toast in both cases.
     */
    private List<PayConfigBean> mPaymentList;//支付配置

    /**
     * Both fragments are handed to every request, and jumpFragment also hosts the web pages opened
     * for some payment types.
     */
    private SupportFragment tagFragment;//标记
    private SupportFragment jumpFragment;
    /**
     * Built on the first purchase and reused after that; later purchases only replace its option
     * list.
     */
    private PaymentDialog   mPaymentDialog;

    /**
     * type picks the tier shown first. The Activity is kept for resources, image loading and
     * starting payment screens.
     */
    public UpgradeDialog(Activity context, SupportFragment tagFragment, SupportFragment jumpFragment, String type) {
        super(context);
        this.mContext = context;
        this.tagFragment = tagFragment;
        this.jumpFragment = jumpFragment;
        this.mType = type;
    }

    /**
     * Pins the dialog to the bottom at full width and content height, and clears the window
     * background and decor padding so the layout's own rounded shapes reach the screen edges.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void setWindowManager() {
        super.setWindowManager();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//设置对话框显示在底部
        window.setBackgroundDrawableResource(android.R.color.transparent);//将对话框的背景设置为透明
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Until request() has succeeded this only changes the look, because setSelectData reads
     * mUpgradeBean.
     */
    public void setType(String type) {
        this.mType = type;
        showType();
        setSelectData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upgrade;
    }

    /**
     * Binding must come before showType, because showType writes to the bound views.
     */
    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);//点击外部 是否消失
        setCancelable(true);
        ButterKnife.bind(this);
        showType();
    }

    /**
     * initList must run first, because the product request's success callback attaches mAdapter.
     * The two requests finish in either order, so each buy path checks mPaymentList when it runs.
     */
    @Override
    public void initData() {
        initList();
        request();
        requestPayment();
    }

    @Override
    public void initListener() {
    }

    /**
     * The adapter starts empty; real lists arrive through setNewInstance in setSelectData.
     */
    private void initList() {
        mAdapter = new UpgradeAdapter(R.layout.item_vip_product, new ArrayList<>());
        mAdapter.setType(mType);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clearing every choose flag before setting the tapped one leaves exactly one
                // chosen item per list. setSelectData relies on this when it restores the
                // selection after a tab switch.
                List<UpgradeBean.DataBean.VipProductBean> data = (List<UpgradeBean.DataBean.VipProductBean>) adapter.getData();
                for (UpgradeBean.DataBean.VipProductBean databean : data) {
                    databean.setChoose(false);
                }
                UpgradeBean.DataBean.VipProductBean vipProductBean = data.get(position);
                mSelectBean = vipProductBean;
                vipProductBean.setChoose(true);
                mAdapter.notifyDataSetChanged();
                // A tap both selects and opens payment at once. The price text from getAll_money
                // is parsed as a double, so it must be numeric; an empty filtered result shows the
                // same toast as an empty config.
                List<PayConfigBean> list = PayUtils.filtratePayment(mPaymentList, Double.parseDouble(vipProductBean.getAll_money()));
                if(ObjectUtils.isEmpty(mPaymentList) || ObjectUtils.isEmpty(list)){
                   //支付配置为空
                    ToastUtils.showShort(R.string.payment_empty);
                    return ;
                }

                showPaymentDialog(vipProductBean.getProduct_id(), list);
            }
        });
    }

    /**
     * 根据显示类型的不同显示不同的界面数据
     */
    private void showType() {
        // The chosen tab gets no background while the other gets a gray half-rounded one; the
        // button's text colour, background and label follow the tier.
        if ("vip".equals(mType)) {
            mTvOrdinaryVip.setTextColor(mContext.getResources().getColor(R.color.main_color));
            mTvSuperVip.setTextColor(mContext.getResources().getColor(R.color.colorGray4));
            mRlOrdinaryVip.setBackgroundResource(0);
            mRlSuperVip.setBackgroundResource(R.drawable.gray_radiu29_right_bg);
            mBtToBecome.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            mBtToBecome.setBackgroundResource(R.drawable.gradient_red_radius24_bg);
            mBtToBecome.setText(R.string.become_a_VIP);
        } else {
            mTvOrdinaryVip.setTextColor(mContext.getResources().getColor(R.color.colorGray4));
            mTvSuperVip.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mRlOrdinaryVip.setBackgroundResource(R.drawable.gray_radiu29_left_bg);
            mRlSuperVip.setBackgroundResource(0);
            mBtToBecome.setTextColor(mContext.getResources().getColor(R.color.colorYellow));
            mBtToBecome.setBackgroundResource(R.drawable.gradient_black_radius24_bg);
            mBtToBecome.setText(R.string.become_a_SVIP);
        }
    }

    /**
     * The tab cases set mType directly and repeat the steps of setType.
     */
    @OnClick({R.id.tv_later, R.id.rl_ordinary_vip, R.id.rl_super_vip, R.id.bt_to_become})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_later:
                dismiss();
                break;
            case R.id.rl_ordinary_vip:
                mType = "vip";
                showType();
                setSelectData();
                break;
            case R.id.rl_super_vip:
                mType = "svip";
                showType();
                setSelectData();
                break;
            case R.id.bt_to_become:
                //根据金额筛选支付方式
                if (ObjectUtils.isEmpty(mPaymentList)) {
                    //支付配置为空
                    ToastUtils.showShort(R.string.payment_empty);
                    return;
                }
                // mSelectBean comes from setSelectData or from the last item click; it is null
                // while the shown list has no product, so there is nothing to buy.
                if (mSelectBean == null) break;
                // Example: a product priced "30.00" sends 30.0 to filtratePayment. If no payment
                // option is left for that amount, the toast appears and no dialog opens.
                List<PayConfigBean> list = PayUtils.filtratePayment(mPaymentList, Double.parseDouble(mSelectBean.getAll_money()));
                if (ObjectUtils.isEmpty(list)) {
                    ToastUtils.showShort(R.string.payment_empty);
                    break;
                }
                showPaymentDialog(mSelectBean.getProduct_id(), list);
                break;
            default:
                break;
        }
    }

    /**
     * Called only from the product request's success callback, after setSelectData has set the
     * pages. Later tab switches only replace the pages, so turning and the listener stay as set
     * here.
     */
    private void initBanner() {
        if (ObjectUtils.isNotEmpty(mShowBannerData) && !mShowBannerData.isEmpty()) {
            // Pages advance every 3000 ms and loop; the built-in dots are hidden in favour of
            // mIdvIndicator.
            mCbBanner.startTurning(3000)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(false)
                    .setCanLoop(true)
                    .setOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int i, int i1) {

                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // The modulo maps the banner's page index onto the indicator's dots:
                            // with 4 privileges, a page index of 5 selects dot 1.
                            mIdvIndicator.setSelectIndex(i % mShowBannerData.size());
                        }
                    });
        }
    }

    /**
     * 切换数据
     */
    private void setSelectData() {
        // Needs mUpgradeBean: until request() succeeds the tabs only change their look. A list
        // with no chosen product leaves nothing selected.
        mAdapter.setType(mType);
        if (mUpgradeBean == null) return;
        // Clearing it first keeps the button from buying a product of the tier that is no longer
        // shown.
        mSelectBean = null;
        if ("vip".equals(mType)) {
            // If several items were flagged, the last one wins; after the request's reordering and
            // after item clicks, only one is flagged.
            for (UpgradeBean.DataBean.VipProductBean dataBean : mUpgradeBean.getVip_list()) {
                if (dataBean.isChoose()) {
                    mSelectBean = dataBean;
                }
            }
            mAdapter.setNewInstance(mUpgradeBean.getVip_list());
        } else {
            for (UpgradeBean.DataBean.VipProductBean dataBean : mUpgradeBean.getSvip_list()) {
                if (dataBean.isChoose()) {
                    mSelectBean = dataBean;
                }
            }
            mAdapter.setNewInstance(mUpgradeBean.getSvip_list());
        }
        // The banner source and the selected-dot colour follow the tier: red for "vip", black
        // otherwise.
        if ("vip".equals(mType)) {
            mShowBannerData = mUpgradeBean.getVip_identity_list();
            mIdvIndicator.setSelectIndicatorResid(R.drawable.red_circle_bg);
        } else {
            mShowBannerData = mUpgradeBean.getSvip_identity_list();
            mIdvIndicator.setSelectIndicatorResid(R.drawable.black_circle_bg);
        }
        // The indicator gets one dot per page so that onPageSelected's modulo lines up with it.
        if (ObjectUtils.isNotEmpty(mShowBannerData) && !mShowBannerData.isEmpty()) {//banner数据不为空时设置
            mIdvIndicator.setIndicatorsSize(mShowBannerData.size());
            mCbBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View view) {
                    return new PrivilegeHolderView(view);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_interests;
                }
            }, mShowBannerData);
        }
    }

    /**
     * Binds one privilege page of the banner. As an inner class it reads the dialog's mContext,
     * mType and mShowBannerData when a page is bound, so its colours and label follow the tier
     * current at that moment.
     */
    public class PrivilegeHolderView extends Holder<UpgradeBean.DataBean.PrivilegeBean> {
        private ImageView mIvImg;
        private TextView mTvInterests;//权益
        private TextView mTvInterestsExplain;//权益说明
        private TextView tvPrivilege;

        public PrivilegeHolderView(View itemView) {
            super(itemView);
        }


        @Override
        protected void initView(View itemView) {
            mIvImg = itemView.findViewById(R.id.iv_img);
            mTvInterests = itemView.findViewById(R.id.tv_interests);
            mTvInterestsExplain = itemView.findViewById(R.id.tv_interests_explain);
            tvPrivilege = itemView.findViewById(R.id.tv_privilege);
        }

        @Override
        public void updateUI(UpgradeBean.DataBean.PrivilegeBean data) {
            Glide.with(mContext)
                    .load(data.getIcon())
                    .into(mIvImg);
            mTvInterests.setText(data.getName());
            mTvInterestsExplain.setText(data.getDes());
            if ("vip".equals(mType)){
                tvPrivilege.setBackgroundResource(R.drawable.red_radius8_bg);
                tvPrivilege.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                // indexOf finds the first equal item in the shown list, so the label is 1-based:
                // the third of 10 privileges passes 3 and 10 to the format string.
                tvPrivilege.setText(MessageFormat.format(mContext.getString(R.string.vip_privilege),  mShowBannerData.indexOf(data)+1, mShowBannerData.size()));
            }else {
                tvPrivilege.setBackgroundResource(R.drawable.black_radius8_bg);
                // The super tier uses a fixed hex text colour here rather than a colour resource.
                tvPrivilege.setTextColor(Color.parseColor("#F2C78A"));
                tvPrivilege.setText(MessageFormat.format(mContext.getString(R.string.exclusive_privilege),  mShowBannerData.indexOf(data)+1, mShowBannerData.size()));
            }
        }
    }

    /**
     * 请求数据
     */
    private void request() {
        // Posts an empty JSON body. onSuccess gets the raw response text and parses it with Gson;
        // onError does nothing, so a failed load leaves the grid empty and mUpgradeBean null.
        HttpPostUtils.postErrorHandling(true, mContext, tagFragment, jumpFragment, ConstantUtils.Url.QUICK_VIP_RECHARGE, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String beanBase) {
                UpgradeBean upgradeBean = GsonUtils.fromJson(beanBase, UpgradeBean.class);
                mUpgradeBean = upgradeBean.getData();
                // A list with a single product keeps it in the first slot; an empty list is left
                // as it is.
                List<UpgradeBean.DataBean.VipProductBean> svip_list = mUpgradeBean.getSvip_list();
                List<UpgradeBean.DataBean.VipProductBean> vip_list = mUpgradeBean.getVip_list();
                // A three-column grid, attached here so the list shows nothing until data arrives.
                mRvProduct.setLayoutManager(new GridLayoutManager(mContext, 3));
                mRvProduct.setAdapter(mAdapter);
                // Moves the first product to the second slot and marks it popular and chosen. For
                // example, [A, B, C] becomes [B, A, C], while [A] stays [A] because Math.min(1, 0)
                // is 0.
                if (!vip_list.isEmpty()) {
                    UpgradeBean.DataBean.VipProductBean vipProductBean = vip_list.get(0);
                    vip_list.remove(vip_list.get(0));
                    vipProductBean.setPopular(true);
                    vipProductBean.setChoose(true);
                    vip_list.add(Math.min(1, vip_list.size()), vipProductBean);
                }
                if (!svip_list.isEmpty()) {
                    UpgradeBean.DataBean.VipProductBean svipProductBean = svip_list.get(0);
                    svip_list.remove(svip_list.get(0));
                    svipProductBean.setPopular(true);
                    svipProductBean.setChoose(true);
                    svip_list.add(Math.min(1, svip_list.size()), svipProductBean);
                }
                // The sizes of the two identity lists fill the privilege-count headlines for each
                // tier.
                tvVipPrivilege.setText(MessageFormat.format(mContext.getString(R.string.ten_interests)
                        , mUpgradeBean.getVip_identity_list().size()));
                tvSvipPrivilege.setText(MessageFormat.format(mContext.getString(R.string.seven_exclusive_interests)
                        , mUpgradeBean.getSvip_identity_list().size()));
                // setSelectData runs before initBanner so the banner already has pages and the
                // mShowBannerData check passes when turning starts.
                setSelectData();
                initBanner();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 请求支付方式
     */
    private void requestPayment() {

        // Stores the server's pay_config list in mPaymentList. onError does nothing, so after a
        // failure the list stays null and the buy button shows the payment_empty toast.
        HttpPostUtils.Member.paymentConfig(mContext, tagFragment, jumpFragment, new JSONObject(), new HttpPostUtils.HttpCallBack<PaymentConfigBean.DataBean>() {
            @Override
            public void onSuccess(PaymentConfigBean.DataBean response) {
                mPaymentList = response.getPay_config();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 支付
     */
    private void showPaymentDialog(int productId, List<PayConfigBean> list) {

        // One PaymentDialog is reused across purchases, and only the options filtered for this
        // price are swapped in.
        if (ObjectUtils.isEmpty(mPaymentDialog)) {
            mPaymentDialog = new PaymentDialog(mContext, list);
        } else {
            mPaymentDialog.setPayConfigList(list);
        }
        // The listener is set again on each call so it captures the current productId. The order
        // body carries product_id and pay_id, both as strings.
        mPaymentDialog.setPaymentSelect(payConfigBean -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("product_id", String.valueOf(productId));
                jsonObject.put("pay_id", String.valueOf(payConfigBean.getPay_id()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The "wechat" type posts the order only when installedWeChatPay returns true for this
            // config; every other type posts at once.
            switch (payConfigBean.getPayment_type()) {
                case "wechat":
                    if (PayUtils.WeChatPay.installedWeChatPay(mContext, payConfigBean)) {
                        postConsume(jsonObject, payConfigBean);
                    }
                    break;
                default:
                    postConsume(jsonObject, payConfigBean);
                    break;
            }


        });
        mPaymentDialog.show();
    }

    /**
     * @function 发起支付
     */
    private void postConsume(JSONObject jsonObject, PayConfigBean payConfigBean) {


        // On success the sheet closes first. The reply's own payment type, not the option picked,
        // then decides how orderInfo is opened.
        HttpPostUtils.Member.postConsume(mContext, tagFragment, jumpFragment, jsonObject, new HttpPostUtils.HttpCallBack<BeanConsume.DataBean>() {
            @Override
            public void onSuccess(BeanConsume.DataBean resultBean) {
                dismiss();
                final String paymentType = resultBean.getPay_config().getPayment_type();
                final String orderInfo = resultBean.getOrder_info();

                // Hands orderInfo to the PayUtils.ALiPay SDK wrapper, whose callbacks report
                // failure, success or cancellation with a toast.
                if ("alipay".equals(paymentType)) {
                    PayUtils.ALiPay.getInstance().openALiPay(mContext, orderInfo, new PayUtils.ALiPay.ALiPayStatusCallBack() {
                        @Override
                        public void onFailure() {
                            ToastUtils.showShort(R.string.payment_failure);
                        }

                        @Override
                        public void onSuccess() {
                            dismiss();
                            ToastUtils.showShort(R.string.pay_for_success);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShort(R.string.for_cancellation);
                        }
                    });

                } else if ("wechat".equals(paymentType)) {
                    PayUtils.WeChatPay.openWeChatPay(mContext, orderInfo, payConfigBean);

                } else if ("shande_alipay".equals(paymentType)) {
                    try {
                        // PayManager turns orderInfo into the cashier payload, with "alipay" or
                        // "mini_program" choosing the channel. Any exception is shown as a toast
                        // of its message.
                        String cashWithSdkBindAlipay = PayManager.getInstance().sandCashWithSdkBindAlipay(resultBean.getOrder_info(), "alipay");
                        PayUtil.CashierPay(mContext, cashWithSdkBindAlipay);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                } else if ("shande_wechat_mini_program".equals(paymentType)) {
                    try {
                        // Sets the static WXEntryActivity.TYPE to TYPE_SHANDE before the cashier
                        // opens.
                        WXEntryActivity.TYPE = WXEntryActivity.TYPE_SHANDE;
                        String cashWithSdkBindAlipay = PayManager.getInstance().sandCashWithSdkBindAlipay(resultBean.getOrder_info(), "mini_program");
                        PayUtil.CashierPay(mContext, cashWithSdkBindAlipay);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if ("shande_wechat_h5".equals(paymentType)) {

                    // Opens orderInfo as a page in a LinkWebFragment started from jumpFragment.
                    jumpFragment.start(LinkWebFragment.newInstance(resultBean.getOrder_info(), "小程序支付"));

                } else if ("sxy_alipay_h5".equals(paymentType)) {
                    // orderInfo is treated as a URI and handed, with NEW_TASK, to whatever app
                    // handles ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(orderInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    getContext().startActivity(intent);


                } else if ("adapay_alipay".equals(paymentType)) {

                    // orderInfo is appended without encoding as the qrcode parameter of a fixed
                    // alipays scheme URL.
                    String url = "alipays://platformapi/startapp?saId=10000007&qrcode=" + orderInfo;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);

                } else if ("sxy_wechat_mini_program".equals(paymentType)) {
                    // Hands orderInfo to MainActivity.startSxyWxpay, which starts this payment
                    // type's flow.
                    MainActivity.startSxyWxpay(getContext(), orderInfo);


                } else if (paymentType.contains("h5")) {

                    if (paymentType.contains("wechat")) {
                        jumpFragment.start(LinkWebFragment.newInstance(orderInfo, resultBean.getPay_config().getPay_name(), payConfigBean.getPackage_url()));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(orderInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }

                } else {
                    // Unknown types show the error text with the type appended, so the unmatched
                    // value is visible.
                    ToastUtils.showShort(mContext.getString(R.string.payment_error) + "-支付类型=" + paymentType);
                }

            }

            // Nothing happens on failure; the sheet is dismissed only in onSuccess, so it stays
            // open.
            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
