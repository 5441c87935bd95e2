/*
 * Renders a voice room's seat panel: one host slot and eight microphone seats, each with avatar,
 * name, border, mute badge, talking-wave animation and an emoji SVGA slot, all inflated from one
 * layout. Callers first call showEmptySeats, which sets seatsShown; only after that do
 * setSeatUsers and setMicStatuses take effect. setSeatUsers binds users by index (0 to 7 for
 * seats, 8 for the host), and setMicStatuses drives the wave, mute and lock visuals from per-index
 * status strings. Both keep the seatUsers and micStatuses maps, track whether the current user
 * sits on a seat, and report changes to a SeatActionListener. An instance built with show false
 * inflates nothing, keeps only this state and reports to AudioRoomManager instead; release clears
 * the state and recycles the cached bitmaps.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.util.ImageLoadHelper;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * The view registers itself as click listener on all nine seat layouts in initViews, so onClick is
 * the one entry point for taps.
 */
public class AudioAUserView extends RelativeLayout implements View.OnClickListener {
    /**
     * String form of the host's slot. Index 8 is the key that bindSeat, startVoiceAnim,
     * stopVoiceAnim and playSeatSvga use for the host, and the string form matches what
     * getSelfIndex returns and what isSeatLocked parses.
     */
    public static String HOST_INDEX = "8";

    /**
     * Drawable ids come from layout attributes. frameBitmapRes is the default avatar for the
     * eighth seat, and the others are border images. The constructors that take a boolean or only
     * a Context never read attributes, so there these ids stay 0 and the loaders' > 0 checks skip
     * them.
     */
    private int frameBitmapRes;
    private int hostBorderRes;
    private int seat1BorderRes;
    private int seat8BorderRes;

    /**
     * When true, no layout was inflated and every view field is null, so each method that touches
     * a view must return early or branch on this flag.
     */
    private boolean previewMode;

    private ConstraintLayout hostLayout;

    private AnimationImageView hostWave;
    private XfermodeImageView hostAvatar;
    private ImageView hostBorder;
    private TextView hostName;
    SVGAImageView hostEmoji;

    private ConstraintLayout seat1Layout;

    private AnimationImageView seat1Wave;
    private XfermodeImageView seat1Avatar;
    private ImageView seat1Border;
    private TextView seat1Name;
    private ImageView seat1NoVoice;
    SVGAImageView seat1Emoji;

    private ConstraintLayout seat2Layout;
    private AnimationImageView seat2Wave;
    private XfermodeImageView seat2Avatar;
    private ImageView seat2Border;
    private TextView seat2Name;
    private ImageView seat2NoVoice;
    SVGAImageView seat2Emoji;


    private ConstraintLayout seat3Layout;
    private AnimationImageView seat3Wave;
    private XfermodeImageView seat3Avatar;
    private ImageView seat3Border;
    private TextView seat3Name;
    private ImageView seat3NoVoice;
    SVGAImageView seat3Emoji;

    private ConstraintLayout seat4Layout;
    private AnimationImageView seat4Wave;
    private XfermodeImageView seat4Avatar;
    private ImageView seat4Border;
    private TextView seat4Name;
    private ImageView seat4NoVoice;
    SVGAImageView seat4Emoji;

    private ConstraintLayout seat5Layout;
    private AnimationImageView seat5Wave;
    private XfermodeImageView seat5Avatar;
    private ImageView seat5Border;
    private TextView seat5Name;
    private ImageView seat5NoVoice;
    SVGAImageView seat5Emoji;

    private ConstraintLayout seat6Layout;
    private AnimationImageView seat6Wave;
    private XfermodeImageView seat6Avatar;
    private ImageView seat6Border;
    private TextView seat6Name;
    private ImageView seat6NoVoice;
    SVGAImageView seat6Emoji;

    private ConstraintLayout seat7Layout;
    private AnimationImageView seat7Wave;
    private XfermodeImageView seat7Avatar;
    private ImageView seat7Border;
    private TextView seat7Name;
    private ImageView seat7NoVoice;
    SVGAImageView seat7Emoji;

    private ConstraintLayout seat8Layout;
    private AnimationImageView seat8Wave;
    private XfermodeImageView seat8Avatar;
    private ImageView seat8Border;
    private TextView seat8Name;
    private ImageView seat8NoVoice;
    SVGAImageView seat8Emoji;


    /**
     * Maps seat index to the user in it, with 8 for the host. setSeatUsers stores an entry,
     * possibly null, for every index it walks, so the key set becomes 0 to getMaxIndex()-1. The
     * map is created lazily and cleared by release.
     */
    private HashMap<Integer, MicStatusInfo.User> seatUsers;

    /**
     * Read from the eightSeatMode attribute and false by default. When true, getMaxIndex limits
     * the update loops to indices 0 to 7, so setSeatUsers and setMicStatuses never touch the host
     * slot.
     */
    private boolean eightSeatMode;

    /**
     * Holds the last applied status string per index. setMicStatuses compares each incoming status
     * against it so that only changed seats are redrawn, and onSeatClicked and isSeatLocked read
     * lock and mute from it.
     */
    private HashMap<Integer, String> micStatuses;

    /**
     * 预览视图，只测量，不显示也不能响应
     *
     * @param context
     */
    public AudioAUserView(Context context, boolean show) {
        super(context);
        // With show false nothing is inflated and no attributes are read, so eightSeatMode stays
        // false and every resource id stays 0. copy relies on this to build a state-only twin.
        if (show) {
            initViews();
        } else {
            this.previewMode = true;
        }
    }


    public void setVoicing(boolean voicing) {
        // This only stores the flag for isVoicing. setCanMic(false) is the one path in this class
        // that clears it.
        this.voicing = voicing;
    }

    /**
     * The callbacks have empty bodies, so a subclass overrides only the ones it needs. The
     * seatIndex passed to onSeatClicked is 0-based, from 0 to 7, and host taps arrive separately
     * through onHostClicked.
     */
    public static class SeatActionListener {

        public void onMuteChanged(boolean mute) {}

        public void onHostClicked(String hostUserid, String hostUserNumber) {}

        public void onSelfOnMicChanged(boolean onMic) {}

        public void onSeatClicked(String userid, boolean locked, boolean mute, int seatIndex) {}
    }

    /**
     * May be null; every call site checks it before use, so events before setListener are simply
     * dropped.
     */
    private SeatActionListener listener;

    /**
     * Created on the first playSeatSvga call and shared by all seats; each seat gets its own
     * completion object instead.
     */
    private SVGAParser svgaParser;

    /**
     * Host identity. zhuChiUserid is null when there is no host. isCurrentUserHost compares it
     * with the cached current user id, and onClick hands both values to onHostClicked.
     */
    private String zhuChiUserid;
    private String zhuChiUserNumber;
    /**
     * The gate for setSeatUsers and setMicStatuses. showEmptySeats sets it and release clears it,
     * so updates that arrive before showEmptySeats or after release are ignored.
     */
    private boolean seatsShown = false;
    /**
     * The last index at which setSeatUsers found the current user. It is not reset when the user
     * leaves, and it reads 0 before any user has been found.
     */
    private int selfSeatIndex;
    /**
     * wasSelfOnMic holds the previously reported on-seat state and isSelfOnMic the current one.
     * Comparing the two keeps onSelfOnMicChanged from firing on repeated identical updates.
     */
    private boolean wasSelfOnMic = false;
    private boolean isSelfOnMic = false;
    /**
     * Set through setCanMic. setMicStatuses sets it false when the current user's seat turns muted
     * and true when the seat is unmuted.
     */
    private boolean canMic = true;
    private boolean voicing = false;

