package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.connection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The audio room screen: title, viewer count, share, and a container for the seat panel. It
 * opens the room connection for ROOMNUMBER, or takes over the one AudioRoomManager keeps.
 */
public class AudioRoomActivity extends RoomActivity {
    private TextView tv_room_title;
    private TextView tv_room_viewers;
    private TextView tv_room_share;
    private View iv_room_back;
    protected FrameLayout panelContainer;

    public AudioRoomActivity() {
        isAudioRoom = true;
    }

    @Override
    protected void onGetIntent(android.content.Intent intent) {
        super.onGetIntent(intent);
        if (mRoomNumber == null && mRoomInfo != null) {
            mRoomNumber = mRoomInfo.roomnumber;
        }
        // Without ROOMINFO the room is shown and shared by its number.
        if (mRoomInfo == null) {
            mRoomInfo = new RoomInfo();
            mRoomInfo.roomnumber = mRoomNumber;
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_room);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_room_title = (TextView) findViewById(R.id.tv_room_title);
        tv_room_viewers = (TextView) findViewById(R.id.tv_room_viewers);
        tv_room_share = (TextView) findViewById(R.id.tv_room_share);
        iv_room_back = findViewById(R.id.iv_room_back);
        panelContainer = (FrameLayout) findViewById(R.id.panelContainer);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_room_share.setOnClickListener(this);
        iv_room_back.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(mRoomInfo.showtitle)) {
            tv_room_title.setText(getString(R.string.room_title_format, mRoomNumber));
        } else {
            tv_room_title.setText(mRoomInfo.showtitle);
        }
        tv_room_viewers.setText(getString(R.string.room_viewers_format, formatViewNum("0")));
        if (isResumeFromFloat) {
            // A kept connection of another room is not this room's: open a new one.
            if (mRoomNumber != null && !mRoomNumber.equals(roomConnectHelper.getRoomNumber())) {
                roomConnectHelper.release();
                roomConnectHelper = new RoomConnectHelper(this);
                roomConnectHelper.connect(mRoomNumber, true);
            }
            AudioRoomManager.getInstance().clear();
        } else {
            roomConnectHelper.connect(mRoomNumber, true);
        }
        roomConnectHelper.setScreenReady();
        checkNetIs4G();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_room_share:
                showRoomShare();
                break;
            case R.id.iv_room_back:
                finish();
                break;
        }
    }

    @Override
    public void onViewerCountChanged(String msg) {
        tv_room_viewers.setText(getString(R.string.room_viewers_format, formatViewNum(msg)));
    }

    @Override
    protected void onSelfConnected() {
        showToastShort(getString(R.string.room_self_entered));
    }

    @Override
    public void onRoomConnectClosed() {
        showToastLong(getString(R.string.room_connect_closed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepushStatus(RepushStatusData data) {
        if (data.canShowClose) {
            showToastLong(getString(R.string.room_connect_closed));
        }
    }

    @Override
    protected void onDestroy() {
        // A connection kept for the minimised room outlives this screen.
        if (roomConnectHelper != null && AudioRoomManager.getInstance().getRoomConnectHelper() == roomConnectHelper) {
            roomConnectHelper.attachActivity(null);
            roomConnectHelper = null;
        }
        super.onDestroy();
    }
}
