/*
 * Robolectric tests of the photo and video screens used in goddess certification and the video
 * album. They reuse ApproveFlowTest's reset, click and navigation helpers and the local server,
 * and answer each outside step in the user's place. A gallery pick is answered with a generated
 * JPEG through receiveResult, video frames come from ShadowMediaMetadataRetriever, and the camera
 * is driven through JCameraView's views. A result returned by one screen is handed by the test to
 * the screen that started it.
 */
package com.melvitra.www.approve;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.adapter.LocalVideoAdapter;
import com.melvitra.www.ui.activity.AccessVideoActivity;
import com.melvitra.www.ui.activity.CameraActivity;
import com.melvitra.www.ui.activity.ChangeAvatarPhotoActivity;
import com.melvitra.www.ui.activity.LocalVideoActivity;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.dialog.ChangePhotoDialog;
import com.melvitra.www.ui.fragment.LocalVideoFragment;
import com.melvitra.www.ui.fragment.approve.ApproveMadamResultFragment;
import com.melvitra.www.ui.fragment.approve.BecomeGoddessFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.approve.PerfectInformationFragment;
import com.melvitra.www.ui.fragment.approve.UpLoadPhotoFragment;
import com.melvitra.www.ui.fragment.my.MyAlbumFragment;
import com.tencent.qcloud.tim.uikit.component.video.JCameraView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;
import localserver.api.ApproveApi;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static com.melvitra.www.approve.ApproveFlowTest.click;
import static com.melvitra.www.approve.ApproveFlowTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile completion with avatar and photos, the photo picker, video shooting and local videos. */
@RunWith(RobolectricTestRunner.class)
public class ApproveMediaTest {

    @Before
    public void freshApp() throws Exception {
        // Runs the same static reset as ApproveFlowTest before each test.
        new ApproveFlowTest().freshApp();
    }