    /**
     * The per-seat voicing flags, with hostVoicing for index 8, make startVoiceAnim and
     * stopVoiceAnim idempotent. A second start or stop for the same index returns at once without
     * touching the drawable.
     */
    private boolean seat1Voicing = false;


    private boolean seat2Voicing = false;


    private boolean seat3Voicing = false;


    private boolean seat4Voicing = false;

    private boolean seat5Voicing = false;


    private boolean seat6Voicing = false;


    private boolean seat7Voicing = false;


    private boolean seat8Voicing = false;


    private boolean hostVoicing = false;

    /**
     * These bitmaps are decoded lazily by the load methods and recycled and nulled by
     * recycleBitmaps. The loaders check isRecycled, so a later showEmptySeats decodes them again.
     * seat8DefaultBitmap can be the very same object as defaultSeatBitmap.
     */
    private Bitmap defaultSeatBitmap;
    private Bitmap hostBorderBitmap;
    private Bitmap seat1BorderBitmap;
    private Bitmap seat8BorderBitmap;
    private Bitmap lockBitmap;
    private Bitmap noVoiceBitmap;
    private Bitmap seat8DefaultBitmap;

    public AudioAUserView(Context context) {
        // Inflates without attributes, so the border and frame ids stay 0 and eightSeatMode stays
        // false.
        super(context);
        initViews();
    }

    /**
     * Each drawable is taken from its wave view the first time that slot starts talking and reused
     * after that. It stays null for a slot that has never shown a wave.
     */
    private AnimationDrawable hostVoiceDrawable;
    private AnimationDrawable seat1VoiceDrawable;
    private AnimationDrawable seat2VoiceDrawable;
    private AnimationDrawable seat3VoiceDrawable;
    private AnimationDrawable seat4VoiceDrawable;
    private AnimationDrawable seat5VoiceDrawable;
    private AnimationDrawable seat6VoiceDrawable;
    private AnimationDrawable seat7VoiceDrawable;
    private AnimationDrawable seat8VoiceDrawable;

    /**
     * Built on the first emoji play for that slot by the matching getter, then reused for every
     * later decode.
     */
    private SVGAParser.ParseCompletion hostCompletion;

    private SVGAParser.ParseCompletion seat1Completion;


    private SVGAParser.ParseCompletion seat2Completion;


    private SVGAParser.ParseCompletion seat3Completion;


    private SVGAParser.ParseCompletion seat4Completion;

    private SVGAParser.ParseCompletion seat5Completion;


    private SVGAParser.ParseCompletion seat6Completion;

    private SVGAParser.ParseCompletion seat7Completion;


    private SVGAParser.ParseCompletion seat8Completion;

    public void showEmptySeats() {
        // seatsShown is set before the preview check, so a state-only copy also starts accepting
        // seat and status updates after this call.
        seatsShown = true;
        if (previewMode) {
            return;
        }
        // A host border is drawn only when a resource id was configured. The bitmap is decoded
        // once and decoded again only after recycleBitmaps.
        if (hostBorderRes > 0) {
            if (hostBorderBitmap == null || hostBorderBitmap.isRecycled()) {
                hostBorderBitmap = BitmapUtil.resToBitmap(getResources(), hostBorderRes);
            }
            hostBorder.setImageBitmap(hostBorderBitmap);
        }
        loadSeat1Border();
        // The host name and avatar go back to blank here. Note that zhuChiUserid itself is not
        // cleared; clearHost does that.
        hostName.setText("");
        // This must run before any avatar below is set, since all the placeholders share
        // defaultSeatBitmap and it is null after recycleBitmaps.
        loadDefaultSeatBitmap();

        // The image loader's hold on the view is cleared before a plain bitmap is set, the same
        // order every reset path in this class follows.
        ImageLoadHelper.clear(hostAvatar);

        // Xfer masking is switched off for placeholder, lock and default images and on only for
        // loaded user avatars.
        hostAvatar.setNeedXfer(false);
        hostAvatar.setImageBitmap(defaultSeatBitmap);

        seat1Avatar.setNeedXfer(false);
        seat1Avatar.setImageBitmap(defaultSeatBitmap);
        seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat1NoVoice.setVisibility(INVISIBLE);

        seat2Avatar.setNeedXfer(false);
        seat2Avatar.setImageBitmap(defaultSeatBitmap);
        seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat2NoVoice.setVisibility(INVISIBLE);

        seat3Avatar.setNeedXfer(false);
        seat3Avatar.setImageBitmap(defaultSeatBitmap);
        seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat3NoVoice.setVisibility(INVISIBLE);

        seat4Avatar.setNeedXfer(false);
        seat4Avatar.setImageBitmap(defaultSeatBitmap);
        seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat4NoVoice.setVisibility(INVISIBLE);

        seat5Avatar.setNeedXfer(false);
        seat5Avatar.setImageBitmap(defaultSeatBitmap);
        seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat5NoVoice.setVisibility(INVISIBLE);

        seat6Avatar.setNeedXfer(false);
        seat6Avatar.setImageBitmap(defaultSeatBitmap);
        seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat6NoVoice.setVisibility(INVISIBLE);

        seat7Avatar.setNeedXfer(false);
        seat7Avatar.setImageBitmap(defaultSeatBitmap);
        seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat7NoVoice.setVisibility(INVISIBLE);

        // The eighth seat has its own default image and border. loadSeat8Bitmap runs after
        // loadDefaultSeatBitmap because it may fall back to defaultSeatBitmap.
        loadSeat8Bitmap();
        loadSeat8Border();
        seat8Avatar.setNeedXfer(false);
        seat8Avatar.setImageBitmap(seat8DefaultBitmap);
        seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
        seat8NoVoice.setVisibility(INVISIBLE);


        // Undoes the INVISIBLE set in initViews; release hides the view again.
        setVisibility(VISIBLE);
    }

    /**
     * Decodes the first seat's border once per recycle cycle and shows it. A non-positive
     * seat1BorderRes leaves whatever image the layout already shows.
     */
    private void loadSeat1Border() {
        if (previewMode) {
            return;
        }
        if (seat1BorderRes > 0) {
            if (seat1BorderBitmap == null || seat1BorderBitmap.isRecycled()) {
                seat1BorderBitmap = BitmapUtil.resToBitmap(getResources(), seat1BorderRes);
            }
            seat1Border.setImageBitmap(seat1BorderBitmap);
        }
    }

    /**
     * Does the same for the eighth seat's border, keyed on seat8BorderRes.
     */
    private void loadSeat8Border() {
        if (previewMode) {
            return;
        }
        if (seat8BorderRes > 0) {
            if (seat8BorderBitmap == null || seat8BorderBitmap.isRecycled()) {
                seat8BorderBitmap = BitmapUtil.resToBitmap(getResources(), seat8BorderRes);
            }
            seat8Border.setImageBitmap(seat8BorderBitmap);
        }
    }

    /**
     * Picks the eighth seat's placeholder. With a frame resource it decodes that image. Without
     * one it points at defaultSeatBitmap, so both fields then hold the same bitmap and
     * loadDefaultSeatBitmap must already have run for this to be non-null.
     */
    private void loadSeat8Bitmap() {
        if (previewMode) {
            return;
        }
        if (frameBitmapRes > 0) {
            if (seat8DefaultBitmap == null || seat8DefaultBitmap.isRecycled()) {
                seat8DefaultBitmap = BitmapUtil.resToBitmap(getResources(), frameBitmapRes);
            }
        } else {
            seat8DefaultBitmap = defaultSeatBitmap;
        }
    }

