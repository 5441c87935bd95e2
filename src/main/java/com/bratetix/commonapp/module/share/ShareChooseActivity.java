/*
 * Runs on the BaseRouterActivity hooks. Extras are read in onGetIntent, views are bound in
 * onFindView, clicks are wired in onSetListener and the card is filled in afterOnCreate. The title
 * on the card and the title sent both come from getShareTitle, so they always match. Closing just
 * finishes the screen. Sharing builds a plain-text ACTION_SEND intent and hands it to a chooser,
 * or shows a toast when no room number was passed.
 */
package com.bratetix.commonapp.module.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.util.ImageLoadHelper;
import com.bratetix.commonbase.config.CacheKeys;

import lib.util.StringUtil;

/**
 * Shares a room, as RoomActivity.showRoomShare() opens it: shows the room's title, cover and
 * owner from the extras and sends the room's link (ApiUrls.roomShare with the room number) with
 * the title through Android's share sheet.
 */
public class ShareChooseActivity extends BaseRouterActivity {

    private ImageView iv_close;
    private ImageView iv_share_cover;
    private TextView tv_share_title;
    private TextView tv_share_nickname;
    private TextView tv_share;

    /**
     * Filled from the extras; each string stays null when its extra is missing.
     */
    private String mRoomNumber;
    private String mShowTitle;
    private String mSharePic;
    private String mNickname;
    /**
     * Only selects the fallback title. It defaults to false, which gives the plain room title.
     */
    private boolean isAudioRoom;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomNumber = intent.getStringExtra(CacheKeys.ROOM_NUMBER);
        mShowTitle = intent.getStringExtra(CacheKeys.SHOW_TITLE);
        mSharePic = intent.getStringExtra(CacheKeys.SHARE_PIC);
        mNickname = intent.getStringExtra(CacheKeys.NICKNAME);
        isAudioRoom = intent.getBooleanExtra(CacheKeys.IS_AUDIO_ROOM, false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_choose);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_close = findViewById(R.id.iv_close);
        iv_share_cover = findViewById(R.id.iv_share_cover);
        tv_share_title = findViewById(R.id.tv_share_title);
        tv_share_nickname = findViewById(R.id.tv_share_nickname);
        tv_share = findViewById(R.id.tv_share);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tv_share_title.setText(getShareTitle());
        // Without an owner name, the nickname view keeps whatever the layout gives it.
        if (!StringUtil.isEmptyOrNull(mNickname)) {
            tv_share_nickname.setText(getResources().getString(R.string.share_owner_format, mNickname));
        }
        // Without a cover URL no load starts, and the image keeps its layout content.
        if (!StringUtil.isEmptyOrNull(mSharePic)) {
            ImageLoadHelper.loadImage(this, iv_share_cover, mSharePic);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The activity is the listener for both views, so the view id picks the action; any other
        // id does nothing here.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_share:
                shareRoom();
                break;
        }
    }

    /**
     * The room's title, else "Voice room" for audio rooms and "Room" otherwise.
     */
    private String getShareTitle() {
        if (!StringUtil.isEmptyOrNull(mShowTitle)) {
            return mShowTitle;
        }
        return getResources().getString(isAudioRoom ? R.string.share_voice_room : R.string.share_room);
    }

    private void shareRoom() {
        if (StringUtil.isEmptyOrNull(mRoomNumber)) {
            showToastShort(getResources().getString(R.string.share_no_room));
            return;
        }
        // Example: room number 1001 gives ApiUrls.roomShare followed by ?roomnumber=1001. The
        // number is appended exactly as passed.
        String link = ApiUrls.roomShare + "?roomnumber=" + mRoomNumber;
        String title = getShareTitle();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title goes both as the subject and as the first line of the text, with the link on
        // the next line, so targets that show only the text still get the title.
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        // A chooser makes the user pick a target each time rather than going to a default app.
        startActivity(Intent.createChooser(send, getResources().getString(R.string.share_chooser_title)));
    }
}
