/*
 * Draws a seat board with a host spot, a boss spot and eight numbered seats, keyed by index 0–7
 * for the numbered seats, 8 for the host and 9 for the boss, and reports taps and the current
 * user's seat changes to an OrderUserListener. show() must come first, because setMicStatuses and
 * updateMicUsers ignore input while the board is hidden. updateMicUsers stores occupants and
 * redraws seats whose user changed, while setMicStatuses compares each seat's status string with
 * the stored one and drives the voice wave, mute icon and lock image. A view built with
 * inflate=false keeps only this state, skips its guarded widget updates and reports the current
 * user being muted or leaving the mic to AudioRoomManager. hide() clears the maps and recycles the
 * lazily loaded placeholder bitmaps, and the show...State methods switch the order buttons under
 * the seats between fixed visibility sets.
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
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * Acts as its own click listener for each seat container and the four built-in order buttons, so
 * onClick dispatches by view id.
 */
public class OrderUserView extends RelativeLayout implements View.OnClickListener {


    public static String orderType = "8";

    //麦序使用

    private ConstraintLayout zhuchiContainer;
    private AnimationImageView zhuchiWave;
    private XfermodeImageView zhuchiAvatar;
    private ImageView zhuchiBorder;
    private TextView zhuchiName;
    /**
     * The emoji views are package-private, unlike the other widget fields; the per-seat SVGA
     * completions are constructed with a reference to this view.
     */
    SVGAImageView zhuchiEmoji;
    private ConstraintLayout bossContainer;
    private AnimationImageView bossWave;
    private XfermodeImageView bossAvatar;
    private ImageView bossBorder;
    private ImageView bossMute;
    private TextView bossName;
    SVGAImageView bossEmoji;

    private ConstraintLayout seat1Container;
    private AnimationImageView seat1Wave;
    private XfermodeImageView seat1Avatar;
    private ImageView seat1Border;
    private TextView seat1Name;
    private ImageView seat1Mute;
    SVGAImageView seat1Emoji;
    private ConstraintLayout seat2Container;
    private AnimationImageView seat2Wave;
    private XfermodeImageView seat2Avatar;
    private ImageView seat2Border;
    private TextView seat2Name;
    private ImageView seat2Mute;
    SVGAImageView seat2Emoji;
    private ConstraintLayout seat3Container;
    private AnimationImageView seat3Wave;
    private XfermodeImageView seat3Avatar;
    private ImageView seat3Border;
    private TextView seat3Name;
    private ImageView seat3Mute;
    SVGAImageView seat3Emoji;
    private ConstraintLayout seat4Container;
    private AnimationImageView seat4Wave;
    private XfermodeImageView seat4Avatar;
    private ImageView seat4Border;
    private TextView seat4Name;
    private ImageView seat4Mute;
    SVGAImageView seat4Emoji;
    private ConstraintLayout seat5Container;
    private AnimationImageView seat5Wave;
    private XfermodeImageView seat5Avatar;
    private ImageView seat5Border;
    private TextView seat5Name;
    private ImageView seat5Mute;
    SVGAImageView seat5Emoji;
    private ConstraintLayout seat6Container;
    private AnimationImageView seat6Wave;
    private XfermodeImageView seat6Avatar;
    private ImageView seat6Border;
    private TextView seat6Name;
    private ImageView seat6Mute;
    SVGAImageView seat6Emoji;
    private ConstraintLayout seat7Container;
    private AnimationImageView seat7Wave;
    private XfermodeImageView seat7Avatar;
    private ImageView seat7Border;
    private TextView seat7Name;
    private ImageView seat7Mute;
    SVGAImageView seat7Emoji;
    private ConstraintLayout seat8Container;
    private AnimationImageView seat8Wave;
    private XfermodeImageView seat8Avatar;
    private ImageView seat8Border;
    private TextView seat8Name;
    private ImageView seat8Mute;

    SVGAImageView seat8Emoji;

    /**
     * The placeholder bitmaps are decoded lazily by the load helpers and shared by every seat that
     * shows them. releaseImages recycles them and sets them to null, so any later use needs the
     * matching load call first.
     */
    private Bitmap muteBitmap; //禁麦
    private Bitmap lockBitmap; //锁麦
    private Bitmap emptySeatBitmap; //显示空位
    private Bitmap zhuchiBorderBitmap;//主持边框
    private Bitmap bossBorderBitmap; //嘉宾边框

    /**
     * Set by show() and cleared by hide(). While it is false, setMicStatuses and updateMicUsers
     * return at once without storing anything.
     */
    private boolean shown = false;
    /**
     * onMic is whether the current user holds a seat or is the host. lastOnMic is the value last
     * acted on, so onOwnerChanged fires from updateMicUsers only when the two differ.
     */
    private boolean lastOnMic = false;
    private boolean onMic = false;

    /**
     * Turning canMic off also forces voicing off. setVoicing itself does not look at canMic.
     */
    private boolean canMic = true;//是否是可以上麦的状态
    private boolean voicing = false;//是否是可以说话的状态

    //麦序使用
    private ImageView orderEditView;
    /**
     * orderEditView and orderListView are supplied from outside through their setters and stay
     * null until then, which is why each state method checks them before use.
     */
    private TextView orderListView;
    private TextView bossWaitView;

    private TextView dianView;
    private TextView paiView;

    private TextView bossXiaView;


    /**
     * A concrete class with empty bodies, so a caller subclasses it and overrides only the
     * callbacks it needs.
     */
    public static class OrderUserListener {
        public void onZhuChiClick(String userid, String usernumber) {

        }


        /**
         * seatIndex is 0–7 for the numbered seats and 9 for the boss seat. userid is null for an
         * empty seat, and locked and mute are false when no status map has arrived yet.
         */
        public void onSeatClick(String userid, boolean locked, boolean mute, int seatIndex) {

        }

        /**
         * Fired from setMicStatuses only for the seat held by the current user. It receives true
         * when that seat's status becomes muted and false when it changes to a status that is not
         * muted.
         */
        public void onMicChanged(boolean mute) {

        }

        /**
         * Receives whether the current user now holds a seat or the host spot. It is sent by
         * updateMicUsers, setZhuChiUser and hide(false).
         */
        public void onOwnerChanged(boolean onMic) {

        }


        public void onOrderEditClick() {
            //编辑麦序
        }

        public void onOrderListClick() {

        }

        public void onBossWaitClick() {

        }

        public void onDianClick() {
            //点单
        }

        public void onPaiClick() {
            //派单
        }

        public void onBossXiaClick() {
            //下嘉宾
        }
    }


    /**
     * May stay null; each callback site checks it before calling.
     */
    private OrderUserListener listener;

    //是否是未加载布局的控件（只保存状态，不操作控件）
    private boolean notInflated = false;

    /**
     * Same as hide(false), so the listener still receives onOwnerChanged(false) when the current
     * user is not the host.
     */
    public void resetOrder() {
        hide(false);
    }


    public boolean isCanMic() {
        return canMic;
    }


    public void setCanMic(boolean canMic) {
        this.canMic = canMic;
        if (!canMic) {
            setVoicing(false);
        }
    }