    @Override
    public void onClick(View v) {
        // Seat layouts map to 0-based indices, so micuser1CL gives 0 and micuser8CL gives 7. The
        // host layout bypasses onSeatClicked and reports its cached id and number directly.
        switch (v.getId()) {
            case R.id.micuser1CL:
                onSeatClicked(0);
                break;
            case R.id.micuser2CL:
                onSeatClicked(1);
                break;
            case R.id.micuser3CL:
                onSeatClicked(2);
                break;
            case R.id.micuser4CL:
                onSeatClicked(3);
                break;
            case R.id.micuser5CL:
                onSeatClicked(4);
                break;
            case R.id.micuser6CL:
                onSeatClicked(5);
                break;
            case R.id.micuser7CL:
                onSeatClicked(6);
                break;
            case R.id.micuser8CL:
                onSeatClicked(7);
                break;
            case R.id.zhuchiCL:
                if (listener != null) {
                    listener.onHostClicked(zhuChiUserid, zhuChiUserNumber);
                }
                break;
        }
    }

    /**
     * Resets only the eight mic seats; the host slot and zhuChiUserid are left as they are. Each
     * reset shows defaultSeatBitmap, so that bitmap has to be loaded already.
     */
    private void resetAllSeats() {
        if (previewMode) {
            return;
        }
        resetSeat(0);
        resetSeat(1);
        resetSeat(2);
        resetSeat(3);
        resetSeat(4);
        resetSeat(5);
        resetSeat(6);
        resetSeat(7);
    }

    /**
     * 初始化View,具体显示 要调用 初始化方法
     */
    private void initViews() {
        previewMode = false;
        // Inflating with attachToRoot true makes this view the layout's parent and returns it, so
        // rootView is this view and the lookups below search its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_audiouser_view, this, true);

        hostLayout = rootView.findViewById(R.id.zhuchiCL);
        hostWave = rootView.findViewById(R.id.iv_zhuchi_shengbo);
        hostAvatar = rootView.findViewById(R.id.iv_zhuchi_avatar);
        hostBorder = rootView.findViewById(R.id.iv_zhuchi_bor);
        hostName = rootView.findViewById(R.id.tv_zhuchi_name);
        hostEmoji = rootView.findViewById(R.id.svga_emoji_zhuchi);

        seat1Layout = rootView.findViewById(R.id.micuser1CL);
        seat1Wave = rootView.findViewById(R.id.iv_micuser1_shengbo);
        seat1Avatar = rootView.findViewById(R.id.iv_micuser1_avatar);
        seat1Border = rootView.findViewById(R.id.iv_micuser1_bor);
        seat1Name = rootView.findViewById(R.id.tv_micuser1_name);
        seat1NoVoice = rootView.findViewById(R.id.iv_micuser1_novoice);
        seat1Emoji = rootView.findViewById(R.id.svga_emoji_user1);

        seat2Layout = rootView.findViewById(R.id.micuser2CL);
        seat2Wave = rootView.findViewById(R.id.iv_micuser2_shengbo);
        seat2Avatar = rootView.findViewById(R.id.iv_micuser2_avatar);
        seat2Border = rootView.findViewById(R.id.iv_micuser2_bor);
        seat2Name = rootView.findViewById(R.id.tv_micuser2_name);
        seat2NoVoice = rootView.findViewById(R.id.iv_micuser2_novoice);
        seat2Emoji = rootView.findViewById(R.id.svga_emoji_user2);

        seat3Layout = rootView.findViewById(R.id.micuser3CL);
        seat3Wave = rootView.findViewById(R.id.iv_micuser3_shengbo);
        seat3Avatar = rootView.findViewById(R.id.iv_micuser3_avatar);
        seat3Border = rootView.findViewById(R.id.iv_micuser3_bor);
        seat3Name = rootView.findViewById(R.id.tv_micuser3_name);
        seat3NoVoice = rootView.findViewById(R.id.iv_micuser3_novoice);
        seat3Emoji = rootView.findViewById(R.id.svga_emoji_user3);

        seat4Layout = rootView.findViewById(R.id.micuser4CL);
        seat4Wave = rootView.findViewById(R.id.iv_micuser4_shengbo);
        seat4Avatar = rootView.findViewById(R.id.iv_micuser4_avatar);
        seat4Border = rootView.findViewById(R.id.iv_micuser4_bor);
        seat4Name = rootView.findViewById(R.id.tv_micuser4_name);
        seat4NoVoice = rootView.findViewById(R.id.iv_micuser4_novoice);
        seat4Emoji = rootView.findViewById(R.id.svga_emoji_user4);

        seat5Layout = rootView.findViewById(R.id.micuser5CL);
        seat5Wave = rootView.findViewById(R.id.iv_micuser5_shengbo);
        seat5Avatar = rootView.findViewById(R.id.iv_micuser5_avatar);
        seat5Border = rootView.findViewById(R.id.iv_micuser5_bor);
        seat5Name = rootView.findViewById(R.id.tv_micuser5_name);
        seat5NoVoice = rootView.findViewById(R.id.iv_micuser5_novoice);
        seat5Emoji = rootView.findViewById(R.id.svga_emoji_user5);

        seat6Layout = rootView.findViewById(R.id.micuser6CL);
        seat6Wave = rootView.findViewById(R.id.iv_micuser6_shengbo);
        seat6Avatar = rootView.findViewById(R.id.iv_micuser6_avatar);
        seat6Border = rootView.findViewById(R.id.iv_micuser6_bor);
        seat6Name = rootView.findViewById(R.id.tv_micuser6_name);
        seat6NoVoice = rootView.findViewById(R.id.iv_micuser6_novoice);
        seat6Emoji = rootView.findViewById(R.id.svga_emoji_user6);

        seat7Layout = rootView.findViewById(R.id.micuser7CL);
        seat7Wave = rootView.findViewById(R.id.iv_micuser7_shengbo);
        seat7Avatar = rootView.findViewById(R.id.iv_micuser7_avatar);
        seat7Border = rootView.findViewById(R.id.iv_micuser7_bor);
        seat7Name = rootView.findViewById(R.id.tv_micuser7_name);
        seat7NoVoice = rootView.findViewById(R.id.iv_micuser7_novoice);
        seat7Emoji = rootView.findViewById(R.id.svga_emoji_user7);

        seat8Layout = rootView.findViewById(R.id.micuser8CL);
        seat8Wave = rootView.findViewById(R.id.iv_micuser8_shengbo);
        seat8Avatar = rootView.findViewById(R.id.iv_micuser8_avatar);
        seat8Border = rootView.findViewById(R.id.iv_micuser8_bor);
        seat8Name = rootView.findViewById(R.id.tv_micuser8_name);
        seat8NoVoice = rootView.findViewById(R.id.iv_micuser8_novoice);
        seat8Emoji = rootView.findViewById(R.id.svga_emoji_user8);


        // The panel stays hidden until showEmptySeats makes it visible.
        setVisibility(INVISIBLE);

        // All nine layouts share this view as their listener, and onClick tells them apart by view
        // id.
        hostLayout.setOnClickListener(this);
        seat1Layout.setOnClickListener(this);
        seat2Layout.setOnClickListener(this);
        seat3Layout.setOnClickListener(this);
        seat4Layout.setOnClickListener(this);
        seat5Layout.setOnClickListener(this);
        seat6Layout.setOnClickListener(this);
        seat7Layout.setOnClickListener(this);
        seat8Layout.setOnClickListener(this);
    }

    public String getSelfIndex() {
        // Returns the last seat index found for the current user, as a string; it reads "0" if
        // none has ever been found.
        return String.valueOf(selfSeatIndex);
    }

    public String getZhuChiUserid() {
        return zhuChiUserid;
    }

