/*
 * Shows a top-up screen for one of two balances, diamonds or liao bi, chosen by the "type"
 * argument, and runs the whole purchase flow for it. On creation it binds views, shows the product
 * list cached in ChuYuOlGlobal, wires the banner and item clicks, then asks the server for banner
 * ads and fresh product and payment configuration. Tapping a product keeps only the payment
 * methods that fit its price and opens PaymentDialog; the chosen method goes to pay(), which
 * creates the order and hands it to Alipay, WeChat, a WeChat mini program or a web page. If a
 * wallet app first has to be downloaded and installed, the order is kept in orderInfo and payBean
 * and resumed in onSupportVisible, which also refreshes the balance each time the screen is shown.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.melvitra.www.R;
import com.melvitra.www.adapter.TopUpAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.member.BeanConsume;
import com.melvitra.www.entity.response.AdvertisingBean;
import com.melvitra.www.entity.response.AllProductCofigBean;
import com.melvitra.www.entity.response.CurrencyBean;
import com.melvitra.www.entity.response.PayConfigBean;
import com.melvitra.www.entity.response.ProductBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.ui.dialog.OperationHintDialog3;
import com.melvitra.www.ui.dialog.PaymentDialog;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.ImageLoaderUtils;
import com.melvitra.www.utils.PayUtils;
import com.melvitra.www.utils.PermissionUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpFragment extends CommonBaseFragment {
    /**
     * Accepted values of the "type" argument; any value other than diamond is handled as liao bi
     * throughout.
     */
    public static final String diamond = "diamond";
    public static final String liaoBi = "liaoBi";

    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance_type)
    TextView tvBalanceType;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.rv_top_up)
    RecyclerView rvTopUp;
    @BindView(R.id.bn_banner)
    Banner bnBanner;

    Unbinder unbinder;
    private String type;
    /**
     * Starts as an empty list so the adapter always gets a non-null list, even when neither the
     * cache nor the server has supplied products yet.
     */
    private List<ProductBean.DataBean.ProductConfigBean> productList = new ArrayList<>();
    private TopUpAdapter adapter;

    /**
     * Replaced as a whole by the ad response; the banner click handler reads this field, so its
     * positions must match the images last passed to the banner.
     */
    private List<AdvertisingBean.DataBean.ad> bannerImgs;

    public static TopUpFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        TopUpFragment fragment = new TopUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // ButterKnife must bind first, because every init step below uses the bound views.
        unbinder = ButterKnife.bind(this, viewInflater);
        // The order matters: initView creates the adapter that initListener attaches to and sets
        // scene, which requestAdData sends; request() then replaces the cached products with
        // server data.
        initView();
        initListener();
        initBanner();
        requestAdData();
        request();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Both fields are set only after a wallet app has been downloaded and installed, so coming
        // back from the installer resumes that order once. A payment_type of "wechat" opens the
        // WeChat app; any other type opens the mini program.
        if (ObjectUtils.isNotEmpty(orderInfo) && ObjectUtils.isNotEmpty(payBean)) {
            if ("wechat".equals(payBean.getPayment_type())) PayUtils.WeChatPay.openWeChatPay(_mActivity, orderInfo, payBean);
            else PayUtils.WeChatPay.openWeChatMiniPay(_mActivity, orderInfo, payBean);
            // Cleared straight away so the next time the screen becomes visible the same order is
            // not opened again.
            orderInfo = null;
            payBean = null;
        }
        // Runs on every visibility change, so the balance shown is refreshed after returning from
        // a payment app or any other screen.
        requeatCurrency();
    }

    private void initView() {
        initTitleBarBack(rlGoback);
        type = getArguments().getString("type");

        // Shows the cached configuration at once, before the network reply. A cached list replaces
        // the empty default only when it is non-null and non-empty, so an empty cache leaves the
        // empty list in place.
        if (ChuYuOlGlobal.productCofigBean != null) {
            final AllProductCofigBean.DataBean tempConfigBean = ChuYuOlGlobal.productCofigBean;
            switch (type) {
                case diamond:
                    if (tempConfigBean.getDiamond_product_config() != null && !tempConfigBean.getDiamond_product_config().isEmpty()) {
                        productList = tempConfigBean.getDiamond_product_config();
                    }
                    break;
                case liaoBi:
                    if (tempConfigBean.getChat_product_config() != null && !tempConfigBean.getChat_product_config().isEmpty()) {
                        productList = tempConfigBean.getChat_product_config();
                    }
                    break;
                default:
                    break;
            }
            if (tempConfigBean.getPay_config() != null && !tempConfigBean.getPay_config().isEmpty()) {
                payConfigList = tempConfigBean.getPay_config();
            }
        }
        // Diamonds use a three-column grid and the diamond item layout; liao bi uses a
        // single-column list. scene is set here because requestAdData runs after initView and
        // sends it as the ad scene.
        if (diamond.equals(type)) {
            scene = "diamond";
            tvTitle.setText(R.string.top_up_diamond);
            tvBalanceType.setText(R.string.diamond_balance);
            rvTopUp.setLayoutManager(new GridLayoutManager(_mActivity, 3));
            adapter = new TopUpAdapter(_mActivity, R.layout.item_top_up_diamond, type, productList);
            if (ChuYuOlGlobal.memberBean != null) tvFee.setText(ChuYuOlGlobal.memberBean.getData().getDiamond_fee() + "");
        } else {
            scene = "chatfee";
            tvTitle.setText(R.string.top_up_liao_bi);
            tvBalanceType.setText(R.string.liao_bi_balance);
            rvTopUp.setLayoutManager(new LinearLayoutManager(_mActivity));
            adapter = new TopUpAdapter(_mActivity, R.layout.item_top_up_liao_bi, type, productList);
            if (ChuYuOlGlobal.memberBean != null) tvFee.setText(ChuYuOlGlobal.memberBean.getData().getChat_fee() + "");
        }

        rvTopUp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvTopUp.setAdapter(adapter);
        // Inflated with a null parent and added as the adapter's footer, so it appears after the
        // last product.
        View footView = getLayoutInflater().inflate(R.layout.layout_top_up_footer, null);
        adapter.addFooterView(footView);
    }

    private void initBanner() {
        bannerImgs = new ArrayList<>();
        bnBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        bnBanner.setImageLoader(new ImageLoaderUtils());
        bnBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        // Auto-play advances every 3000 ms. Images are set to an empty list here and replaced when
        // the ad request succeeds.
        bnBanner.setDelayTime(3000);
        bnBanner.isAutoPlay(true);
        bnBanner.setIndicatorGravity(BannerConfig.CENTER);
        bnBanner.setImages(bannerImgs);
    }


    private void initListener() {

        bnBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only ads with a non-null, non-empty link open a web page; tapping an ad without
                // a link does nothing.
                if (bannerImgs.get(position).getLink() != null && !bannerImgs.get(position).getLink().isEmpty()){
                    AdvertisingBean.DataBean.ad ad = bannerImgs.get(position);
                    start(LinkWebFragment.newInstance(ad.getLink(),ad.getTitle()));
                }
            }

        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The product price string is parsed as a double and passed to
            // PayUtils.filtratePayment, which returns the payment methods offered for that amount.
            // If the full list or the filtered list is empty, a toast is shown and no dialog
            // opens.
            ProductBean.DataBean.ProductConfigBean productBean = (ProductBean.DataBean.ProductConfigBean) adapter.getData().get(position);
            List<PayConfigBean> payList = PayUtils.filtratePayment(payConfigList, Double.parseDouble(productBean.getProduct_price()));
            if (ObjectUtils.isEmpty(payConfigList) || ObjectUtils.isEmpty(payList)) {
                ToastUtils.showShort(R.string.payment_empty);
                return;
            }
            showPaymentDialog(productBean.getId(), payList);
        });
    }

    private void request() {
        try {
            final JSONObject jsonObject = new JSONObject();
            if ("diamond".equals(type)) {
                // The server tells the two balances apart by this code: "2" for diamonds, "1" for
                // any other type.
                jsonObject.put("type", "2");
            } else {
                jsonObject.put("type", "1");
            }
            HttpPostUtils.Member.postProductConfig(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<ProductBean.DataBean>() {
                @Override
                public void onSuccess(ProductBean.DataBean t) {
                    List<ProductBean.DataBean.ProductConfigBean> products = t.getProduct_config();
                    if ("diamond".equals(type)) {
                        // The server reply replaces the products, the fee text and the payment
                        // list together, so later item clicks filter against the server's payment
                        // config, not the cached one.
                        tvFee.setText(t.getDiamond_fee());
                    } else {
                        tvFee.setText(t.getChat_fee());
                    }
                    productList = products;
                    adapter.setList(products);
                    payConfigList = t.getPay_config();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String scene;

    private void requestAdData() {
        try {
            final JSONObject jsonObject = new JSONObject();
            // scene is "diamond" or "chatfee", as set in initView; it must be assigned before this
            // request is built.
            jsonObject.put("scene", scene);

            HttpPostUtils.dating.postAdvertising(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<AdvertisingBean.DataBean>() {
                @Override
                public void onSuccess(AdvertisingBean.DataBean t) {
                    // Both the field and the banner get the same list, so the positions given to
                    // the click handler index into what is shown.
                    bannerImgs = t.getList();
                    bnBanner.setImages(bannerImgs);
                    bnBanner.start();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void requeatCurrency() {
        HttpPostUtils.Member.postRefreshBalance(_mActivity, this, this, new JSONObject(),
                new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // The reply arrives as a raw JSON string and is parsed here with Gson into
                        // CurrencyBean; only the balance that matches type is shown.
                        CurrencyBean.DataBean currency = GsonUtils.fromJson(t, CurrencyBean.class).getData();
                        if ("diamond".equals(type)) {
                            tvFee.setText(currency.getDiamond_fee() + "");
                        } else {
                            tvFee.setText(currency.getChat_fee() + "");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    private PaymentDialog paymentDialog;
    private List<PayConfigBean> payConfigList = new ArrayList<>();

    /**
     * Sends the product id and chosen pay id to create an order. The reply's own payment_type,
     * which may differ from what the dialog showed, decides which channel gets order_info.
     */
    private void pay(final PayConfigBean payConfig, int id) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", id + "");
            jsonObject.put("pay_id", String.valueOf(payConfig.getPay_id()));

            HttpPostUtils.Member.postConsume(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<BeanConsume.DataBean>() {
                @Override
                public void onSuccess(BeanConsume.DataBean t) {
                    // This local type is the payment type and hides the type field (diamond or
                    // liao bi) inside this callback.
                    String type = t.getPay_config().getPayment_type();
                    final String orderInfo = t.getOrder_info();
                    switch (type) {
                        case "alipay":
                            PayUtils.ALiPay.getInstance().openALiPay(_mActivity, orderInfo, new PayUtils.ALiPay.ALiPayStatusCallBack() {
                                @Override
                                public void onSuccess() {
                                    ToastUtils.showShort(R.string.pay_for_success);
                                    // After a successful Alipay payment the balance is fetched
                                    // again so the new amount shows at once.
                                    requeatCurrency();
                                }

                                @Override
                                public void onFailure() {
                                    // When the Alipay attempt fails and the configured package is
                                    // not installed, a dialog offers to download its APK after
                                    // storage permission is granted, then starts the install. When
                                    // the package is installed, the order is opened again through
                                    // that package.
                                    if (!AppUtils.isAppInstalled(payConfig.getPackage_name())) {
                                        final OperationHintDialog3 dialog = new OperationHintDialog3(_mActivity);
                                        dialog.setPositiveClick(() -> PermissionUtils.requestStoragePermission(() -> HttpPost.downloadFile(context, payConfig.getPackage_url(), new FileCallback() {
                                            @Override
                                            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                                                AppUtils.installApp(response.body().getAbsolutePath());
                                            }

                                            @Override
                                            public void uploadProgress(Progress progress) {

                                            }
                                        })));
                                        dialog.show();
                                    } else {
                                        PayUtils.ALiPay.openALiPay(_mActivity, orderInfo, payConfig.getPackage_name());
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showShort("支付取消");
                                }
                            });
                            break;
                        case "xt_wechat_mini_program":
                            // Same install-first flow as Alipay, but here the order and pay config
                            // are kept once the download finishes, so onSupportVisible can open
                            // the mini program when the user returns from the installer.
                            if (!AppUtils.isAppInstalled(payConfig.getPackage_name())) {
                                final OperationHintDialog3 dialog = new OperationHintDialog3(_mActivity);
                                dialog.setPositiveClick(() -> PermissionUtils.requestStoragePermission(() -> HttpPost.downloadFile(context, payConfig.getPackage_url(), new FileCallback() {
                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                                        AppUtils.installApp(response.body().getAbsolutePath());
                                        TopUpFragment.this.orderInfo = orderInfo;
                                        TopUpFragment.this.payBean = payConfig;
                                    }

                                    @Override
                                    public void uploadProgress(Progress progress) {

                                    }
                                })));
                                dialog.show();
                            } else {

                                PayUtils.WeChatPay.openWeChatMiniPay(_mActivity, orderInfo, payConfig);
                            }
                            break;
                        case "wechat":
                            // Same as the mini program branch, except that when the app is already
                            // installed the order is opened directly through WeChat pay.
                            if (!AppUtils.isAppInstalled(payConfig.getPackage_name())) {
                                final OperationHintDialog3 dialog = new OperationHintDialog3(_mActivity);
                                dialog.setPositiveClick(() -> PermissionUtils.requestStoragePermission(() -> HttpPost.downloadFile(context, payConfig.getPackage_url(), new FileCallback() {
                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                                        AppUtils.installApp(response.body().getAbsolutePath());
                                        TopUpFragment.this.orderInfo = orderInfo;
                                        TopUpFragment.this.payBean = payConfig;
                                    }

                                    @Override
                                    public void uploadProgress(Progress progress) {

                                    }
                                })));

                                dialog.show();
                            } else {
                                PayUtils.WeChatPay.openWeChatPay(_mActivity, orderInfo, payConfig);
                            }
                            break;
                        default:
                            // Any other type containing "h5" opens order_info as a web page titled
                            // with the pay name. WeChat h5 types also pass the package URL to the
                            // page; types without "h5" only show an error toast.
                            if (type.contains("h5")) {
                                if (type.contains("wechat")) {
                                    start(LinkWebFragment.newInstance(orderInfo, t.getPay_config().getPay_name(), payConfig.getPackage_url()));
                                } else {
                                    start(LinkWebFragment.newInstance(orderInfo, t.getPay_config().getPay_name()));
                                }
                            } else {
                                ToastUtils.showShort(getString(R.string.payment_error));
                            }
                            break;
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order held until the wallet app is installed; these two are set together and cleared
     * together in onSupportVisible.
     */
    String orderInfo;
    PayConfigBean payBean;


    /**
     * 显示支付方式选择
     */
    private void showPaymentDialog(final int productId, List<PayConfigBean> payConfigList) {
        // One dialog is reused for the life of the view: it is built on first use and later only
        // given the new filtered list. The select listener is set again on every call, so the
        // productId it captures is always that of the last product tapped.
        if (ObjectUtils.isEmpty(paymentDialog)) {
            paymentDialog = new PaymentDialog(_mActivity, payConfigList);
        } else {
            paymentDialog.setPayConfigList(payConfigList);
        }
        paymentDialog.setPaymentSelect(bean -> {
            String paymentType = bean.getPayment_type();
            // Every payment type, WeChat or not, goes to pay() with the same arguments.
            switch (paymentType) {
                case "xt_wechat_mini_program":
                case "wechat":
                    pay(bean, productId);
                    break;
                default:
                    pay(bean, productId);
                    break;
            }
        });
        paymentDialog.show();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views and closes the dialog. The dialog is set to null so the next view builds a
        // new one against the current activity.
        unbinder.unbind();
        if (paymentDialog != null) {
            paymentDialog.cancel();
            paymentDialog = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_top_up;
    }

}