    /**
     * Writes a real w×h JPEG at quality 90 into the app's cache directory, so code that decodes or
     * crops the pick reads real pixels. For example, jpeg(400, 200) is the 2:1 image used to check
     * that the avatar comes back square.
     */
    static File jpeg(int w, int h) throws Exception {
        File file = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the avatar picker the intent opens on a gallery pick of file and returns its result. */
    static Intent pickAvatar(Intent started, File file) {
        // The picker is built from the intent the app started. Tapping tv_select must launch
        // ACTION_PICK, which is answered with the file's URI. The picker must then set
        // RESULT_PHOTO_CODE and an intent holding the processed file's path, which the caller
        // hands to MainActivity.
        ChangeAvatarPhotoActivity picker = Robolectric.buildActivity(ChangeAvatarPhotoActivity.class, started).setup().get();
        click(picker.findViewById(R.id.tv_select));
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(ChangeAvatarPhotoActivity.RESULT_PHOTO_CODE, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Test
    public void profileWithNewAvatarAndPhotosGoesToReview() throws Exception {
        LocalServer server = AppTest.server();
        // Camera and storage are granted up front, so the avatar and photo screens never stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every profile field the form checks is filled so that submit goes through; me is the
        // server's live record, read later for the new statuses.
        JSONObject me = server.members.get(100002).put("is_cert", 1).put("is_goddess", 0)
                .put("height", 165).put("weight", 48).put("province", "浙江省").put("city", "杭州市").put("area", "西湖区")
                .put("emotion", "单身").put("occupation", "设计师").put("soliloquy", "你好").put("tag", new JSONArray().put("温柔"));
        MainActivity main = ApproveFlowTest.openFromMyTab(server, 100002, R.id.ll_girl_my_approve);
        click(view(AppTest.fragment(main, MineApproveFragment.class), R.id.btn_be_the_goddess));
        click(view(AppTest.fragment(main, BecomeGoddessFragment.class), R.id.btn_apply));
        PerfectInformationFragment info = AppTest.fragment(main, PerfectInformationFragment.class);
        AppTest.waitFor(() -> "小雅".contentEquals(((TextView) view(info, R.id.tv_nickname)).getText()));
        assertEquals("浙江省 杭州市 西湖区", ((TextView) view(info, R.id.tv_city)).getText().toString());

        click(view(info, R.id.rl_change_avatar));
        ShadowActivity.IntentForResult started = AppTest.waitFor(() -> shadowOf(main).getNextStartedActivityForResult());
        // "cropping" marks the avatar pick; the 400×200 pick must come back with equal width and
        // height.
        assertEquals("cropping", started.intent.getStringExtra("type"));
        Intent picked = pickAvatar(started.intent, jpeg(400, 200));
        Bitmap avatar = BitmapFactory.decodeFile(picked.getStringExtra("RESULT_PHOTO_PATH"));
        assertEquals(avatar.getWidth(), avatar.getHeight());
        shadowOf(main).receiveResult(started.intent, ChangeAvatarPhotoActivity.RESULT_PHOTO_CODE, picked);
        // The test polls the private avatarMd5 by reflection until it is non-empty before
        // submitting, so submit carries the new avatar.
        java.lang.reflect.Field md5 = PerfectInformationFragment.class.getDeclaredField("avatarMd5");
        md5.setAccessible(true);
        AppTest.waitFor(() -> {
            try {
                Object value = md5.get(info);
                return value != null && !"".equals(value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        click(view(info, R.id.bt_submit));
        UpLoadPhotoFragment photos = AppTest.fragment(main, UpLoadPhotoFragment.class);
        // The server's avatar_apply_status must be 2 and the status badge on the form must be
        // visible.
        assertEquals(2, me.getInt("avatar_apply_status"));
        assertEquals(View.VISIBLE, view(info, R.id.iv_avatar_apply_status).getVisibility());

        // Calls onActivityResult directly with a 50×50 photo's path. The grid must then hold two
        // items, and uploading must move the member to is_goddess 2 with one stored photo.
        photos.onActivityResult(1, ChangeAvatarPhotoActivity.RESULT_PHOTO_CODE,
                new Intent().putExtra("RESULT_PHOTO_PATH", jpeg(50, 50).getPath()));
        AppTest.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) view(photos, R.id.rv_upload)).getAdapter().getItemCount() == 2);
        click(view(photos, R.id.bt_upload));
        AppTest.fragment(main, ApproveMadamResultFragment.class);
        assertEquals(2, me.getInt("is_goddess"));
        assertEquals(1, me.getJSONArray("goddess_photos").length());
    }

    @Test
    public void profileNotYetFilledAsksForTheMissingFields() throws Exception {
        LocalServer server = AppTest.server();
        server.members.get(100002).put("is_cert", 1).put("is_goddess", 0);
        // A new member: the server has nothing for place, emotion, occupation, monologue or tags.
        server.on("contact/member/base", c -> new JSONObject().put("avatar", server.url() + "files/a.png")
                .put("nickname", "小雅").put("sex", 2).put("age", 23).put("height", 165).put("weight", 48));
        try {
            MainActivity main = ApproveFlowTest.openFromMyTab(server, 100002, R.id.ll_girl_my_approve);
            click(view(AppTest.fragment(main, MineApproveFragment.class), R.id.btn_be_the_goddess));
            click(view(AppTest.fragment(main, BecomeGoddessFragment.class), R.id.btn_apply));
            PerfectInformationFragment info = AppTest.fragment(main, PerfectInformationFragment.class);
            AppTest.waitFor(() -> "小雅".contentEquals(((TextView) view(info, R.id.tv_nickname)).getText()));
            // With no place on the server, the city line is blank and submit stops at the first
            // missing field, the province.
            assertEquals("", ((TextView) view(info, R.id.tv_city)).getText().toString().trim());
            click(view(info, R.id.bt_submit));
            ApproveFlowTest.toast("请填写省份");
        } finally {
            ApproveApi.register(server);
        }
    }

    /** Starts a screen for its result, as the app's fragments do. */
    public static class Starter extends SupportFragment {
        /**
         * The Bundle handed back by the started fragment; it is null until onFragmentResult runs,
         * which the test polls for.
         */
        Bundle result;

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            result = data;
        }
    }

    @Test
    public void localVideoPickHandsBackAFrameAsTheImage() {
        // One video row in the media store gives the local video list an item at index 0.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.Video.Media.DURATION, 8000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Starter starter = new Starter();
        host.loadRootFragment(android.R.id.content, starter);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        starter.startForResult(LocalVideoFragment.newInstance(), 1);
        RecyclerView grid = (RecyclerView) view(AppTest.fragment(host, LocalVideoFragment.class), R.id.rv_local_video);
        LocalVideoAdapter adapter = (LocalVideoAdapter) grid.getAdapter();
        String video = adapter.getItem(0).getPath();
        // The frame registered for that path at time 0 is what the pick must save as the image.
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        adapter.getOnItemClickListener().onItemClick(adapter, grid, 0);
        AppTest.waitFor(() -> starter.result != null);
        // The result carries the video path unchanged and a different path for the 64×48 frame
        // image.
        assertEquals(video, starter.result.getString("camera_video_path"));
        assertNotEquals(video, starter.result.getString("camera_image_path"));
        assertEquals(64, BitmapFactory.decodeFile(starter.result.getString("camera_image_path")).getWidth());

        // The activity form, which the video-source sheet opens, hands back a frame too.
        LocalVideoActivity list = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        RecyclerView listGrid = list.findViewById(R.id.rv_local_video);
        ((LocalVideoAdapter) listGrid.getAdapter()).getOnItemClickListener().onItemClick((LocalVideoAdapter) listGrid.getAdapter(), listGrid, 0);
        // The height of 48 shows that the frame registered above is the one handed back here too.
        assertEquals(48, BitmapFactory.decodeFile(shadowOf(list).getResultIntent().getStringExtra("camera_image_path")).getHeight());
    }

    @Test
    public void goddessShootsAVideoIntoHerVideos() throws Exception {
        LocalServer server = AppTest.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = ApproveFlowTest.openFromMyTab(server, 100002, R.id.ll_girl_my_video);
        RecyclerView videos = (RecyclerView) view(AppTest.fragment(main, MyAlbumFragment.class), R.id.rv_record);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) videos.getAdapter();
        AppTest.waitFor(() -> adapter.getItemCount() > 0);
        int before = adapter.getItemCount();
        // Clicking the first item starts a screen for a result; the test runs it as
        // AccessVideoActivity with that intent.
        adapter.getOnItemClickListener().onItemClick(adapter, videos, 0);
        ShadowActivity.IntentForResult started = AppTest.waitFor(() -> shadowOf(main).getNextStartedActivityForResult());
        AccessVideoActivity sheet = Robolectric.buildActivity(AccessVideoActivity.class, started.intent).setup().get();
        click(sheet.findViewById(R.id.tv_shoot));
        Intent shoot = shadowOf(sheet).getNextStartedActivity();
        // The shoot option must pass camera_type 258 to the camera screen.
        assertEquals(258, shoot.getIntExtra("camera_type", 0));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The test then presses the second child of this view's first child, the control it uses
        // to complete a shot.
        JCameraView jCameraView = camera.findViewById(R.id.jcameraview);
        ((ViewGroup) jCameraView.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Finishing the shot ends both the camera and the sheet, the sheet with RESULT_OK and a
        // frame image that decodes.
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        Intent result = shadowOf(sheet).getResultIntent();
        assertTrue(BitmapFactory.decodeFile(result.getStringExtra("camera_image_path")) != null);
        assertTrue(sheet.isFinishing());
        assertTrue(camera.isFinishing());
        // Handing the sheet's result to MainActivity adds one item to the album list, while the
        // server's videos array keeps its length.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        AppTest.waitFor(() -> adapter.getItemCount() == before + 1);
        assertEquals(before, server.members.get(100002).getJSONArray("videos").length());
    }

    @Test
    public void leavingTheCameraClosesTheSheetWithoutResult() {
        // The sheet is started without extras. Backing out of the camera and destroying it must
        // finish the sheet with RESULT_CANCELED.
        AccessVideoActivity sheet = Robolectric.buildActivity(AccessVideoActivity.class).setup().get();
        click(sheet.findViewById(R.id.tv_shoot));
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(sheet).getNextStartedActivity()).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        camera.get().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(camera.get().isFinishing());
        camera.pause().stop().destroy();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void localVideosShowTheEmptyTipWhenNoneAreFound() {
        // This test inserts no media store rows, so the list finds none and shows the tip.
        LocalVideoActivity list = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        TextView tip = list.findViewById(R.id.tv_tip);
        assertEquals("未扫描到视频", tip.getText().toString());
    }

    @Test
    public void photoSourceDialogOffersTheGalleryOnly() {
        // A plain Activity hosts the dialog. The shoot row must be hidden, select must run the
        // gallery callback, and cancel must dismiss the dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePhotoDialog dialog = new ChangePhotoDialog(host);
        boolean[] gallery = {false};
        dialog.openGalleryClick(() -> gallery[0] = true);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_shoot).getVisibility());
        click(dialog.findViewById(R.id.tv_select));
        assertTrue(gallery[0]);
        click(dialog.findViewById(R.id.tv_cancel));
        assertTrue(!dialog.isShowing());
    }
}
