/*
 * Lets the user pick a place code and submit it with role 3. The pick happens in
 * XiaQuChooseActivity and comes back as an XiaQuData event; submit checks the code and sends it
 * through UserSaveHelper.saveUserInfo. A NotifyUserData event whose cached user role is 5 reveals
 * the submit tip. After a submit, every close path logs out instead of only finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserSaveHelper;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.route.ActivityRegistry;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleZWNextActivity extends BaseRouterActivity {
    private ImageView iv_back;

    private TextView tv_xiaqu;
    private TextView tv_submit;

    private RelativeLayout submittipRL;
    private TextView tv_submit_ok;

    /**
     * Holds only the code from the last valid XiaQuData; the display name goes straight into
     * tv_xiaqu.
     */
    private String mPlace;

    private UserSaveParams params;

    private UserSaveHelper userHelper;

    /**
     * Turns true only after a place passes the check in saveRole, and is never reset in this
     * screen.
     */
    private boolean submited = false;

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

    /**
     * Logs out through UserOutData first and then closes the screen.
     */
    private void loginOut() {
        new UserOutData().loginOut();
        finish();
    }

    /**
     * One helper is reused across repeated submits; params must already have been filled by
     * saveRole.
     */
    private void saveInfo() {
        if (userHelper == null) {
            userHelper = new UserSaveHelper(getApplication());
        }
        userHelper.saveUserInfo(this, params);
    }

    /**
     * An empty place only shows a toast and leaves submited false.
     */
    private void saveRole(int role, String place) {
        if (StringUtil.isEmptyOrNull(place)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
            return;
        }
        submited = true;

        // params is reused, so a second submit overwrites player and place on the same object.
        if (params == null) {
            params = new UserSaveParams();
        }
        params.player = String.valueOf(role);
        params.place = place;

        saveInfo();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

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
                ActivityRegistry.getActivity(ActivityRegistry.XIAQUCHOOSEACTIVITY).startActivity(this, null);
                break;
            case R.id.tv_submit:
                // 3 is the player value this screen sends; the place comes from the last accepted
                // onXiaQuResult.
                saveRole(3, mPlace);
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_xiaqu = findViewById(R.id.tv_xiaqu);
        tv_submit = findViewById(R.id.tv_submit);
        submittipRL = findViewById(R.id.submittipRL);
        tv_submit_ok = findViewById(R.id.tv_submit_ok);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zw_renzheng);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.iv_back.setOnClickListener(this);
        this.tv_xiaqu.setOnClickListener(this);
        this.tv_submit.setOnClickListener(this);
        this.submittipRL.setOnClickListener(this);
        this.tv_submit_ok.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData notifyUserData) {
        // Only role 5 in the user cache shows the tip overlay; any other value leaves its
        // visibility as it was.
        if (UserCache.getInstance().getCache().user_role == 5) {
            submittipRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Events with isChoosed false, which the chooser's back icon posts, are ignored here.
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
