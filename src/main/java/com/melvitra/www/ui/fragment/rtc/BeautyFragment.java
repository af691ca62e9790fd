/*
 * Beauty-filter settings with a live camera preview. Three seek bars are restored from a
 * comma-separated preference. Every change writes all three values back and applies them to the
 * shared RtcEngine. The preview starts when the view is created and stops before it is destroyed.
 */
package com.melvitra.www.ui.fragment.rtc;

import android.app.Activity;
import android.widget.SeekBar;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.SPStaticUtils;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;

import rtcengine.RtcEngine;

/**
 * 美颜设置：美白、磨皮、红润，保存后视频通话使用
 */
public class BeautyFragment extends CommonBaseFragment {

    /**
     * Fixed order: 0 whitening, 1 smooth, 2 ruddy. The stored string uses the same order.
     */
    private final SeekBar[] seekBars = new SeekBar[3];

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_beauty;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        seekBars[0] = findViewById(R.id.sb_whitening);
        seekBars[1] = findViewById(R.id.sb_smooth);
        seekBars[2] = findViewById(R.id.sb_ruddy);
        // Defaults to "0,0,0". A stored "30,50,10" restores progress 30, 50 and 10. The string
        // must hold at least three integers, or parsing throws.
        String[] levels = SPStaticUtils.getString(ConstantUtils.SPKey.chuYuOlBeautyData, "0,0,0").split(",");
        for (int i = 0; i < seekBars.length; i++) {
            // Progress is restored before the listener is attached, so restoring does not trigger
            // a save for each bar.
            seekBars[i].setProgress(Integer.parseInt(levels[i]));
            seekBars[i].setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
        RtcEngine.sharedInstance().startLocalPreview(findViewById(R.id.fl_local_video));
        // Applies the restored levels to the engine once, since no listener fired while they were
        // being set.
        saveBeauty();
    }

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires on every progress step, including during a drag and programmatic changes, so
            // the preference and the engine are rewritten each time.
            saveBeauty();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private void saveBeauty() {
        int whiteness = seekBars[0].getProgress();
        int smooth = seekBars[1].getProgress();
        int ruddy = seekBars[2].getProgress();
        // Writes "whiteness,smooth,ruddy", the format onCreateThisFragment parses.
        SPStaticUtils.put(ConstantUtils.SPKey.chuYuOlBeautyData, whiteness + "," + smooth + "," + ruddy);
        RtcEngine.sharedInstance().setBeautyLevel(whiteness, smooth, ruddy);
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the preview container is looked up while the view
        // still exists.
        RtcEngine.sharedInstance().stopLocalPreview(findViewById(R.id.fl_local_video));
        super.onDestroyView();
    }
}