    /**
     * Copies the seat-state flags and host identity into an existing view. Unlike copy, it leaves
     * the target's seatUsers and micStatuses maps and all its views untouched.
     */
    public void copyStateTo(AudioAUserView audioUserView) {
        audioUserView.seatsShown = this.seatsShown;
        audioUserView.wasSelfOnMic = this.wasSelfOnMic;
        audioUserView.isSelfOnMic = this.isSelfOnMic;
        audioUserView.canMic = this.canMic;
        audioUserView.voicing = this.voicing;
        audioUserView.selfSeatIndex = this.selfSeatIndex;

        audioUserView.zhuChiUserid = this.zhuChiUserid;
        audioUserView.zhuChiUserNumber = this.zhuChiUserNumber;
    }

    /**
     * Lazily creates the first seat's completion and keeps it for all later decodes. The other
     * seat getters and the host getter follow the same pattern for their own slots.
     */
    private SVGAParser.ParseCompletion getSeat1Completion() {
        if (seat1Completion == null) {
            seat1Completion = new SeatSvgaCompletion1(this);
        }
        return seat1Completion;
    }

    private SVGAParser.ParseCompletion getSeat2Completion() {
        if (seat2Completion == null) {
            seat2Completion = new SeatSvgaCompletion2(this);
        }
        return seat2Completion;
    }

    private SVGAParser.ParseCompletion getSeat3Completion() {
        if (seat3Completion == null) {
            seat3Completion = new SeatSvgaCompletion3(this);
        }
        return seat3Completion;
    }

    private SVGAParser.ParseCompletion getSeat4Completion() {
        if (seat4Completion == null) {
            seat4Completion = new SeatSvgaCompletion4(this);
        }
        return seat4Completion;
    }

    private SVGAParser.ParseCompletion getSeat5Completion() {
        if (seat5Completion == null) {
            seat5Completion = new SeatSvgaCompletion5(this);
        }
        return seat5Completion;
    }

    private SVGAParser.ParseCompletion getSeat6Completion() {
        if (seat6Completion == null) {
            seat6Completion = new SeatSvgaCompletion6(this);
        }
        return seat6Completion;
    }

    private SVGAParser.ParseCompletion getSeat7Completion() {
        if (seat7Completion == null) {
            seat7Completion = new SeatSvgaCompletion7(this);
        }
        return seat7Completion;
    }

    private SVGAParser.ParseCompletion getSeat8Completion() {
        if (seat8Completion == null) {
            seat8Completion = new SeatSvgaCompletion8(this);
        }
        return seat8Completion;
    }

    private SVGAParser.ParseCompletion getHostCompletion() {
        if (hostCompletion == null) {
            hostCompletion = new HostSvgaCompletion(this);
        }
        return hostCompletion;
    }

    /**
     * Decodes an SVGA asset for one slot. Indices 0 to 7 select a seat completion and 8 selects
     * the host's. Any other index leaves completion null, so nothing is decoded.
     */
    private void playSeatSvga(int i, String assetPath) {
        if (previewMode) {
            return;
        }
        // One parser is created on first use and shared by all slots.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion completion = null;
        switch (i) {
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
                completion = getSeat5Completion();
                break;
            case 5:
                completion = getSeat6Completion();
                break;
            case 6:
                completion = getSeat7Completion();
                break;
            case 7:
                completion = getSeat8Completion();
                break;
            case 8:
                completion = getHostCompletion();
                break;
        }
        if (completion != null) {
            svgaParser.decodeFromAssets(assetPath, completion);
        }
    }

    public void setCanMic(boolean canMic) {
        // Turning mic permission off also clears the voicing flag, so isVoicing reads false right
        // after setCanMic(false).
        this.canMic = canMic;
        if (!this.canMic) {//如果不能上麦则直接停止外放
            setVoicing(false);
        }
    }


    public void setListener(SeatActionListener listener) {
        this.listener = listener;
    }

    private int getMaxIndex() {
        // This is the exclusive upper bound of the update loops. With eightSeatMode it returns 8,
        // so the loops visit 0 to 7 and skip the host. Otherwise it returns 9, so they visit 0 to
        // 8 and include index 8.
        return eightSeatMode ? 8 : 9;
    }

