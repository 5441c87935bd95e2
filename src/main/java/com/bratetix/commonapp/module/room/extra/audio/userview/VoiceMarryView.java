/*
 * Renders a voice-room panel with eight numbered seats and one zhuChi seat, and moves it through
 * the phases idle, selecting, love, wedding and ended. Callers push seat data through
 * updateMicUsers and setMicStatuses. Both store it in maps keyed by logical seat index 0 to 8, and
 * each redraws only the seats whose user or status changed. Phase methods such as startSelecting,
 * showMicSelectState, showLoveResult and showWeddingEnd then swap titles, buttons, icons and
 * animations. Clicks become calls on a VoiceMarryListener; an instance built without views keeps
 * state, skips drawing, and sends its own mic changes to AudioRoomManager.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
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
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AnimationImageView;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.route.ActivityRegistry;
import com.bratetix.commonapp.util.ImageLoadHelper;
import com.bratetix.commonbase.config.CacheKeys;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Registers itself as the click listener for every button, seat container and choose icon, and as
 * the layout-change listener of the base view. Logical indices 2 to 5 are drawn on swapped views
 * throughout: index 2 uses the micUser5 views, 3 uses micUser6, 4 uses micUser3 and 5 uses
 * micUser4. Indices 0, 1, 6 and 7 use the views with the matching number plus one.
 */
public class VoiceMarryView extends RelativeLayout implements View.OnClickListener, View.OnLayoutChangeListener {
    View baseView;
    private ConstraintLayout zhuChiLayout;
    private AnimationImageView zhuChiVoice;
    private XfermodeImageView zhuChiAvatar;
    private ImageView zhuChiBorder;
    private TextView zhuChiNameText;
    SVGAImageView zhuChiEmoji;

    private RelativeLayout progressLayout;
    private RelativeLayout usersLayout;
    private ImageView progressImage;
    private TextView titleText;
    /**
     * Each numbered group holds the views of one seat. The number in a field name is the view's
     * place in the layout, not the logical index used by micUsers and micStatuses, so micUser3
     * fields belong to index 4 and micUser5 fields to index 2.
     */
    private View user1Layout;
    private XfermodeImageView micUser1Avatar;
    private ImageView micUser1Border;
    private ImageView micUser1Bottom;
    private AnimationImageView micUser1Voice;
    private ImageView micUser1Love;
    private ImageView micUser1Choose;
    private TextView micUser1Select;
    private ImageView micUser1Mvp;
    private TextView micUser1Name;
    SVGAImageView emojiUser1;
    private View user2Layout;
    private XfermodeImageView micUser2Avatar;
    private ImageView micUser2Border;
    private ImageView micUser2Bottom;
    private AnimationImageView micUser2Voice;
    private ImageView micUser2Love;
    private ImageView micUser2Choose;
    private TextView micUser2Select;
    private ImageView micUser2Mvp;
    private TextView micUser2Name;
    SVGAImageView emojiUser2;

    private View user3Layout;
    private XfermodeImageView micUser3Avatar;
    private ImageView micUser3Border;
    private ImageView micUser3Bottom;
    private AnimationImageView micUser3Voice;
    private ImageView micUser3Love;
    private ImageView micUser3Choose;
    private TextView micUser3Select;
    private ImageView micUser3Mvp;
    private TextView micUser3Name;
    SVGAImageView emojiUser3;

    private View user4Layout;
    private XfermodeImageView micUser4Avatar;
    private ImageView micUser4Border;
    private ImageView micUser4Bottom;
    private AnimationImageView micUser4Voice;
    private ImageView micUser4Love;
    private ImageView micUser4Choose;
    private TextView micUser4Select;
    private ImageView micUser4Mvp;
    private TextView micUser4Name;
    SVGAImageView emojiUser4;

    private View user5Layout;
    private XfermodeImageView micUser5Avatar;
    private ImageView micUser5Border;
    private ImageView micUser5Bottom;
    private AnimationImageView micUser5Voice;
    private ImageView micUser5Love;
    private ImageView micUser5Choose;
    private TextView micUser5Select;
    private ImageView micUser5Mvp;
    private TextView micUser5Name;
    SVGAImageView emojiUser5;

    private View user6Layout;
    private XfermodeImageView micUser6Avatar;
    private ImageView micUser6Border;
    private ImageView micUser6Bottom;
    private AnimationImageView micUser6Voice;
    private ImageView micUser6Love;
    private ImageView micUser6Choose;
    private TextView micUser6Select;
    private ImageView micUser6Mvp;
    private TextView micUser6Name;
    SVGAImageView emojiUser6;

    private View user7Layout;
    private XfermodeImageView micUser7Avatar;
    private ImageView micUser7Border;
    private ImageView micUser7Bottom;
    private AnimationImageView micUser7Voice;
    private ImageView micUser7Love;
    private ImageView micUser7Choose;
    private TextView micUser7Select;
    private ImageView micUser7Mvp;
    private TextView micUser7Name;
    SVGAImageView emojiUser7;
    private View user8Layout;
    private XfermodeImageView micUser8Avatar;
    private ImageView micUser8Border;
    private ImageView micUser8Bottom;
    private AnimationImageView micUser8Voice;
    private ImageView micUser8Love;
    private ImageView micUser8Choose;
    private TextView micUser8Select;
    private ImageView micUser8Mvp;
    private TextView micUser8Name;
    SVGAImageView emojiUser8;

    /**
     * Visibility of these buttons is decided by updateButtonVisibility for isHost, by
     * updateJoinButtons for others, and by the phase methods that swap single buttons.
     */
    private ImageView joinGameButton;
    private ImageView byeGameButton;
    private ImageView publicButton;
    private ImageView againGameButton;
    private ImageView startGameButton;
    private ImageView startWeddingButton;
    private TextView rulesText;

    /**
     * Up to four couple rows, one shown for each lover entry by showLovers and all hidden again by
     * resetCoupleViews.
     */
    private RelativeLayout coupleValue1Layout;
    private ImageView couple1Sweet;
    private TextView couple1Value;
    private RelativeLayout coupleValue2Layout;
    private ImageView couple2Sweet;
    private TextView couple2Value;
    private RelativeLayout coupleValue3Layout;
    private ImageView couple3Sweet;
    private TextView couple3Value;
    private RelativeLayout coupleValue4Layout;
    private ImageView couple4Sweet;
    private TextView couple4Value;

    /**
     * Container pulsed by startLoveAnimation; it holds publicHeart and the two pair avatars.
     */
    RelativeLayout loverLayout;
    private ImageView publicHeart;
    private ImageView aniAvatarA;
    private ImageView aniAvatarB;
    /**
     * Phases of a round. Within this view only the setState methods, startSelecting,
     * restoreSelecting, copyStateTo and cloneView write state. It decides which buttons show,
     * whether an empty seat is clickable, and which branch restoreState redraws.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SELECTING = 1;
    private static final int STATE_LOVE = 2;
    private static final int STATE_WEDDING = 3;
    private static final int STATE_ENDED = 4;
    /**
     * Returned by getBottomView for callers that place or measure the control bar.
     */
    private RelativeLayout controlLayout;

    /**
     * Checked for null at each use in this class, so an unset listener just drops clicks and
     * notifications.
     */
    VoiceMarryListener listener;

    /**
     * Set by startSelecting and cleared by resetMarryState; restoreState uses it in the idle phase
     * to choose between restoreSelecting and a full startSelecting.
     */
    private boolean isStarted = false;
    private boolean isHost = false;
    private int state = STATE_IDLE;
    /**
     * Last on-mic value that was reported. updateMicUsers and setZhuChi compare isOnMic against it
     * so onSelfMicChanged fires only when the value changes.
     */
    private boolean wasOnMic = false;
    private boolean isOnMic = false;
    /**
     * Cleared when the status of the self seat turns mute, set again on any other status for that
     * seat; clearing it also clears isVoicing.
     */
    private boolean canMic = true;
    private boolean isVoicing = false;
    /**
     * Logical index where updateMicUsers last found the cached self user id. It starts at 0 and
     * keeps its old value when self is on no seat, so read it only while isOnMic is true.
     */
    private int selfIndex;
    /**
     * Status string per logical seat 0 to 8, index 8 being the zhuChi seat, always read through
     * the MicStatusInfo helpers.
     */
    private HashMap<Integer, String> micStatuses;
    /**
     * User per logical seat 0 to 8. After updateMicUsers every one of the nine keys is present,
     * with null for an empty seat. cloneView hands this same map object to the copy.
     */
    private HashMap<Integer, MicStatusInfo.User> micUsers;
    /**
     * Set only through setZhuChi; hasZhuChi tests that it is non-empty, and comparing it with the
     * cached self id tells whether self holds the zhuChi seat.
     */
    private String zhuChiUserid;
    private String zhuChiNickname;
    /**
     * Needed to open the rules page; while null, a click on rulesText is ignored.
     */
    private Activity hostActivity;

    /**
     * Decoded on demand by loadHeartBitmap and loadSweetBitmap and recycled by resetHeart and
     * resetCoupleViews.
     */
    private Bitmap heartBitmap;
    private Bitmap sweetBitmap;

    /**
     * Copy of the last non-empty lover list from showLovers. startLoveAnimation animates only its
     * first entry, and showWeddingEnd sets it back to null. copyStateTo and cloneView share the
     * same list object.
     */
    ArrayList<MarryLoveResultInfo.LoverInfo> lovers;
    private Animator.AnimatorListener animatorListener;

    /**
     * Zero means unset. initStartTime fills it once with the current time in milliseconds, and
     * startSelecting sets it back to 0. Every pair avatar URL built in one round therefore gets
     * the same second argument to ApiUrls.avatarUrl, while the next round gets a new one.
     */
    private long startTime;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * Scale keyframes spread evenly over the 2000 ms duration. Six values give five steps of 400
     * ms, so the layout dips to 0.9 and returns to 1 three times: 0.9 at 0 ms, 1 at 400, 0.9 at
     * 800, 1 at 1200, 0.9 at 1600 and 1 at 2000.
     */
    private float[] scaleValues = new float[]{0.9f, 1f, 0.9f, 1f, 0.9f, 1f};
    /**
     * Alpha keyframes over the same 2000 ms. Five values give four steps of 500 ms: fade in from 0
     * to 1 by 500 ms, dip to 0.7 at 1000, back to 1 at 1500, and fully transparent at 2000, so the
     * layout ends invisible.
     */
    private float[] alphaValues = new float[]{0f, 1f, 0.7f, 1f, 0f};
    private AnimatorSet loveAnimatorSet;

    /**
     * Empty-seat images, decoded by startSelecting and recycled by resetMarryState; resetMicSeat
     * and clearZhuChiSeat draw them on emptied seats.
     */
    private Bitmap emptySeatBitmap;
    private Bitmap emptyBorderBitmap;

    private Bitmap emptyBottomBitmap;

    /**
     * Gender seat frames, decoded on demand by bindMicUser through loadBoySeatBitmaps and
     * loadGirlSeatBitmaps and recycled by resetMarryState.
     */
    private Bitmap girlSeatBorderBitmap;
    private Bitmap girlSeatBottomBitmap;
    private Bitmap boySeatBorderBitmap;
    private Bitmap boySeatBottomBitmap;

    /**
     * One flag per seat view, named like the views and not by logical index. startVoiceAnim and
     * stopVoiceAnim check them so a repeated start or stop does nothing.
     */
    private boolean micUser1Voicing = false;
    private boolean micUser2Voicing = false;
    private boolean micUser3Voicing = false;
    private boolean micUser4Voicing = false;
    private boolean micUser5Voicing = false;
    private boolean micUser6Voicing = false;
    private boolean micUser7Voicing = false;
    private boolean micUser8Voicing = false;
    private boolean zhuChiVoicing = false;

    /**
     * Created from the seat's AnimationImageView on the first start of its wave and reused by
     * later starts and stops.
     */
    private AnimationDrawable micUser1VoiceAnim;
    private AnimationDrawable micUser2VoiceAnim;
    private AnimationDrawable micUser3VoiceAnim;
    private AnimationDrawable micUser4VoiceAnim;
    private AnimationDrawable micUser5VoiceAnim;
    private AnimationDrawable micUser6VoiceAnim;
    private AnimationDrawable micUser7VoiceAnim;
    private AnimationDrawable micUser8VoiceAnim;
    private AnimationDrawable zhuChiVoiceAnim;

    /**
     * Shared icon bitmaps, each decoded on first use by its load helper. Choose images are
     * recycled by recycleChooseBitmaps, love by hideAllLoveIcons, and lock and MVP by
     * resetMarryState. midBitmap is loaded by startSelecting and recycled by resetMarryState.
     */
    private Bitmap chooseBoyBitmap;
    private Bitmap chooseGirlBitmap;
    private Bitmap loveBitmap;
    private Bitmap lockBitmap;
    private Bitmap mvpBitmap;
    private Bitmap midBitmap;

    /**
     * Last list passed to updateSeatFlags, indexed by logical seat; kept even without views so
     * copyStateTo and cloneView can pass it on.
     */
    private ArrayList<Boolean> seatFlags;
    /**
     * User ids whose seats carry the MVP mark; bindMicUser consults it whenever a seat is rebound.
     */
    private ArrayList<String> highlightedUserIds;
    /**
     * True only for an instance built with withViews false. Such an instance inflates no layout
     * and its view fields stay null, so each drawing method returns early on this flag.
     */
    private boolean isUiDisabled;

    /**
     * With withViews false nothing is inflated and the instance only holds state and reports to
     * AudioRoomManager; cloneView builds its copies this way.
     */
    public VoiceMarryView(Context context, boolean withViews) {
        super(context);
        if (withViews) {
            initViews();
        } else {
            isUiDisabled = true;
        }
    }

