/*
 * Eagerly created singleton whose cashier call returns the server's order info unchanged for
 * either type; callers must still handle the declared Exception.
 */
package com.melvitra.www.utils;

/**
 * 杉德收银台参数
 */
public class PayManager {
    private static final PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    /**
     * 服务端下单返回的 order_info 已是收银台所需的参数，直接交给收银台
     *
     * @param type "alipay" 或 "mini_program"
     */
    public String sandCashWithSdkBindAlipay(String orderInfo, String type) throws Exception {
        return orderInfo;
    }
}