    /**
     * Applies per-index status strings. Each index is compared with the stored status, and only a
     * changed, non-ignored status redraws the wave, mute badge and lock image. When the current
     * user's seat changes mute state, mic permission is updated and the change is reported.
     */
    public void setMicStatuses(HashMap<Integer, String> statuses) {
        if (!seatsShown) {//没有显示麦上时 直接返回
            return;
        }

        if (micStatuses == null) {
            micStatuses = new HashMap<>();
        }
        // A null map counts as every seat having no status. clearAllSeats redraws seats 0 to 7
        // from seatUsers, so seats that still hold a user are bound again rather than blanked.
        if (statuses == null) {// 没有上麦用户,空状态
            clearAllSeats();
            micStatuses.clear();
        } else {
            // 根据先前状态决定刷新逻辑
            for (int i = 0; i < getMaxIndex(); i++) {

                // isSelf uses seatUsers as it stands now, so calling setSeatUsers before this
                // method lets the mute checks below see the current occupants.
                boolean isSelf = false;
                if (seatUsers != null) {// 更新标志位
                    MicStatusInfo.User user = seatUsers.get(i);
                    if (user != null) {
                        // equals is called on user.userid, so every stored user needs a non-null
                        // id.
                        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                            isSelf = true;
                        }
                    }
                }

                // old is null on the first update for an index and after release or a null-status
                // update clears the map.
                String old = micStatuses.get(i);
                String status = statuses.get(i);
                // When MicStatusInfo.shouldIgnore accepts the old and new pair, the stored status
                // is left as it was and this seat is skipped entirely.
                if (MicStatusInfo.shouldIgnore(old,status)) {
                    continue;
                }
                // The new status is stored before any drawing, so isSeatLocked and onSeatClicked
                // see it even if a redraw step below returns early.
                micStatuses.put(i, status);
                if (status == null) {//直接判断为空，不再进行其他判断
                    // clearSeat stops the wave, hides the mute badge and rebinds the seat's user
                    // if one is still present; otherwise it shows the empty seat.
                    clearSeat(i);
                } else {
                    // A status equal to the stored one redraws nothing. For example, "x" following
                    // "x" is a no-op, while "x" following null or "y" goes through all the checks
                    // below.
                    if (old == null || !status.equals(old)) {//不相同才需要刷

                        // startVoiceAnim shows a wave only when seatUsers holds a user for this
                        // index; otherwise it falls back to stopping the wave.
                        if (MicStatusInfo.isVoice(status)){
                            startVoiceAnim(i);
                        }else{
                            stopVoiceAnim(i);
                        }

                        if (MicStatusInfo.isMute(status)) {// 静音
                            showNoVoice(i);
                            // Only the current user's own seat changes mic permission.
                            // setCanMic(false) also clears the voicing flag.
                            if (isSelf) {
                                setCanMic(false);

                                // A state-only copy has no listener wired up here, so a self-mute
                                // is reported to AudioRoomManager instead. The unmute branch below
                                // has no such fallback.
                                if(previewMode){
                                    AudioRoomManager.getInstance().onSelfMuted();
                                }else{
                                    if(listener!=null){
                                        listener.onMuteChanged(true);
                                    }
                                }

                            }
                        } else {
                            hideNoVoice(i);
                            if (isSelf) {
                                setCanMic(true);

                                if(listener!=null){
                                    listener.onMuteChanged(false);
                                }
                            }
                        }
                        // A locked seat shows the lock image. A non-voice status rebinds or blanks
                        // the seat, while a voice status keeps the avatar already shown, so the
                        // wave started above is not cancelled by a rebind.
                        if (MicStatusInfo.isLock(status)) {// 锁定
                            showLockedSeat(i);
                        } else if (!MicStatusInfo.isVoice(status)){
                            refreshSeat(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示静音图片
     *
     * @param index
     */
    private void showNoVoice(int index) {
        // Only indices 0 to 7 carry a mute badge; index 8 matches no case and changes nothing.
        if (previewMode) {
            return;
        }
        // The mute image is decoded once and reused for every seat until recycleBitmaps.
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
            case 4:
                seat5NoVoice.setVisibility(VISIBLE);
                seat5NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 5:
                seat6NoVoice.setVisibility(VISIBLE);
                seat6NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 6:
                seat7NoVoice.setVisibility(VISIBLE);
                seat7NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 7:
                seat8NoVoice.setVisibility(VISIBLE);
                seat8NoVoice.setImageBitmap(noVoiceBitmap);
                break;
        }
    }

    /**
     * 获取 是否 自己在麦位上
     *
     * @return
     */
    public boolean isSelfOnMic() {
        return isSelfOnMic;
    }

    /**
     * 能否 控制麦位
     *
     * @return
     */
    public boolean isMicEnabled() {
        return canMic;
    }

    /**
     * 麦位是否被锁
     *
     * @param key
     * @return
     */
    public boolean isSeatLocked(String key) {
        // The key is parsed before the null check, so a non-numeric key throws
        // NumberFormatException even before any status has arrived.
        int index = Integer.valueOf(key);
        if (micStatuses == null) {
            return false;
        }
        // Reads the last stored status for that index, which is what setMicStatuses recorded.
        return MicStatusInfo.isLock(micStatuses.get(index));
    }

    /**
     * 麦位是否打开
     *
     * @return
     */
    public boolean isSeatsShown() {
        return seatsShown;
    }

    // 停止麦位的说话动画
    public void stopVoiceAnim(int index) {
        // Stopping is idempotent. If the slot's flag is already false, the method returns without
        // touching the view.
        if (previewMode) {
            return;
        }
        switch (index) {
            case 0:
                if (!seat1Voicing) {
                    return;
                }
                // The flag is cleared even when no drawable exists yet, so a later startVoiceAnim
                // can run again.
                seat1Voicing = false;
                if (seat1VoiceDrawable != null) {
                    seat1VoiceDrawable.stop();
                    seat1Wave.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                if (!seat2Voicing) {
                    return;
                }
                seat2Voicing = false;
                if (seat2VoiceDrawable != null) {
                    seat2VoiceDrawable.stop();
                    seat2Wave.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                if (!seat3Voicing) {
                    return;
                }
                seat3Voicing = false;
                if (seat3VoiceDrawable != null) {
                    seat3VoiceDrawable.stop();
                    seat3Wave.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                if (!seat4Voicing) {
                    return;
                }
                seat4Voicing = false;
                if (seat4VoiceDrawable != null) {
                    seat4VoiceDrawable.stop();
                    seat4Wave.setVisibility(INVISIBLE);
                }
                break;
            case 4:
                if (!seat5Voicing) {
                    return;
                }
                seat5Voicing = false;
                if (seat5VoiceDrawable != null) {
                    seat5VoiceDrawable.stop();
                    seat5Wave.setVisibility(INVISIBLE);
                }
                break;
            case 5:
                if (!seat6Voicing) {
                    return;
                }
                seat6Voicing = false;
                if (seat6VoiceDrawable != null) {
                    seat6VoiceDrawable.stop();
                    seat6Wave.setVisibility(INVISIBLE);
                }
                break;
            case 6:
                if (!seat7Voicing) {
                    return;
                }
                seat7Voicing = false;
                if (seat7VoiceDrawable != null) {
                    seat7VoiceDrawable.stop();
                    seat7Wave.setVisibility(INVISIBLE);
                }
                break;
            case 7:
                if (!seat8Voicing) {
                    return;
                }
                seat8Voicing = false;
                if (seat8VoiceDrawable != null) {
                    seat8VoiceDrawable.stop();
                    seat8Wave.setVisibility(INVISIBLE);
                }
                break;
            case 8:
                if (!hostVoicing) {
                    return;
                }
                hostVoicing = false;
                if (hostVoiceDrawable != null) {
                    hostVoiceDrawable.stop();
                    hostWave.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    public void startVoiceAnim(int index) {
        // A wave starts only for an occupied slot. With no user map, or no user at this index, the
        // slot is stopped instead, so a voice status on an empty seat never shows a wave.
        if (previewMode) {
            return;
        }
        if (seatUsers == null) {
            stopVoiceAnim(index);
            return;
        }
        MicStatusInfo.User user = seatUsers.get(index);
        if (user == null) {
            stopVoiceAnim(index);
            return;
        }

        switch (index) {
            case 0:
                // If this slot is already animating, the call returns, so repeated voice statuses
                // do not restart the animation.
                if (seat1Voicing) {
                    return;
                }

                seat1Voicing = true;
                // On first use the wave view is given the voice animation resource, and its
                // AnimationDrawable is cached for every later start and stop.
                if(seat1VoiceDrawable==null){
                    seat1Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat1VoiceDrawable = seat1Wave.getAnimationDrawable();
                }
                seat1Wave.setVisibility(VISIBLE);
                seat1VoiceDrawable.start();
                break;
            case 1:
                if (seat2Voicing) {
                    return;
                }

                seat2Voicing = true;
                if(seat2VoiceDrawable==null){
                    seat2Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat2VoiceDrawable = seat2Wave.getAnimationDrawable();
                }
                seat2Wave.setVisibility(VISIBLE);
                seat2VoiceDrawable.start();
                break;
            case 2:
                if (seat3Voicing) {
                    return;
                }

                seat3Voicing = true;
                if(seat3VoiceDrawable==null){
                    seat3Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat3VoiceDrawable = seat3Wave.getAnimationDrawable();
                }
                seat3Wave.setVisibility(VISIBLE);
                seat3VoiceDrawable.start();
                break;
            case 3:
                if (seat4Voicing) {
                    return;
                }

                seat4Voicing = true;
                if(seat4VoiceDrawable==null){
                    seat4Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat4VoiceDrawable = seat4Wave.getAnimationDrawable();
                }
                seat4Wave.setVisibility(VISIBLE);
                seat4VoiceDrawable.start();
                break;
            case 4:
                if (seat5Voicing) {
                    return;
                }

                seat5Voicing = true;
                if(seat5VoiceDrawable==null){
                    seat5Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat5VoiceDrawable = seat5Wave.getAnimationDrawable();
                }
                seat5Wave.setVisibility(VISIBLE);
                seat5VoiceDrawable.start();
                break;
            case 5:
                if (seat6Voicing) {
                    return;
                }

                seat6Voicing = true;
                if(seat6VoiceDrawable==null){
                    seat6Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat6VoiceDrawable = seat6Wave.getAnimationDrawable();
                }
                seat6Wave.setVisibility(VISIBLE);
                seat6VoiceDrawable.start();
                break;
            case 6:
                if (seat7Voicing) {
                    return;
                }

                seat7Voicing = true;
                if(seat7VoiceDrawable==null){
                    seat7Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat7VoiceDrawable = seat7Wave.getAnimationDrawable();
                }
                seat7Wave.setVisibility(VISIBLE);
                seat7VoiceDrawable.start();
                break;
            case 7:
                if (seat8Voicing) {
                    return;
                }

                seat8Voicing = true;
                if(seat8VoiceDrawable==null){
                    seat8Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat8VoiceDrawable = seat8Wave.getAnimationDrawable();
                }
                seat8Wave.setVisibility(VISIBLE);
                seat8VoiceDrawable.start();
                break;
            case 8:
                if (hostVoicing) {
                    return;
                }

                hostVoicing = true;
                if(hostVoiceDrawable==null){
                    hostWave.setAnimationResId(R.drawable.dr_al_au_voice);
                    hostVoiceDrawable = hostWave.getAnimationDrawable();
                }
                hostWave.setVisibility(VISIBLE);
                hostVoiceDrawable.start();
                break;
        }
    }

    public boolean isVoicing() {
        // Reports the flag stored by setVoicing, which setCanMic(false) clears.
        return voicing;
    }

    private void clearHostEmojiPlaceholder(int i) {
    }

    /**
     * Decodes the shared placeholder once, and again after recycleBitmaps has recycled it. Most
     * reset paths and showEmptySeats display this bitmap.
     */
    private void loadDefaultSeatBitmap() {
        if (previewMode) {
            return;
        }
        if (defaultSeatBitmap == null || defaultSeatBitmap.isRecycled()) {
            defaultSeatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    /**
     * Decodes the lock image lazily and decodes it again after recycling.
     */
    private void loadLockBitmap() {
        if (previewMode) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    private void loadNoVoiceBitmap() {
        if (previewMode) {
            return;
        }
        if (noVoiceBitmap == null || noVoiceBitmap.isRecycled()) {
            noVoiceBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.novoice);
        }
    }

    /**
     * Shows a seat as locked. Its name is replaced by the empty-seat text, with seat 8 using its
     * own string, the avatar is cleared to the lock image, and the wave stops. The mute badge is
     * left to setMicStatuses.
     */
    private void showLockedSeat(int index) {
        if (previewMode) {
            return;
        }
        loadLockBitmap();
        switch (index) {
            case 0:
                seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                ImageLoadHelper.clear(seat1Avatar);

                seat1Avatar.setNeedXfer(false);
                seat1Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(0);
                break;
            case 1:
                seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat2Avatar);

                seat2Avatar.setNeedXfer(false);

                seat2Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(1);
                break;
            case 2:

                seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                ImageLoadHelper.clear(seat3Avatar);

                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(2);
                break;
            case 3:

                seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                ImageLoadHelper.clear(seat4Avatar);

                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(3);
                break;
            case 4:

                seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                ImageLoadHelper.clear(seat5Avatar);

                seat5Avatar.setNeedXfer(false);
                seat5Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(4);
                break;
            case 5:
                seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                ImageLoadHelper.clear(seat6Avatar);

                seat6Avatar.setNeedXfer(false);
                seat6Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(5);
                break;
            case 6:
                seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                ImageLoadHelper.clear(seat7Avatar);

                seat7Avatar.setNeedXfer(false);
                seat7Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(6);
                break;
            case 7:
                seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
                ImageLoadHelper.clear(seat8Avatar);

                seat8Avatar.setNeedXfer(false);
                seat8Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(7);
                break;
        }
    }

    /**
     * Hides the mute badge for indices 0 to 7 and drops its bitmap reference; any other index does
     * nothing.
     */
    private void hideNoVoice(int index) {
        if (previewMode) {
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
            case 4:
                seat5NoVoice.setVisibility(INVISIBLE);
                seat5NoVoice.setImageBitmap(null);
                break;
            case 5:
                seat6NoVoice.setVisibility(INVISIBLE);
                seat6NoVoice.setImageBitmap(null);
                break;
            case 6:
                seat7NoVoice.setVisibility(INVISIBLE);
                seat7NoVoice.setImageBitmap(null);
                break;
            case 7:
                seat8NoVoice.setVisibility(INVISIBLE);
                seat8NoVoice.setImageBitmap(null);
                break;
        }
    }

    /**
     * Returns a slot to its empty look. Seats 0 to 6 show defaultSeatBitmap with the generic empty
     * text, and seat 7 shows its own placeholder and text. Index 8 clears the host identity, and
     * this part still runs in a state-only copy.
     */
    private void resetSeat(int index) {
        switch (index) {
            case 0:
                if (!previewMode) {
                    seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoadHelper.clear(seat1Avatar);

                    seat1Avatar.setNeedXfer(false);

                    seat1Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(0);
                    hideNoVoice(0);
                }


                break;
            case 1:
                if (!previewMode) {
                    seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoadHelper.clear(seat2Avatar);

                    seat2Avatar.setNeedXfer(false);

                    seat2Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(1);
                    hideNoVoice(1);
                }

                break;
            case 2:
                if (!previewMode) {
                    seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoadHelper.clear(seat3Avatar);

                    seat3Avatar.setNeedXfer(false);

                    seat3Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(2);
                    hideNoVoice(2);
                }
                break;
            case 3:
                if (!previewMode) {
                    seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoadHelper.clear(seat4Avatar);

                    seat4Avatar.setNeedXfer(false);

                    seat4Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(3);
                    hideNoVoice(3);
                }
                break;
            case 4:
                if (!previewMode) {
                    seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

                    ImageLoadHelper.clear(seat5Avatar);
                    seat5Avatar.setNeedXfer(false);

                    seat5Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(4);
                    hideNoVoice(4);
                }
                break;
            case 5:
                if (!previewMode) {
                    seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoadHelper.clear(seat6Avatar);

                    seat6Avatar.setNeedXfer(false);

                    seat6Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(5);
                    hideNoVoice(5);
                }
                break;
            case 6:
                if (!previewMode) {
                    seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoadHelper.clear(seat7Avatar);

                    seat7Avatar.setNeedXfer(false);

                    seat7Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(6);
                    hideNoVoice(6);
                }
                break;
            case 7:
                if (!previewMode) {
                    seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
                    ImageLoadHelper.clear(seat8Avatar);

                    seat8Avatar.setNeedXfer(false);

                    // The eighth seat's placeholder is loaded here because this path can run
                    // without showEmptySeats having loaded it first.
                    loadSeat8Bitmap();
                    seat8Avatar.setImageBitmap(seat8DefaultBitmap);
                    stopVoiceAnim(7);
                    hideNoVoice(7);
                }
                break;
            case 8:
                // clearHost runs in both modes, so a state-only copy also drops the host id and
                // may report that the current user left the mic.
                clearHost();
                if (!previewMode) {
                    stopVoiceAnim(8);
                }
                break;
        }
    }

    /**
     * Redraws one slot from seatUsers. A present user is bound again, avatar and name included; an
     * absent user, or a missing map, resets the slot to empty.
     */
    private void refreshSeat(int index) {
        if (previewMode) {
            return;
        }
        if (seatUsers != null && seatUsers.get(index) != null) {// 重新显示头像
            bindSeat(index, seatUsers.get(index));
        } else {//用户为空,显示空位状态
            resetSeat(index);
        }


    }


    /**
     * Binds the users for each index and updates whether the current user sits on a seat. A slot
     * is redrawn only when its occupant's id changes or it becomes empty and unlocked, so repeated
     * identical maps cost no image reloads.
     */
    public void setSeatUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        if (!seatsShown) {//没有显示麦上时 直接返回
            return;
        }
        if (seatUsers == null) {
            seatUsers = new HashMap<>();
        }
        // 显示上麦状态
        boolean selfFound = false;
        // A null map empties seats 0 to 7 and forgets every user. The host slot is not reset here,
        // and the current user then counts as off the mic.
        if (users == null) {// 没有上麦用户,空状态
            resetAllSeats();
            seatUsers.clear();
        } else {
            // 根据先前状态决定刷新逻辑
            for (int i = 0; i < getMaxIndex(); i++) {
                MicStatusInfo.User oldUser = null;
                if (seatUsers != null) {
                    oldUser = seatUsers.get(i);
                }
                MicStatusInfo.User newUser = users.get(i);
                // Storing null for an empty index keeps the key, so the map's size grows to
                // getMaxIndex(), which updateSeatsByUserid depends on.
                seatUsers.put(i, newUser);
                if (newUser == null) {//直接判断为空，不再进行其他判断
                    // An empty seat is left alone when no status map was passed or its status is
                    // locked, so the lock image drawn by setMicStatuses survives.
                    if (statuses == null || MicStatusInfo.isLock(statuses.get(i))) {
                        continue;
                    }
                    resetSeat(i);
                } else {
                    // equals is called on newUser.userid, so a user in the map with a null id
                    // throws here.
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {// 自己在麦上
                        selfSeatIndex = i;
                        selfFound = true;
                    }
                    // The same user staying in a seat skips bindSeat, so the avatar is not
                    // reloaded and a running wave is not stopped.
                    if (oldUser == null || !newUser.userid.equals(oldUser.userid)) {// 用户不为空以及用户有变化时候才重新显示头像
                        bindSeat(i, newUser);
                    }
                }
            }
        }
        // When the current user hosts, their on-mic state is owned by setZhuChiUser and is not
        // overwritten here.
        if (!isCurrentUserHost()) {//不是主持时才更新自己的上麦状态
            isSelfOnMic = selfFound;
            // The change is reported only on a transition. For example, if the user is found at
            // index 3 after being absent, onSelfOnMicChanged(true) fires once, and the same map
            // sent again fires nothing.
            if (wasSelfOnMic != isSelfOnMic) {
                // A state-only copy reports only leaving the mic, and reports it to
                // AudioRoomManager.
                if(previewMode){
                    if(!isSelfOnMic){
                        AudioRoomManager.getInstance().onSelfLeftMic();
                    }
                }else{
                    if(listener!=null){
                        listener.onSelfOnMicChanged(isSelfOnMic);
                    }
                }
            }
            wasSelfOnMic = isSelfOnMic;
        }
    }

    public boolean hasZhuChi() {
        // A null or empty host id counts as no host.
        return !StringUtil.isEmptyOrNull(zhuChiUserid);
    }

    private boolean isCurrentUserHost() {
        // equals is called on the cached current user id, which must not be null; a null
        // zhuChiUserid simply gives false.
        return UserCache.getInstance().getCache().userid.equals(zhuChiUserid);
    }

    /**
     * Records the host and, if that changes whether the current user hosts, treats hosting as
     * being on the mic. For example, with current user "A", a change from host null to host "A"
     * sets isSelfOnMic true and reports onSelfOnMicChanged(true), while a change from "A" to "B"
     * reports false.
     */
    public void setZhuChiUser(String userid, String usernumber) {
        boolean wasHost = isCurrentUserHost();
        this.zhuChiUserid = userid;
        this.zhuChiUserNumber = usernumber;
        boolean isHost = isCurrentUserHost();
        if (wasHost != isHost) {// 身份变化了才去通知
            this.isSelfOnMic = isHost;
            if(previewMode){
                if (!isSelfOnMic) {
                    AudioRoomManager.getInstance().onSelfLeftMic();
                }
            }else{
                if (listener != null) {
                    listener.onSelfOnMicChanged(this.isSelfOnMic);
                }
            }

            // Syncing this flag keeps the next setSeatUsers from reporting the same transition a
            // second time.
            wasSelfOnMic = isSelfOnMic;
        }
    }

    public void clearHost() {
        // Clearing the id can report that the current user left the mic, if they were the host.
        setZhuChiUser(null, null);
        if (!previewMode) {
            // The avatar falls back to defaultSeatBitmap, which is null if recycleBitmaps ran and
            // showEmptySeats has not reloaded it since.
            ImageLoadHelper.clear(hostAvatar);

            hostAvatar.setNeedXfer(false);

            hostAvatar.setImageBitmap(defaultSeatBitmap);
            hostName.setText("");
        }
    }

    public void setHostInfo(String headPic, String nickname) {
        if (previewMode) {
            return;
        }
        // The avatar URL is built from zhuChiUserid, so setZhuChiUser must run first, as bindSeat
        // does for index 8.
        hostAvatar.setVisibility(VISIBLE);
        hostAvatar.setNeedXfer(true);

        ImageLoadHelper.loadImage(getContext(), hostAvatar, ApiUrls.avatarUrl(zhuChiUserid, headPic));
        hostName.setText(nickname);
    }

    /**
     * 读取布局中定义的属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are read once at construction; nothing later re-reads them.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AudioAUserView, defStyleAttr, 0);

        // Unset resources default to -1, which the > 0 checks in the border and frame loaders skip.
        this.hostBorderRes = arr.getResourceId(R.styleable.AudioAUserView_hostBorder, -1);
        this.seat1BorderRes = arr.getResourceId(R.styleable.AudioAUserView_seat1Border, -1);
        this.seat8BorderRes = arr.getResourceId(R.styleable.AudioAUserView_seat8Border, -1);
        this.frameBitmapRes = arr.getResourceId(R.styleable.AudioAUserView_frameBitmap, -1);
        // When the attribute is missing, the view runs in nine-slot mode and the update loops
        // include the host.
        this.eightSeatMode = arr.getBoolean(R.styleable.AudioAUserView_eightSeatMode, false);

        // The TypedArray is returned to the framework pool once all values are copied into fields.
        arr.recycle();
    }

    public void reset() {
        // Performs a full release that also notifies the listener.
        release(false);
    }


    public AudioAUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the ids are stored here; showEmptySeats and the loaders use them later.
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    /**
     * A state-only copy does nothing here. Because refreshSeat rebinds a seat whose user is still
     * in seatUsers, this only blanks seats that are truly empty.
     */
    public void clearSeat(int i) {
        if (previewMode) {
            return;
        }
        stopVoiceAnim(i);

        refreshSeat(i);
        hideNoVoice(i);

    }

    /**
     * Covers seats 0 to 7; the host slot is left untouched.
     */
    public void clearAllSeats() {
        if (previewMode) {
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

    public AudioAUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    /**
     * Gathers the seat's user id and its lock and mute state for the listener. userid is null for
     * an empty seat or before any user map has arrived.
     */
    private void onSeatClicked(int i) {
        if (previewMode) {
            return;
        }
        if (listener != null) {
            String userid = null;
            if (seatUsers != null) {
                MicStatusInfo.User user = seatUsers.get(i);
                if (user != null) {
                    userid = user.userid;
                }
            }
            // An empty seat with no lock reports false. Both flags stay false until a status map
            // has arrived.
            boolean locked = false;
            boolean isMute = false;
            if(micStatuses!=null){
                locked = MicStatusInfo.isLock(micStatuses.get(i));
                isMute = MicStatusInfo.isMute(micStatuses.get(i));
            }
            listener.onSeatClicked(userid, locked, isMute, i);
        }
    }

    public AudioAUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Shows a user's avatar and name in one slot and stops any wave, so a newly bound user has no
     * wave until a voice status arrives. For index 8 the host identity is also set, and that part
     * runs in state-only copies as well.
     */
    private void bindSeat(int index, MicStatusInfo.User user) {
        switch (index) {
            case 0:
                if (!previewMode) {
                    seat1Name.setText(user.nickname);

                    seat1Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat1Avatar, user.getAvatar());
                    stopVoiceAnim(0);
                }
                return;
            case 1:
                if (!previewMode) {
                    seat2Name.setText(user.nickname);

                    seat2Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat2Avatar, user.getAvatar());
                    stopVoiceAnim(1);
                }
                break;
            case 2:
                if (!previewMode) {
                    seat3Name.setText(user.nickname);

                    seat3Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat3Avatar, user.getAvatar());
                    stopVoiceAnim(2);
                }
                break;
            case 3:
                if (!previewMode) {
                    seat4Name.setText(user.nickname);

                    seat4Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat4Avatar, user.getAvatar());
                    stopVoiceAnim(3);
                }
                break;
            case 4:
                if (!previewMode) {
                    seat5Name.setText(user.nickname);

                    seat5Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat5Avatar, user.getAvatar());
                    stopVoiceAnim(4);
                }
                break;
            case 5:
                if (!previewMode) {
                    seat6Name.setText(user.nickname);

                    seat6Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat6Avatar, user.getAvatar());
                    stopVoiceAnim(5);
                }
                break;
            case 6:
                if (!previewMode) {
                    seat7Name.setText(user.nickname);

                    seat7Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat7Avatar, user.getAvatar());
                    stopVoiceAnim(6);
                }
                break;
            case 7:
                if (!previewMode) {
                    seat8Name.setText(user.nickname);

                    seat8Avatar.setNeedXfer(true);

                    ImageLoadHelper.loadImage(getContext(), seat8Avatar, user.getAvatar());
                    stopVoiceAnim(7);
                }
                break;
            case 8:
                // onClick passes the user number on to onHostClicked as hostUserNumber.
                setZhuChiUser(user.userid, user.usernumber);
                if (!previewMode) {
                    setHostInfo(user.getAvatar(), user.nickname);
                    stopVoiceAnim(8);
                }
                break;
        }
    }

    /**
     * 在该用户所在的所有麦位上播放指定的 SVGA 资源
     *
     * @param userid    决定该更新哪些麦序
     * @param assetPath assets 中的 SVGA 路径
     */
    public void updateSeatsByUserid(String userid, String assetPath) {
        // Before the first setSeatUsers there is no map, so nothing plays.
        if (seatUsers == null) {
            return;
        }
        // For example, after a setSeatUsers call in nine-slot mode the map holds keys 0 to 8 and
        // size is 9; in eight-seat mode it holds 0 to 7 and size is 8.
        int size = seatUsers.size();
        // Indices 0..size-1 are walked, which matches the keys setSeatUsers stores. userid must
        // not be null, since equals is called on it. Every seat this user holds gets the asset,
        // including the host at index 8.
        for (int i = 0; i < size; i++) {
            MicStatusInfo.User user = seatUsers.get(i);
            if (user != null) {
                if (userid.equals(user.userid)) {
                    playSeatSvga(i, assetPath);
                }
            }
        }
    }

    /**
     * Frees every cached bitmap. Each view drops its reference before the bitmap is recycled,
     * because Android cannot draw a recycled bitmap. The load methods decode fresh copies on the
     * next showEmptySeats.
     */
    public void recycleBitmaps() {
        if(previewMode){
            return;
        }
        hostBorder.setImageBitmap(null);
        if (hostBorderBitmap != null) {
            if (!hostBorderBitmap.isRecycled()) {
                hostBorderBitmap.recycle();
            }
            hostBorderBitmap = null;
        }

        // Seat avatars are cleared from the image loader and emptied, so neither a loaded avatar
        // nor a placeholder stays attached to a recycled bitmap.
        ImageLoadHelper.clear(seat1Avatar);
        seat1Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat2Avatar);
        seat2Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat3Avatar);
        seat3Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat4Avatar);
        seat4Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat5Avatar);
        seat5Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat6Avatar);
        seat6Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat7Avatar);
        seat7Avatar.setImageBitmap(null);

        ImageLoadHelper.clear(seat8Avatar);
        seat8Avatar.setImageBitmap(null);

        seat1Border.setImageBitmap(null);

        if (seat1BorderBitmap != null) {
            if (!seat1BorderBitmap.isRecycled()) {
                seat1BorderBitmap.recycle();
            }
            seat1BorderBitmap = null;
        }

        // When seat8DefaultBitmap points at this same bitmap, the isRecycled check below keeps it
        // from being recycled twice.
        if (defaultSeatBitmap != null) {
            if (!defaultSeatBitmap.isRecycled()) {
                defaultSeatBitmap.recycle();
            }
            defaultSeatBitmap = null;
        }

        seat8Border.setImageBitmap(null);

        if (seat8BorderBitmap != null) {
            if (!seat8BorderBitmap.isRecycled()) {
                seat8BorderBitmap.recycle();
            }
            seat8BorderBitmap = null;
        }

        if (seat8DefaultBitmap != null) {
            if (!seat8DefaultBitmap.isRecycled()) {
                seat8DefaultBitmap.recycle();
            }
            seat8DefaultBitmap = null;
        }
        if(lockBitmap!=null){
            if (!lockBitmap.isRecycled()) {
                lockBitmap.recycle();
            }
            lockBitmap = null;
        }
        seat1NoVoice.setImageBitmap(null);
        seat2NoVoice.setImageBitmap(null);
        seat3NoVoice.setImageBitmap(null);
        seat4NoVoice.setImageBitmap(null);
        seat5NoVoice.setImageBitmap(null);
        seat6NoVoice.setImageBitmap(null);
        seat7NoVoice.setImageBitmap(null);
        seat8NoVoice.setImageBitmap(null);
        if(noVoiceBitmap!=null){
            if (!noVoiceBitmap.isRecycled()) {
                noVoiceBitmap.recycle();
            }
            noVoiceBitmap = null;
        }
        // Wave views release their own animation resources. The cached voice drawables are not
        // nulled here.
        hostWave.release();
        seat1Wave.release();
        seat2Wave.release();
        seat3Wave.release();
        seat4Wave.release();
        seat5Wave.release();
        seat6Wave.release();
        seat7Wave.release();
        seat8Wave.release();
    }

