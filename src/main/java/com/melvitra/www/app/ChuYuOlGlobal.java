/*
 * Keeps the signed-in member, the last location, the product config, share data and the purchase
 * source in static fields that any screen reads or writes for the life of the process. The config
 * is the exception: getConfigData reads it back from SharedPreferences on every call.
 */
package com.melvitra.www.app;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.melvitra.www.entity.MemberBean;
import com.melvitra.www.entity.ShareBean;
import com.melvitra.www.entity.publics.ConfigBean;
import com.melvitra.www.entity.response.AllProductCofigBean;

/**
 * State shared across screens for the life of the process.
 */
public class ChuYuOlGlobal {
    /** How the member signs in; RegisterFragment sends the matching fields. */
    public enum LoginType {
        QQ, WX, WEI_BO, PHONE, MOB
    }

    /**
     * Phone sign-in is assumed until another type is chosen.
     */
    public static LoginType loginType = LoginType.PHONE;
    /** The last fix, written by LocationUtils. */
    public static String lng, lat, province, city, area;
    public static boolean isUploadLocation;
    /** The signed-in member's profile, loaded by the main screen and the my tab. */
    public static MemberBean memberBean;
    public static AllProductCofigBean.DataBean productCofigBean;
    public static ShareBean shareUrlBean;
    /** Where a top-up or VIP purchase was started from, sent with the order. */
    public static String sourceContent = "";

    /** The config the splash screen stored (contact/publics/config). */
    public static ConfigBean.DataBean getConfigData() {
        // A missing key yields "{}", which parses to a bean whose data is null.
        ConfigBean bean = GsonUtils.fromJson(SPStaticUtils.getString("chuYuOlConfigData", "{}"), ConfigBean.class);
        // Never returns null: a null bean or null data falls back to a new, empty DataBean.
        return bean == null || bean.getData() == null ? new ConfigBean.DataBean() : bean.getData();
    }

    public static class FilePath {
        /** Where a chat image with this uuid is cached. */
        public static String getImageFilePath(String uuid) {
            // Needs ChuYuOlApplication.onCreate to have set context first; the uuid becomes the
            // file name under the cache's image folder.
            return ChuYuOlApplication.context.getCacheDir().getPath() + "/image/" + uuid;
        }
    }
}
