/*
 * Renders an audio-room layout with four seat slots and one host slot. It keeps seat occupants and
 * seat status strings in two maps keyed by slot index and turns updates into avatar, name, lock
 * icon, mute badge and voice-wave changes. Indices 0–3 address the seat views and index 4 the host
 * views. Callers push data through updateSeats and setMicStatuses, both ignored until show() sets
 * active. A change in whether the current user holds the host slot or a seat goes to
 * Listener.onMasterChanged, or to AudioRoomManager on an instance built without views, where the
 * notInflated checks skip the view calls.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AnimationImageView;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.util.ImageLoadHelper;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.StringUtil;

public class ShouHuModeView extends RelativeLayout implements View.OnClickListener {
    public static String modeCode = "8";

    /**
     * Outer container; a tap on it is passed to Listener.onContainerClick.
     */
    private LinearLayout seatContainer;

    private ConstraintLayout zhuChiLayout;
    SVGAImageView zhuChiSvga;
    private AnimationImageView zhuChiWave;
    private XfermodeImageView zhuChiAvatar;
    private ImageView zhuChiBorder;
    private TextView zhuChiName;

    private ConstraintLayout seat1Layout;
    SVGAImageView seat1Svga;
    private AnimationImageView seat1Wave;
    private XfermodeImageView seat1Avatar;
    private ImageView seat1Border;
    private ImageView seat1NoVoice;
    private TextView seat1Name;

    private ConstraintLayout seat2Layout;
    SVGAImageView seat2Svga;
    private AnimationImageView seat2Wave;
    private XfermodeImageView seat2Avatar;
    private ImageView seat2Border;
    private ImageView seat2NoVoice;
    private TextView seat2Name;

    private ConstraintLayout seat3Layout;
    SVGAImageView seat3Svga;
    private AnimationImageView seat3Wave;
    private XfermodeImageView seat3Avatar;
    private ImageView seat3Border;
    private ImageView seat3NoVoice;
    private TextView seat3Name;

    private ConstraintLayout seat4Layout;
    SVGAImageView seat4Svga;
    private AnimationImageView seat4Wave;
    private XfermodeImageView seat4Avatar;
    private ImageView seat4Border;
    private ImageView seat4NoVoice;
    private TextView seat4Name;


    /**
     * Gates updateSeats and setMicStatuses: show() sets it and hideAll() clears it, so data pushed
     * while hidden is dropped.
     */
    private boolean active = false;
    /**
     * Last master value reported, so updateSeats and updateZhuChi notify only when master actually
     * changes.
     */
    private boolean wasMaster = false;
    /**
     * Written by updateZhuChi (current user holds the host slot) and by updateSeats (current user
     * sits in a slot while not host).
     */
    private boolean master = false;
    /**
     * Cleared when the current user's own seat turns muted in setMicStatuses and set again on
     * unmute; clearing it also clears voicing.
     */
    private boolean canMic = true;
    private boolean voicing = false;
    private Listener listener;
    /**
     * Latest status string per slot index 0–8, kept so setMicStatuses can compare old and new;
     * MicStatusInfo interprets the strings.
     */
    private HashMap<Integer, String> micStatuses;
    /**
     * Occupant per slot index 0–8; updateSeats writes every index, so an empty slot is stored with
     * a null value.
     */
    private HashMap<Integer, MicStatusInfo.User> users;
    // true for a state-only copy whose views were never inflated
    private boolean notInflated;
    /**
     * Bitmaps decoded from resources on demand by the load helpers and recycled by
     * releaseResources.
     */
    private Bitmap seatBitmap;
    private Bitmap lockBitmap;
    private Bitmap noVoiceBitmap;
    private Bitmap borderBitmap;
    /**
     * Host user id; compared with the cached current user id to decide master, and passed to
     * ApiUrls.avatarUrl in showZhuChi.
     */
    private String zhuChiUserId;
    private String zhuChiUserNumber;
    /**
     * Wave drawable for seat 1, created on the first startSeatAnimation and reused; the flag
     * beside it makes start and stop no-ops when already in that state. The other seat and host
     * pairs work the same way.
     */
    private AnimationDrawable seat1Anim;
    private boolean seat1Animating = false;
    private AnimationDrawable seat2Anim;
    private boolean seat2Animating = false;
    private AnimationDrawable seat3Anim;
    private boolean seat3Animating = false;
    private AnimationDrawable seat4Anim;
    private boolean seat4Animating = false;

    private AnimationDrawable unusedAnim1;
    private boolean unusedFlag1 = false;
    private AnimationDrawable unusedAnim2;
    private boolean unusedFlag2 = false;
    private AnimationDrawable unusedAnim3;
    private boolean unusedFlag3 = false;
    private AnimationDrawable unusedAnim4;
    private boolean unusedFlag4 = false;

    private AnimationDrawable zhuChiAnim;
    private boolean zhuChiAnimating = false;
    /**
     * Created on the first playSvgaFromAssets call; each slot gets one lazily built completion
     * that is reused for every later decode.
     */
    private SVGAParser svgaParser;
    private SVGAParser.ParseCompletion seat1Completion;
    private SVGAParser.ParseCompletion seat2Completion;
    private SVGAParser.ParseCompletion seat3Completion;
    private SVGAParser.ParseCompletion seat4Completion;
    private SVGAParser.ParseCompletion zhuChiCompletion;

    /**
     * Copies the flags, selfIndex and host id and number only; unlike copy(), the maps are not
     * shared, and the listener, bitmaps and animations stay with each instance.
     */
    public void copyStateTo(ShouHuModeView target) {
        target.active = active;
        target.wasMaster = wasMaster;
        target.master = master;
        target.canMic = canMic;
        target.voicing = voicing;
        target.selfIndex = selfIndex;
        target.zhuChiUserId = zhuChiUserId;
        target.zhuChiUserNumber = zhuChiUserNumber;
    }

    public boolean isMaster() {
        return master;
    }

    /**
     * selfIndex stays 0 until updateSeats finds the current user, so "0" is returned both for slot
     * 0 and before the user is seated.
     */
    public String getSelfIndex() {
        return String.valueOf(selfIndex);
    }

    public String getZhuChiUserid() {
        return zhuChiUserId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVoicing() {
        return voicing;
    }

    /**
     * Each load helper reuses the cached bitmap unless it is null or was recycled by
     * releaseResources, so a show() after hideAll() decodes it again.
     */
    private void loadSeatBitmap() {
        if (notInflated) {
            return;
        }
        if (seatBitmap == null || seatBitmap.isRecycled()) {
            seatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    private void loadLockBitmap() {
        if (notInflated) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    private void loadNoVoiceBitmap() {
        if (notInflated) {
            return;
        }
        if (noVoiceBitmap == null || noVoiceBitmap.isRecycled()) {
            noVoiceBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.novoice);
        }
    }

    private void loadBorderBitmap() {
        if (notInflated) {
            return;
        }
        if (borderBitmap == null || borderBitmap.isRecycled()) {
            borderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.au_shouhu_bor);
        }
    }

    /**
     * Slot where updateSeats last found the current user; it is not reset when the user leaves.
     */
    private int selfIndex;

    /**
     * With inflate false, no views exist. Every method touching views has to check notInflated
     * first.
     */
    public ShouHuModeView(Context context, boolean inflate) {
        super(context);
        if (inflate) {
            initViews();
        } else {
            notInflated = true;
        }
    }

    public ShouHuModeView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The XML-inflation constructors always inflate the layout; init has an empty body.
     */
    public ShouHuModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
        initViews();
    }

    public ShouHuModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public ShouHuModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Inflates the layout into this view and binds the host views and seat views 1–4, which the
     * rest of the code addresses as slot indices 0–3.
     */
    private void initViews() {
        notInflated = false;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voiceuser_shouhu, this, true);

        seatContainer = view.findViewById(R.id.shouhuLL);

        zhuChiLayout = view.findViewById(R.id.zhuchiCL);
        zhuChiWave = view.findViewById(R.id.iv_zhuchi_shengbo);
        zhuChiAvatar = view.findViewById(R.id.iv_zhuchi_avatar);
        zhuChiBorder = view.findViewById(R.id.iv_zhuchi_bor);
        zhuChiName = view.findViewById(R.id.tv_zhuchi_name);
        zhuChiSvga = view.findViewById(R.id.svga_emoji_zhuchi);

        seat1Layout = view.findViewById(R.id.micuser1CL);
        seat1Wave = view.findViewById(R.id.iv_micuser1_shengbo);
        seat1Avatar = view.findViewById(R.id.iv_micuser1_avatar);
        seat1Border = view.findViewById(R.id.iv_micuser1_bor);
        seat1Name = view.findViewById(R.id.tv_micuser1_name);
        seat1NoVoice = view.findViewById(R.id.iv_micuser1_novoice);
        seat1Svga = view.findViewById(R.id.svga_emoji_user1);

        seat2Layout = view.findViewById(R.id.micuser2CL);
        seat2Wave = view.findViewById(R.id.iv_micuser2_shengbo);
        seat2Avatar = view.findViewById(R.id.iv_micuser2_avatar);
        seat2Border = view.findViewById(R.id.iv_micuser2_bor);
        seat2Name = view.findViewById(R.id.tv_micuser2_name);
        seat2NoVoice = view.findViewById(R.id.iv_micuser2_novoice);
        seat2Svga = view.findViewById(R.id.svga_emoji_user2);

        seat3Layout = view.findViewById(R.id.micuser3CL);
        seat3Wave = view.findViewById(R.id.iv_micuser3_shengbo);
        seat3Avatar = view.findViewById(R.id.iv_micuser3_avatar);
        seat3Border = view.findViewById(R.id.iv_micuser3_bor);
        seat3Name = view.findViewById(R.id.tv_micuser3_name);
        seat3NoVoice = view.findViewById(R.id.iv_micuser3_novoice);
        seat3Svga = view.findViewById(R.id.svga_emoji_user3);

        seat4Layout = view.findViewById(R.id.micuser4CL);
        seat4Wave = view.findViewById(R.id.iv_micuser4_shengbo);
        seat4Avatar = view.findViewById(R.id.iv_micuser4_avatar);
        seat4Border = view.findViewById(R.id.iv_micuser4_bor);
        seat4Name = view.findViewById(R.id.tv_micuser4_name);
        seat4NoVoice = view.findViewById(R.id.iv_micuser4_novoice);
        seat4Svga = view.findViewById(R.id.svga_emoji_user4);

        // Kept invisible until show() fills in the placeholders and makes it visible.
        this.setVisibility(INVISIBLE);


        // All taps route to onClick, which dispatches by view id.
        seatContainer.setOnClickListener(this);
        zhuChiLayout.setOnClickListener(this);
        seat1Layout.setOnClickListener(this);
        seat2Layout.setOnClickListener(this);
        seat3Layout.setOnClickListener(this);
        seat4Layout.setOnClickListener(this);
    }


    /**
     * Builds the completion for slot 0 once and bound to this view; playSvgaFromAssets hands it to
     * the parser, and the other getters do the same for their slots.
     */
    private SVGAParser.ParseCompletion getSeat1Completion() {
        if (seat1Completion == null) {
            seat1Completion = new ShouHuSeat1Completion(this);
        }
        return seat1Completion;
    }

    private SVGAParser.ParseCompletion getSeat2Completion() {
        if (seat2Completion == null) {
            seat2Completion = new ShouHuSeat2Completion(this);
        }
        return seat2Completion;
    }

    private SVGAParser.ParseCompletion getSeat3Completion() {
        if (seat3Completion == null) {
            seat3Completion = new ShouHuSeat3Completion(this);
        }
        return seat3Completion;
    }

    private SVGAParser.ParseCompletion getSeat4Completion() {
        if (seat4Completion == null) {
            seat4Completion = new ShouHuSeat4Completion(this);
        }
        return seat4Completion;
    }

    private SVGAParser.ParseCompletion getZhuChiCompletion() {
        if (zhuChiCompletion == null) {
            zhuChiCompletion = new ShouHuZhuChiCompletion(this);
        }
        return zhuChiCompletion;
    }

    /**
     * index is parsed with Integer.valueOf, so a non-numeric string throws NumberFormatException;
     * with no statuses received yet the seat counts as unlocked.
     */
    public boolean isLocked(String index) {
        int i = Integer.valueOf(index);
        if (micStatuses == null) {
            return false;
        }
        return MicStatusInfo.isLock(micStatuses.get(i));
    }

    /**
     * Callback base class with empty bodies, so a caller overrides only the events it needs.
     */
    public static class Listener {
        /**
         * userId is null for an empty seat; locked and muted come from the stored status for index
         * and are false when no statuses are stored.
         */
        public void onSeatTap(String userId, boolean locked, boolean muted, int index) {

        }

        public void onZhuChiClick(String userid, String usernumber) {

        }

        public void onMuteChanged(boolean mute) {

        }

        public void onMasterChanged(boolean master) {

        }

        public void onContainerClick() {

        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }


    /**
     * Runs clearSeat over indices 0–7: index 4 clears the host slot, and 5–7 match no case in the
     * seat helpers, so they change no views.
     */
    public void clearAllSeats() {
        if (notInflated) {
            return;
        }
        clearSeat(0);
        clearSeat(1);
        clearSeat(2);
        clearSeat(3);
        clearSeat(4);
        clearSeat(5);
        clearSeat(6);
        clearSeat(7);
    }


    /**
     * Resets only seats 0–3 to the empty placeholder; the host slot is left as it is.
     */
    private void resetSeatViews() {
        resetSeat(0);
        resetSeat(1);
        resetSeat(2);
        resetSeat(3);
    }

    /**
     * Redraws a slot from the users map: the occupant if one is stored, otherwise the empty
     * placeholder.
     */
    private void refreshSeat(int index) {
        if (notInflated) {
            return;
        }
        if (users != null && users.get(index) != null) {
            showSeatUser(index, users.get(index));
        } else {
            resetSeat(index);
        }
    }

    private void onSeatEmpty(int index) {
    }

    /**
     * Stops the wave, redraws from users, then hides the mute badge; refreshSeat does not hide the
     * badge for an occupied seat, so the last step is needed there.
     */
    public void clearSeat(int index) {
        if (notInflated) {
            return;
        }
        stopSeatAnimation(index);
        refreshSeat(index);
        hideNoVoice(index);
    }

    /**
     * Index 0–3 stop a seat wave and 4 the host wave. The flag is cleared even if no drawable
     * exists yet, and the wave view is hidden only when one does.
     */
    public void stopSeatAnimation(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                if (seat1Animating) {
                    seat1Animating = false;
                    if (seat1Anim != null) {
                        seat1Anim.stop();
                        seat1Wave.setVisibility(INVISIBLE);
                    }
                } else {
                    return;
                }
                break;
            case 1:
                if (seat2Animating) {
                    seat2Animating = false;
                    if (seat2Anim != null) {
                        seat2Anim.stop();
                        seat2Wave.setVisibility(INVISIBLE);
                    }
                } else {
                    return;
                }
                break;
            case 2:
                if (seat3Animating) {
                    seat3Animating = false;
                    if (seat3Anim != null) {
                        seat3Anim.stop();
                        seat3Wave.setVisibility(INVISIBLE);
                    }
                } else {
                    return;
                }
                break;
            case 3:
                if (seat4Animating) {
                    seat4Animating = false;
                    if (seat4Anim != null) {
                        seat4Anim.stop();
                        seat4Wave.setVisibility(INVISIBLE);
                    }
                } else {
                    return;
                }
                break;
            case 4:
                if (zhuChiAnimating) {
                    zhuChiAnimating = false;
                    if (zhuChiAnim != null) {
                        zhuChiAnim.stop();
                        zhuChiWave.setVisibility(INVISIBLE);
                    }
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Replaces the avatar with the lock bitmap, puts the placeholder string in the name field and
     * stops that seat's wave. Only indices 0–3 are handled, so the host slot never shows a lock.
     */
    private void showLockedSeat(int index) {
        if (notInflated) {
            return;
        }
        loadLockBitmap();
        switch (index) {
            case 0:
                seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat1Avatar);
                seat1Avatar.setNeedXfer(false);
                seat1Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(0);
                break;
            case 1:
                seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(1);
                break;
            case 2:
                seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(2);
                break;
            case 3:
                seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(3);
                break;
        }
    }

    /**
     * Shows the shared mute badge on seat 0–3, loading the bitmap first if needed; hideNoVoice
     * removes it again.
     */
    private void showNoVoice(int index) {
        if (notInflated) {
            return;
        }
        loadNoVoiceBitmap();
        switch (index) {
            case 0:
                seat1NoVoice.setVisibility(VISIBLE);
                seat1NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 1:
                seat2NoVoice.setVisibility(VISIBLE);
                seat2NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 2:
                seat3NoVoice.setVisibility(VISIBLE);
                seat3NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 3:
                seat4NoVoice.setVisibility(VISIBLE);
                seat4NoVoice.setImageBitmap(noVoiceBitmap);
                break;
        }
    }

    private void hideNoVoice(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                seat1NoVoice.setVisibility(INVISIBLE);
                seat1NoVoice.setImageBitmap(null);
                break;
            case 1:
                seat2NoVoice.setVisibility(INVISIBLE);
                seat2NoVoice.setImageBitmap(null);
                break;
            case 2:
                seat3NoVoice.setVisibility(INVISIBLE);
                seat3NoVoice.setImageBitmap(null);
                break;
            case 3:
                seat4NoVoice.setVisibility(INVISIBLE);
                seat4NoVoice.setImageBitmap(null);
                break;
        }
    }

    /**
     * A wave starts only for a slot with a stored occupant; an empty slot has its wave stopped
     * instead. Example: users holds a user at 2 and none at 3, so index 2 starts and index 3
     * stops.
     */
    public void startSeatAnimation(int index) {
        if (notInflated) {
            return;
        }
        if (users == null) {
            stopSeatAnimation(index);
            return;
        }
        if (users.get(index) == null) {
            stopSeatAnimation(index);
            return;
        }

        switch (index) {
            case 0:
                if (seat1Animating) {
                    return;
                }
                seat1Animating = true;

                // The drawable is built once from the wave view and cached; later calls only make
                // the view visible and restart it.
                if (seat1Anim == null) {
                    seat1Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat1Anim = seat1Wave.getAnimationDrawable();
                }
                seat1Wave.setVisibility(VISIBLE);
                seat1Anim.start();
                break;
            case 1:

                if (seat2Animating) {
                    return;
                }
                seat2Animating = true;

                if (seat2Anim == null) {
                    seat2Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat2Anim = seat2Wave.getAnimationDrawable();
                }
                seat2Wave.setVisibility(VISIBLE);
                seat2Anim.start();
                break;
            case 2:

                if (seat3Animating) {
                    return;
                }
                seat3Animating = true;

                if (seat3Anim == null) {
                    seat3Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat3Anim = seat3Wave.getAnimationDrawable();
                }
                seat3Wave.setVisibility(VISIBLE);
                seat3Anim.start();
                break;
            case 3:

                if (seat4Animating) {
                    return;
                }
                seat4Animating = true;

                if (seat4Anim == null) {
                    seat4Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat4Anim = seat4Wave.getAnimationDrawable();
                }
                seat4Wave.setVisibility(VISIBLE);
                seat4Anim.start();
                break;
            case 4:
                if (zhuChiAnimating) {
                    return;
                }
                zhuChiAnimating = true;

                if (zhuChiAnim == null) {
                    zhuChiWave.setAnimationResId(R.drawable.dr_al_au_voice);
                    zhuChiAnim = zhuChiWave.getAnimationDrawable();
                }
                zhuChiWave.setVisibility(VISIBLE);
                zhuChiAnim.start();
                break;
        }
    }

    /**
     * Shows the empty-seat placeholder using seatBitmap as cached; it does not load the bitmap,
     * which show() does. Index 4 clears the host slot and stops its wave.
     */
    private void resetSeat(int index) {
        switch (index) {
            case 0:
                if (notInflated) {
                    return;
                }
                seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat1Avatar);
                seat1Avatar.setNeedXfer(false);
                seat1Avatar.setImageBitmap(seatBitmap);
                stopSeatAnimation(0);
                hideNoVoice(0);
                break;
            case 1:
                if (notInflated) {
                    return;
                }
                seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(seatBitmap);
                stopSeatAnimation(1);
                hideNoVoice(1);
                break;
            case 2:
                if (notInflated) {
                    return;
                }
                seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(seatBitmap);
                stopSeatAnimation(2);
                hideNoVoice(2);
                break;
            case 3:
                if (notInflated) {
                    return;
                }
                seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(seatBitmap);
                stopSeatAnimation(3);
                hideNoVoice(3);
                break;
            case 4:
                clearZhuChi();
                stopSeatAnimation(4);
                break;
        }
    }

    /**
     * Draws an occupant's name and avatar, then stops the wave; setMicStatuses restarts the wave
     * on a voice status.
     */
    private void showSeatUser(int index, MicStatusInfo.User user) {
        switch (index) {
            case 0:
                if (notInflated) {
                    return;
                }
                seat1Name.setText(user.nickname);
                seat1Avatar.setNeedXfer(true);

                ImageLoadHelper.loadImage(getContext(), seat1Avatar, user.getAvatar());
                stopSeatAnimation(0);
                break;
            case 1:
                if (notInflated) {
                    return;
                }
                seat2Name.setText(user.nickname);
                seat2Avatar.setNeedXfer(true);

                ImageLoadHelper.loadImage(getContext(), seat2Avatar, user.getAvatar());
                stopSeatAnimation(1);
                break;
            case 2:
                if (notInflated) {
                    return;
                }
                seat3Name.setText(user.nickname);
                seat3Avatar.setNeedXfer(true);

                ImageLoadHelper.loadImage(getContext(), seat3Avatar, user.getAvatar());
                stopSeatAnimation(2);
                break;
            case 3:
                if (notInflated) {
                    return;
                }
                seat4Name.setText(user.nickname);
                seat4Avatar.setNeedXfer(true);

                ImageLoadHelper.loadImage(getContext(), seat4Avatar, user.getAvatar());
                stopSeatAnimation(3);
                break;
            case 4:
                // The host id and number are stored before the notInflated check, so a viewless
                // instance still tracks and reports host changes.
                updateZhuChi(user.userid, user.usernumber);
                if (notInflated) {
                    return;
                }
                // showZhuChi builds the avatar URL from zhuChiUserId, so updateZhuChi must run
                // before it.
                showZhuChi(user.getAvatar(), user.nickname);
                stopSeatAnimation(4);
                break;
        }
    }

    /**
     * Clears the host id through updateZhuChi, which reports a master loss if the current user was
     * host, then resets the host avatar and name.
     */
    public void clearZhuChi() {
        updateZhuChi(null, null);
        if (!notInflated) {
            ImageLoadHelper.clear(zhuChiAvatar);
            zhuChiAvatar.setNeedXfer(false);
            zhuChiAvatar.setImageBitmap(seatBitmap);
            zhuChiName.setText("");
        }
    }

    /**
     * The avatar URL comes from ApiUrls.avatarUrl with the stored zhuChiUserId, so the id must
     * already be set.
     */
    public void showZhuChi(String avatar, String nickname) {
        if (notInflated) {
            return;
        }
        zhuChiAvatar.setVisibility(VISIBLE);
        zhuChiAvatar.setNeedXfer(true);
        ImageLoadHelper.loadImage(getContext(), zhuChiAvatar, ApiUrls.avatarUrl(zhuChiUserId, avatar));
        zhuChiName.setText(nickname);
    }

    /**
     * Returns a viewless instance with the same flags and the same map objects rather than copies,
     * so a change made through either instance is seen by both. The listener, bitmaps and
     * animations are not carried over.
     */
    public ShouHuModeView copy() {
        ShouHuModeView copy = new ShouHuModeView(getContext(), false);
        copy.active = active;
        copy.wasMaster = wasMaster;
        copy.master = master;
        copy.canMic = canMic;
        copy.voicing = voicing;
        copy.selfIndex = selfIndex;
        copy.micStatuses = micStatuses;
        copy.users = users;
        copy.zhuChiUserId = zhuChiUserId;
        copy.zhuChiUserNumber = zhuChiUserNumber;
        return copy;
    }

    /**
     * Same as hideAll(false), so the listener is told of a master loss.
     */
    public void hide() {
        hideAll(false);
    }

    /**
     * The maps are cleared in place, which also empties any copy() sharing them. A master-lost
     * notice is sent when the current user is not zhuChiUserId. silent suppresses only the
     * listener call, not the AudioRoomManager call.
     */
    public void hideAll(boolean silent) {
        // Cleared first, so updates that arrive during teardown are ignored.
        active = false;
        if (micStatuses != null) {
            micStatuses.clear();
        }
        if (users != null) {
            users.clear();
        }
        if (!UserCache.getInstance().getCache().userid.equals(zhuChiUserId)) {
            if (notInflated) {
                AudioRoomManager.getInstance().onSelfLeftMic();
            } else {
                if (listener != null && !silent) {
                    listener.onMasterChanged(false);
                }
            }
        }
        // Reset so that, after the next show(), updateSeats reports master again if the user is
        // seated.
        wasMaster = false;
        if (!notInflated) {
            this.setVisibility(INVISIBLE);
        }
        // Runs last, after the view is hidden, because it recycles bitmaps the seat views were
        // drawing.
        releaseResources();
    }

    /**
     * Each view's bitmap reference is dropped before the bitmap is recycled, so no view is left
     * holding a recycled bitmap; the wave views are released too.
     */
    public void releaseResources() {
        if (notInflated) {
            return;
        }
        zhuChiBorder.setImageBitmap(null);
        ImageLoadHelper.clear(seat1Avatar);
        seat1Avatar.setImageBitmap(null);
        ImageLoadHelper.clear(seat2Avatar);
        seat2Avatar.setImageBitmap(null);
        ImageLoadHelper.clear(seat3Avatar);
        seat3Avatar.setImageBitmap(null);
        ImageLoadHelper.clear(seat4Avatar);
        seat4Avatar.setImageBitmap(null);

        if (seatBitmap != null) {
            if (!seatBitmap.isRecycled()) {
                seatBitmap.recycle();
            }
            seatBitmap = null;
        }
        if (lockBitmap != null) {
            if (!lockBitmap.isRecycled()) {
                lockBitmap.recycle();
            }
            lockBitmap = null;
        }
        seat1NoVoice.setImageBitmap(null);
        seat2NoVoice.setImageBitmap(null);
        seat3NoVoice.setImageBitmap(null);
        seat4NoVoice.setImageBitmap(null);
        if (noVoiceBitmap != null) {
            if (!noVoiceBitmap.isRecycled()) {
                noVoiceBitmap.recycle();
            }
            noVoiceBitmap = null;
        }
        zhuChiWave.release();
        seat1Wave.release();
        seat2Wave.release();
        seat3Wave.release();
        seat4Wave.release();
    }

    /**
     * active is set before the notInflated return, so a state-only instance still accepts seat
     * and status updates after show(). The seat and border bitmaps are loaded before any view uses
     * them.
     */
    public void show() {
        active = true;
        if (notInflated) {
            return;
        }
        // Resets the host slot to the placeholder; seatBitmap is loaded first because resetSeat
        // and clearZhuChi reuse it without loading it.
        zhuChiName.setText("");
        loadSeatBitmap();
        ImageLoadHelper.clear(zhuChiAvatar);
        zhuChiAvatar.setNeedXfer(false);
        zhuChiAvatar.setImageBitmap(seatBitmap);
        // The border bitmap is set on each of the four seats; the host border is not touched here.
        loadBorderBitmap();
        seat1Avatar.setNeedXfer(false);
        seat1Avatar.setImageBitmap(seatBitmap);
        seat1Border.setImageBitmap(borderBitmap);
        seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat1NoVoice.setVisibility(INVISIBLE);


        seat2Avatar.setNeedXfer(false);
        seat2Avatar.setImageBitmap(seatBitmap);
        seat2Border.setImageBitmap(borderBitmap);
        seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat2NoVoice.setVisibility(INVISIBLE);

        seat3Avatar.setNeedXfer(false);
        seat3Avatar.setImageBitmap(seatBitmap);
        seat3Border.setImageBitmap(borderBitmap);
        seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat3NoVoice.setVisibility(INVISIBLE);

        seat4Avatar.setNeedXfer(false);
        seat4Avatar.setImageBitmap(seatBitmap);
        seat4Border.setImageBitmap(borderBitmap);
        seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat4NoVoice.setVisibility(INVISIBLE);

        // Made visible last, once every seat shows its placeholder.
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Host and container taps go straight to the listener; seat taps go through onSeatClick,
        // with ids micuser1CL to micuser8CL mapped to indices 0–7.
        switch (v.getId()) {
            case R.id.zhuchiCL:
                if (listener != null) {
                    listener.onZhuChiClick(zhuChiUserId, zhuChiUserNumber);
                }
                break;
            case R.id.shouhuLL:
                if (listener != null) {
                    listener.onContainerClick();
                }
                break;
            case R.id.micuser1CL:
                onSeatClick(0);
                break;
            case R.id.micuser2CL:
                onSeatClick(1);
                break;
            case R.id.micuser3CL:
                onSeatClick(2);
                break;
            case R.id.micuser4CL:
                onSeatClick(3);
                break;
            case R.id.micuser5CL:
                onSeatClick(4);
                break;
            case R.id.micuser6CL:
                onSeatClick(5);
                break;
            case R.id.micuser7CL:
                onSeatClick(6);
                break;
            case R.id.micuser8CL:
                onSeatClick(7);
                break;
        }
    }

    /**
     * Builds the tap payload from both maps; with no occupant or no stored statuses, the values
     * default to null, false and false.
     */
    private void onSeatClick(int index) {
        if (notInflated) {
            return;
        }
        if (listener != null) {
            String userId = null;
            boolean locked = false;
            boolean muted = false;

            if (users != null) {
                MicStatusInfo.User seatuser = users.get(index);
                if (seatuser != null) {
                    userId = seatuser.userid;
                }
            }
            if (micStatuses != null) {
                locked = MicStatusInfo.isLock(micStatuses.get(index));
                muted = MicStatusInfo.isMute(micStatuses.get(index));
            }
            listener.onSeatTap(userId, locked, muted, index);
        }
    }

    /**
     * Turning the mic off also clears voicing; turning it on leaves voicing as it was.
     */
    public void setCanMic(boolean can) {
        canMic = can;
        if (!canMic) {
            setVoicing(false);
        }
    }

    public boolean isCanMic() {
        return canMic;
    }

    /**
     * True when a host id is stored; StringUtil.isEmptyOrNull also treats an empty id as no host.
     */
    public boolean hasZhuChi() {
        return !StringUtil.isEmptyOrNull(zhuChiUserId);
    }

    /**
     * Ignored while the view is not active. A null map resets all seats and drops every stored
     * status. Self detection reads the users map, so updateSeats should run first for the current
     * user's mute changes to be seen.
     */
    public void setMicStatuses(HashMap<Integer, String> micStatusMap) {
        if (!active) {
            return;
        }
        if (micStatuses == null) {
            micStatuses = new HashMap<>();
        }
        if (micStatusMap == null) {
            clearAllSeats();
            micStatuses.clear();
        } else {
            MicStatusInfo.User seatUser;
            String oldStatus;
            String newStatus;
            boolean selfUser;
            // Scans slots 0–8, the same range that updateSeats fills.
            for (int i = 0; i < 9; i++) {
                selfUser = false;
                if (users != null) {
                    seatUser = users.get(i);
                    if (seatUser != null) {
                        // Marks the current user's own slot, where mute changes also update canMic
                        // and are reported.
                        selfUser = seatUser.userid.equals(UserCache.getInstance().getCache().userid);
                    }
                }

                oldStatus = micStatuses.get(i);
                newStatus = micStatusMap.get(i);
                // Statuses for which MicStatusInfo.shouldIgnore returns true are neither stored
                // nor drawn.
                if (MicStatusInfo.shouldIgnore(oldStatus, newStatus)) {
                    continue;
                }

                // Stored before drawing, so the next call compares against this status.
                micStatuses.put(i, newStatus);
                if (newStatus == null) {
                    clearSeat(i);
                } else {
                    // Only a changed status redraws; a repeat of the stored string changes
                    // nothing.
                    if (oldStatus == null || !oldStatus.equals(newStatus)) {
                        // A voice status starts the wave, which also needs an occupant in users;
                        // any other status stops it.
                        if (MicStatusInfo.isVoice(newStatus)) {
                            startSeatAnimation(i);
                        } else {
                            stopSeatAnimation(i);
                        }
                        if (MicStatusInfo.isMute(newStatus)) {
                            showNoVoice(i);
                            // Own mute disables the mic and is reported to the listener, or to
                            // AudioRoomManager on a viewless instance.
                            if (selfUser) {
                                setCanMic(false);
                                if (notInflated) {
                                    AudioRoomManager.getInstance().onSelfMuted();
                                } else {
                                    if (listener != null) {
                                        listener.onMuteChanged(true);
                                    }
                                }
                            }
                        } else {
                            hideNoVoice(i);
                            // Own unmute re-enables the mic; only the listener is told, so a
                            // viewless instance without a listener makes no call here.
                            if (selfUser) {
                                setCanMic(true);
                                if (listener != null) {
                                    listener.onMuteChanged(false);
                                }
                            }
                        }
                        // A locked seat shows the lock icon, which also stops the wave.
                        // refreshSeat is skipped for a voice status because showSeatUser ends by
                        // stopping the wave that was just started.
                        if (MicStatusInfo.isLock(newStatus)) {
                            showLockedSeat(i);
                        } else {
                            if (!MicStatusInfo.isVoice(newStatus)) {
                                refreshSeat(i);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Reports only a change in whether the current user is host; a null userId counts as not host.
     * Example: the host was the current user and userId is another id, so wasZhuChi is true and
     * isZhuChi false. master becomes false, and onMasterChanged(false), or
     * AudioRoomManager.onSelfLeftMic on a viewless instance, fires.
     */
    public void updateZhuChi(String userId, String usernumber) {
        boolean wasZhuChi = false;
        if (UserCache.getInstance().getCache().userid.equals(zhuChiUserId)) {
            wasZhuChi = true;
        }
        zhuChiUserId = userId;
        zhuChiUserNumber = usernumber;

        boolean isZhuChi = UserCache.getInstance().getCache().userid.equals(zhuChiUserId);
        if (wasZhuChi != isZhuChi) {
            master = isZhuChi;
            if (notInflated) {
                if (!master) {
                    AudioRoomManager.getInstance().onSelfLeftMic();
                }
            } else {
                if (listener != null) {
                    listener.onMasterChanged(master);
                }
            }
            // Kept in step so that updateSeats compares against the value just reported.
            wasMaster = master;
        }
    }


    /**
     * Ignored while the view is not active. Every index 0–8 is written into users, including
     * nulls, so a user missing from userMap empties that index. A seat is redrawn only when its
     * user id changes, which keeps an unchanged avatar from reloading on every update. When
     * userMap is null, seats 0–3 are reset, users is emptied and seatIndex stays 0.
     */
    public void updateSeats(HashMap<Integer, MicStatusInfo.User> userMap, HashMap<Integer, String> micStatusMap) {
        if (!active) {
            return;
        }
        if (users == null) {
            users = new HashMap<>();
        }
        int seatIndex = 0;
        MicStatusInfo.User lastUser = null;
        MicStatusInfo.User newUser = null;
        String status;
        boolean selfFind = false;
        // Without a user map, seats 0–3 are reset and every occupant is dropped; seatIndex stays
        // 0, so a non-host user loses master below.
        if (userMap == null) {
            resetSeatViews();
            users.clear();
        } else {
            for (int i = 0; i < 9; i++) {
                lastUser = null;
                if (users != null) {
                    lastUser = users.get(i);
                }
                newUser = userMap.get(i);
                // Written before drawing, so nulls are stored too and the next call compares
                // against this map.
                users.put(i, newUser);
                if (newUser == null) {
                    // An empty slot is reset only when a status map is given and its status is not
                    // locked, so a locked seat keeps its lock icon; with no status map the old
                    // view stays.
                    if (micStatusMap != null) {
                        status = micStatusMap.get(i);
                        if (!MicStatusInfo.isLock(status)) {
                            resetSeat(i);
                        }
                    }
                } else {
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        selfFind = true;
                        selfIndex = i;
                    }

                    // Redraws only for a new or different occupant. Example: slot 2 held user A
                    // and holds A again, so nothing reloads; if it now holds B, showSeatUser draws
                    // B.
                    if (lastUser == null) {
                        showSeatUser(i, newUser);
                    } else {
                        if (!newUser.userid.equals(lastUser.userid)) {
                            showSeatUser(i, newUser);
                        }
                    }
                }

            }

            // seatIndex is used as a flag here: 1 when the current user sits in any slot 0–8,
            // including host slot 4.
            seatIndex = selfFind ? 1 : 0;

        }
        // A host's master state comes from updateZhuChi, so only a non-host user is re-evaluated
        // from seating. Example: the current user appears at slot 2 and was not master before, so
        // master becomes true and onMasterChanged(true) fires.
        if (!UserCache.getInstance().getCache().userid.equals(zhuChiUserId)) {
            master = (seatIndex != 0);
            if (wasMaster != master) {
                if (notInflated) {
                    if (!master) {
                        AudioRoomManager.getInstance().onSelfLeftMic();
                    }
                } else {
                    if (listener != null) {
                        listener.onMasterChanged(master);
                    }
                }
                wasMaster = master;
            }
        }
    }


    /**
     * Decodes an SVGA asset for seat 0–3 or host slot 4 with that slot's completion; any other
     * index has no completion, so nothing is decoded.
     */
    private void playSvgaFromAssets(int index, String assetName) {
        if (notInflated) {
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion completion = null;
        switch (index) {
            case 0:
                completion = getSeat1Completion();
                break;
            case 1:
                completion = getSeat2Completion();
                break;
            case 2:
                completion = getSeat3Completion();
                break;
            case 3:
                completion = getSeat4Completion();
                break;
            case 4:
                completion = getZhuChiCompletion();
                break;
        }
        if (completion != null) {
            svgaParser.decodeFromAssets(assetName, completion);
        }
    }

    /**
     * userid must not be null. Keys 0 to size-1 are scanned, which after updateSeats covers 0–8,
     * and the asset assetName plays on every slot holding that user.
     */
    public void playSvgaForUser(String userid, String assetName) {
        if (users == null) {
            return;
        }
        // Keys are scanned as 0 to size-1, which relies on updateSeats having filled consecutive
        // keys from 0.
        int count = this.users.size();
        MicStatusInfo.User user = null;
        for (int i = 0; i < count; i++) {
            user = this.users.get(i);
            if (user != null) {
                if (userid.equals(user.userid)) {
                    playSvgaFromAssets(i, assetName);
                }
            }
        }

    }
}