    public boolean isVoicing() {
        return voicing;
    }


    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    /**
     * Decodes the resource only when there is no bitmap yet or releaseImages has recycled it, so
     * repeated show() calls reuse one bitmap. The lock, mute and boss-border loaders below follow
     * the same rule.
     */
    private void loadEmptySeatBitmap() {
        if (notInflated) {
            return;
        }
        if (emptySeatBitmap == null || emptySeatBitmap.isRecycled()) {
            emptySeatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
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

    private void loadMuteBitmap() {
        if (notInflated) {
            return;
        }
        if (muteBitmap == null || muteBitmap.isRecycled()) {
            muteBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.novoice);
        }
    }

    /**
     * Loaded by show() and placed in bossBorder. releaseImages recycles it.
     */
    private void loadBossBorderBitmap() {
        if (notInflated) {
            return;
        }
        if (bossBorderBitmap == null || bossBorderBitmap.isRecycled()) {
            bossBorderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.paidan_boss_bor);
        }
    }

    /**
     * Each ImageView drops its bitmap before the shared bitmap is recycled, because an ImageView
     * that still holds a recycled bitmap fails the next time it draws. The null checks make the
     * recycling happen once even if this runs twice.
     */
    public void releaseImages() {
        if (notInflated) {
            return;
        }
        zhuchiBorder.setImageBitmap(null);
        if (zhuchiBorderBitmap != null) {
            if (!zhuchiBorderBitmap.isRecycled()) {
                zhuchiBorderBitmap.recycle();
            }
            zhuchiBorderBitmap = null;
        }
        bossBorder.setImageBitmap(null);
        if (bossBorderBitmap != null) {
            if (!bossBorderBitmap.isRecycled()) {
                bossBorderBitmap.recycle();
            }
            bossBorderBitmap = null;
        }

        // The boss and seat avatars are cleared here before emptySeatBitmap and lockBitmap are
        // recycled below, since those avatars may be showing either placeholder.
        ImageLoadHelper.clear(bossAvatar);
        bossAvatar.setImageBitmap(null);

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


        if (emptySeatBitmap != null) {
            if (!emptySeatBitmap.isRecycled()) {
                emptySeatBitmap.recycle();
            }
            emptySeatBitmap = null;
        }
        if (lockBitmap != null) {
            if (!lockBitmap.isRecycled()) {
                lockBitmap.recycle();
            }
            lockBitmap = null;
        }

        seat1Mute.setImageBitmap(null);
        seat2Mute.setImageBitmap(null);
        seat3Mute.setImageBitmap(null);
        seat4Mute.setImageBitmap(null);
        seat5Mute.setImageBitmap(null);
        seat6Mute.setImageBitmap(null);
        seat7Mute.setImageBitmap(null);
        seat8Mute.setImageBitmap(null);

        if (muteBitmap != null) {
            if (!muteBitmap.isRecycled()) {
                muteBitmap.recycle();
            }
            muteBitmap = null;
        }


        // The wave views are released last. The per-seat Playing flags and cached
        // AnimationDrawables keep their values.
        zhuchiWave.release();
        bossWave.release();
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
     * Copies the flags, selfIndex and host identity, but not the micStatuses or micUsers maps, so
     * the target keeps its own seat maps.
     */
    public void copyStateTo(OrderUserView to) {
        to.shown = shown;
        to.lastOnMic = lastOnMic;
        to.onMic = onMic;
        to.canMic = canMic;
        to.voicing = voicing;
        to.selfIndex = selfIndex;
        to.zhuchiUserid = zhuchiUserid;
        to.zhuchiUsernumber = zhuchiUsernumber;
    }

    /**
     * Builds a state-only copy (inflate=false) that shares both seat maps with this view rather
     * than copying them. A later put or clear on the copy, as in updateMicUsers or hide, therefore
     * also changes this view's maps.
     */
    public OrderUserView copyView() {
        OrderUserView to = new OrderUserView(getContext(), false);
        to.shown = shown;
        to.lastOnMic = lastOnMic;
        to.onMic = onMic;
        to.canMic = canMic;
        to.voicing = voicing;
        to.selfIndex = selfIndex;

        to.micStatuses = micStatuses;
        to.micUsers = micUsers;
        to.zhuchiUserid = zhuchiUserid;
        to.zhuchiUsernumber = zhuchiUsernumber;

        return to;
    }

    public boolean isOrderShown() {
        return shown;
    }


    /**
     * The seat index where updateMicUsers last found the current user. It starts at 0 and is not
     * reset when the user leaves, so read it together with isOnMic.
     */
    private int selfIndex;

    public String getSelfIndex() {
        return String.valueOf(selfIndex);
    }

    public String getZhuChiUserid() {
        return zhuchiUserid;
    }

    private HashMap<Integer, String> micStatuses; //key为麦位index，从0开始
    /**
     * Uses the same index keys as micStatuses, 0–9. After updateMicUsers runs with a non-null map,
     * it holds a key for each index, with null for empty seats.
     */
    private HashMap<Integer, MicStatusInfo.User> micUsers;
    private String zhuchiUserid;
    private String zhuchiUsernumber;

    public boolean isOnMic() {
        return onMic;
    }

    /**
     * An external view that updateMicUsers positions once, relative to bossWaitView.
     */
    private View pointView;

    /**
     * The index string is parsed before the null check, so a non-numeric value throws
     * NumberFormatException even when no statuses exist. A seat with no stored status passes null
     * to MicStatusInfo.isLock.
     */
    public boolean isSeatLocked(String index) {
        int idx = Integer.valueOf(index);
        if (micStatuses == null) {
            return false;
        }
        return MicStatusInfo.isLock(micStatuses.get(idx));
    }

    /**
     * True once a host id has been set, either through showSeatUser(8) or a direct setZhuChiUser
     * call.
     */
    public boolean hasZhuChi() {
        return !StringUtil.isEmptyOrNull(zhuchiUserid);
    }

    /**
     * Returns the boss-wait label, which is also the anchor updateMicUsers uses to place
     * pointView.
     */
    public View getBottomView() {
        return bossWaitView;
    }

    /**
     * Inflates immediately. Only the (Context, boolean) constructor can create a state-only
     * instance.
     */
    public OrderUserView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * With inflate=false no layout is built and notInflated stays true. The widget fields stay
     * null, and the guarded methods then only update state. copyView uses this form.
     */
    public OrderUserView(Context context, boolean inflate) {
        super(context);
        if (inflate) {
            bindViews();
        } else {
            notInflated = true;
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    public OrderUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        bindViews();
    }

    public OrderUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
        bindViews();
    }

    public OrderUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        bindViews();
    }


    /**
     * Inflates the layout with this view as parent and attaches it, then caches each widget. The
     * board starts INVISIBLE and stays so until show() makes it visible.
     */
    private void bindViews() {
        notInflated = false;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_orderuser_view, this, true);
        zhuchiContainer = view.findViewById(R.id.zhuchiCL);
        zhuchiWave = view.findViewById(R.id.iv_zhuchi_shengbo);
        zhuchiAvatar = view.findViewById(R.id.iv_zhuchi_avatar);
        zhuchiBorder = view.findViewById(R.id.iv_zhuchi_bor);
        zhuchiName = view.findViewById(R.id.tv_zhuchi_name);
        zhuchiEmoji = view.findViewById(R.id.svga_emoji_zhuchi);