    /**
     * Created on first use by loadWeddingSvga or playSeatSvga and shared by both.
     */
    private SVGAParser svgaParser;
    SVGAVideoEntity weddingVideo;
    private SVGAParser.ParseCompletion weddingCompletion;
    /**
     * One decode completion per logical seat, each built on first use by its getter and reused, so
     * every play on a seat reports to the same object.
     */
    private SVGAParser.ParseCompletion micUser1Completion;
    private SVGAParser.ParseCompletion micUser2Completion;
    private SVGAParser.ParseCompletion micUser3Completion;
    private SVGAParser.ParseCompletion micUser4Completion;
    private SVGAParser.ParseCompletion micUser5Completion;
    private SVGAParser.ParseCompletion micUser6Completion;
    private SVGAParser.ParseCompletion micUser7Completion;
    private SVGAParser.ParseCompletion micUser8Completion;
    private SVGAParser.ParseCompletion zhuChiCompletion;
    SVGAImageView weddingSvga;

    /**
     * Each constructor that takes no withViews flag inflates the full layout through initViews.
     */
    public VoiceMarryView(Context context) {
        super(context);
        initViews();
    }

    public VoiceMarryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        initViews();
    }

    public VoiceMarryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoiceMarryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    /**
     * Like the seat getters below, builds its completion on the first call, hands it this view,
     * and returns that same instance afterwards.
     */
    private SVGAParser.ParseCompletion getWeddingCompletion() {
        if (weddingCompletion == null) {
            weddingCompletion = new WeddingSvgaCompletion(this);
        }
        return weddingCompletion;
    }

    private SVGAParser.ParseCompletion getMicUser1Completion() {
        if (micUser1Completion == null) {
            micUser1Completion = new MicUser1SvgaCompletion(this);
        }
        return micUser1Completion;
    }

    private SVGAParser.ParseCompletion getMicUser2Completion() {
        if (micUser2Completion == null) {
            micUser2Completion = new MicUser2SvgaCompletion(this);
        }
        return micUser2Completion;
    }

    private SVGAParser.ParseCompletion getMicUser3Completion() {
        if (micUser3Completion == null) {
            micUser3Completion = new MicUser3SvgaCompletion(this);
        }
        return micUser3Completion;
    }

    private SVGAParser.ParseCompletion getMicUser4Completion() {
        if (micUser4Completion == null) {
            micUser4Completion = new MicUser4SvgaCompletion(this);
        }
        return micUser4Completion;
    }

    private SVGAParser.ParseCompletion getMicUser5Completion() {
        if (micUser5Completion == null) {
            micUser5Completion = new MicUser5SvgaCompletion(this);
        }
        return micUser5Completion;
    }

    private SVGAParser.ParseCompletion getMicUser6Completion() {
        if (micUser6Completion == null) {
            micUser6Completion = new MicUser6SvgaCompletion(this);
        }
        return micUser6Completion;
    }

    private SVGAParser.ParseCompletion getMicUser7Completion() {
        if (micUser7Completion == null) {
            micUser7Completion = new MicUser7SvgaCompletion(this);
        }
        return micUser7Completion;
    }

    private SVGAParser.ParseCompletion getMicUser8Completion() {
        if (micUser8Completion == null) {
            micUser8Completion = new MicUser8SvgaCompletion(this);
        }
        return micUser8Completion;
    }

    private SVGAParser.ParseCompletion getZhuChiCompletion() {
        if (zhuChiCompletion == null) {
            zhuChiCompletion = new MarryZhuChiSvgaCompletion(this);
        }
        return zhuChiCompletion;
    }

    /**
     * The same listener instance is added to each new AnimatorSet in startLoveAnimation;
     * startLoveAnimation and cancelLoveAnimation remove it from the old set before cancelling it.
     */
    private Animator.AnimatorListener getAnimatorListener() {
        if (animatorListener == null) {
            animatorListener = new LoveAnimatorListener(this);
        }
        return animatorListener;
    }

    /**
     * Sets isUiDisabled false, inflates the layout into this view, looks up each child view and
     * registers the click and layout listeners. The panel stays invisible until startSelecting or
     * restoreSelecting shows it.
     */
    private void initViews() {
        isUiDisabled = false;
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // its newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_marrya_view, this, true);
        baseView = view.findViewById(R.id.base);

        zhuChiLayout = view.findViewById(R.id.zhuchiCL);

        zhuChiVoice = view.findViewById(R.id.iv_zhuchi_shengbo);
        zhuChiAvatar = view.findViewById(R.id.iv_zhuchi_avatar);
        zhuChiBorder = view.findViewById(R.id.iv_zhuchi_bor);
        zhuChiNameText = view.findViewById(R.id.tv_zhuchi_name);

        zhuChiEmoji = view.findViewById(R.id.svga_emoji_zhuchi);

        weddingSvga = view.findViewById(R.id.marry_wedding_svga);

        progressLayout = view.findViewById(R.id.bgProgressRL);
        usersLayout = view.findViewById(R.id.usersRL);
        progressImage = view.findViewById(R.id.iv_bg_progress);
        titleText = view.findViewById(R.id.tv_lianmai_pk_title);

        user1Layout = view.findViewById(R.id.user1CL);
        micUser1Avatar = view.findViewById(R.id.iv_micuser1_avatar);
        micUser1Border = view.findViewById(R.id.iv_micuser1_bor);
        micUser1Bottom = view.findViewById(R.id.iv_micuser1_btm);

        micUser1Voice = view.findViewById(R.id.iv_micuser1_shengbo);
        micUser1Love = view.findViewById(R.id.iv_micuser1_selflove);
        micUser1Choose = view.findViewById(R.id.iv_micuser1_choose);
        micUser1Select = view.findViewById(R.id.tv_micuser1_select);
        micUser1Mvp = view.findViewById(R.id.iv_micuser1_mvp);
        micUser1Name = view.findViewById(R.id.tv_micuser1_name);
        emojiUser1 = view.findViewById(R.id.svga_emoji_user1);

        user2Layout = view.findViewById(R.id.user2CL);
        micUser2Avatar = view.findViewById(R.id.iv_micuser2_avatar);
        micUser2Border = view.findViewById(R.id.iv_micuser2_bor);
        micUser2Bottom = view.findViewById(R.id.iv_micuser2_btm);
        micUser2Voice = view.findViewById(R.id.iv_micuser2_shengbo);
        micUser2Love = view.findViewById(R.id.iv_micuser2_selflove);
        micUser2Choose = view.findViewById(R.id.iv_micuser2_choose);
        micUser2Select = view.findViewById(R.id.tv_micuser2_select);
        micUser2Mvp = view.findViewById(R.id.iv_micuser2_mvp);
        micUser2Name = view.findViewById(R.id.tv_micuser2_name);
        emojiUser2 = view.findViewById(R.id.svga_emoji_user2);

        user3Layout = view.findViewById(R.id.user3CL);
        micUser3Avatar = view.findViewById(R.id.iv_micuser3_avatar);
        micUser3Border = view.findViewById(R.id.iv_micuser3_bor);
        micUser3Bottom = view.findViewById(R.id.iv_micuser3_btm);
        micUser3Voice = view.findViewById(R.id.iv_micuser3_shengbo);
        micUser3Love = view.findViewById(R.id.iv_micuser3_selflove);
        micUser3Choose = view.findViewById(R.id.iv_micuser3_choose);
        micUser3Select = view.findViewById(R.id.tv_micuser3_select);
        micUser3Mvp = view.findViewById(R.id.iv_micuser3_mvp);
        micUser3Name = view.findViewById(R.id.tv_micuser3_name);
        emojiUser3 = view.findViewById(R.id.svga_emoji_user3);

        user4Layout = view.findViewById(R.id.user4CL);
        micUser4Avatar = view.findViewById(R.id.iv_micuser4_avatar);
        micUser4Border = view.findViewById(R.id.iv_micuser4_bor);
        micUser4Bottom = view.findViewById(R.id.iv_micuser4_btm);
        micUser4Voice = view.findViewById(R.id.iv_micuser4_shengbo);
        micUser4Love = view.findViewById(R.id.iv_micuser4_selflove);
        micUser4Choose = view.findViewById(R.id.iv_micuser4_choose);
        micUser4Select = view.findViewById(R.id.tv_micuser4_select);
        micUser4Mvp = view.findViewById(R.id.iv_micuser4_mvp);
        micUser4Name = view.findViewById(R.id.tv_micuser4_name);
        emojiUser4 = view.findViewById(R.id.svga_emoji_user4);

        user5Layout = view.findViewById(R.id.user5CL);
        micUser5Avatar = view.findViewById(R.id.iv_micuser5_avatar);
        micUser5Border = view.findViewById(R.id.iv_micuser5_bor);
        micUser5Bottom = view.findViewById(R.id.iv_micuser5_btm);
        micUser5Voice = view.findViewById(R.id.iv_micuser5_shengbo);
        micUser5Love = view.findViewById(R.id.iv_micuser5_selflove);
        micUser5Choose = view.findViewById(R.id.iv_micuser5_choose);
        micUser5Select = view.findViewById(R.id.tv_micuser5_select);
        micUser5Mvp = view.findViewById(R.id.iv_micuser5_mvp);
        micUser5Name = view.findViewById(R.id.tv_micuser5_name);
        emojiUser5 = view.findViewById(R.id.svga_emoji_user5);

        user6Layout = view.findViewById(R.id.user6CL);
        micUser6Avatar = view.findViewById(R.id.iv_micuser6_avatar);
        micUser6Border = view.findViewById(R.id.iv_micuser6_bor);
        micUser6Bottom = view.findViewById(R.id.iv_micuser6_btm);
        micUser6Voice = view.findViewById(R.id.iv_micuser6_shengbo);
        micUser6Love = view.findViewById(R.id.iv_micuser6_selflove);
        micUser6Choose = view.findViewById(R.id.iv_micuser6_choose);
        micUser6Select = view.findViewById(R.id.tv_micuser6_select);
        micUser6Mvp = view.findViewById(R.id.iv_micuser6_mvp);
        micUser6Name = view.findViewById(R.id.tv_micuser6_name);
        emojiUser6 = view.findViewById(R.id.svga_emoji_user6);

        user7Layout = view.findViewById(R.id.user7CL);
        micUser7Avatar = view.findViewById(R.id.iv_micuser7_avatar);
        micUser7Border = view.findViewById(R.id.iv_micuser7_bor);
        micUser7Bottom = view.findViewById(R.id.iv_micuser7_btm);
        micUser7Voice = view.findViewById(R.id.iv_micuser7_shengbo);
        micUser7Select = view.findViewById(R.id.tv_micuser7_select);
        micUser7Love = view.findViewById(R.id.iv_micuser7_selflove);
        micUser7Choose = view.findViewById(R.id.iv_micuser7_choose);
        micUser7Mvp = view.findViewById(R.id.iv_micuser7_mvp);
        micUser7Name = view.findViewById(R.id.tv_micuser7_name);
        emojiUser7 = view.findViewById(R.id.svga_emoji_user7);

        user8Layout = view.findViewById(R.id.user8CL);
        micUser8Avatar = view.findViewById(R.id.iv_micuser8_avatar);
        micUser8Border = view.findViewById(R.id.iv_micuser8_bor);
        micUser8Bottom = view.findViewById(R.id.iv_micuser8_btm);
        micUser8Voice = view.findViewById(R.id.iv_micuser8_shengbo);
        micUser8Love = view.findViewById(R.id.iv_micuser8_selflove);
        micUser8Choose = view.findViewById(R.id.iv_micuser8_choose);
        micUser8Select = view.findViewById(R.id.tv_micuser8_select);
        micUser8Mvp = view.findViewById(R.id.iv_micuser8_mvp);
        micUser8Name = view.findViewById(R.id.tv_micuser8_name);
        emojiUser8 = view.findViewById(R.id.svga_emoji_user8);

        joinGameButton = view.findViewById(R.id.iv_joingame);
        byeGameButton = view.findViewById(R.id.iv_byegame);
        publicButton = view.findViewById(R.id.iv_public);
        againGameButton = view.findViewById(R.id.iv_again_game);
        startGameButton = view.findViewById(R.id.iv_startgame);
        startWeddingButton = view.findViewById(R.id.iv_start_wedding);
        rulesText = view.findViewById(R.id.tv_teampk_guize);

        coupleValue1Layout = view.findViewById(R.id.cp1valueRL);
        couple1Sweet = view.findViewById(R.id.iv_cp1_sweet);
        couple1Value = view.findViewById(R.id.tv_cp1_value);
        coupleValue2Layout = view.findViewById(R.id.cp2valueRL);
        couple2Sweet = view.findViewById(R.id.iv_cp2_sweet);
        couple2Value = view.findViewById(R.id.tv_cp2_value);
        coupleValue3Layout = view.findViewById(R.id.cp3valueRL);
        couple3Sweet = view.findViewById(R.id.iv_cp3_sweet);
        couple3Value = view.findViewById(R.id.tv_cp3_value);
        coupleValue4Layout = view.findViewById(R.id.cp4valueRL);
        couple4Sweet = view.findViewById(R.id.iv_cp4_sweet);
        couple4Value = view.findViewById(R.id.tv_cp4_value);

        loverLayout = view.findViewById(R.id.loverLargeRL);
        publicHeart = view.findViewById(R.id.iv_pub_heart);
        aniAvatarA = view.findViewById(R.id.iv_ani_avatar_a);
        aniAvatarB = view.findViewById(R.id.iv_ani_avatar_b);

        controlLayout = view.findViewById(R.id.controlRL);
        // INVISIBLE rather than GONE keeps the panel's layout size while it waits for a round to
        // start.
        setVisibility(INVISIBLE);

        // Layout passes of the base view reach onLayoutChange, which schedules the delayed
        // runnable.
        baseView.addOnLayoutChangeListener(this);
        zhuChiLayout.setOnClickListener(this);
        startGameButton.setOnClickListener(this);
        publicButton.setOnClickListener(this);
        againGameButton.setOnClickListener(this);
        joinGameButton.setOnClickListener(this);
        byeGameButton.setOnClickListener(this);
        startWeddingButton.setOnClickListener(this);
        // The seat container and the choose icon of a seat are separate targets: the container
        // reports onSeatClick with lock and mute flags, the icon reports onMicUserClick with only
        // the user id.
        user1Layout.setOnClickListener(this);
        user2Layout.setOnClickListener(this);
        user3Layout.setOnClickListener(this);
        user4Layout.setOnClickListener(this);
        user5Layout.setOnClickListener(this);
        user6Layout.setOnClickListener(this);
        user7Layout.setOnClickListener(this);
        user8Layout.setOnClickListener(this);
        micUser1Choose.setOnClickListener(this);
        micUser2Choose.setOnClickListener(this);
        micUser3Choose.setOnClickListener(this);
        micUser4Choose.setOnClickListener(this);
        micUser5Choose.setOnClickListener(this);
        micUser6Choose.setOnClickListener(this);
        micUser7Choose.setOnClickListener(this);
        micUser8Choose.setOnClickListener(this);
        rulesText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zhuchiCL) {
            if (listener != null) {
                listener.onZhuChiClick(zhuChiUserid, zhuChiNickname);
            }
        } else if (id == R.id.iv_joingame) {
            if (listener != null) {
                listener.onJoinGame();
            }
        } else if (id == R.id.iv_byegame) {
            if (listener != null) {
                listener.onByeGame();
            }
        } else if (id == R.id.iv_public) {
            if (listener != null) {
                listener.onPublic();
            }
        } else if (id == R.id.iv_startgame) {
            if (listener != null) {
                listener.onStartGame();
            }
        } else if (id == R.id.iv_again_game) {
            if (listener != null) {
                listener.onAgainGame();
            }
        } else if (id == R.id.iv_start_wedding) {
            if (listener != null) {
                listener.onStartWedding();
            }
        } else if (id == R.id.user1CL) {
            onUserSeatClick(0);
        } else if (id == R.id.user2CL) {
            onUserSeatClick(1);
        } else if (id == R.id.user3CL) {
            onUserSeatClick(4);
        } else if (id == R.id.user4CL) {
            onUserSeatClick(5);
        } else if (id == R.id.user5CL) {
            onUserSeatClick(2);
        } else if (id == R.id.user6CL) {
            onUserSeatClick(3);
        } else if (id == R.id.user7CL) {
            onUserSeatClick(6);
        } else if (id == R.id.user8CL) {
            onUserSeatClick(7);
        } else if (id == R.id.iv_micuser1_choose) {
            onMicChooseClick(0);
        } else if (id == R.id.iv_micuser2_choose) {
            onMicChooseClick(1);
        } else if (id == R.id.iv_micuser3_choose) {
            onMicChooseClick(4);
        } else if (id == R.id.iv_micuser4_choose) {
            onMicChooseClick(5);
        } else if (id == R.id.iv_micuser5_choose) {
            onMicChooseClick(2);
        } else if (id == R.id.iv_micuser6_choose) {
            onMicChooseClick(3);
        } else if (id == R.id.iv_micuser7_choose) {
            onMicChooseClick(6);
        } else if (id == R.id.iv_micuser8_choose) {
            onMicChooseClick(7);
        } else if (id == R.id.tv_teampk_guize) {
            // Without a host activity the rules page cannot be started, so the click is ignored.
            if (hostActivity == null) {
                return;
            }
            Intent intent = new Intent();
            // The page URL comes from the flav_marrylove_url string resource and is passed under
            // CacheKeys.URL to the activity registered as WEBACTIVITY.
            intent.putExtra(CacheKeys.URL, getContext().getResources().getString(R.string.flav_marrylove_url));
            ActivityRegistry.getActivity(ActivityRegistry.WEBACTIVITY).startActivity(hostActivity, intent);
        }
    }

    /**
     * Reports a tap on a seat with its user id and the lock and mute flags of its stored status.
     * Example: in the selecting phase an empty index 3 returns without a call, while in the idle
     * phase it reports (null, lock, mute, 3).
     */
    private void onUserSeatClick(int index) {
        if (isUiDisabled) {
            return;
        }
        if (listener == null) {
            return;
        }
        String userid = null;
        boolean isLock = false;
        boolean isMute = false;
        if (micUsers != null) {
            MicStatusInfo.User user = micUsers.get(index);
            if (user != null) {
                userid = user.userid;
            }
        }
        // Empty seats respond only while idle; in any other phase a tap on an empty seat does
        // nothing.
        if (StringUtil.isEmptyOrNull(userid) && state != STATE_IDLE) {
            return;
        }
        // With no stored statuses both flags stay false.
        if (micStatuses != null) {
            isLock = MicStatusInfo.isLock(micStatuses.get(index));
            isMute = MicStatusInfo.isMute(micStatuses.get(index));
        }
        listener.onSeatClick(userid, isLock, isMute, index);
    }

    /**
     * Reports only occupied seats; an empty seat or missing map ends the click silently.
     */
    private void onMicChooseClick(int index) {
        if (isUiDisabled) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (micUsers == null) {
            return;
        }
        MicStatusInfo.User user = micUsers.get(index);
        if (user == null) {
            return;
        }
        listener.onMicUserClick(user.userid);
    }

    /**
     * 设置角色状态
     *
     * @param isHost true 为主持人 false 不是主持人
     */
    public void setIsZhuChi(boolean isHost) {
        // Only the flag changes; buttons follow on the next updateButtonVisibility or phase
        // method.
        this.isHost = isHost;
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setListener(VoiceMarryListener listener) {
        this.listener = listener;
    }

    public void setVoicing(boolean voicing) {
        this.isVoicing = voicing;
    }

    /**
     * 状态改为配对
     */
    public void setStateSelecting() {
        // Like the other state setters, this only changes the field; call the matching show method
        // afterwards to redraw. showMicSelectState needs this set first, because
        // maybeShowChooseIcons checks for STATE_SELECTING.
        this.state = STATE_SELECTING;
    }

    /**
     * 状态改为结果
     */
    public void setStateLove() {
        this.state = STATE_LOVE;
    }

    public void setStateWedding() {
        this.state = STATE_WEDDING;
    }

    /**
     * 状态改为空闲
     */
    public void setStateIdle() {
        this.state = STATE_IDLE;
    }

    /**
     * 队伍数据改变，可以留为null
     *
     * @param info
     */
    public void setTeamValue(MarryLoverValueInfo info) {
        // A null info leaves the shown values unchanged; each empty or null team value is shown as
        // "0", so a value of "" in team2value shows "0" in couple2Value.
        if (isUiDisabled) {
            return;
        }
        if (info == null) {
            return;
        }
        couple1Value.setText(defaultZero(info.team1value));
        couple2Value.setText(defaultZero(info.team2value));
        couple3Value.setText(defaultZero(info.team3value));
        couple4Value.setText(defaultZero(info.team4value));
    }

    /**
     * Maps null and empty text to "0" and returns any other text unchanged.
     */
    private String defaultZero(String text) {
        return StringUtil.isEmptyOrNull(text) ? "0" : text;
    }

    /**
     * 是否已进入
     */
    public boolean isStartedState() {
        return isStarted;
    }

    /**
     * 是否在待选状态
     */
    public boolean isMatching() {
        if (state == STATE_SELECTING) {
            return true;
        }
        return false;
    }

    /**
     * 是否在爱心结果状态
     */
    public boolean isLoveOrWedding() {
        if (state == STATE_LOVE) {
            return true;
        }
        if (state == STATE_WEDDING) {
            return true;
        }
        return false;
    }

    /**
     * 是否是空闲状态
     */
    public boolean isIdle() {
        return (state == STATE_IDLE);
    }

    /**
     * 是否是等待状态
     */
    public boolean isWaitingState() {
        // True in the idle and ended phases; restoreState copies the result into
        // status.canShowWait.
        if (state == STATE_IDLE) {
            return true;
        }
        if (state == STATE_ENDED) {
            return true;
        }
        return false;
    }

    /**
     * 是否正在说话
     */
    public boolean isVoicingState() {
        return isVoicing;
    }

    /**
     * 是否上麦
     */
    public boolean isOnMic() {
        return isOnMic;
    }

    /**
     * 是否可以上麦
     */
    public boolean isCanMic() {
        return canMic;
    }

    /**
     * 房主是否上麦
     */
    public boolean hasZhuChi() {
        return !StringUtil.isEmptyOrNull(zhuChiUserid);
    }

    /**
     * 获取我的位置
     */
    public String getSelfIndex() {
        // Returns the index as text, so selfIndex 4 gives "4"; showChooseIcon compares
        // String.valueOf(index) with this value.
        return String.valueOf(selfIndex);
    }

    /**
     * 获取主持人用户id
     */
    public String getZhuChiUserid() {
        return zhuChiUserid;
    }

    /**
     * 状态改为结束
     */
    public void setStateEnded() {
        this.state = STATE_ENDED;
    }

    /**
     * 底部控制栏
     *
     * @return 返回底部控制栏
     */
    public View getBottomView() {
        return controlLayout;
    }

    /**
     * 设置topview
     *
     * @param topView 上层页面
     */
    public void setTopView(View topView) {
        // A null view is ignored. View.post runs the runnable later on the UI thread rather than
        // at once.
        if (topView != null) {
            topView.post(new TopViewPostRunnable(this, topView));
        }
    }

    /**
     * A class with empty bodies rather than an interface, so a caller overrides only the callbacks
     * it needs.
     */
    public static class VoiceMarryListener {
        /**
         * 点击麦位
         *
         * @param userid
         * @param isLock
         * @param isMute
         * @param index  位置
         */
        public void onSeatClick(String userid, boolean isLock, boolean isMute, int index) {
        }

        /**
         * 点击麦位中的用户
         *
         * @param userid
         */
        public void onMicUserClick(String userid) {
        }

        /**
         * 点击主持人头像
         */
        public void onZhuChiClick(String userid, String nickname) {
        }

        /**
         * 状态改变
         *
         * @param status
         */
        public void onStatusChanged(VoiceMarryStatus status) {
        }

        /**
         * 麦上
         */
        public void onSelfMicChanged(boolean onMic) {
        }

        /**
         * 预留
         */
        public void onReserveD() {
        }

        /**
         * 预留
         */
        public void onReserveH() {
        }

        /**
         * 上麦配对
         */
        public void onJoinGame() {
        }

        /**
         * 放弃玩耍
         */
        public void onByeGame() {
        }

        /**
         * 开始游戏
         */
        public void onStartGame() {
        }


        /**
         * 公布结果
         */
        public void onPublic() {
        }

        /**
         * 再来一局
         */
        public void onAgainGame() {
        }

        /**
         * Called by setMicStatuses when the status of the self seat turns mute (true) or changes
         * to any non-mute value (false).
         */
        public void onMuteChanged(boolean on) {
        }

        public void onStartWedding() {
        }
    }

    /**
     * Merges a full status snapshot for logical seats 0 to 8 into micStatuses and redraws only
     * what changed. A null snapshot redraws every numbered seat from micUsers and then forgets all
     * statuses. A seat that MicStatusInfo.shouldIgnore rejects is skipped before storing, and a
     * status equal to the stored one is stored but not redrawn.
     */
    public void setMicStatuses(HashMap<Integer, String> statuses) {
        if (micStatuses == null) {
            micStatuses = new HashMap<>();
        }
        if (statuses == null) {
            clearAllSeats();
            micStatuses.clear();
        } else {
            String current;
            String old;
            boolean isUserSelf;
            // Nine seats, so the zhuChi seat at index 8 is included.
            for (int i = 0; i < 9; i++) {
                isUserSelf = false;
                if (micUsers != null) {
                    MicStatusInfo.User user = micUsers.get(i);
                    if (user != null) {
                        // The seat counts as self when its user id equals the cached self id; only
                        // such seats report mute changes.
                        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                            isUserSelf = true;
                        }
                    }
                }
                old = micStatuses.get(i);
                current = statuses.get(i);
                // A skipped seat keeps its old stored status.
                if (MicStatusInfo.shouldIgnore(old, current)) {
                    continue;
                }

                micStatuses.put(i, current);
                // A cleared status stops the wave and redraws the seat from its stored user, or
                // draws it empty.
                if (current == null) {
                    refreshSeat(i);
                } else {
                    // Example: "x" followed by "x" does nothing more, so an unchanged voice status
                    // does not restart a wave that a rebind has stopped.
                    if (old != null && old.equals(current)) {
                        continue;
                    }
                    if (MicStatusInfo.isVoice(current)) {
                        startVoiceAnim(i);
                    } else {
                        stopVoiceAnim(i);
                    }
                    // Muting self clears canMic and isVoicing; a viewless instance tells
                    // AudioRoomManager, one with views tells the listener. Any other new status
                    // for the self seat sets canMic and reports onMuteChanged(false) to the
                    // listener in both modes, even when the old status was not mute.
                    if (MicStatusInfo.isMute(current)) {
                        if (isUserSelf) {
                            setCanMic(false);
                            if (isUiDisabled) {
                                AudioRoomManager.getInstance().onSelfMuted();
                            } else {
                                if (listener != null) {
                                    listener.onMuteChanged(true);
                                }
                            }
                        }
                    } else {
                        if (isUserSelf) {
                            setCanMic(true);
                            if (listener != null) {
                                listener.onMuteChanged(false);
                            }
                        }
                    }
                    // A voice status skips the redraw, because bindMicUser and resetMicSeat end
                    // with stopVoiceAnim and would stop the wave started just above.
                    if (MicStatusInfo.isLock(current)) {
                        setSeatLocked(i);
                    } else if (!MicStatusInfo.isVoice(current)) {
                        refreshMicSeat(i);
                    }
                }
            }
        }
    }

    /**
     * 开始语音动画
     *
     * @param index 麦位
     */
    public void startVoiceAnim(final int index) {
        if (isUiDisabled) {
            return;
        }
        if (micUsers == null) {
            stopVoiceAnim(index);
            return;
        }
        if (micUsers.get(index) == null) {
            stopVoiceAnim(index);
            return;
        }
        // Cases follow the logical index, so case 2 drives the micUser5 views and case 4 the
        // micUser3 views.
        switch (index) {
            case 0:
                if (micUser1Voicing) {
                    return;
                }
                micUser1Voicing = true;
                if (micUser1VoiceAnim == null) {//声音动画
                    micUser1Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser1VoiceAnim = micUser1Voice.getAnimationDrawable();
                }
                micUser1Voice.setVisibility(VISIBLE);
                micUser1VoiceAnim.start();
                break;
            case 1:
                if (micUser2Voicing) {
                    return;
                }
                micUser2Voicing = true;
                if (micUser2VoiceAnim == null) {//声音动画
                    micUser2Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser2VoiceAnim = micUser2Voice.getAnimationDrawable();
                }
                micUser2Voice.setVisibility(VISIBLE);
                micUser2VoiceAnim.start();
                break;
            case 2:
                if (micUser5Voicing) {
                    return;
                }
                micUser5Voicing = true;
                if (micUser5VoiceAnim == null) {//声音动画
                    micUser5Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser5VoiceAnim = micUser5Voice.getAnimationDrawable();
                }
                micUser5Voice.setVisibility(VISIBLE);
                micUser5VoiceAnim.start();
                break;
            case 3:
                if (micUser6Voicing) {
                    return;
                }
                micUser6Voicing = true;
                if (micUser6VoiceAnim == null) {//声音动画
                    micUser6Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser6VoiceAnim = micUser6Voice.getAnimationDrawable();
                }
                micUser6Voice.setVisibility(VISIBLE);
                micUser6VoiceAnim.start();
                break;
            case 4:
                if (micUser3Voicing) {
                    return;
                }
                micUser3Voicing = true;
                if (micUser3VoiceAnim == null) {//声音动画
                    micUser3Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser3VoiceAnim = micUser3Voice.getAnimationDrawable();
                }
                micUser3Voice.setVisibility(VISIBLE);
                micUser3VoiceAnim.start();
                break;
            case 5:
                if (micUser4Voicing) {
                    return;
                }
                micUser4Voicing = true;
                if (micUser4VoiceAnim == null) {//声音动画
                    micUser4Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser4VoiceAnim = micUser4Voice.getAnimationDrawable();
                }
                micUser4Voice.setVisibility(VISIBLE);
                micUser4VoiceAnim.start();
                break;
            case 6:
                if (micUser7Voicing) {
                    return;
                }
                micUser7Voicing = true;
                if (micUser7VoiceAnim == null) {//声音动画
                    micUser7Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser7VoiceAnim = micUser7Voice.getAnimationDrawable();
                }
                micUser7Voice.setVisibility(VISIBLE);
                micUser7VoiceAnim.start();
                break;
            case 7:
                if (micUser8Voicing) {
                    return;
                }
                micUser8Voicing = true;
                if (micUser8VoiceAnim == null) {//声音动画
                    micUser8Voice.setAnimationResId(R.drawable.dr_al_au_voice);
                    micUser8VoiceAnim = micUser8Voice.getAnimationDrawable();
                }
                micUser8Voice.setVisibility(VISIBLE);
                micUser8VoiceAnim.start();
                break;
            case 8:
                if (zhuChiVoicing) {
                    return;
                }
                zhuChiVoicing = true;
                if (zhuChiVoiceAnim == null) {//声音动画
                    zhuChiVoice.setAnimationResId(R.drawable.dr_al_au_voice);
                    zhuChiVoiceAnim = zhuChiVoice.getAnimationDrawable();
                }
                zhuChiVoice.setVisibility(VISIBLE);
                zhuChiVoiceAnim.start();
                break;
        }
    }

    /**
     * 停止语音动画
     *
     * @param index 麦位
     */
    public void stopVoiceAnim(int index) {
        // Clears the seat's flag, stops its drawable and hides its wave. It returns at once when
        // the flag is already clear, so the many calls after rebinds cost nothing on idle seats.
        if (isUiDisabled) {
            return;
        }
        switch (index) {
            case 0:
                if (!micUser1Voicing) {
                    return;
                }
                micUser1Voicing = false;
                if (micUser1VoiceAnim != null) {
                    micUser1VoiceAnim.stop();
                    micUser1Voice.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                if (!micUser2Voicing) {
                    return;
                }
                micUser2Voicing = false;
                if (micUser2VoiceAnim != null) {
                    micUser2VoiceAnim.stop();
                    micUser2Voice.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                if (!micUser5Voicing) {
                    return;
                }
                micUser5Voicing = false;
                if (micUser5VoiceAnim != null) {
                    micUser5VoiceAnim.stop();
                    micUser5Voice.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                if (!micUser6Voicing) {
                    return;
                }
                micUser6Voicing = false;
                if (micUser6VoiceAnim != null) {
                    micUser6VoiceAnim.stop();
                    micUser6Voice.setVisibility(INVISIBLE);
                }
                break;
            case 4:
                if (!micUser3Voicing) {
                    return;
                }
                micUser3Voicing = false;
                if (micUser3VoiceAnim != null) {
                    micUser3VoiceAnim.stop();
                    micUser3Voice.setVisibility(INVISIBLE);
                }
                break;
            case 5:
                if (!micUser4Voicing) {
                    return;
                }
                micUser4Voicing = false;
                if (micUser4VoiceAnim != null) {
                    micUser4VoiceAnim.stop();
                    micUser4Voice.setVisibility(INVISIBLE);
                }
                break;
            case 6:
                if (!micUser7Voicing) {
                    return;
                }
                micUser7Voicing = false;
                if (micUser7VoiceAnim != null) {
                    micUser7VoiceAnim.stop();
                    micUser7Voice.setVisibility(INVISIBLE);
                }
                break;
            case 7:
                if (!micUser8Voicing) {
                    return;
                }
                micUser8Voicing = false;
                if (micUser8VoiceAnim != null) {
                    micUser8VoiceAnim.stop();
                    micUser8Voice.setVisibility(INVISIBLE);
                }
                break;
            case 8:
                if (!zhuChiVoicing) {
                    return;
                }
                zhuChiVoicing = false;
                if (zhuChiVoiceAnim != null) {
                    zhuChiVoiceAnim.stop();
                    zhuChiVoice.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    /**
     * 冻结一个麦位
     *
     * @param index 麦位
     */
    private void setSeatLocked(int index) {
        // Draws the lock bitmap over the avatar, sets the placeholder name, drops the MVP mark and
        // stops the wave. Border, bottom, love and choose images are left as they were. Index 8
        // has no case, so the zhuChi seat is never drawn locked.
        if (isUiDisabled) {
            return;
        }
        clearMvpIcon(index);
        switch (index) {
            case 0:
                loadLockBitmap();

                micUser1Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser1Avatar);
                // Turns off the Xfer flag that bindMicUser turns on for real avatars before the
                // lock image is set.
                micUser1Avatar.setNeedXfer(false);
                micUser1Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(0);
                break;
            case 1:
                loadLockBitmap();

                micUser2Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser2Avatar);
                micUser2Avatar.setNeedXfer(false);
                micUser2Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(1);
                break;
            case 2:
                loadLockBitmap();

                micUser5Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser5Avatar);
                micUser5Avatar.setNeedXfer(false);
                micUser5Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(2);
                break;
            case 3:
                loadLockBitmap();

                micUser6Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser6Avatar);
                micUser6Avatar.setNeedXfer(false);
                micUser6Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(3);
                break;
            case 4:
                loadLockBitmap();

                micUser3Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser3Avatar);
                micUser3Avatar.setNeedXfer(false);
                micUser3Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(4);
                break;
            case 5:
                loadLockBitmap();

                micUser4Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser4Avatar);
                micUser4Avatar.setNeedXfer(false);
                micUser4Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(5);
                break;
            case 6:
                loadLockBitmap();

                micUser7Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser7Avatar);
                micUser7Avatar.setNeedXfer(false);
                micUser7Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(6);
                break;
            case 7:
                loadLockBitmap();

                micUser8Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser8Avatar);
                micUser8Avatar.setNeedXfer(false);
                micUser8Avatar.setImageBitmap(lockBitmap);

                stopVoiceAnim(7);
                break;
        }
    }

    /**
     * 刷新某一个麦位
     *
     * @param index 麦位
     */
    public void refreshSeat(int index) {
        // Stops the wave first; refreshMicSeat then binds the stored user or draws the seat empty.
        if (isUiDisabled) {
            return;
        }
        stopVoiceAnim(index);
        refreshMicSeat(index);
    }

    /**
     * 空闲状态下更新麦位用户
     */
    public void updateMicUsersIfIdle(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        // Outside the idle phase the update is dropped completely, and micUsers keeps the old
        // users.
        if (state == STATE_IDLE) {
            updateMicUsers(users, statuses);
        }
    }

    /**
     * 刷新一个麦位
     *
     * @param index 麦位
     */
    private void refreshMicSeat(int index) {
        // Redraws from micUsers only and ignores the stored status, so an empty seat is drawn with
        // the empty look whether locked or not.
        if (isUiDisabled) {
            return;
        }
        if (micUsers != null) {
            if (micUsers.get(index) != null) {
                bindMicUser(index, micUsers.get(index));
                return;
            }
        }
        resetMicSeat(index);
    }

    /**
     * 重置一个麦位
     *
     * @param index 麦位
     */
    private void resetMicSeat(int index) {
        // These four helpers run before the switch and have no case 8, so for the zhuChi seat only
        // clearZhuChiSeat does work.
        clearMvpIcon(index);
        hideSelectText(index);
        hideLoveIcon(index);
        clearChooseIcon(index);
        switch (index) {
            case 0:
                if (isUiDisabled) {
                    return;
                }
                micUser1Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser1Avatar);
                micUser1Avatar.setNeedXfer(false);
                micUser1Avatar.setImageBitmap(emptySeatBitmap);
                micUser1Border.setImageBitmap(emptyBorderBitmap);
                micUser1Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(0);
                break;
            case 1:
                if (isUiDisabled) {
                    return;
                }
                micUser2Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser2Avatar);
                micUser2Avatar.setNeedXfer(false);
                micUser2Avatar.setImageBitmap(emptySeatBitmap);
                micUser2Border.setImageBitmap(emptyBorderBitmap);
                micUser2Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(1);
                break;
            case 2:
                if (isUiDisabled) {
                    return;
                }
                micUser5Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser5Avatar);
                micUser5Avatar.setNeedXfer(false);
                micUser5Avatar.setImageBitmap(emptySeatBitmap);
                micUser5Border.setImageBitmap(emptyBorderBitmap);
                micUser5Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(2);
                break;
            case 3:
                if (isUiDisabled) {
                    return;
                }
                micUser6Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser6Avatar);
                micUser6Avatar.setNeedXfer(false);
                micUser6Avatar.setImageBitmap(emptySeatBitmap);
                micUser6Border.setImageBitmap(emptyBorderBitmap);
                micUser6Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(3);
                break;
            case 4:
                if (isUiDisabled) {
                    return;
                }
                micUser3Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser3Avatar);
                micUser3Avatar.setNeedXfer(false);
                micUser3Avatar.setImageBitmap(emptySeatBitmap);
                micUser3Border.setImageBitmap(emptyBorderBitmap);
                micUser3Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(4);
                break;
            case 5:
                if (isUiDisabled) {
                    return;
                }
                micUser4Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser4Avatar);
                micUser4Avatar.setNeedXfer(false);
                micUser4Avatar.setImageBitmap(emptySeatBitmap);
                micUser4Border.setImageBitmap(emptyBorderBitmap);
                micUser4Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(5);
                break;
            case 6:
                if (isUiDisabled) {
                    return;
                }
                micUser7Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser7Avatar);
                micUser7Avatar.setNeedXfer(false);
                micUser7Avatar.setImageBitmap(emptySeatBitmap);
                micUser7Border.setImageBitmap(emptyBorderBitmap);
                micUser7Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(6);
                break;
            case 7:
                if (isUiDisabled) {
                    return;
                }
                micUser8Name.setText(getResources().getString(R.string.lianmaipk_name_no));
                ImageLoadHelper.clear(micUser8Avatar);
                micUser8Avatar.setNeedXfer(false);
                micUser8Avatar.setImageBitmap(emptySeatBitmap);
                micUser8Border.setImageBitmap(emptyBorderBitmap);
                micUser8Bottom.setImageBitmap(emptyBottomBitmap);

                stopVoiceAnim(7);
                break;
            case 8://主持人
                // clearZhuChiSeat calls setZhuChi(null, null) even without views, so the zhuChi id
                // is dropped and a self-mic change may be reported.
                clearZhuChiSeat();
                if (!isUiDisabled) {
                    stopVoiceAnim(8);
                }
                break;
        }
    }

    /**
     * 重置麦位
     */
    private void resetAllMicSeats() {
        // Resets only the numbered seats 0 to 7; the zhuChi seat keeps its drawing and id.
        if (isUiDisabled) {
            return;
        }
        resetMicSeat(0);
        resetMicSeat(1);
        resetMicSeat(2);
        resetMicSeat(3);
        resetMicSeat(4);
        resetMicSeat(5);
        resetMicSeat(6);
        resetMicSeat(7);
    }

    /**
     * 绑定麦位用户
     *
     * @param index 位置
     * @param user  用户
     */
    private void bindMicUser(int index, MicStatusInfo.User user) {
        // The MVP mark is drawn before the seat switch so a rebound seat keeps its highlight, and
        // cleared for a user who is not highlighted; updateHighlights and resetMicSeat clear it too.
        if (!ListUtil.isEmptyOrNull(highlightedUserIds)) {
            if (highlightedUserIds.contains(user.userid)) {
                showMvpIcon(index);
            } else {
                clearMvpIcon(index);
            }
        }
        // Both gender bitmaps are decoded before the switch; any user for whom isBoy is false gets
        // the girl frame.
        if (user.isBoy()) {
            loadBoySeatBitmaps();
        } else {
            loadGirlSeatBitmaps();
        }
        switch (index) {
            case 0:
                if (isUiDisabled) {
                    return;
                }
                micUser1Name.setText(user.nickname);
                micUser1Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser1Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser1Border.setImageBitmap(boySeatBorderBitmap);
                    micUser1Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser1Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser1Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                // Every rebind ends with no wave. Because setMicStatuses skips an unchanged
                // status, the wave returns only when the seat's status next changes to voice.
                stopVoiceAnim(0);
                break;
            case 1:
                if (isUiDisabled) {
                    return;
                }
                micUser2Name.setText(user.nickname);
                micUser2Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser2Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser2Border.setImageBitmap(boySeatBorderBitmap);
                    micUser2Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser2Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser2Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(1);
                break;
            case 2:
                if (isUiDisabled) {
                    return;
                }
                micUser5Name.setText(user.nickname);
                micUser5Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser5Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser5Border.setImageBitmap(boySeatBorderBitmap);
                    micUser5Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser5Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser5Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(2);
                break;
            case 3:
                if (isUiDisabled) {
                    return;
                }
                micUser6Name.setText(user.nickname);
                micUser6Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser6Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser6Border.setImageBitmap(boySeatBorderBitmap);
                    micUser6Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser6Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser6Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(3);
                break;
            case 4:
                if (isUiDisabled) {
                    return;
                }
                micUser3Name.setText(user.nickname);
                micUser3Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser3Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser3Border.setImageBitmap(boySeatBorderBitmap);
                    micUser3Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser3Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser3Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(4);
                break;
            case 5:
                if (isUiDisabled) {
                    return;
                }
                micUser4Name.setText(user.nickname);
                micUser4Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser4Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser4Border.setImageBitmap(boySeatBorderBitmap);
                    micUser4Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser4Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser4Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(5);
                break;
            case 6:
                if (isUiDisabled) {
                    return;
                }
                micUser7Name.setText(user.nickname);
                micUser7Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser7Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser7Border.setImageBitmap(boySeatBorderBitmap);
                    micUser7Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser7Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser7Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(6);
                break;
            case 7:
                if (isUiDisabled) {
                    return;
                }
                micUser8Name.setText(user.nickname);
                micUser8Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), micUser8Avatar, user.getAvatar());
                if (user.isBoy()) {
                    micUser8Border.setImageBitmap(boySeatBorderBitmap);
                    micUser8Bottom.setImageBitmap(boySeatBottomBitmap);
                } else {
                    micUser8Border.setImageBitmap(girlSeatBorderBitmap);
                    micUser8Bottom.setImageBitmap(girlSeatBottomBitmap);
                }

                stopVoiceAnim(7);
                break;

            case 8://主持人
                // setZhuChi receives user.usernumber as its second argument, so zhuChiNickname,
                // and with it onZhuChiClick, carry that value; user.nickname is only shown as text
                // by showZhuChi.
                setZhuChi(user.userid, user.usernumber);
                if (!isUiDisabled) {
                    // showZhuChi builds the avatar URL from zhuChiUserid, which setZhuChi has just
                    // set.
                    showZhuChi(user.getAvatar(), user.nickname);
                    if (user.isBoy()) {
                        zhuChiBorder.setImageBitmap(boySeatBorderBitmap);
                    } else {
                        zhuChiBorder.setImageBitmap(girlSeatBorderBitmap);
                    }
                    stopVoiceAnim(8);
                }
                break;
        }
    }

    /**
     * 隐藏选中的蒙板
     *
     * @param index
     */
    private void hideSelectText(int index) {
        // Same logical-to-view mapping as the other seat switches; numbers outside 0 to 7 are
        // ignored.
        if (isUiDisabled) {
            return;
        }
        switch (index) {
            case 0:
                micUser1Select.setVisibility(INVISIBLE);
                break;
            case 1:
                micUser2Select.setVisibility(INVISIBLE);
                break;
            case 2:
                micUser5Select.setVisibility(INVISIBLE);
                break;
            case 3:
                micUser6Select.setVisibility(INVISIBLE);
                break;
            case 4:
                micUser3Select.setVisibility(INVISIBLE);
                break;
            case 5:
                micUser4Select.setVisibility(INVISIBLE);
                break;
            case 6:
                micUser7Select.setVisibility(INVISIBLE);
                break;
            case 7:
                micUser8Select.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * 显示选中的蒙板
     *
     * @param index
     */
    private void showSelectText(int index) {
        if (isUiDisabled) {
            return;
        }
        switch (index) {
            case 0:
                micUser1Select.setVisibility(VISIBLE);
                break;
            case 1:
                micUser2Select.setVisibility(VISIBLE);
                break;
            case 2:
                micUser5Select.setVisibility(VISIBLE);
                break;
            case 3:
                micUser6Select.setVisibility(VISIBLE);
                break;
            case 4:
                micUser3Select.setVisibility(VISIBLE);
                break;
            case 5:
                micUser4Select.setVisibility(VISIBLE);
                break;
            case 6:
                micUser7Select.setVisibility(VISIBLE);
                break;
            case 7:
                micUser8Select.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 清空主持人
     */
    public void clearZhuChiSeat() {
        // Drops the zhuChi id first, so state and self-mic reporting happen even without views;
        // then shows the empty avatar, border and name.
        setZhuChi(null, null);
        if (isUiDisabled) {
            return;
        }
        ImageLoadHelper.clear(zhuChiAvatar);
        zhuChiAvatar.setNeedXfer(false);
        zhuChiAvatar.setImageBitmap(emptySeatBitmap);
        zhuChiBorder.setImageBitmap(emptyBorderBitmap);
        zhuChiNameText.setText("");
    }

    private void loadHeartBitmap() {
        // Like the other load helpers, decodes only when the field is null or recycled, so an
        // image recycled by a reset is decoded again on its next use.
        if (isUiDisabled) {
            return;
        }
        if (heartBitmap == null || heartBitmap.isRecycled()) {
            heartBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_publove_heart);
        }
    }

    private void loadWeddingSvga() {
        // Decodes the wedding asset on each call and hands the result to the shared wedding
        // completion.
        if (isUiDisabled) {
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.decodeFromAssets("marry/marry_wedding.svga", getWeddingCompletion());
    }

    private SVGACallback svgaCallback;

    /**
     * Builds its WeddingSvgaCallback on the first call and returns that one instance afterwards.
     */
    final SVGACallback getSvgaCallback() {
        if (svgaCallback == null) {
            svgaCallback = new WeddingSvgaCallback(this);
        }
        return svgaCallback;
    }

    private void loadMvpBitmap() {
        if (isUiDisabled) {
            return;
        }
        if (mvpBitmap == null || mvpBitmap.isRecycled()) {
            mvpBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.lmpk_mvp);
        }
    }

    private void loadChooseBitmaps() {
        if (isUiDisabled) {
            return;
        }
        if (chooseBoyBitmap == null || chooseBoyBitmap.isRecycled()) {
            chooseBoyBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_choose_boy);
        }
        if (chooseGirlBitmap == null || chooseGirlBitmap.isRecycled()) {
            chooseGirlBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_choose_girl);
        }

    }


    private void loadBoySeatBitmaps() {
        if (isUiDisabled) {
            return;
        }
        if (boySeatBorderBitmap == null || boySeatBorderBitmap.isRecycled()) {
            boySeatBorderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_seat_bor_boy);
        }
        if (boySeatBottomBitmap == null || boySeatBottomBitmap.isRecycled()) {
            boySeatBottomBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_seat_btm_boy);
        }

    }

    private void loadGirlSeatBitmaps() {
        if (isUiDisabled) {
            return;
        }
        if (girlSeatBorderBitmap == null || girlSeatBorderBitmap.isRecycled()) {
            girlSeatBorderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_seat_bor_girl);
        }
        if (girlSeatBottomBitmap == null || girlSeatBottomBitmap.isRecycled()) {
            girlSeatBottomBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_seat_btm_girl);
        }
    }

    private void loadLoveBitmap() {
        if (isUiDisabled) {
            return;
        }
        if (loveBitmap == null || loveBitmap.isRecycled()) {
            loveBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marry_loveta);
        }

    }

    private void loadLockBitmap() {
        if (isUiDisabled) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.teampk_lock_left);
        }
    }

    private void loadSweetBitmap() {
        if (isUiDisabled) {
            return;
        }
        if (sweetBitmap == null || sweetBitmap.isRecycled()) {
            sweetBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.marrylove_sweet);
        }
    }

    /**
     * 显示麦克choose图标
     */
    public void showChooseIcon(int index) {
        // Shows the boy or girl choose icon on an occupied seat. While isOnMic is true, the
        // caller's own seat is cleared instead. Example: with selfIndex 4 and isOnMic true,
        // showChooseIcon(4) clears micUser3Choose, and showChooseIcon(0) for a boy draws
        // chooseBoyBitmap on micUser1Choose.
        if (isUiDisabled) {
            return;
        }
        if (micUsers == null) {
            return;
        }
        MicStatusInfo.User user = micUsers.get(index);
        if (user == null) {
            return;
        }
        // Needed because showLoveResult and resetMarryState recycle and null these bitmaps.
        loadChooseBitmaps();
        if (isOnMic()) {
            if (String.valueOf(index).equals(getSelfIndex())) {
                clearChooseIcon(index);
                return;
            }
        }
        switch (index) {
            case 0:
                if (user.isBoy()) {
                    micUser1Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser1Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser1Choose.setVisibility(VISIBLE);
                break;
            case 1:
                if (user.isBoy()) {
                    micUser2Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser2Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser2Choose.setVisibility(VISIBLE);
                break;
            case 2:
                if (user.isBoy()) {
                    micUser5Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser5Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser5Choose.setVisibility(VISIBLE);
                break;
            case 3:
                if (user.isBoy()) {
                    micUser6Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser6Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser6Choose.setVisibility(VISIBLE);
                break;
            case 4:
                if (user.isBoy()) {
                    micUser3Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser3Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser3Choose.setVisibility(VISIBLE);
                break;
            case 5:
                if (user.isBoy()) {
                    micUser4Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser4Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser4Choose.setVisibility(VISIBLE);
                break;
            case 6:
                if (user.isBoy()) {
                    micUser7Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser7Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser7Choose.setVisibility(VISIBLE);
                break;
            case 7:
                if (user.isBoy()) {
                    micUser8Choose.setImageBitmap(chooseBoyBitmap);
                } else {
                    micUser8Choose.setImageBitmap(chooseGirlBitmap);
                }
                micUser8Choose.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * 显示麦克爱心图标
     *
     * @param index 麦位
     */
    public void showLoverSeat(int index) {
        // Marks one seat with the love icon and hides it on the other seven, so at most one love
        // mark shows.
        if (isUiDisabled) {
            return;
        }
        loadLoveBitmap();
        switch (index) {
            case 0:
                micUser1Love.setImageBitmap(loveBitmap);
                micUser1Love.setVisibility(VISIBLE);
                break;
            case 1:
                micUser2Love.setImageBitmap(loveBitmap);
                micUser2Love.setVisibility(VISIBLE);
                break;
            case 2:
                micUser5Love.setImageBitmap(loveBitmap);
                micUser5Love.setVisibility(VISIBLE);
                break;
            case 3:
                micUser6Love.setImageBitmap(loveBitmap);
                micUser6Love.setVisibility(VISIBLE);
                break;
            case 4:
                micUser3Love.setImageBitmap(loveBitmap);
                micUser3Love.setVisibility(VISIBLE);
                break;
            case 5:
                micUser4Love.setImageBitmap(loveBitmap);
                micUser4Love.setVisibility(VISIBLE);
                break;
            case 6:
                micUser7Love.setImageBitmap(loveBitmap);
                micUser7Love.setVisibility(VISIBLE);
                break;
            case 7:
                micUser8Love.setImageBitmap(loveBitmap);
                micUser8Love.setVisibility(VISIBLE);
                break;
        }
        // Hides the love icon on the seven other seats.
        if (index != 0) {
            hideLoveIcon(0);
        }
        if (index != 1) {
            hideLoveIcon(1);
        }
        if (index != 2) {
            hideLoveIcon(2);
        }
        if (index != 3) {
            hideLoveIcon(3);
        }
        if (index != 4) {
            hideLoveIcon(4);
        }
        if (index != 5) {
            hideLoveIcon(5);
        }
        if (index != 6) {
            hideLoveIcon(6);
        }
        if (index != 7) {
            hideLoveIcon(7);
        }
        // For a non-isHost caller on mic, every other occupied seat then shows a choose icon and
        // the marked seat loses its own. Example: index 2 clears micUser5Choose and calls
        // showChooseIcon for 0, 1 and 3 to 7, which skips empty seats and the caller's own seat.
        if (!isHost && isOnMic()) {//显示choose
            clearChooseIcon(index);
            if (index != 0) {
                showChooseIcon(0);
            }
            if (index != 1) {
                showChooseIcon(1);
            }
            if (index != 2) {
                showChooseIcon(2);
            }
            if (index != 3) {
                showChooseIcon(3);
            }
            if (index != 4) {
                showChooseIcon(4);
            }
            if (index != 5) {
                showChooseIcon(5);
            }
            if (index != 6) {
                showChooseIcon(6);
            }
            if (index != 7) {
                showChooseIcon(7);
            }
        }
    }

    private void clearChooseIcon(int index) {
        // Clears the image as well as hiding it, so no choose view still holds a shared bitmap
        // when recycleChooseBitmaps recycles it.
        if (isUiDisabled) {
            return;
        }
        switch (index) {
            case 0:
                micUser1Choose.setImageBitmap(null);
                micUser1Choose.setVisibility(INVISIBLE);
                break;
            case 1:
                micUser2Choose.setImageBitmap(null);
                micUser2Choose.setVisibility(INVISIBLE);
                break;
            case 2:
                micUser5Choose.setImageBitmap(null);
                micUser5Choose.setVisibility(INVISIBLE);
                break;
            case 3:
                micUser6Choose.setImageBitmap(null);
                micUser6Choose.setVisibility(INVISIBLE);
                break;
            case 4:
                micUser3Choose.setImageBitmap(null);
                micUser3Choose.setVisibility(INVISIBLE);
                break;
            case 5:
                micUser4Choose.setImageBitmap(null);
                micUser4Choose.setVisibility(INVISIBLE);
                break;
            case 6:
                micUser7Choose.setImageBitmap(null);
                micUser7Choose.setVisibility(INVISIBLE);
                break;
            case 7:
                micUser8Choose.setImageBitmap(null);
                micUser8Choose.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * 隐藏爱心图标
     *
     * @param index 麦位
     */
    private void hideLoveIcon(int index) {
        // Also drops the image, which lets hideAllLoveIcons recycle loveBitmap after hiding all
        // eight icons.
        if (isUiDisabled) {
            return;
        }
        switch (index) {
            case 0:
                micUser1Love.setImageBitmap(null);
                micUser1Love.setVisibility(INVISIBLE);
                break;
            case 1:
                micUser2Love.setImageBitmap(null);
                micUser2Love.setVisibility(INVISIBLE);
                break;
            case 2:
                micUser5Love.setImageBitmap(null);
                micUser5Love.setVisibility(INVISIBLE);
                break;
            case 3:
                micUser6Love.setImageBitmap(null);
                micUser6Love.setVisibility(INVISIBLE);
                break;
            case 4:
                micUser3Love.setImageBitmap(null);
                micUser3Love.setVisibility(INVISIBLE);
                break;
            case 5:
                micUser4Love.setImageBitmap(null);
                micUser4Love.setVisibility(INVISIBLE);
                break;
            case 6:
                micUser7Love.setImageBitmap(null);
                micUser7Love.setVisibility(INVISIBLE);
                break;
            case 7:
                micUser8Love.setImageBitmap(null);
                micUser8Love.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * 隐藏所有爱心图标
     */
    private void hideAllLoveIcons() {
        if (isUiDisabled) {
            return;
        }
        // All eight icons are cleared before loveBitmap is recycled; showLoverSeat decodes it
        // again when needed.
        hideLoveIcon(0);
        hideLoveIcon(1);
        hideLoveIcon(2);
        hideLoveIcon(3);
        hideLoveIcon(4);
        hideLoveIcon(5);
        hideLoveIcon(6);
        hideLoveIcon(7);
        if (loveBitmap != null) {
            if (!loveBitmap.isRecycled()) {
                loveBitmap.recycle();
            }
            loveBitmap = null;
        }
    }

    /**
     * 显示mvp标识
     *
     * @param index 索引
     */
    private void showMvpIcon(int index) {
        // Decodes the shared MVP bitmap on demand and shows it on the seat; numbers outside 0 to 7
        // are ignored.
        if (isUiDisabled) {
            return;
        }
        loadMvpBitmap();
        switch (index) {
            case 0:
                micUser1Mvp.setImageBitmap(mvpBitmap);
                micUser1Mvp.setVisibility(VISIBLE);
                break;
            case 1:
                micUser2Mvp.setImageBitmap(mvpBitmap);
                micUser2Mvp.setVisibility(VISIBLE);
                break;
            case 2:
                micUser5Mvp.setImageBitmap(mvpBitmap);
                micUser5Mvp.setVisibility(VISIBLE);
                break;
            case 3:
                micUser6Mvp.setImageBitmap(mvpBitmap);
                micUser6Mvp.setVisibility(VISIBLE);
                break;
            case 4:
                micUser3Mvp.setImageBitmap(mvpBitmap);
                micUser3Mvp.setVisibility(VISIBLE);
                break;
            case 5:
                micUser4Mvp.setImageBitmap(mvpBitmap);
                micUser4Mvp.setVisibility(VISIBLE);
                break;
            case 6:
                micUser7Mvp.setImageBitmap(mvpBitmap);
                micUser7Mvp.setVisibility(VISIBLE);
                break;
            case 7:
                micUser8Mvp.setImageBitmap(mvpBitmap);
                micUser8Mvp.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 清除掉mvp图标
     *
     * @param index 索引
     */
    private void clearMvpIcon(int index) {
        // Nulls the image and hides the view; the shared bitmap is recycled only by
        // resetMarryState.
        if (isUiDisabled) {
            return;
        }
        switch (index) {
            case 0:
                micUser1Mvp.setImageBitmap(null);
                micUser1Mvp.setVisibility(INVISIBLE);
                break;
            case 1:
                micUser2Mvp.setImageBitmap(null);
                micUser2Mvp.setVisibility(INVISIBLE);
                break;
            case 2:
                micUser5Mvp.setImageBitmap(null);
                micUser5Mvp.setVisibility(INVISIBLE);
                break;
            case 3:
                micUser6Mvp.setImageBitmap(null);
                micUser6Mvp.setVisibility(INVISIBLE);
                break;
            case 4:
                micUser3Mvp.setImageBitmap(null);
                micUser3Mvp.setVisibility(INVISIBLE);
                break;
            case 5:
                micUser4Mvp.setImageBitmap(null);
                micUser4Mvp.setVisibility(INVISIBLE);
                break;
            case 6:
                micUser7Mvp.setImageBitmap(null);
                micUser7Mvp.setVisibility(INVISIBLE);
                break;
            case 7:
                micUser8Mvp.setImageBitmap(null);
                micUser8Mvp.setVisibility(INVISIBLE);
                break;
        }
    }


    /**
     * 更改主持人
     *
     * @param zhuchiUserid 主持人标识
     * @param nickname     主持人用户号
     */
    public void setZhuChi(String zhuchiUserid, String nickname) {
        // Only a change in either direction is reported. This relies on the cached user id being
        // non-null.
        boolean wasSelfHost = UserCache.getInstance().getCache().userid.equals(zhuChiUserid);
        zhuChiUserid = zhuchiUserid;
        zhuChiNickname = nickname;
        boolean isSelfHost = UserCache.getInstance().getCache().userid.equals(zhuChiUserid);
        if (wasSelfHost != isSelfHost) {
            isOnMic = isSelfHost;
            if (isUiDisabled) {
                if (!isOnMic) {
                    AudioRoomManager.getInstance().onSelfLeftMic();
                }
            } else {
                if (listener != null) {
                    listener.onSelfMicChanged(isOnMic);
                }
            }
        }
        this.wasOnMic = isOnMic;
    }

    /**
     * 显示主持人
     *
     * @param pic      头像
     * @param nickname 昵称
     */
    public void showZhuChi(String pic, String nickname) {
        // Refreshes the buttons as well, so it reflects the current state and isHost at call time.
        if (isUiDisabled) {
            return;
        }
        zhuChiAvatar.setVisibility(VISIBLE);
        zhuChiAvatar.setNeedXfer(true);
        ImageLoadHelper.loadImage(getContext(), zhuChiAvatar, ApiUrls.avatarUrl(zhuChiUserid, pic));
        zhuChiNameText.setText(nickname);
        updateButtonVisibility();
    }

    public void showWeddingEnd(MarryEndInfo marryEndInfo) {
        // Ends the love phase: drops lovers, cancels the pulse, releases the heart, and for isHost
        // swaps the start-wedding button for the again button.
        lovers = null;
        cancelLoveAnimation();
        if (!isUiDisabled) {
            if (isHost) {
                startWeddingButton.setVisibility(INVISIBLE);
                againGameButton.setVisibility(VISIBLE);
            }
            titleText.setText(getResources().getString(R.string.marry_title_wedding));
        }
        // Info present with both ids blank stops after the title. A null info passes this check
        // but the next one, so nothing is loaded either.
        if (marryEndInfo != null && StringUtil.isEmptyOrNull(marryEndInfo.useridA) && StringUtil.isEmptyOrNull(marryEndInfo.useridB)) {
            return;
        }
        if (!isUiDisabled && marryEndInfo != null) {
            // Both avatars get the round's startTime, and the wedding asset is decoded into the
            // wedding completion.
            initStartTime();
            ImageLoadHelper.loadImage(getContext(), aniAvatarA, ApiUrls.avatarUrl(marryEndInfo.useridA, String.valueOf(startTime)));
            ImageLoadHelper.loadImage(getContext(), aniAvatarB, ApiUrls.avatarUrl(marryEndInfo.useridB, String.valueOf(startTime)));
            loadWeddingSvga();
        }
    }

    /**
     * 显示多个结果
     *
     * @param marryLoveResultInfo 对应多个结果
     */
    public void showLoveResult(MarryLoveResultInfo marryLoveResultInfo) {
        // Clears love icons, select masks and choose icons, recycling the choose and love bitmaps,
        // before the couples are shown.
        hideAllLoveIcons();
        hideAllSelectTexts();
        recycleChooseBitmaps();
        if (!isUiDisabled) {
            if (isHost) {
                publicButton.setVisibility(INVISIBLE);
                startWeddingButton.setVisibility(VISIBLE);
            }
        }
        // A null result resets the couple rows; an empty lover list leaves them and the stored
        // lovers unchanged.
        showLovers(marryLoveResultInfo);
        if (!isUiDisabled) {
            titleText.setText(getResources().getString(R.string.marry_title_public));
        }
    }

    private void hideAllSelectTexts() {
        if (isUiDisabled) {
            return;
        }
        hideSelectText(0);
        hideSelectText(1);
        hideSelectText(2);
        hideSelectText(3);
        hideSelectText(4);
        hideSelectText(5);
        hideSelectText(6);
        hideSelectText(7);
    }

    private void recycleChooseBitmaps() {
        // Clears all eight choose views before recycling, then nulls both fields so showChooseIcon
        // decodes them again.
        if (isUiDisabled) {
            return;
        }
        clearChooseIcon(0);
        clearChooseIcon(1);
        clearChooseIcon(2);
        clearChooseIcon(3);
        clearChooseIcon(4);
        clearChooseIcon(5);
        clearChooseIcon(6);
        clearChooseIcon(7);
        if (chooseBoyBitmap != null) {
            if (!chooseBoyBitmap.isRecycled()) {
                chooseBoyBitmap.recycle();
            }
            chooseBoyBitmap = null;
        }
        if (chooseGirlBitmap != null) {
            if (!chooseGirlBitmap.isRecycled()) {
                chooseGirlBitmap.recycle();
            }
            chooseGirlBitmap = null;
        }
    }

    /**
     * 开始爱心动画
     */
    final void startLoveAnimation() {
        // Pulses loverLayout around the first lover pair's avatars. With no lovers it hides the
        // layout and releases the heart. Each call cancels and rebuilds all three animators and
        // the set, so calling it again restarts from the first keyframe instead of stacking
        // animations.
        if (isUiDisabled) {
            return;
        }
        if (ListUtil.isEmptyOrNull(lovers)) {
            loverLayout.setVisibility(INVISIBLE);
            resetHeart();
            return;
        }
        // Only the first pair is shown, whatever the list size.
        MarryLoveResultInfo.LoverInfo loverInfo = lovers.get(0);
        initStartTime();
        ImageLoadHelper.loadImage(getContext(), aniAvatarA, ApiUrls.avatarUrl(loverInfo.userA.userid, String.valueOf(startTime)));
        ImageLoadHelper.loadImage(getContext(), aniAvatarB, ApiUrls.avatarUrl(loverInfo.userB.userid, String.valueOf(startTime)));
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
            scaleXAnimator = null;
        }
        scaleXAnimator = ObjectAnimator.ofFloat(loverLayout, "scaleX", scaleValues);

        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
            scaleYAnimator = null;
        }
        scaleYAnimator = ObjectAnimator.ofFloat(loverLayout, "scaleY", scaleValues);

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        alphaAnimator = ObjectAnimator.ofFloat(loverLayout, "alpha", alphaValues);

        if (loveAnimatorSet != null) {
            // Listeners are removed before cancel, so the shared listener does not hear the old
            // set being cancelled or ending.
            loveAnimatorSet.removeAllListeners();
            loveAnimatorSet.cancel();
            loveAnimatorSet = null;
        }
        loveAnimatorSet = new AnimatorSet();
        // An AnimatorSet duration applies to each child, so scale and alpha all run over the same
        // 2000 ms.
        loveAnimatorSet.setDuration(2000);
        loveAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        loveAnimatorSet.addListener(getAnimatorListener());
        loveAnimatorSet.start();
    }

    /**
     * 取消爱心头像动画
     */
    private void cancelLoveAnimation() {
        // Cancels the animators but keeps the references, and leaves loverLayout's visibility as
        // it is; only the heart image is released.
        if (isUiDisabled) {
            return;
        }
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (loveAnimatorSet != null) {
            loveAnimatorSet.removeAllListeners();
            loveAnimatorSet.cancel();
        }
        resetHeart();
    }

    /**
     * 显示多个结果
     *
     * @param marryLoveResultInfo 对应多个结果
     */
    private void showLovers(MarryLoveResultInfo marryLoveResultInfo) {
        // Stores a copy of the lovers and shows one couple row per entry, up to four. Example:
        // three lovers make rows 1 to 3 visible and leave row 4 as it was. A result marked
        // isRestore shows the rows without the heart and pulse.
        if (marryLoveResultInfo == null) {
            resetCoupleViews();
            return;
        }
        if (ListUtil.isEmptyOrNull(marryLoveResultInfo.lovers)) {
            return;
        }
        // Reuses the list object, so any instance sharing it through copyStateTo or cloneView sees
        // the new entries.
        if (lovers == null) {
            lovers = new ArrayList<>();
        } else {
            lovers.clear();
        }
        lovers.addAll(marryLoveResultInfo.lovers);
        // The lover list is kept even without views, so restoreState on a copy can use it.
        if (isUiDisabled) {
            return;
        }
        loadSweetBitmap();
        int count = lovers.size();
        if (count > 0) {
            coupleValue1Layout.setVisibility(VISIBLE);
            couple1Sweet.setImageBitmap(sweetBitmap);
        }
        if (count > 1) {
            coupleValue2Layout.setVisibility(VISIBLE);
            couple2Sweet.setImageBitmap(sweetBitmap);
        }
        if (count > 2) {
            coupleValue3Layout.setVisibility(VISIBLE);
            couple3Sweet.setImageBitmap(sweetBitmap);
        }
        if (count > 3) {
            coupleValue4Layout.setVisibility(VISIBLE);
            couple4Sweet.setImageBitmap(sweetBitmap);
        }
        // The heart is set before startLoveAnimation, which only animates the layout.
        if (!marryLoveResultInfo.isRestore) {
            loadHeartBitmap();
            loverLayout.setVisibility(VISIBLE);
            publicHeart.setImageBitmap(heartBitmap);
            startLoveAnimation();
        }
    }

    private void resetCoupleViews() {
        // Hides and empties all four couple rows, writes "0" into each value, recycles
        // sweetBitmap, hides loverLayout and releases the heart.
        if (isUiDisabled) {
            return;
        }
        coupleValue1Layout.setVisibility(INVISIBLE);
        coupleValue2Layout.setVisibility(INVISIBLE);
        coupleValue3Layout.setVisibility(INVISIBLE);
        coupleValue4Layout.setVisibility(INVISIBLE);
        couple1Sweet.setImageBitmap(null);
        couple2Sweet.setImageBitmap(null);
        couple3Sweet.setImageBitmap(null);
        couple4Sweet.setImageBitmap(null);
        // defaultZero passes "0" through unchanged, so each row shows "0".
        couple1Value.setText(defaultZero("0"));
        couple2Value.setText(defaultZero("0"));
        couple3Value.setText(defaultZero("0"));
        couple4Value.setText(defaultZero("0"));
        if (sweetBitmap != null) {
            if (!sweetBitmap.isRecycled()) {
                sweetBitmap.recycle();
            }
            sweetBitmap = null;
        }

        loverLayout.setVisibility(INVISIBLE);
        resetHeart();
    }

    private void resetHeart() {
        // The image is cleared before the bitmap is recycled, so publicHeart no longer holds it.
        if (isUiDisabled) {
            return;
        }
        publicHeart.setImageBitmap(null);
        if (heartBitmap != null) {
            if (!heartBitmap.isRecycled()) {
                heartBitmap.recycle();
            }
            heartBitmap = null;
        }
    }

    /**
     * 初始化开始时间
     */
    private void initStartTime() {
        // Only the first call in a round sets the time; later calls keep it until startSelecting
        // resets it to 0.
        if (isUiDisabled) {
            return;
        }
        if (startTime == 0) {
            startTime = DateUtil.getCurrentMS();
        }
    }

    /**
     * 清除所有麦位
     */
    public void clearAllSeats() {
        // Redraws each numbered seat from micUsers rather than emptying it: a seat that still
        // holds a user is re-bound, and an empty one gets the empty look. Stopping the waves is
        // its only unconditional effect.
        if (isUiDisabled) {
            return;
        }
        refreshSeat(0);
        refreshSeat(1);
        refreshSeat(2);
        refreshSeat(3);
        refreshSeat(4);
        refreshSeat(5);
        refreshSeat(6);
        refreshSeat(7);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getId() == R.id.base) {
            if (bottom - top > 0) {
                postDelayed(new LayoutChangeDelayRunnable(this), 1000);
            }
        }
    }

    public void leaveMarry() {
        // Same as exitMarry(false): resets, reports, then drops the listener.
        exitMarry(false);
    }

    /**
     * The listener is removed only after the reset, so the reset's own onSelfMicChanged still
     * reaches it unless silent.
     */
    public void exitMarry(boolean silent) {
        resetMarryState(silent);
        setListener(null);
    }

    public void resetMarry() {
        // Resets everything but keeps the listener, unlike leaveMarry.
        resetMarryState(false);
    }

    /**
     * 重置状态并释放所有图片和动画
     *
     * @param silent true 时不通知上麦状态变化
     */
    public void resetMarryState(boolean silent) {
        // The maps are emptied in place, so an instance made by cloneView, which shares them, sees
        // them emptied too.
        isStarted = false;
        if (micStatuses != null) {
            micStatuses.clear();
        }
        if (micUsers != null) {
            micUsers.clear();
        }
        // When self holds the zhuChi seat, only a viewless instance reports leaving, to
        // AudioRoomManager. Otherwise the listener hears onSelfMicChanged(false) unless silent.
        // isOnMic and zhuChiUserid are left unchanged.
        if (UserCache.getInstance().getCache().userid.equals(zhuChiUserid)) {
            if (isUiDisabled) {
                AudioRoomManager.getInstance().onSelfLeftMic();
            }
        } else {
            if (listener != null && !silent) {
                listener.onSelfMicChanged(false);
            }
        }
        // With wasOnMic false, the next updateMicUsers that finds self on a seat sets isOnMic
        // true, sees the change and reports onSelfMicChanged(true) again.
        wasOnMic = false;
        if (!isUiDisabled) {
            // Views drop their images before the shared seat bitmaps below are recycled.
            zhuChiBorder.setImageBitmap(null);
            progressImage.setImageBitmap(null);
            if (midBitmap != null) {
                if (!midBitmap.isRecycled()) {
                    midBitmap.recycle();
                }
                midBitmap = null;
            }
            ImageLoadHelper.clear(micUser1Avatar);
            micUser1Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser2Avatar);
            micUser2Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser3Avatar);
            micUser3Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser4Avatar);
            micUser4Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser5Avatar);
            micUser5Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser6Avatar);
            micUser6Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser7Avatar);
            micUser7Avatar.setImageBitmap(null);
            ImageLoadHelper.clear(micUser8Avatar);
            micUser8Avatar.setImageBitmap(null);
            micUser1Border.setImageBitmap(null);
            micUser1Bottom.setImageBitmap(null);
            micUser2Border.setImageBitmap(null);
            micUser2Bottom.setImageBitmap(null);
            micUser3Border.setImageBitmap(null);
            micUser3Bottom.setImageBitmap(null);
            micUser4Border.setImageBitmap(null);
            micUser4Bottom.setImageBitmap(null);
            micUser5Border.setImageBitmap(null);
            micUser5Bottom.setImageBitmap(null);
            micUser6Border.setImageBitmap(null);
            micUser6Bottom.setImageBitmap(null);
            micUser7Border.setImageBitmap(null);
            micUser7Bottom.setImageBitmap(null);
            micUser8Border.setImageBitmap(null);
            micUser8Bottom.setImageBitmap(null);
            if (emptySeatBitmap != null) {
                if (!emptySeatBitmap.isRecycled()) {
                    emptySeatBitmap.recycle();
                }
                emptySeatBitmap = null;
            }
            if (emptyBorderBitmap != null) {
                if (!emptyBorderBitmap.isRecycled()) {
                    emptyBorderBitmap.recycle();
                }
                emptyBorderBitmap = null;
            }
            if (emptyBottomBitmap != null) {
                if (!emptyBottomBitmap.isRecycled()) {
                    emptyBottomBitmap.recycle();
                }
                emptyBottomBitmap = null;
            }
            if (girlSeatBottomBitmap != null) {
                if (!girlSeatBottomBitmap.isRecycled()) {
                    girlSeatBottomBitmap.recycle();
                }
                girlSeatBottomBitmap = null;
            }
            if (girlSeatBorderBitmap != null) {
                if (!girlSeatBorderBitmap.isRecycled()) {
                    girlSeatBorderBitmap.recycle();
                }
                girlSeatBorderBitmap = null;
            }
            if (boySeatBottomBitmap != null) {
                if (!boySeatBottomBitmap.isRecycled()) {
                    boySeatBottomBitmap.recycle();
                }
                boySeatBottomBitmap = null;
            }
            if (boySeatBorderBitmap != null) {
                if (!boySeatBorderBitmap.isRecycled()) {
                    boySeatBorderBitmap.recycle();
                }
                boySeatBorderBitmap = null;
            }
            zhuChiVoice.release();
            micUser1Voice.release();
            micUser2Voice.release();
            micUser3Voice.release();
            micUser4Voice.release();
            micUser5Voice.release();
            micUser6Voice.release();
            micUser7Voice.release();
            micUser8Voice.release();
            micUser1Love.setImageBitmap(null);
            micUser2Love.setImageBitmap(null);
            micUser3Love.setImageBitmap(null);
            micUser4Love.setImageBitmap(null);
            micUser5Love.setImageBitmap(null);
            micUser6Love.setImageBitmap(null);
            micUser7Love.setImageBitmap(null);
            micUser8Love.setImageBitmap(null);
            if (lockBitmap != null) {
                if (!lockBitmap.isRecycled()) {
                    lockBitmap.recycle();
                }
                lockBitmap = null;
            }
            micUser1Mvp.setImageBitmap(null);
            micUser2Mvp.setImageBitmap(null);
            micUser3Mvp.setImageBitmap(null);
            micUser4Mvp.setImageBitmap(null);
            micUser5Mvp.setImageBitmap(null);
            micUser6Mvp.setImageBitmap(null);
            micUser7Mvp.setImageBitmap(null);
            micUser8Mvp.setImageBitmap(null);
            if (mvpBitmap != null) {
                if (!mvpBitmap.isRecycled()) {
                    mvpBitmap.recycle();
                }
                mvpBitmap = null;
            }
            // These two calls also recycle the sweet, heart and love bitmaps.
            resetCoupleViews();
            hideAllLoveIcons();
            micUser1Choose.setImageBitmap(null);
            micUser2Choose.setImageBitmap(null);
            micUser3Choose.setImageBitmap(null);
            micUser4Choose.setImageBitmap(null);
            micUser5Choose.setImageBitmap(null);
            micUser6Choose.setImageBitmap(null);
            micUser7Choose.setImageBitmap(null);
            micUser8Choose.setImageBitmap(null);
            recycleChooseBitmaps();
            if (chooseGirlBitmap != null) {
                if (!chooseGirlBitmap.isRecycled()) {
                    chooseGirlBitmap.recycle();
                }
                chooseGirlBitmap = null;
            }
            if (chooseBoyBitmap != null) {
                if (!chooseBoyBitmap.isRecycled()) {
                    chooseBoyBitmap.recycle();
                }
                chooseBoyBitmap = null;
            }
            // Stops and clears the wedding animation, then releases the decoded video.
            weddingSvga.stopAnimation(true);
            weddingSvga.setVisibility(INVISIBLE);
            if (weddingVideo != null) {
                weddingVideo.release();
                weddingVideo = null;
            }
            // Hidden until the next startSelecting or restoreSelecting.
            setVisibility(INVISIBLE);
        }
    }

    /**
     * 开始状态
     */
    public void startSelecting(boolean isHost) {
        // Marks the round started, returns to idle and zeroes startTime, so the next pair avatar
        // load takes a fresh time. The isHost argument then decides the buttons.
        this.isStarted = true;
        state = STATE_IDLE;
        startTime = 0;
        this.isHost = isHost;
        if (!isUiDisabled) {
            // Empty-seat images are decoded again when resetMarryState has recycled them.
            if (emptyBorderBitmap == null || emptyBorderBitmap.isRecycled()) {
                emptyBorderBitmap = BitmapUtil.resToBitmap(getContext().getResources(), R.drawable.vmarry_seat_bor_empty);
            }
            zhuChiBorder.setImageBitmap(emptyBorderBitmap);
            if (emptySeatBitmap == null || emptySeatBitmap.isRecycled()) {
                emptySeatBitmap = BitmapUtil.resToBitmap(getContext().getResources(), R.drawable.vmarry_seat_empty);
            }
            ImageLoadHelper.clear(zhuChiAvatar);
            zhuChiAvatar.setNeedXfer(false);
            zhuChiAvatar.setImageBitmap(emptySeatBitmap);
            zhuChiNameText.setText("");
            if (midBitmap == null || midBitmap.isRecycled()) {
                midBitmap = BitmapUtil.resToBitmap(getContext().getResources(), R.drawable.au_marry_mid);
            }
            progressImage.setImageBitmap(midBitmap);
        }
        if (!isUiDisabled) {
            micUser1Border.setImageBitmap(emptyBorderBitmap);
            micUser2Border.setImageBitmap(emptyBorderBitmap);
            micUser3Border.setImageBitmap(emptyBorderBitmap);
            micUser4Border.setImageBitmap(emptyBorderBitmap);
            micUser5Border.setImageBitmap(emptyBorderBitmap);
            micUser6Border.setImageBitmap(emptyBorderBitmap);
            micUser7Border.setImageBitmap(emptyBorderBitmap);
            micUser8Border.setImageBitmap(emptyBorderBitmap);
            if (emptyBottomBitmap == null || emptyBottomBitmap.isRecycled()) {
                emptyBottomBitmap = BitmapUtil.resToBitmap(getContext().getResources(), R.drawable.vmarry_seat_btm_empty);
            }
            micUser1Bottom.setImageBitmap(emptyBottomBitmap);
            micUser2Bottom.setImageBitmap(emptyBottomBitmap);
            micUser3Bottom.setImageBitmap(emptyBottomBitmap);
            micUser4Bottom.setImageBitmap(emptyBottomBitmap);
            micUser5Bottom.setImageBitmap(emptyBottomBitmap);
            micUser6Bottom.setImageBitmap(emptyBottomBitmap);
            micUser7Bottom.setImageBitmap(emptyBottomBitmap);
            micUser8Bottom.setImageBitmap(emptyBottomBitmap);
            if (isHost) {
                joinGameButton.setVisibility(INVISIBLE);
                byeGameButton.setVisibility(INVISIBLE);
            } else {
                joinGameButton.setVisibility(VISIBLE);
                byeGameButton.setVisibility(INVISIBLE);
            }
            // Runs after the join buttons are set; for isHost in the idle phase it shows only the
            // start-game button.
            updateButtonVisibility();
            titleText.setText(getResources().getString(R.string.marry_title_prepare));
            // Clears the stored highlights and the MVP images of all eight numbered seats.
            updateHighlights(null);
            resetCoupleViews();
            hideAllSelectTexts();
            setVisibility(VISIBLE);
        }
        // Re-applies the stored users and statuses over the reset seats so seats reflect data that
        // arrived before the round started. Every stored user counts as new, so each seat is drawn.
        HashMap<Integer, MicStatusInfo.User> users = micUsers == null ? null : new HashMap<>(micUsers);
        if (micUsers != null) {
            micUsers.clear();
        }
        // The stored statuses are passed along, so an emptied seat whose status is lock keeps its
        // drawing instead of being reset.
        updateMicUsers(users, micStatuses);
    }

    /**
     * 恢复准备状态
     */
    public void restoreSelecting(boolean isHost) {
        // Unlike startSelecting, this keeps isStarted, startTime and the seat bitmaps. It only
        // resets buttons, title, highlights and couple rows.
        state = STATE_IDLE;
        this.isHost = isHost;
        if (!isUiDisabled) {
            updateButtonVisibility();
            if (isHost) {
                joinGameButton.setVisibility(INVISIBLE);
                byeGameButton.setVisibility(INVISIBLE);
            } else {
                joinGameButton.setVisibility(VISIBLE);
                byeGameButton.setVisibility(INVISIBLE);
            }
            titleText.setText(getResources().getString(R.string.marry_title_prepare));
        }
        // Runs outside the view check, so the stored highlights are cleared even without views.
        updateHighlights(null);
        if (!isUiDisabled) {
            resetCoupleViews();
            hideAllSelectTexts();
            setVisibility(VISIBLE);
        }
    }

    /**
     * 主持视图上处理按钮显示关系。
     */
    private void updateButtonVisibility() {
        // For isHost the phase picks exactly one visible button: start-game when idle, public when
        // selecting, start-wedding in love, and again in wedding or ended. Join and bye stay
        // hidden. For others the four host buttons are hidden and join and bye are left as they
        // are.
        if (isUiDisabled) {
            return;
        }
        if (isHost) {
            joinGameButton.setVisibility(INVISIBLE);
            byeGameButton.setVisibility(INVISIBLE);
            if (state == STATE_IDLE) {
                startGameButton.setVisibility(VISIBLE);
                publicButton.setVisibility(INVISIBLE);
                againGameButton.setVisibility(INVISIBLE);
                startWeddingButton.setVisibility(INVISIBLE);
            } else if (state == STATE_SELECTING) {
                startGameButton.setVisibility(INVISIBLE);
                publicButton.setVisibility(VISIBLE);
                againGameButton.setVisibility(INVISIBLE);
                startWeddingButton.setVisibility(INVISIBLE);
            } else if (state == STATE_LOVE) {
                startGameButton.setVisibility(INVISIBLE);
                publicButton.setVisibility(INVISIBLE);
                startWeddingButton.setVisibility(VISIBLE);
                againGameButton.setVisibility(INVISIBLE);
            } else if (state == STATE_WEDDING) {
                startGameButton.setVisibility(INVISIBLE);
                publicButton.setVisibility(INVISIBLE);
                startWeddingButton.setVisibility(INVISIBLE);
                againGameButton.setVisibility(VISIBLE);
            } else {
                startGameButton.setVisibility(INVISIBLE);
                publicButton.setVisibility(INVISIBLE);
                startWeddingButton.setVisibility(INVISIBLE);
                againGameButton.setVisibility(VISIBLE);
            }
        } else {
            startGameButton.setVisibility(INVISIBLE);
            publicButton.setVisibility(INVISIBLE);
            againGameButton.setVisibility(INVISIBLE);
            startWeddingButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 麦位用户更新，影响右下角的按钮显示——申请上麦下麦按钮
     *
     * @param onMic 是否在麦
     */
    private void updateJoinButtons(boolean onMic) {
        // For non-isHost callers in the idle phase, being on mic shows bye and being off mic shows
        // join; in every other phase both are hidden. For isHost this defers to
        // updateButtonVisibility.
        if (isUiDisabled) {
            return;
        }
        if (isHost) {
            updateButtonVisibility();
        } else {
            startGameButton.setVisibility(INVISIBLE);
            publicButton.setVisibility(INVISIBLE);
            againGameButton.setVisibility(INVISIBLE);
            startWeddingButton.setVisibility(INVISIBLE);
            if (state == STATE_IDLE) {
                if (onMic) {
                    joinGameButton.setVisibility(INVISIBLE);
                    byeGameButton.setVisibility(VISIBLE);
                } else {
                    joinGameButton.setVisibility(VISIBLE);
                    byeGameButton.setVisibility(INVISIBLE);
                }
            } else {
                joinGameButton.setVisibility(INVISIBLE);
                byeGameButton.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Merges a user snapshot for logical seats 0 to 8. A null snapshot resets the numbered seats
     * and forgets all users. Otherwise each index is stored, null included, and a seat is redrawn
     * only when its user id changes. Example: seat 3 going from id a to id a with a new nickname
     * is not redrawn, while a to b calls bindMicUser.
     */
    public void updateMicUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        if (micUsers == null) {
            micUsers = new HashMap<>();
        }
        boolean haveMe = false;
        if (users == null) {
            resetAllMicSeats();
            micUsers.clear();
        } else {
            MicStatusInfo.User old;
            MicStatusInfo.User newUser;
            for (int i = 0; i < 9; i++) {
                old = null;
                if (micUsers != null) {
                    old = micUsers.get(i);
                }
                newUser = users.get(i);
                micUsers.put(i, newUser);
                if (newUser == null) {
                    // An emptied seat is reset only when statuses is given and that seat is not
                    // locked; with no statuses it keeps its old drawing.
                    if (statuses != null) {
                        if (!MicStatusInfo.isLock(statuses.get(i))) {
                            resetMicSeat(i);
                        }
                    }
                } else {
                    // Finding self also records its logical index for getSelfIndex and
                    // showChooseIcon.
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        haveMe = true;
                        selfIndex = i;
                    }
                    if (old == null) {
                        bindMicUser(i, newUser);
                    } else {
                        if (!newUser.userid.equals(old.userid)) {
                            bindMicUser(i, newUser);
                        }
                    }
                }
            }
        }
        // When self is not the zhuChi user, the on-mic state is re-derived from whether self sits
        // on any seat, and the buttons are updated. A change against wasOnMic is reported: a
        // viewless instance reports only leaving, to AudioRoomManager, and one with views reports
        // both directions to the listener. Otherwise setZhuChi owns isOnMic.
        if (!UserCache.getInstance().getCache().userid.equals(zhuChiUserid)) {
            isOnMic = haveMe;
            updateJoinButtons(isOnMic);//更新按钮
            if (wasOnMic != isOnMic) {
                if (isUiDisabled) {
                    if (!isOnMic) {
                        AudioRoomManager.getInstance().onSelfLeftMic();
                    }
                } else {
                    if (listener != null) {
                        listener.onSelfMicChanged(isOnMic);
                    }
                }
            }
            wasOnMic = isOnMic;
        }
    }

    public void updateSeatFlags(ArrayList<Boolean> flags) {
        // The list is stored even without views. Position i is logical seat i, so [true, false,
        // true] shows the masks on indices 0 and 2 (micUser1Select and micUser5Select), hides
        // index 1, and leaves indices 3 to 7 as they were.
        seatFlags = flags;
        if (isUiDisabled) {
            return;
        }
        if (ListUtil.isEmptyOrNull(seatFlags)) {
            hideAllSelectTexts();
            return;
        }
        int size = seatFlags.size();
        for (int i = 0; i < size; i++) {
            if (seatFlags.get(i)) {
                showSelectText(i);
            } else {
                hideSelectText(i);
            }
        }
    }

    public void showMicSelectState() {
        // Swaps buttons and the title but does not change state; choose icons appear only if
        // setStateSelecting already ran.
        if (isUiDisabled) {
            return;
        }
        if (isHost) {
            startGameButton.setVisibility(INVISIBLE);
            publicButton.setVisibility(VISIBLE);
        } else {
            joinGameButton.setVisibility(INVISIBLE);
            byeGameButton.setVisibility(INVISIBLE);
        }
        titleText.setText(getResources().getString(R.string.marry_title_select));
        maybeShowChooseIcons();
    }

    private void maybeShowChooseIcons() {
        // Only a non-isHost caller who is on mic, in the selecting phase, gets choose icons.
        if (isHost) {
            return;
        }
        if (!isOnMic()) {
            return;
        }
        if (state != STATE_SELECTING) {
            return;
        }
        showChooseIcon(0);
        showChooseIcon(1);
        showChooseIcon(2);
        showChooseIcon(3);
        showChooseIcon(4);
        showChooseIcon(5);
        showChooseIcon(6);
        showChooseIcon(7);
    }

    public void updateHighlights(ArrayList<String> userIds) {
        // The ids are stored even without views. An empty list or missing user map only nulls the
        // eight MVP images. Otherwise each numbered seat showing a listed user gets the mark and
        // the rest lose it; the zhuChi seat never has one.
        highlightedUserIds = userIds;
        if (isUiDisabled) {
            return;
        }
        if (ListUtil.isEmptyOrNull(highlightedUserIds) || micUsers == null) {
            micUser1Mvp.setImageBitmap(null);
            micUser2Mvp.setImageBitmap(null);
            micUser3Mvp.setImageBitmap(null);
            micUser4Mvp.setImageBitmap(null);
            micUser5Mvp.setImageBitmap(null);
            micUser6Mvp.setImageBitmap(null);
            micUser7Mvp.setImageBitmap(null);
            micUser8Mvp.setImageBitmap(null);
            return;
        }
        MicStatusInfo.User user;
        boolean highlighted;
        for (int i = 0; i < 8; i++) {
            user = micUsers.get(i);
            highlighted = false;
            if (user != null) {
                if (userIds.contains(user.userid)) {
                    highlighted = true;
                }
            }
            if (highlighted) {
                showMvpIcon(i);
            } else {
                clearMvpIcon(i);
            }
        }
    }

    public void copyStateTo(VoiceMarryView target) {
        // Copies the scalar state and shares the lovers and seatFlags lists; seat maps, highlights
        // and bitmaps are not copied, and nothing is redrawn here.
        target.isStarted = isStarted;
        target.wasOnMic = wasOnMic;
        target.isOnMic = isOnMic;
        target.canMic = canMic;
        target.isVoicing = isVoicing;
        target.selfIndex = selfIndex;
        target.zhuChiUserid = zhuChiUserid;
        target.zhuChiNickname = zhuChiNickname;
        target.isHost = isHost;
        target.state = state;
        target.lovers = lovers;
        target.seatFlags = seatFlags;
    }

    public void setCanMic(boolean canMic) {
        // Losing the right to speak also clears isVoicing; regaining it leaves isVoicing as it is.
        this.canMic = canMic;
        if (!this.canMic) {
            setVoicing(false);
        }
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public VoiceMarryView cloneView() {
        // Returns a viewless copy of the state. micStatuses and micUsers are the same map objects,
        // so seat updates through either instance, and the clearing in resetMarryState, affect
        // both.
        VoiceMarryView copy = new VoiceMarryView(getContext(), false);
        copy.isStarted = isStarted;
        copy.wasOnMic = wasOnMic;
        copy.isOnMic = isOnMic;
        copy.canMic = canMic;
        copy.isVoicing = isVoicing;
        copy.selfIndex = selfIndex;
        copy.micStatuses = micStatuses;
        copy.micUsers = micUsers;
        copy.zhuChiUserid = zhuChiUserid;
        copy.zhuChiNickname = zhuChiNickname;
        copy.isHost = isHost;
        copy.state = state;
        copy.lovers = lovers;
        copy.seatFlags = seatFlags;
        return copy;
    }

    public void restoreState(boolean isHost, MarryLoveResultInfo marryLoveResultInfo, MarryEndInfo marryEndInfo) {
        // Redraws the current phase from stored state. The isHost argument is used only in the
        // idle branch, and the ended phase redraws nothing. In the wedding phase a restore result
        // re-shows the couples before the wedding end. Finally the listener gets a status whose
        // canShowWait is true only when idle or ended.
        VoiceMarryStatus status = new VoiceMarryStatus();
        switch (state) {
            case STATE_IDLE:
                if (isStarted) {
                    restoreSelecting(isHost);
                } else {
                    startSelecting(isHost);
                }
                break;
            case STATE_SELECTING:
                showMicSelectState();
                break;
            case STATE_LOVE:
                showLoveResult(marryLoveResultInfo);
                break;
            case STATE_WEDDING:
                if (marryLoveResultInfo != null && marryLoveResultInfo.isRestore) {
                    showLoveResult(marryLoveResultInfo);
                }
                showWeddingEnd(marryEndInfo);
                break;
        }
        status.canShowWait = isWaitingState();
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public void refreshUserSeats(String userId, String svgaName) {
        // Plays svgaName on every seat whose user matches userId, the zhuChi seat included. The
        // index loop relies on keys running from 0 to size - 1, which updateMicUsers gives by
        // storing all nine keys; userId must not be null.
        if (micUsers == null) {
            return;
        }
        int size = micUsers.size();
        MicStatusInfo.User user;
        for (int i = 0; i < size; i++) {
            user = micUsers.get(i);
            if (user == null) {
                continue;
            }
            if (userId.equals(user.userid)) {
                playSeatSvga(i, svgaName);
            }
        }
    }

    private void playSeatSvga(int seatNo, String svgaName) {
        // Maps the logical seat to its own completion and decodes svgaName from the assets into
        // it. Numbers outside 0 to 8 return without decoding.
        if (isUiDisabled) {
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion completion = null;
        switch (seatNo) {
            case 0:
                completion = getMicUser1Completion();
                break;
            case 1:
                completion = getMicUser2Completion();
                break;
            case 2:
                completion = getMicUser5Completion();
                break;
            case 3:
                completion = getMicUser6Completion();
                break;
            case 4:
                completion = getMicUser3Completion();
                break;
            case 5:
                completion = getMicUser4Completion();
                break;
            case 6:
                completion = getMicUser7Completion();
                break;
            case 7:
                completion = getMicUser8Completion();
                break;
            case 8:
                completion = getZhuChiCompletion();
                break;
            default:
                break;
        }
        if (completion == null) {
            return;
        }
        svgaParser.decodeFromAssets(svgaName, completion);
    }
}
