/*
 * Collects a place code, a legal-person name, a shop age and three photos for a role submission,
 * then compresses the photos and uploads the result. YuShangBitmapLoader decodes placeholder
 * images on the activity's cached thread pool and delivers them back through EventBus into
 * onLoadBitmap, while onActivityResult replaces them with the user's picks. Submit runs the field
 * checks in saveRole, fills params, and runs PhotoCompressTask on the same pool, which then calls
 * saveInfo. The package-private photo fields and bitmapData are shared with those worker tasks.
 * After a submit, every close path logs the user out instead of only finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserSaveHelper;
import com.bratetix.commonapp.route.ActivityRegistry;
import com.bratetix.commonapp.util.ImageLoadHelper;
import com.bratetix.commonbase.config.StoragePaths;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleYuShangNextActivity extends BaseRouterActivity {
    private ImageView iv_back;

    private TextView tv_xiaqu;
    private TextView tv_submit;

    private EditText et_faren;
    private EditText et_shopage;

    private RelativeLayout submittipRL;
    private TextView tv_submit_ok;

    private String mPlace;

    private UserSaveHelper userHelper;

    private ImageView iv_yyzz;//营业执照照片
    private ImageView iv_frsfz_1;//身份证正面照片
    private ImageView iv_frsfz_2;//身份证反面照片

    private YuShangInfoParam params;

    /**
     * Set once saveRole passes every check; from then on doClose logs out rather than only
     * finishing.
     */
    private boolean submited = false;

    /**
     * photo_N holds the picked file's path and photo_out_N the temp .jpg path it is compressed
     * into; onActivityResult writes both, and PhotoCompressTask reads them on another thread.
     */
    String photo_1;
    String photo_out_1;
    String photo_2;
    String photo_out_2;
    String photo_3;
    String photo_out_3;

    /**
     * Reached from back press, from the back icon and from the submit tip's OK button.
     */
    private void doClose() {
        if (submited) {
            loginOut();
        } else {
            finish();
        }
    }

    private void loginOut() {
        new UserOutData().loginOut();
        finish();
    }

    /**
     * Runs the checks in order and stops at the first gap with that gap's toast; photo_2 and
     * photo_3 share one message. Only the source paths are checked, because onActivityResult sets
     * each output path together with its source.
     */
    private void saveRole() {
        if (StringUtil.isEmptyOrNull(mPlace)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
            return;
        }
        String faren = et_faren.getText().toString();
        if (StringUtil.isEmptyOrNull(faren)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_faren_no_tip));
            return;
        }
        String shopage = et_shopage.getText().toString();
        if (StringUtil.isEmptyOrNull(shopage)) {
            showToastShort(getResources().getString(R.string.zhengwu_shop_age_no_tip));
            return;
        }
        if (StringUtil.isEmptyOrNull(photo_1)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_yyzz_no_tip));
            return;
        }
        if (StringUtil.isEmptyOrNull(photo_2)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip));
            return;
        }
        if (StringUtil.isEmptyOrNull(photo_3)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip));
            return;
        }

        submited = true;

        if (params == null) {
            params = new YuShangInfoParam();
        }
        // params takes the output paths, not the picked files, because PhotoCompressTask writes
        // the upload copies there before saveInfo runs.
        params.business_license = photo_out_1;
        params.legal_person = faren;
        params.shop_age = shopage;
        params.place = mPlace;
        params.sfz_zm = photo_out_2;
        params.sfz_fm = photo_out_3;

        compressPhoto();
    }

    private ExecutorService mExecutorService;

    private void compressPhoto() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new PhotoCompressTask(this));
    }

    /**
     * Package-private so PhotoCompressTask can call it after compression, which means it runs on
     * that worker thread. It relies on saveRole having created params, and it fixes player at 4
     * for this role.
     */
    final void saveInfo() {
        if (userHelper == null) {
            userHelper = new UserSaveHelper(getApplication());
        }
        params.player = String.valueOf(4);
        String message = getResources().getString(R.string.yushang_role_upload);
        userHelper.saveYuShangInfo(this, message, params);
    }

    /**
     * Each flag latches once its view has shown a live bitmap, so later posts of the same holder
     * leave that view alone.
     */
    private boolean bitmap1Set = false;
    private boolean bitmap2Set = false;
    private boolean bitmap3Set = false;

    /**
     * The loader posts the same holder after each decode, so this runs up to three times and fills
     * whichever slots are ready. A null or recycled bitmap is skipped and tried again on the next
     * post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(YuShangNextBitmapData data) {
        if (!bitmap1Set) {
            Bitmap bitmap1 = data.bitmap1;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                iv_yyzz.setImageBitmap(bitmap1);
                bitmap1Set = true;
            }
        }
        if (!bitmap2Set) {
            Bitmap bitmap2 = data.bitmap2;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                iv_frsfz_1.setImageBitmap(bitmap2);
                bitmap2Set = true;
            }
        }
        if (!bitmap3Set) {
            Bitmap bitmap3 = data.bitmap3;
            if (bitmap3 != null && !bitmap3.isRecycled()) {
                iv_frsfz_2.setImageBitmap(bitmap3);
                bitmap3Set = true;
            }
        }

    }

    /**
     * Written by YuShangBitmapLoader on a worker thread and read here on the main thread through
     * onLoadBitmap.
     */
    YuShangNextBitmapData bitmapData;

    /**
     * Recycles bitmap1, bitmap2 and bitmap3 if they are still live, then drops the holder so a
     * later load builds a new one.
     */
    private void clearBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                bitmap1.recycle();
            }
            Bitmap bitmap2 = bitmapData.bitmap2;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
            Bitmap bitmap3 = bitmapData.bitmap3;
            if (bitmap3 != null && !bitmap3.isRecycled()) {
                bitmap3.recycle();
            }
            bitmapData = null;
        }
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new YuShangBitmapLoader(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
    }

    /**
     * Request codes 12, 13 and 26 match the three choosePhoto calls in onClick. On RESULT_OK each
     * pick stores the real path, gets a new temp output name from the current millisecond time,
     * and is previewed in the matching view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                Uri uri = data.getData();
                photo_1 = SysUtil.getRealpathFromUri(this, uri);
                photo_out_1 = StoragePaths.TEMP_DIR + DateUtil.getCurrentMS() + ".jpg";
                ImageLoadHelper.loadLocalImage(this, iv_yyzz, photo_1);
            } else if (requestCode == 13) {
                Uri uri = data.getData();
                photo_2 = SysUtil.getRealpathFromUri(this, uri);
                photo_out_2 = StoragePaths.TEMP_DIR + DateUtil.getCurrentMS() + ".jpg";
                ImageLoadHelper.loadLocalImage(this, iv_frsfz_1, photo_2);
            } else if (requestCode == 26) {
                Uri uri = data.getData();
                photo_3 = SysUtil.getRealpathFromUri(this, uri);
                photo_out_3 = StoragePaths.TEMP_DIR + DateUtil.getCurrentMS() + ".jpg";
                ImageLoadHelper.loadLocalImage(this, iv_frsfz_2, photo_3);
            }
        }
    }

    @Override
    public void onBackPressed() {
        doClose();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_submit_ok:
                doClose();
                break;
            case R.id.tv_xiaqu:
                // The chooser returns its pick as an XiaQuData event handled by onXiaQuResult, not
                // through onActivityResult.
                ActivityRegistry.getActivity(ActivityRegistry.XIAQUCHOOSEACTIVITY).startActivity(this, null);
                break;
            case R.id.tv_submit:
                saveRole();
                break;
            case R.id.iv_yyzz:
                SysUtil.choosePhoto(this, 12);
                break;
            case R.id.iv_frsfz_1:
                SysUtil.choosePhoto(this, 13);
                break;
            case R.id.iv_frsfz_2:
                SysUtil.choosePhoto(this, 26);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further onLoadBitmap deliveries before clearBitmap recycles
        // the holder's bitmaps.
        EventBus.getDefault().unregister(this);
        clearBitmap();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_faren = findViewById(R.id.et_faren);
        et_shopage = findViewById(R.id.et_shopage);
        tv_xiaqu = findViewById(R.id.tv_xiaqu);
        tv_submit = findViewById(R.id.tv_submit);
        submittipRL = findViewById(R.id.submittipRL);
        tv_submit_ok = findViewById(R.id.tv_submit_ok);

        iv_yyzz = findViewById(R.id.iv_yyzz);//营业执照照片
        iv_frsfz_1 = findViewById(R.id.iv_frsfz_1);//身份证正面照片
        iv_frsfz_2 = findViewById(R.id.iv_frsfz_2);//身份证反面照片

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yushang_renzheng);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.iv_back.setOnClickListener(this);
        this.tv_xiaqu.setOnClickListener(this);
        this.tv_submit.setOnClickListener(this);
        this.submittipRL.setOnClickListener(this);
        this.tv_submit_ok.setOnClickListener(this);

        this.iv_yyzz.setOnClickListener(this);//营业执照照片
        this.iv_frsfz_1.setOnClickListener(this);//身份证正面照片
        this.iv_frsfz_2.setOnClickListener(this);//身份证反面照片

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData notifyUserData) {
        // Only cached role 6 shows the submit tip overlay; any other value leaves its visibility
        // as it was.
        if (UserCache.getInstance().getCache().user_role == 6) {
            submittipRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A cancelled choice, or one missing either the code or the name, leaves the current place as
     * it is. The code is stored and the name is only displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData data) {
        if (data.isChoosed) {
            if (!StringUtil.isEmptyOrNull(data.cityCode) && !StringUtil.isEmptyOrNull(data.cityName)) {
                tv_xiaqu.setText(data.cityName);
                mPlace = data.cityCode;
            }
        }
    }


}