        bossContainer = view.findViewById(R.id.bossCL);
        bossWave = view.findViewById(R.id.iv_boss_shengbo);
        bossAvatar = view.findViewById(R.id.iv_boss_avatar);
        bossBorder = view.findViewById(R.id.iv_boss_bor);
        bossMute = view.findViewById(R.id.iv_boss_novoice);
        bossName = view.findViewById(R.id.tv_boss_name);
        bossEmoji = view.findViewById(R.id.svga_emoji_boss);

        seat1Container = view.findViewById(R.id.micuser1CL);
        seat1Wave = view.findViewById(R.id.iv_micuser1_shengbo);
        seat1Avatar = view.findViewById(R.id.iv_micuser1_avatar);
        seat1Border = view.findViewById(R.id.iv_micuser1_bor);
        seat1Name = view.findViewById(R.id.tv_micuser1_name);
        seat1Mute = view.findViewById(R.id.iv_micuser1_novoice);
        seat1Emoji = view.findViewById(R.id.svga_emoji_user1);

        seat2Container = view.findViewById(R.id.micuser2CL);
        seat2Wave = view.findViewById(R.id.iv_micuser2_shengbo);
        seat2Avatar = view.findViewById(R.id.iv_micuser2_avatar);
        seat2Border = view.findViewById(R.id.iv_micuser2_bor);
        seat2Name = view.findViewById(R.id.tv_micuser2_name);
        seat2Mute = view.findViewById(R.id.iv_micuser2_novoice);
        seat2Emoji = view.findViewById(R.id.svga_emoji_user2);

        seat3Container = view.findViewById(R.id.micuser3CL);
        seat3Wave = view.findViewById(R.id.iv_micuser3_shengbo);
        seat3Avatar = view.findViewById(R.id.iv_micuser3_avatar);
        seat3Border = view.findViewById(R.id.iv_micuser3_bor);
        seat3Name = view.findViewById(R.id.tv_micuser3_name);
        seat3Mute = view.findViewById(R.id.iv_micuser3_novoice);
        seat3Emoji = view.findViewById(R.id.svga_emoji_user3);


        seat4Container = view.findViewById(R.id.micuser4CL);
        seat4Wave = view.findViewById(R.id.iv_micuser4_shengbo);
        seat4Avatar = view.findViewById(R.id.iv_micuser4_avatar);
        seat4Border = view.findViewById(R.id.iv_micuser4_bor);
        seat4Name = view.findViewById(R.id.tv_micuser4_name);
        seat4Mute = view.findViewById(R.id.iv_micuser4_novoice);
        seat4Emoji = view.findViewById(R.id.svga_emoji_user4);

        seat5Container = view.findViewById(R.id.micuser5CL);
        seat5Wave = view.findViewById(R.id.iv_micuser5_shengbo);
        seat5Avatar = view.findViewById(R.id.iv_micuser5_avatar);
        seat5Border = view.findViewById(R.id.iv_micuser5_bor);
        seat5Name = view.findViewById(R.id.tv_micuser5_name);
        seat5Mute = view.findViewById(R.id.iv_micuser5_novoice);
        seat5Emoji = view.findViewById(R.id.svga_emoji_user5);


        seat6Container = view.findViewById(R.id.micuser6CL);
        seat6Wave = view.findViewById(R.id.iv_micuser6_shengbo);
        seat6Avatar = view.findViewById(R.id.iv_micuser6_avatar);
        seat6Border = view.findViewById(R.id.iv_micuser6_bor);
        seat6Name = view.findViewById(R.id.tv_micuser6_name);
        seat6Mute = view.findViewById(R.id.iv_micuser6_novoice);
        seat6Emoji = view.findViewById(R.id.svga_emoji_user6);


        seat7Container = view.findViewById(R.id.micuser7CL);
        seat7Wave = view.findViewById(R.id.iv_micuser7_shengbo);
        seat7Avatar = view.findViewById(R.id.iv_micuser7_avatar);
        seat7Border = view.findViewById(R.id.iv_micuser7_bor);
        seat7Name = view.findViewById(R.id.tv_micuser7_name);
        seat7Mute = view.findViewById(R.id.iv_micuser7_novoice);
        seat7Emoji = view.findViewById(R.id.svga_emoji_user7);


        seat8Container = view.findViewById(R.id.micuser8CL);
        seat8Wave = view.findViewById(R.id.iv_micuser8_shengbo);
        seat8Avatar = view.findViewById(R.id.iv_micuser8_avatar);
        seat8Border = view.findViewById(R.id.iv_micuser8_bor);
        seat8Name = view.findViewById(R.id.tv_micuser8_name);
        seat8Mute = view.findViewById(R.id.iv_micuser8_novoice);
        seat8Emoji = view.findViewById(R.id.svga_emoji_user8);

        //麦序
        bossWaitView = view.findViewById(R.id.tv_boss_wait);

        dianView = view.findViewById(R.id.tv_dian);

        paiView = view.findViewById(R.id.tv_pai);

        bossXiaView = view.findViewById(R.id.tv_boss_xia);

        setVisibility(View.INVISIBLE);
        // The seat containers and the pai, dian, boss-wait and boss-xia buttons all route to
        // onClick. The edit and list buttons are wired later by their setters.
        zhuchiContainer.setOnClickListener(this);
        bossContainer.setOnClickListener(this);
        seat1Container.setOnClickListener(this);
        seat2Container.setOnClickListener(this);
        seat3Container.setOnClickListener(this);
        seat4Container.setOnClickListener(this);
        seat5Container.setOnClickListener(this);
        seat6Container.setOnClickListener(this);
        seat7Container.setOnClickListener(this);
        seat8Container.setOnClickListener(this);

