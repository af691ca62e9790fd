/*
 * Bottom popup with three linked pickers for province, city and area, fed from a JSON asset parsed
 * once in the constructor. Changing the province refills the cities, which in turn refills the
 * areas; changing the city refills only the areas. Each refill resets its picker to the first
 * entry. Confirm reports the three labels shown to the listener set by showPopup, then closes.
 */
package com.melvitra.www.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.melvitra.www.R;
import com.melvitra.www.utils.MyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 省市区三级选择，数据来自 assets/address.json：{省: {市: [区...]}}。
 */
public class SelectAddressPopup extends PopupWindow {

    private Context context;
    /**
     * Parsed address tree; an unparsable asset leaves an empty object, so all three pickers show
     * one blank entry.
     */
    private JSONObject address;
    private NumberPicker npProvince, npCity, npArea;
    private OnAddressListener onAddressListener;

    public SelectAddressPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_address, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        try {
            address = new JSONObject(MyUtils.getJson(context, "address.json"));
        } catch (JSONException e) {
            address = new JSONObject();
        }
        View view = getContentView();
        npProvince = view.findViewById(R.id.np_province);
        npCity = view.findViewById(R.id.np_city);
        npArea = view.findViewById(R.id.np_area);
        npProvince.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities());
        npCity.setOnValueChangedListener((picker, oldVal, newVal) -> fillAreas());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onAddressListener != null) {
                onAddressListener.onAddress(selected(npProvince), selected(npCity), selected(npArea));
            }
            dismiss();
        });
        fill(npProvince, keys(address));
        // Runs after the province picker is filled, because fillCities reads the selected
        // province.
        fillCities();
    }

    public void showPopup(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
        // The context must be an Activity, or the cast fails; the popup is anchored to the bottom
        // of that window.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void fillCities() {
        fill(npCity, keys(address.optJSONObject(selected(npProvince))));
        fillAreas();
    }

    private void fillAreas() {
        JSONObject cities = address.optJSONObject(selected(npProvince));
        // A missing province, a missing city, or a value that is not an array all give an empty
        // area list.
        JSONArray areas = cities == null ? null : cities.optJSONArray(selected(npCity));
        List<String> list = new ArrayList<>();
        for (int i = 0; areas != null && i < areas.length(); i++) {
            list.add(areas.optString(i));
        }
        fill(npArea, list);
    }

    private static List<String> keys(JSONObject object) {
        List<String> list = new ArrayList<>();
        // A null object yields an empty list instead of failing.
        for (Iterator<String> it = object == null ? null : object.keys(); it != null && it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    private static void fill(NumberPicker picker, List<String> values) {
        // An empty list gets one blank entry so the range is 0..0 rather than 0..-1, and selected
        // still has a label to return.
        if (values.isEmpty()) {
            values.add("");
        }
        // Clearing the old labels first stops the picker from indexing the previous, possibly
        // shorter array while the range is widened.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static String selected(NumberPicker picker) {
        // Maps the picker's index to its label; min is always 0, so the value is the array index.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public interface OnAddressListener {
        void onAddress(String province, String city, String area);
    }
}
