/*
 * Collects the device position into the shared static fields of ChuYuOlGlobal (lng, lat, province,
 * city, area) and offers two AMap entry points. openLocation and setOnLocationListener both
 * require GPS and location services to be on, then register a ToolsLocation listener. The first
 * records only the last known fix; the second records every change and then calls the stored
 * OnLocationListener. unregister cancels that registration through ToolsLocation.
 * getLocationClient builds and starts a one-shot AMap client, and GetLocationByIP queries the AMap
 * web IP service and hands the raw response to the caller.
 */
package com.melvitra.www.utils;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;

import com.access.common.tools.ToolsLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.http.HttpPost;

public final class LocationUtils {
    public interface OnLocationListener {
        void onFinish(); }
    /**通过设置LocationListner接口得到一个通知*/
    private static OnLocationListener onFinishListener;
    /**
     * 开启定位，记录最后已知位置信息
     */
    public static final void openLocation() {
        // Both GPS and location services must be on; otherwise the user gets a toast, nothing is
        // registered, and the ChuYuOlGlobal fields keep their previous values.
        if (!(ToolsLocation.isGpsEnabled() && ToolsLocation.isLocationEnabled())) {
            ToastUtils.showShort(R.string.failed_to_obtain_location);
            return;
        }
        ToolsLocation.register(0, 0, new ToolsLocation.OnLocationChangeListener() {
            @Override
            public void onLocationChanged(Location location) {
                LogUtils.a("onLocationChanged");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void getLastKnownLocation(Location location) {
                LogUtils.a("getLastKnownLocation");
                // Coordinates are stored as decimal strings through String.valueOf; for example, a
                // longitude of 12.5 becomes "12.5".
                ChuYuOlGlobal.lng = String.valueOf(location.getLongitude());
                ChuYuOlGlobal.lat = String.valueOf(location.getLatitude());

                Address address = ToolsLocation.getAddress(location.getLatitude(), location.getLongitude());
                // Province, city and area change only when reverse geocoding returns an address;
                // otherwise they keep what an earlier fix stored, while lng and lat already hold
                // the new fix.
                if (ObjectUtils.isNotEmpty(address)) {
                    ChuYuOlGlobal.province = address.getAdminArea();
                    ChuYuOlGlobal.area = address.getSubLocality();
                    ChuYuOlGlobal.city = address.getLocality();
                }
            }
        });
    }

    /**
     * 解除定位请求
     */
    public static final void unregister() {
        ToolsLocation.unregister();
    }

    /**
     * 设置定位监听
     *
     * @param onLocationListener
     */
    public static void setOnLocationListener(OnLocationListener onLocationListener) {
        // The listener is stored before the enablement check, so it replaces any earlier one even
        // when the method returns without registering.
        onFinishListener = onLocationListener;
        if (!(ToolsLocation.isGpsEnabled() && ToolsLocation.isLocationEnabled())) {
            ToastUtils.showShort(R.string.failed_to_obtain_location);
            return;
        }
        ToolsLocation.register(0, 0, new ToolsLocation.OnLocationChangeListener() {
            @Override
            public void onLocationChanged(Location location) {
                ChuYuOlGlobal.lng = String.valueOf(location.getLongitude());
                ChuYuOlGlobal.lat = String.valueOf(location.getLatitude());

                Address address = ToolsLocation.getAddress(location.getLatitude(), location.getLongitude());
                if (!ObjectUtils.isEmpty(address)) {
                    ChuYuOlGlobal.province = address.getAdminArea();
                    ChuYuOlGlobal.area = address.getSubLocality();
                    ChuYuOlGlobal.city = address.getLocality();
                }
                // Called after the global fields are written, so the listener can read the new
                // values from ChuYuOlGlobal; it fires on every position change, not once.
                onFinishListener.onFinish();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void getLastKnownLocation(Location location) {

            }
        });
    }

    /**
     * 获取高德定位客户端
     *
     * @param context
     * @param amapLocationListener
     * @return
     */
    public static final AMapLocationClient getLocationClient(Context context, AMapLocationListener amapLocationListener) {
        // setLocationProtocol below is a static call, so it applies to every AMap client in the
        // process, not only to this one.
        AMapLocationClient locationClient = new AMapLocationClient(context);

        // 设置定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();

        // 非连续定位
        locationOption.setOnceLocation(true);
        // 使用高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 不使用 GPS 优先
        locationOption.setGpsFirst(false);
        // 设置超时时间
        locationOption.setHttpTimeOut(30 * 1000);
        // 设置定位间隔
        locationOption.setInterval(2000);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 关闭单次定位取最新结果
        locationOption.setOnceLocationLatest(false);

        // 设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        //设置是否开启方向传感器，默认关闭，设置为true后，每次定位SDK都会返回一次方向信息，
        //android设备朝向定位模式下：返回角度信息，代表手机面对的方向，即手机头部对应的设备朝向。
        //其他设备定位模式下：返回角度信息，代表移动的方向。
        locationOption.setSensorEnable(false);

        // 设置是否开启wifi扫描，默认开启，设置为false时不会主动发起wifi扫描，定位精度和effectConnectTime减小，功耗也会随之降低
        locationOption.setWifiScan(true);

        // 设置是否使用缓存定位
        locationOption.setLocationCacheEnable(true);

        // 设置逆地理信息的语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        // The options take effect only once they are set on the client: a single fix is requested,
        // the HTTP timeout is 30 * 1000 = 30000 ms, and setNeedAddress makes results carry
        // reverse-geocoded fields.
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(amapLocationListener);
        // The listener is attached before startLocation, and the caller receives a client that is
        // already running.
        locationClient.startLocation();

        return locationClient;
    }

    /**
     * 通过IP获取位置信息
     *
     * @param context
     * @param ip
     */
    public static void GetLocationByIP(Context context, String ip, StringCallback callback) {
        // The request URL carries the key and ip as query parameters, and ip is appended exactly
        // as given, without URL encoding.
        String url = "https://restapi.amap.com/v4/ip?" + "key=" + "YOUR_AMAP_WEB_KEY";
        url += "&ip=" + ip;
        // Only the success result is passed to the caller's callback; none of the caller's other
        // callback methods is invoked from here.
        HttpPost.getUrl(context, url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response);
            }
        });
    }
}