    /**
     * Tears down seat state. It clears both maps, reports the current user as off the mic unless
     * they host, hides the view and recycles the bitmaps. silent suppresses only the listener
     * call; a state-only copy still reports to AudioRoomManager. zhuChiUserid is kept.
     */
    public void release(boolean silent) {
        seatsShown = false;

        if (micStatuses != null) {
            // A copy made by copy shares these maps, so clearing them here also empties the copy's
            // maps.
            micStatuses.clear();
        }
        if (seatUsers != null) {
            seatUsers.clear();
        }
        if (!UserCache.getInstance().getCache().userid.equals(zhuChiUserid)) {
            if(previewMode){
                AudioRoomManager.getInstance().onSelfLeftMic();
            }else{
                if (listener != null && !silent) {
                    listener.onSelfOnMicChanged(false);
                }
            }
        }
        // Resetting the flag means the next setSeatUsers reports a fresh transition if the user is
        // seated again.
        wasSelfOnMic = false;

        if(!previewMode){
            setVisibility(INVISIBLE);
        }


        recycleBitmaps();
    }

    /**
     * Builds a state-only twin. It copies the flags and host identity, and the seatUsers and
     * micStatuses fields are assigned by reference, so both views share the same HashMap objects.
     * The twin is built without attributes, so its getMaxIndex is always 9.
     */
    public AudioAUserView copy() {
        AudioAUserView audioUserView = new AudioAUserView(getContext(), false);
        audioUserView.seatsShown = this.seatsShown;
        audioUserView.wasSelfOnMic = this.wasSelfOnMic;
        audioUserView.isSelfOnMic = this.isSelfOnMic;
        audioUserView.canMic = this.canMic;
        audioUserView.voicing = this.voicing;
        audioUserView.selfSeatIndex = this.selfSeatIndex;
        audioUserView.micStatuses = this.micStatuses;

        audioUserView.seatUsers = this.seatUsers;
        audioUserView.zhuChiUserid = this.zhuChiUserid;
        audioUserView.zhuChiUserNumber = this.zhuChiUserNumber;
        return audioUserView;
    }

}