        paiView.setOnClickListener(this);
        dianView.setOnClickListener(this);
        bossWaitView.setOnClickListener(this);
        bossXiaView.setOnClickListener(this);
    }


    /**
     * Resets only seats 0–7. The host and boss spots are repainted by show() or by resetSeat(8)
     * and resetSeat(9).
     */
    private void resetSeatViews() {
        if (notInflated) {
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

    public void setListener(OrderUserView.OrderUserListener listener) {
        this.listener = listener;
    }

    /**
     * Seat containers map to the same indices used in micStatuses and micUsers: boss to 9 and
     * micuser1–micuser8 to 0–7. The host container bypasses onSeatClicked and sends the cached
     * host id and number, both null when there is no host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuchiCL:
                if (listener != null) {
                    listener.onZhuChiClick(zhuchiUserid, zhuchiUsernumber);
                }
                break;
            case R.id.bossCL:
                onSeatClicked(9);
                break;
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
            // These ids arrive only after setOrderEditView and setOrderListBtn have registered
            // this view on those external buttons.
            case R.id.iv_order_edit:
                //编辑麦序
                if (listener != null) {
                    listener.onOrderEditClick();
                }
                break;
            case R.id.tv_order_list:
                //麦序列表
                if (listener != null) {
                    listener.onOrderListClick();
                }
                break;

            case R.id.tv_boss_wait:
                if (listener != null) {
                    listener.onBossWaitClick();
                }
                break;


            case R.id.tv_dian:
                //点单
                if (listener != null) {
                    listener.onDianClick();
                }
                break;

            case R.id.tv_pai:
                //派单
                if (listener != null) {
                    listener.onPaiClick();
                }
                break;
            case R.id.tv_boss_xia:
                //下嘉宾
                if (listener != null) {
                    listener.onBossXiaClick();
                }
                break;
        }
    }


    /**
     * Shows the lock bitmap in place of the avatar and stops the wave. Index 8 has no case, so the
     * host spot is not drawn as locked here. Xfer is switched off for the placeholder, and
     * showSeatUser switches it back on for a real avatar.
     */
    private void lockSeat(int index) {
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
                stopSeatAnimation(index);
                break;
            case 1:
                seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 2:
                seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 3:
                seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 4:
                seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat5Avatar);
                seat5Avatar.setNeedXfer(false);
                seat5Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 5:
                seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat6Avatar);
                seat6Avatar.setNeedXfer(false);
                seat6Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 6:
                seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat7Avatar);
                seat7Avatar.setNeedXfer(false);
                seat7Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 7:
                seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat8Avatar);
                seat8Avatar.setNeedXfer(false);
                seat8Avatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
            case 9:
                bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(bossAvatar);
                bossAvatar.setNeedXfer(false);
                bossAvatar.setImageBitmap(lockBitmap);
                stopSeatAnimation(index);
                break;
        }
    }

    /**
     * Index 8 has no case, so the host spot gets no mute icon from this method. The icon bitmap is
     * loaded on demand and shared across seats.
     */
    private void showMuteIcon(int index) {
        if (notInflated) {
            return;
        }
        loadMuteBitmap();
        switch (index) {
            case 0:
                seat1Mute.setVisibility(View.VISIBLE);
                seat1Mute.setImageBitmap(muteBitmap);
                break;
            case 1:
                seat2Mute.setVisibility(View.VISIBLE);
                seat2Mute.setImageBitmap(muteBitmap);
                break;
            case 2:
                seat3Mute.setVisibility(View.VISIBLE);
                seat3Mute.setImageBitmap(muteBitmap);
                break;
            case 3:
                seat4Mute.setVisibility(View.VISIBLE);
                seat4Mute.setImageBitmap(muteBitmap);
                break;
            case 4:
                seat5Mute.setVisibility(View.VISIBLE);
                seat5Mute.setImageBitmap(muteBitmap);
                break;
            case 5:
                seat6Mute.setVisibility(View.VISIBLE);
                seat6Mute.setImageBitmap(muteBitmap);
                break;
            case 6:
                seat7Mute.setVisibility(View.VISIBLE);
                seat7Mute.setImageBitmap(muteBitmap);
                break;
            case 7:
                seat8Mute.setVisibility(View.VISIBLE);
                seat8Mute.setImageBitmap(muteBitmap);
                break;
            case 9:
                bossMute.setVisibility(View.VISIBLE);
                bossMute.setImageBitmap(muteBitmap);
                break;
        }
    }

    /**
     * Collects the seat's user id and lock and mute flags from the stored maps. For example,
     * tapping the boss container calls this with 9, reads micUsers.get(9) and micStatuses.get(9),
     * and passes null, false, false if neither map exists yet.
     */
    private void onSeatClicked(int index) {
        if (notInflated) {
            return;
        }
        if (listener != null) {
            String userid = null;

            if (micUsers != null) {
                MicStatusInfo.User user = micUsers.get(index);
                if (user != null) {
                    userid = user.userid;
                }
            }
            boolean locked = false;
            boolean mute = false;
            if (micStatuses != null) {
                locked = MicStatusInfo.isLock(micStatuses.get(index));
                mute = MicStatusInfo.isMute(micStatuses.get(index));
            }
            listener.onSeatClick(userid, locked, mute, index);
        }
    }

    /**
     * Returns a seat to the empty look: the AUDIOROOM_txt_1 label, emptySeatBitmap as loaded by
     * show(), no wave and no mute icon. Index 8 clears the host through clearZhuChi before the
     * notInflated check, so a state-only view still drops its host id.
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
                seat1Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            case 1:
                if (notInflated) {
                    return;
                }
                seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            case 2:
                if (notInflated) {
                    return;
                }
                seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(2);
                break;
            case 3:
                if (notInflated) {
                    return;
                }
                seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            case 4:
                if (notInflated) {
                    return;
                }
                seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat5Avatar);
                seat5Avatar.setNeedXfer(false);
                seat5Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            case 5:
                if (notInflated) {
                    return;
                }
                seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat6Avatar);
                seat6Avatar.setNeedXfer(false);
                seat6Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            case 6:
                if (notInflated) {
                    return;
                }
                seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat7Avatar);
                seat7Avatar.setNeedXfer(false);
                seat7Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            case 7:
                if (notInflated) {
                    return;
                }
                seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(seat8Avatar);
                seat8Avatar.setNeedXfer(false);
                seat8Avatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
            // The host spot's text and avatar are reset inside clearZhuChi, so only its wave is
            // stopped here.
            case 8:
                clearZhuChi();
                if (notInflated) {
                    return;
                }
                stopSeatAnimation(index);
                break;
            case 9:
                if (notInflated) {
                    return;
                }
                bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoadHelper.clear(bossAvatar);
                bossAvatar.setNeedXfer(false);
                bossAvatar.setImageBitmap(emptySeatBitmap);
                stopSeatAnimation(index);
                hideMuteIcon(index);
                break;
        }

    }

    /**
     * Redraws one seat from micUsers alone. It shows the empty placeholder when no user is stored,
     * and otherwise the user's name and avatar through showSeatUser.
     */
    private void refreshSeat(int index) {
        if (notInflated) {
            return;
        }
        if (micUsers == null || micUsers.get(index) == null) {
            resetSeat(index);
        } else {
            showSeatUser(index, micUsers.get(index));
        }
    }


    /**
     * Bounds the update loops to indices 0–9, which covers the eight numbered seats, the host (8)
     * and the boss (9).
     */
    private int getMaxIndex() {
        return 10;
    }

    /**
     * Compares each incoming status string with the stored one and redraws only the seats whose
     * status changed. A null map clears seats 0–7 and empties the stored statuses, leaving the
     * host and boss visuals as they were.
     */
    public void setMicStatuses(HashMap<Integer, String> micStatuses) {
        if (!shown) {
            return;
        }
        if (this.micStatuses == null) {
            this.micStatuses = new HashMap<>();
        }
        if (micStatuses == null) {
            clearAllSeats();
            this.micStatuses.clear();
            return;
        }
        for (int i = 0; i < getMaxIndex(); i++) {
            // self marks the seat the current user occupies, so mute changes there also update
            // canMic and notify the listener.
            boolean self = false;
            MicStatusInfo.User user = null;
            if (micUsers != null) {
                user = micUsers.get(i);
            }
            if (user != null) {
                self = user.userid.equals(UserCache.getInstance().getCache().userid);
            }
            String oldStatus = this.micStatuses.get(i);
            String newStatus = micStatuses.get(i);
            // When MicStatusInfo.shouldIgnore accepts the pair, the stored status stays the old
            // one and the seat is not touched.
            if (MicStatusInfo.shouldIgnore(oldStatus, newStatus)) {
                continue;
            }
            this.micStatuses.put(i, newStatus);
            if (newStatus == null) {
                // A null status is stored as null and the seat is cleared. clearSeat keeps a
                // seated user's avatar but drops the wave and mute icon, and returns an empty seat
                // to the placeholder.
                clearSeat(i);
                continue;
            }
            // Only a changed status causes a redraw. If the old and new values are the same string
            // this block is skipped, while the first status for a seat (old is null) runs it.
            if (oldStatus == null || !oldStatus.equals(newStatus)) {
                // A voice status starts the wave, but startSeatAnimation plays it only when
                // micUsers has someone at this index.
                if (MicStatusInfo.isVoice(newStatus)) {
                    startSeatAnimation(i);
                } else {
                    stopSeatAnimation(i);
                }
                if (MicStatusInfo.isMute(newStatus)) {
                    showMuteIcon(i);
                    // For the current user's seat, muting turns canMic off, which also clears
                    // voicing. A state-only view then tells AudioRoomManager, and an inflated view
                    // tells the listener.
                    if (self) {
                        setCanMic(false);
                        if (notInflated) {
                            AudioRoomManager.getInstance().onSelfMuted();
                        } else {
                            if (listener != null) {
                                listener.onMicChanged(true);
                            }
                        }
                    }
                } else {
                    hideMuteIcon(i);
                    // Unmuting restores canMic and calls the listener if one is set, whichever
                    // mode the view is in, with no AudioRoomManager call.
                    if (self) {
                        setCanMic(true);
                        if (listener != null) {
                            listener.onMicChanged(false);
                        }
                    }
                }
                // A lock replaces the avatar. A status that is neither locked nor voice redraws
                // the seat from micUsers, while a voice status keeps the avatar already shown.
                if (MicStatusInfo.isLock(newStatus)) {
                    lockSeat(i);
                } else if (!MicStatusInfo.isVoice(newStatus)) {
                    refreshSeat(i);
                }
            }
        }
    }


    /**
     * Clears both seat maps, which copyView shares with any copy. When the current user is not the
     * host, it reports leaving the mic: to AudioRoomManager in a state-only view, or to the
     * listener unless force is true. It ends by hiding the board and releasing the images.
     */
    public void hide(boolean force) {
        shown = false;
        if (micStatuses != null) {
            micStatuses.clear();
        }
        if (micUsers != null) {
            micUsers.clear();
        }

        // The check compares against zhuchiUserid, which hide does not clear, so a host stays the
        // host across hide and show.
        if (!UserCache.getInstance().getCache().userid.equals(zhuchiUserid)) {
            if (notInflated) {
                AudioRoomManager.getInstance().onSelfLeftMic();
            } else {
                if (listener != null && !force) {
                    listener.onOwnerChanged(false);
                }
            }
        }
        lastOnMic = false;
        if (!notInflated) {
            setVisibility(INVISIBLE);
        }
        // releaseImages returns at once in a state-only view, so only the state above is changed
        // there.
        releaseImages();
    }

    /**
     * Must run before setMicStatuses or updateMicUsers, which ignore input while shown is false.
     * It reloads the empty-seat and boss-border bitmaps that hide() recycled and paints each spot
     * as empty before making the board visible. In a state-only view only the flag is set.
     */
    public void show() {
        shown = true;

        if (notInflated) {
            return;
        }

        // The host label is blank when empty, whereas the boss and numbered seats show the
        // AUDIOROOM_txt_1 string.
        zhuchiName.setText("");
        loadEmptySeatBitmap();
        ImageLoadHelper.clear(zhuchiAvatar);
        zhuchiAvatar.setNeedXfer(false);
        zhuchiAvatar.setImageBitmap(emptySeatBitmap);
        loadBossBorderBitmap();
        bossAvatar.setNeedXfer(false);
        bossAvatar.setImageBitmap(emptySeatBitmap);
        bossBorder.setImageBitmap(bossBorderBitmap);
        bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat1Avatar.setNeedXfer(false);
        seat1Avatar.setImageBitmap(emptySeatBitmap);
        seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat1Mute.setVisibility(INVISIBLE);
        seat2Avatar.setNeedXfer(false);
        seat2Avatar.setImageBitmap(emptySeatBitmap);
        seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat2Mute.setVisibility(INVISIBLE);
        seat3Avatar.setNeedXfer(false);
        seat3Avatar.setImageBitmap(emptySeatBitmap);
        seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat3Mute.setVisibility(INVISIBLE);
        seat4Avatar.setNeedXfer(false);
        seat4Avatar.setImageBitmap(emptySeatBitmap);
        seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat4Mute.setVisibility(INVISIBLE);
        seat5Avatar.setNeedXfer(false);
        seat5Avatar.setImageBitmap(emptySeatBitmap);
        seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat5Mute.setVisibility(INVISIBLE);
        seat6Avatar.setNeedXfer(false);
        seat6Avatar.setImageBitmap(emptySeatBitmap);
        seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat6Mute.setVisibility(INVISIBLE);
        seat7Avatar.setNeedXfer(false);
        seat7Avatar.setImageBitmap(emptySeatBitmap);
        seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat7Mute.setVisibility(INVISIBLE);
        seat8Avatar.setNeedXfer(false);
        seat8Avatar.setImageBitmap(emptySeatBitmap);
        seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat8Mute.setVisibility(INVISIBLE);

        setVisibility(VISIBLE);
    }

    /**
     * Replaces the stored occupants seat by seat and redraws only the seats whose user id changed,
     * then works out again whether the current user holds a seat. A null users map resets seats
     * 0–7 and clears micUsers, leaving the host and boss visuals as drawn.
     */
    public void updateMicUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> micStatuses) {
        if (!shown) {
            return;
        }
        if (this.micUsers == null) {
            this.micUsers = new HashMap<>();
        }
        boolean found_on_mic = false;
        if (users == null) {
            resetSeatViews();
            this.micUsers.clear();
        } else {
            for (int i = 0; i < getMaxIndex(); i++) {
                MicStatusInfo.User oldUser = this.micUsers.get(i);
                MicStatusInfo.User newUser = users.get(i);
                // Each index 0–9 is put, null values included, so micUsers ends with ten keys.
                // playSvgaForUser's size-bounded loop reaches index 9 only because of this.
                this.micUsers.put(i, newUser);
                // An empty seat is reset only when the status map passed here is non-null and does
                // not mark the seat locked. A locked seat therefore keeps its lock image, and a
                // null status map leaves empty seats as they were drawn.
                if (newUser == null) {
                    //空位
                    if (micStatuses != null && !MicStatusInfo.isLock(micStatuses.get(i))) {
                        resetSeat(i);
                    }
                } else {
                    // Finding the cached current user id records selfIndex. A user at index 8 or 9
                    // also counts as on mic.
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        found_on_mic = true;
                        selfIndex = i;
                    }
                    // The same user id means no redraw, so a changed nickname or avatar for the
                    // same user is not picked up. For example, u5 staying at seat 2 is skipped,
                    // while u7 replacing u5 calls showSeatUser. Index 8 also records the host.
                    if (oldUser == null || !newUser.userid.equals(oldUser.userid)) {
                        //变更了人
                        showSeatUser(i, newUser);
                    }
                }
            }
        }
        // The host's on-mic state comes from setZhuChiUser, so this block runs only for non-hosts.
        // A state-only view reports only leaving, to AudioRoomManager, while an inflated view
        // reports both directions to the listener. For example, lastOnMic false and the user now
        // found at seat 4 gives onMic true and onOwnerChanged(true).
        if (!UserCache.getInstance().getCache().userid.equals(zhuchiUserid)) {
            onMic = found_on_mic;
            if (lastOnMic != onMic) {
                if (notInflated) {
                    if (!onMic) {
                        AudioRoomManager.getInstance().onSelfLeftMic();
                    }
                } else {
                    if (listener != null) {
                        listener.onOwnerChanged(onMic);
                    }
                }
            }
            lastOnMic = onMic;
        }


        // Positions pointView once, while its translation is still 0. With the bossWaitView bottom
        // at 1000, the pointView top at 400 and a height of 50, the shift is 1000 − 400 − 60 =
        // 540, so the top lands at 940, 1.2 heights above the label's bottom. This assumes both
        // DisplayUtil helpers measure in the same coordinates.
        if (pointView != null && pointView.getTranslationY() == 0) {
            pointView.setTranslationY(DisplayUtil.getViewBottomY(bossWaitView) - DisplayUtil.getViewTopY(pointView) - pointView.getHeight() * 1.2f);
        }
    }

    /**
     * Hides the icon and also drops its bitmap reference. Index 8 has no case.
     */
    private void hideMuteIcon(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                seat1Mute.setVisibility(INVISIBLE);
                seat1Mute.setImageBitmap(null);
                break;
            case 1:
                seat2Mute.setVisibility(INVISIBLE);
                seat2Mute.setImageBitmap(null);
                break;
            case 2:
                seat3Mute.setVisibility(INVISIBLE);
                seat3Mute.setImageBitmap(null);
                break;
            case 3:
                seat4Mute.setVisibility(INVISIBLE);
                seat4Mute.setImageBitmap(null);
                break;
            case 4:
                seat5Mute.setVisibility(INVISIBLE);
                seat5Mute.setImageBitmap(null);
                break;
            case 5:
                seat6Mute.setVisibility(INVISIBLE);
                seat6Mute.setImageBitmap(null);
                break;
            case 6:
                seat7Mute.setVisibility(INVISIBLE);
                seat7Mute.setImageBitmap(null);
                break;
            case 7:
                seat8Mute.setVisibility(INVISIBLE);
                seat8Mute.setImageBitmap(null);
                break;
            case 9:
                bossMute.setVisibility(INVISIBLE);
                bossMute.setImageBitmap(null);
                break;
        }


    }


    /**
     * Draws a user's name and avatar with Xfer on and stops the seat's wave, so a new occupant
     * starts silent until a voice status arrives. Index 8 first records the host through
     * setZhuChiUser in both modes, then passes user.getAvatar through ApiUrls.avatarUrl with the
     * host id.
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
                stopSeatAnimation(index);
                break;
            case 1:
                if (notInflated) {
                    return;
                }
                seat2Name.setText(user.nickname);
                seat2Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat2Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 2:
                if (notInflated) {
                    return;
                }
                seat3Name.setText(user.nickname);
                seat3Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat3Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 3:
                if (notInflated) {
                    return;
                }
                seat4Name.setText(user.nickname);
                seat4Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat4Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 4:
                if (notInflated) {
                    return;
                }
                seat5Name.setText(user.nickname);
                seat5Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat5Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 5:
                if (notInflated) {
                    return;
                }
                seat6Name.setText(user.nickname);
                seat6Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat6Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 6:
                if (notInflated) {
                    return;
                }
                seat7Name.setText(user.nickname);
                seat7Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat7Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 7:
                if (notInflated) {
                    return;
                }
                seat8Name.setText(user.nickname);
                seat8Avatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), seat8Avatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
            case 8:
                setZhuChiUser(user.userid, user.usernumber);
                if (notInflated) {
                    return;
                }
                showZhuChiAvatar(user.getAvatar(), user.nickname);
                stopSeatAnimation(index);
                break;
            case 9:
                if (notInflated) {
                    return;
                }
                bossName.setText(user.nickname);
                bossAvatar.setNeedXfer(true);
                ImageLoadHelper.loadImage(getContext(), bossAvatar, user.getAvatar());
                stopSeatAnimation(index);
                break;
        }
    }

    /**
     * Only the first call takes effect; later calls are ignored, even with a different view. This
     * view becomes the button's click listener.
     */
    public void setOrderEditView(ImageView orderEditView) {
        if (this.orderEditView == null) {
            this.orderEditView = orderEditView;
            this.orderEditView.setOnClickListener(this);
        }
    }

    /**
     * Only the first call takes effect, and this view becomes the list button's click listener.
     */
    public void setOrderListBtn(TextView orderListView) {
        if (this.orderListView == null) {
            this.orderListView = orderListView;
            this.orderListView.setOnClickListener(this);
        }
    }

    /**
     * Only the first call takes effect. The view is moved later by updateMicUsers, not here.
     */
    public void setPointView(View pointView) {
        if (this.pointView == null) {
            this.pointView = pointView;
        }
    }

    /**
     * Fills the orderroom_bosswait_format string with charge through String.format. It uses
     * bossWaitView directly, so it needs an inflated view.
     */
    public void setBossWaitText(String charge) {
        bossWaitView.setText(String.format(getContext().getResources().getString(R.string.orderroom_bosswait_format), charge));
    }

    /**
     * Builds the avatar URL from zhuchiUserid as it is already set, so call setZhuChiUser first,
     * as showSeatUser does.
     */
    public void showZhuChiAvatar(String useravatar, String nickname) {
        if (notInflated) {
            return;
        }
        zhuchiAvatar.setVisibility(VISIBLE);
        zhuchiAvatar.setNeedXfer(true);
        ImageLoadHelper.loadImage(getContext(), zhuchiAvatar, ApiUrls.avatarUrl(zhuchiUserid, useravatar));
        zhuchiName.setText(nickname);
    }

    /**
     * Each state method below sets all six order controls, so whichever is called last fully
     * replaces the earlier state. In each state exactly one of orderEditView and orderListView is
     * visible. This one shows the dian button and the list button.
     */
    public void showDianState() {
        if (notInflated) {
            return;
        }
        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(VISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(INVISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the pai button together with the edit button.
     */
    public void showPaiWaitState() {
        if (notInflated) {
            return;
        }
        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(VISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(VISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(INVISIBLE);
        }
    }


    /**
     * Leaves only the list button visible, the same result as hideDianAndPai and
     * hideOrderControls.
     */
    public void showIdleState() {
        if (notInflated) {
            return;
        }
        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(INVISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the boss-wait label together with the edit button.
     */
    public void showBossWaitOnlyState() {
        if (notInflated) {
            return;
        }
        bossWaitView.setVisibility(VISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(VISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the pai and edit buttons, the same visibilities as showPaiWaitState. The boss-wait
     * label stays hidden.
     */
    public void showBossWaitState() {
        if (notInflated) {
            return;
        }

        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(VISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(VISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Also hides boss-wait and boss-xia, leaving only the list button.
     */
    public void hideDianAndPai() {
        if (notInflated) {
            return;
        }

        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(INVISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the boss-xia button together with the list button.
     */
    public void showBossXiaClickState() {
        if (notInflated) {
            return;
        }

        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(VISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(INVISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the boss-wait label with the list button, whereas showBossWaitOnlyState pairs it with
     * the edit button.
     */
    public void showBossXiaState() {
        if (notInflated) {
            return;
        }
        bossWaitView.setVisibility(VISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(INVISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same visibilities as showIdleState.
     */
    public void hideOrderControls() {
        if (notInflated) {
            return;
        }
        bossWaitView.setVisibility(INVISIBLE);
        dianView.setVisibility(INVISIBLE);
        paiView.setVisibility(INVISIBLE);
        bossXiaView.setVisibility(INVISIBLE);
        if (orderEditView != null) {
            orderEditView.setVisibility(INVISIBLE);
        }
        if (orderListView != null) {
            orderListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Each clearSeat keeps a seated user's avatar and only drops the wave and mute icon. Seats
     * without a user fall back to the placeholder.
     */
    public void clearAllSeats() {
        if (notInflated) {
            return;
        }
        //只清空普通麦位，主持(8)和嘉宾(9)不清空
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
     * Clears the host identity first, in both modes, which fires onOwnerChanged(false) when the
     * current user was the host. It then puts the placeholder in the host spot.
     */
    public void clearZhuChi() {
        setZhuChiUser(null, null);
        if (notInflated) {
            return;
        }
        ImageLoadHelper.clear(zhuchiAvatar);
        zhuchiAvatar.setNeedXfer(false);
        zhuchiAvatar.setImageBitmap(emptySeatBitmap);
        zhuchiName.setText("");
    }

    public void setZhuChiUser(String userid, String usernumber) {
        // Nothing is reported unless the current user's being the host flips, so switching between
        // two other hosts is silent.
        boolean wasZhuChi = UserCache.getInstance().getCache().userid.equals(zhuchiUserid);
        // A null id, as passed by clearZhuChi, never equals the cached user id, so clearing
        // another user's host entry reports nothing.
        zhuchiUserid = userid;
        zhuchiUsernumber = usernumber;
        if (wasZhuChi == UserCache.getInstance().getCache().userid.equals(zhuchiUserid)) {
            return;
        } else {
            // Example: the current user is u1 and the host changes from u1 to u2. wasZhuChi is
            // true and the new check is false, so onMic becomes false and the listener gets
            // onOwnerChanged(false); a state-only view calls AudioRoomManager.onSelfLeftMic
            // instead.
            onMic = UserCache.getInstance().getCache().userid.equals(zhuchiUserid);
            if (notInflated) {
                if (!onMic) {
                    AudioRoomManager.getInstance().onSelfLeftMic();
                }
            } else {
                if (listener != null) {
                    listener.onOwnerChanged(onMic);
                }
            }
            lastOnMic = onMic;
        }
    }

    /**
     * Runs when a seat's status goes null. refreshSeat shows the stored user again or resets to
     * the placeholder, and for index 8 with no stored user this ends in clearZhuChi.
     */
    public void clearSeat(int index) {
        if (notInflated) {
            return;
        }
        stopSeatAnimation(index);
        refreshSeat(index);
        hideMuteIcon(index);
    }

    private void onSeatChanged(int index) {

    }

    /**
     * One cached AnimationDrawable per spot, created on the first startSeatAnimation for that
     * spot. The Playing flags record whether each wave is running, so repeated start or stop calls
     * do nothing extra.
     */
    private AnimationDrawable zhuchiAnim;
    private AnimationDrawable bossAnim;
    private AnimationDrawable seat1Anim;
    private AnimationDrawable seat2Anim;
    private AnimationDrawable seat3Anim;
    private AnimationDrawable seat4Anim;
    private AnimationDrawable seat5Anim;
    private AnimationDrawable seat6Anim;
    private AnimationDrawable seat7Anim;
    private AnimationDrawable seat8Anim;
    private boolean bossPlaying = false;
    private boolean seat1Playing = false;
    private boolean seat2Playing = false;
    private boolean seat3Playing = false;
    private boolean seat4Playing = false;
    private boolean seat5Playing = false;
    private boolean seat6Playing = false;
    private boolean seat7Playing = false;
    private boolean seat8Playing = false;
    private boolean zhuchiPlaying = false;

    /**
     * Plays a seat's wave only if micUsers holds a user at that index, and otherwise stops it. The
     * drawable is fetched once from the wave view after setAnimationResId and then reused.
     */
    public void startSeatAnimation(int index) {
        if (notInflated) {
            return;
        }
        //判断当前麦位用户，为空则停止，否则播放
        if (micUsers == null) {
            stopSeatAnimation(index);
            return;
        }
        MicStatusInfo.User user = micUsers.get(index);
        if (user == null) {
            stopSeatAnimation(index);
            return;
        }
        switch (index) {
            case 0:
                if (seat1Playing) {
                    return;
                }
                seat1Playing = true;
                if (seat1Anim == null) {
                    seat1Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat1Anim = seat1Wave.getAnimationDrawable();
                }

                seat1Wave.setVisibility(View.VISIBLE);
                seat1Anim.start();
                break;
            case 1:
                if (seat2Playing) {
                    return;
                }
                seat2Playing = true;
                if (seat2Anim == null) {
                    seat2Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat2Anim = seat2Wave.getAnimationDrawable();
                }

                seat2Wave.setVisibility(View.VISIBLE);
                seat2Anim.start();
                break;
            case 2:
                if (seat3Playing) {
                    return;
                }
                seat3Playing = true;
                if (seat3Anim == null) {
                    seat3Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat3Anim = seat3Wave.getAnimationDrawable();
                }

                seat3Wave.setVisibility(View.VISIBLE);
                seat3Anim.start();
                break;
            case 3:
                if (seat4Playing) {
                    return;
                }
                seat4Playing = true;
                if (seat4Anim == null) {
                    seat4Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat4Anim = seat4Wave.getAnimationDrawable();
                }

                seat4Wave.setVisibility(View.VISIBLE);
                seat4Anim.start();
                break;

            case 4:
                if (seat5Playing) {
                    return;
                }
                seat5Playing = true;
                if (seat5Anim == null) {
                    seat5Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat5Anim = seat5Wave.getAnimationDrawable();
                }

                seat5Wave.setVisibility(View.VISIBLE);
                seat5Anim.start();
                break;

            case 5:
                if (seat6Playing) {
                    return;
                }
                seat6Playing = true;
                if (seat6Anim == null) {
                    seat6Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat6Anim = seat6Wave.getAnimationDrawable();
                }

                seat6Wave.setVisibility(View.VISIBLE);
                seat6Anim.start();
                break;

            case 6:
                if (seat7Playing) {
                    return;
                }
                seat7Playing = true;
                if (seat7Anim == null) {
                    seat7Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat7Anim = seat7Wave.getAnimationDrawable();
                }

                seat7Wave.setVisibility(View.VISIBLE);
                seat7Anim.start();
                break;
            case 7:
                if (seat8Playing) {
                    return;
                }
                seat8Playing = true;
                if (seat8Anim == null) {
                    seat8Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    seat8Anim = seat8Wave.getAnimationDrawable();
                }

                seat8Wave.setVisibility(View.VISIBLE);
                seat8Anim.start();
                break;
            case 8:
                if (zhuchiPlaying) {
                    return;
                }
                zhuchiPlaying = true;
                if (zhuchiAnim == null) {
                    zhuchiWave.setAnimationResId(R.drawable.dr_al_au_voice);
                    zhuchiAnim = zhuchiWave.getAnimationDrawable();
                }

                zhuchiWave.setVisibility(View.VISIBLE);
                zhuchiAnim.start();
                break;
            case 9:
                if (bossPlaying) {
                    return;
                }
                bossPlaying = true;
                if (bossAnim == null) {
                    bossWave.setAnimationResId(R.drawable.dr_al_au_voice);
                    bossAnim = bossWave.getAnimationDrawable();
                }

                bossWave.setVisibility(View.VISIBLE);
                bossAnim.start();
                break;
        }
    }

    /**
     * Returns at once when the flag says the wave is not running. Otherwise it clears the flag,
     * stops the drawable and hides the wave view.
     */
    public void stopSeatAnimation(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                if (!seat1Playing) {
                    return;
                }
                seat1Playing = false;
                if (seat1Anim != null) {
                    seat1Anim.stop();
                    seat1Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (!seat2Playing) {
                    return;
                }
                seat2Playing = false;
                if (seat2Anim != null) {
                    seat2Anim.stop();
                    seat2Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (!seat3Playing) {
                    return;
                }
                seat3Playing = false;
                if (seat3Anim != null) {
                    seat3Anim.stop();
                    seat3Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (!seat4Playing) {
                    return;
                }
                seat4Playing = false;
                if (seat4Anim != null) {
                    seat4Anim.stop();
                    seat4Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (!seat5Playing) {
                    return;
                }
                seat5Playing = false;
                if (seat5Anim != null) {
                    seat5Anim.stop();
                    seat5Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (!seat6Playing) {
                    return;
                }
                seat6Playing = false;
                if (seat6Anim != null) {
                    seat6Anim.stop();
                    seat6Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                if (!seat7Playing) {
                    return;
                }
                seat7Playing = false;
                if (seat7Anim != null) {
                    seat7Anim.stop();
                    seat7Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                if (!seat8Playing) {
                    return;
                }
                seat8Playing = false;
                if (seat8Anim != null) {
                    seat8Anim.stop();
                    seat8Wave.setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                if (!bossPlaying) {
                    return;
                }
                bossPlaying = false;
                if (bossAnim != null) {
                    bossAnim.stop();
                    bossWave.setVisibility(View.INVISIBLE);
                }
                break;
            case 8:
                if (!zhuchiPlaying) {
                    return;
                }
                zhuchiPlaying = false;
                if (zhuchiAnim != null) {
                    zhuchiAnim.stop();
                    zhuchiWave.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    /**
     * Created on the first playSvga and reused for each decode after that.
     */
    private SVGAParser svgaParser;

    /**
     * Plays the asset animation on each spot whose user id matches, scanning keys 0 to
     * micUsers.size() − 1. After updateMicUsers the map holds ten keys, so the boss seat is
     * reached; for example, user u3 at index 9 triggers playSvga(9, fileName).
     */
    public void playSvgaForUser(String userid, String fileName) {
        if (micUsers == null) {
            return;
        }
        int size = micUsers.size();
        for (int i = 0; i < size; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            if (user != null && userid.equals(user.userid)) {
                playSvga(i, fileName);
            }
        }
    }


    /**
     * Picks the spot's cached completion and decodes fileName from the app's assets through
     * SVGAParser. An index outside 0–9 gets no completion, and nothing plays.
     */
    private void playSvga(int index, String fileName) {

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
                completion = getZhuChiCompletion();
                break;
            case 9:
                completion = getBossCompletion();
                break;
        }
        if (completion != null) {
            svgaParser.decodeFromAssets(fileName, completion);
        }
    }

    /**
     * One ParseCompletion per spot, built on first use with a reference to this view and reused
     * for each later animation on that spot.
     */
    private SVGAParser.ParseCompletion seat1Completion;
    private SVGAParser.ParseCompletion seat2Completion;
    private SVGAParser.ParseCompletion seat3Completion;
    private SVGAParser.ParseCompletion seat4Completion;
    private SVGAParser.ParseCompletion seat5Completion;
    private SVGAParser.ParseCompletion seat6Completion;
    private SVGAParser.ParseCompletion seat7Completion;
    private SVGAParser.ParseCompletion seat8Completion;

    private SVGAParser.ParseCompletion zhuchiCompletion;
    private SVGAParser.ParseCompletion bossCompletion;

    /**
     * Created lazily and cached; the other completion getters below follow the same pattern.
     */
    private SVGAParser.ParseCompletion getSeat1Completion() {
        if (seat1Completion == null) {

            seat1Completion = new MicSeat1SvgaCompletion(this);
        }
        return seat1Completion;
    }

    private SVGAParser.ParseCompletion getZhuChiCompletion() {
        if (zhuchiCompletion == null) {

            zhuchiCompletion = new ZhuChiSvgaCompletion(this);
        }
        return zhuchiCompletion;
    }

    private SVGAParser.ParseCompletion getBossCompletion() {
        if (bossCompletion == null) {

            bossCompletion = new BossSvgaCompletion(this);
        }
        return bossCompletion;
    }

    private SVGAParser.ParseCompletion getSeat2Completion() {
        if (seat2Completion == null) {

            seat2Completion = new MicSeat2SvgaCompletion(this);
        }
        return seat2Completion;
    }

    private SVGAParser.ParseCompletion getSeat3Completion() {
        if (seat3Completion == null) {

            seat3Completion = new MicSeat3SvgaCompletion(this);
        }
        return seat3Completion;
    }

    private SVGAParser.ParseCompletion getSeat4Completion() {
        if (seat4Completion == null) {

            seat4Completion = new MicSeat4SvgaCompletion(this);
        }
        return seat4Completion;
    }

    private SVGAParser.ParseCompletion getSeat5Completion() {
        if (seat5Completion == null) {

            seat5Completion = new MicSeat5SvgaCompletion(this);
        }
        return seat5Completion;
    }

    private SVGAParser.ParseCompletion getSeat6Completion() {
        if (seat6Completion == null) {

            seat6Completion = new MicSeat6SvgaCompletion(this);
        }
        return seat6Completion;
    }

    private SVGAParser.ParseCompletion getSeat7Completion() {
        if (seat7Completion == null) {

            seat7Completion = new MicSeat7SvgaCompletion(this);
        }
        return seat7Completion;
    }

    private SVGAParser.ParseCompletion getSeat8Completion() {
        if (seat8Completion == null) {

            seat8Completion = new MicSeat8SvgaCompletion(this);
        }
        return seat8Completion;
    }
}
