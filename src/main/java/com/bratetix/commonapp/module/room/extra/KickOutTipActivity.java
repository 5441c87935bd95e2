/*
 * Tells the user why they were removed from a room. startFrom builds an explicit intent to this
 * screen from the caller's extras, and onGetIntent reads the KickOutInfo stored under
 * CacheKeys.KICKOUT_INFO. afterOnCreate relies on onFindView having found the views and on
 * onGetIntent having set kickOutInfo.
 */
package com.bratetix.commonapp.module.room.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonbase.config.CacheKeys;
import com.bratetix.live.entity.KickOutInfo;

import lib.util.StringUtil;

/**
 * Full-screen "you were kicked out" tip: the KICKOUTINFO message and an OK that closes it.
 */
public class KickOutTipActivity extends BaseRouterActivity {
    private TextView tv_kick_out_msg;
    private TextView tv_kick_out_ok;
    private KickOutInfo kickOutInfo;

    public static void startFrom(Activity from, Intent extras) {
        // A null extras gives an intent with no KickOutInfo, which shows the default text;
        // otherwise every extra of the caller's intent is carried over.
        Intent intent = extras == null ? new Intent() : new Intent(extras);
        intent.setClass(from, KickOutTipActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra leaves kickOutInfo null, which afterOnCreate handles.
        kickOutInfo = (KickOutInfo) intent.getSerializableExtra(CacheKeys.KICKOUT_INFO);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kick_out_tip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_kick_out_msg = findViewById(R.id.tv_kick_out_msg);
        tv_kick_out_ok = findViewById(R.id.tv_kick_out_ok);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_kick_out_ok.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A missing KickOutInfo and an empty or null message both fall back to
        // room_kick_out_default.
        if (kickOutInfo == null || StringUtil.isEmptyOrNull(kickOutInfo.getMsg())) {
            tv_kick_out_msg.setText(R.string.room_kick_out_default);
        } else {
            tv_kick_out_msg.setText(kickOutInfo.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the OK view closes the screen.
        super.onClick(v);
        if (v.getId() == R.id.tv_kick_out_ok) {
            finish();
        }
    }
}
