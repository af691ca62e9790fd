// Stand-in for the Sand pay cashier library (com.pay.paytypelibrary): billing cannot run here, so
// the cashier never opens and nothing is paid.
package com.pay.paytypelibrary;

import android.content.Context;

public class PayUtil {
    public static void CashierPay(Context context, String orderJson) {
    }
}
