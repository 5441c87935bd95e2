/*
 * Launcher screen with two role images, each routing to a registered form screen. The EventBus
 * registration comes before super.onCreate, so the subscriber is in place before any hook that
 * base call runs. The decoding thread starts in afterOnCreate, once the image views are found.
 * onBitmap runs on the main thread and places whichever bitmaps are ready.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.route.ActivityRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: two role pictures, decoded off the main thread by ChooseRoleBitmapLoader. The
 * first opens the ZW form, the second the YuShang form.
 */
public class ChooseRoleActivity extends BaseRouterActivity {

    private ImageView iv_role_1;
    private ImageView iv_role_2;

    /**
     * Created and filled by ChooseRoleBitmapLoader on its thread, and read on the main thread.
     */
    BitmapData bitmapData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps later posts from the decoding thread away from the views of a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_role);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_role_1 = findViewById(R.id.iv_role_1);
        iv_role_2 = findViewById(R.id.iv_role_2);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_role_1.setOnClickListener(this);
        iv_role_2.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A plain thread, not tied to the lifecycle; it receives the activity itself, which it
        // uses for the shared holder.
        new Thread(new ChooseRoleBitmapLoader(this)).start();
    }

    /**
     * The holder is posted after each decode; a bitmap not decoded yet is skipped and set by the
     * next post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmap(BitmapData data) {
        Bitmap bitmap1 = data.bitmap1;
        // A recycled bitmap cannot be drawn by the view, so it is skipped.
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            iv_role_1.setImageBitmap(bitmap1);
        }
        Bitmap bitmap2 = data.bitmap2;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            iv_role_2.setImageBitmap(bitmap2);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routing goes by view id; both branches have already run the base keyboard dismissal
        // through super.onClick.
        switch (v.getId()) {
            case R.id.iv_role_1:
                // The registry resolves the target screen by key and starts it from this activity,
                // with null as the second argument.
                ActivityRegistry.getActivity(ActivityRegistry.ZWNEXTACTIVITY).startActivity(this, null);
                break;
            case R.id.iv_role_2:
                ActivityRegistry.getActivity(ActivityRegistry.YUSHANGNEXTACTIVITY).startActivity(this, null);
                break;
        }
    }
}
