/*
 * Base room screen: keeps the room data taken from the intent, the socket connection helper and
 * the admin list, and gives one overridable hook per room event, most with empty bodies. onCreate
 * registers on EventBus and keeps the screen on. It then reuses the connection that
 * AudioRoomManager still holds or makes a new one, copies isOtoRoom and isOtoCall into it, builds
 * a RoomHelper, runs the superclass onCreate and only then queries admins. mRoomInfo, mRoomNumber
 * and mAdminList feed the owner and admin checks, the share screen and the cover choice. Only the
 * connect, bye, admin, force-close and kick-out hooks carry base logic, and onDestroy unregisters
 * and releases the connection.
 */
package com.bratetix.commonapp.module.room.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.network.WifiStatusTip;
import com.bratetix.commonapp.module.room.RoomHelper;
import com.bratetix.commonapp.module.room.connection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.extra.KickOutTipActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.route.ActivityRegistry;
import com.bratetix.commonapp.util.NumberFormatUtil;
import com.bratetix.commonbase.config.CacheKeys;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiApplyInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Declared abstract, so it is used only through subclasses; they override the hooks they need and
 * set the flags below before onCreate runs.
 */
public abstract class RoomActivity extends BaseRouterActivity {   //抽象类


    /**
     * Either the helper that AudioRoomManager still holds or a new one, chosen in onCreate;
     * onDestroy, onForceClose and onKickOut each call release on it.
     */
    public RoomConnectHelper roomConnectHelper;
    /**
     * Created in onCreate; queryAdmins calls into it, so it must exist before that call.
     */
    public RoomHelper roomHelper;
    /**
     * Filled from the intent; isAnchor, showRoomShare and getRoomCover read its fields, and the
     * last two need it to be non-null.
     */
    public RoomInfo mRoomInfo;
    /**
     * Also compared with a joining or leaving user's user number to tell when the room owner
     * enters or leaves.
     */
    public String mRoomNumber;
    protected String mViewerSource;
    /**
     * Null until queryAdmins or onAddAdmin creates it; isAdmin treats null as having no admins,
     * and onAddAdmin never adds an id twice.
     */
    protected ArrayList<String> mAdminList;
    /**
     * isOtoRoom and isOtoCall are passed by value into the connection helper during onCreate, so a
     * subclass must set them before that; changing a field later does not by itself update the
     * helper.
     */
    protected boolean isOtoRoom = false;
    /**
     * When true, the share intent also carries SHARE_ACTIVITY_NAME set to 1.
     */
    protected boolean isAudioRoom = false;
    protected boolean isOtoCall = false;//是否为通话房间
    public boolean isSysMsgOn = true;
    /**
     * Created on the first show4GTip call and reused after that.
     */
    private WifiStatusTip wifiStatusTip;
    /**
     * Set in onCreate: true when an existing connection was reattached to this screen, false when
     * a new one was made.
     */
    protected boolean isResumeFromFloat=false;//是否是从小窗口返回


    /**
     * Runs the superclass handling first, then copies three extras into fields; an absent extra
     * leaves its field null.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);///调用父类的getIntent，交给baseRouterActivity
        mRoomInfo = (RoomInfo) intent.getSerializableExtra(CacheKeys.ROOM_INFO);//获取房间数据
        mRoomNumber = intent.getStringExtra(CacheKeys.ROOM_NUMBER);//获取房间号
        mViewerSource = intent.getStringExtra(CacheKeys.VIEWER_SOURCE);//获取观看来源
    }

    private void queryAdmins() {
        // Replaces any earlier list with a new empty one and hands it, with the room number, to
        // RoomHelper.queryAdminList; isAdmin reads this same list object, so only ids placed in it
        // count.
        mAdminList = new ArrayList<>();
        roomHelper.queryAdminList(mAdminList, mRoomNumber);
    }

    /**
     * 指定用户是否是房主
     */
    protected final boolean isAnchor(String user) {
        try {
            // Any exception, such as null room info or a null owner id, gives false; a null user
            // with an owner id set also gives false.
            return mRoomInfo.userid.equals(user);//是房主
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前账号是否是这个房间的房主
     */
    public final boolean isAnchor() {
        // Compares the logged-in account's id from UserCache with the room owner's id.
        return isAnchor(UserCache.getInstance().getCache().userid);
    }

    /**
     * 指定用户是否是管理员
     */
    protected final boolean isAdmin(String user) {
        if (mAdminList == null) {
            return false;
        }
        // Matches by String.equals, so the ids must have the same form as those in the list.
        return mAdminList.contains(user);//是管理员
    }

    /**
     * 我当前这个账号是否是这个房间的管理员
     */
    protected final boolean isAdmin() {
        return isAdmin(UserCache.getInstance().getCache().userid);
    }

    /**
     * 新增管理员
     */
    public void onAddAdmin(AddAdmin admin) {
        // Creates the list on demand so an admin event that comes before queryAdmins is kept; the
        // contains check stores each id only once.
        if (mAdminList == null) {
            mAdminList = new ArrayList<>();
        }
        if (!mAdminList.contains(admin.getUserid())) {
            mAdminList.add(admin.getUserid());
        }
    }

    /**
     * 移除管理员
     */
    public void onDelAdmin(DelAdmin admin) {
        // remove(Object) drops one matching entry, which is enough for ids added here because
        // onAddAdmin never adds one twice.
        if (mAdminList != null && mAdminList.contains(admin.getUserid())) {
            mAdminList.remove(admin.getUserid());
        }
    }

    /**
     * Order matters: the connection helper, its flags and roomHelper are set up before the
     * superclass onCreate, and the admin query runs after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If AudioRoomManager still holds a connection, it is reattached to this screen instead of
        // a second one being opened.
        roomConnectHelper = AudioRoomManager.getInstance().getRoomConnectHelper();//复用已有的房间连接
        if (roomConnectHelper == null) {//没有已有连接，新建一个
            roomConnectHelper = new RoomConnectHelper(this);
            isResumeFromFloat = false;
        } else {//已有连接，绑定到当前页面
            roomConnectHelper.attachActivity(this);
            isResumeFromFloat = true;
        }
        roomConnectHelper.setOtoRoom(isOtoRoom);
        roomConnectHelper.setOtoCall(isOtoCall);
        roomHelper = new RoomHelper(this);//创建房间Helper类

        super.onCreate(savedInstanceState);
        // Needs roomHelper from above and reads mRoomNumber, so the room number must be set by
        // this point.
        queryAdmins();

    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then releases the connection whether it was new or reattached in
        // onCreate.
        EventBus.getDefault().unregister(this);
        if (roomConnectHelper != null) {
            roomConnectHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 房间连接回调监听事件
     */
    /**
     * 有人连接
     */
    public void onSomeOneConnected(WelcomInfo welcomInfo) {
        // The current account's id is checked first; otherwise a user whose user number equals the
        // room number is taken as the owner, and anyone else is ignored. Example: in room 1001, a
        // welcome from another id with user number 1001 calls onAnchorEnter.
        if (UserCache.getInstance().getCache().userid.equals(welcomInfo.getUserinfo().getUserid())) {//是自己
            onSelfConnected();
        } else {//是房主
            if (mRoomNumber.equals(welcomInfo.getUserinfo().getUsernumber())) {
                onAnchorEnter();
            }
        }
    }

    /**
     * 自己连接上线了（需要子类实现）
     */
    protected void onSelfConnected() {

    }

    /**
     * 房主进入房间（需要重写）
     */
    protected void onAnchorEnter() {
    }

    /**
     * 有人断开连接
     */
    public void onSomeOneDisConnected(ByeInfo byeInfo) {
        // Same split as onSomeOneConnected, but the bye message carries the id and user number
        // itself.
        if (UserCache.getInstance().getCache().userid.equals(byeInfo.getUserid())) {//是自己
            onSelfBye();
        } else {
            if (mRoomNumber.equals(byeInfo.getUsernumber())) {
                onAnchorLeave();
            }
        }
    }

    /**
     * 自己断开链接（需要子类重写）
     */
    protected void onSelfBye() {
    }

    /**
     * 房主离开直播间了（这个直播间的房主）
     */
    protected void onAnchorLeave() {

    }

    /**
     * 被强制关闭房间
     */
    public void onForceClose() {
        // Shows the message from resources, releases the connection and finishes the screen.
        showToastLong(getResources().getString(R.string.room_tip_force_close));
        roomConnectHelper.release();
        finish();
    }

    /**
     * 收到被踢出房间的通知
     */
    public void onKickOut(KickOutInfo kickOutInfo) {
        // The connection is released before any message or screen is shown.
        roomConnectHelper.release(); // 结束socket连接
        // Tag 0 only shows the server message as a toast; any other tag opens KickOutTipActivity
        // with the whole KickOutInfo as an extra.
        if (kickOutInfo.getTag() == 0) {//弹出被踢提醒
            showToastLong(kickOutInfo.getMsg());
        } else {
            Intent intent = new Intent();
            intent.putExtra(CacheKeys.KICKOUT_INFO, kickOutInfo);
            KickOutTipActivity.startFrom(this, intent);//跳转提醒界面
        }
        try {
            // Waits 500 ms on the calling thread, ignoring interruption, before finishing this
            // screen.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        finish();
    }

    /**
     * 收到断开通知(需要子类实现)
     */
    public void onCutOff(UAAInfo info) {
    }

    /**
     * 有人点赞
     */
    public void onSomeOneDianZan(SKKInfo skkInfo) {
    }

    /**
     * 点赞请求失败
     */
    public void onDianZanFailure() {
    }

    /**
     * 收到公屏消息
     */
    public void onGetPublicMessage(PublicMsg msg) {

    }

    /**
     * 收到私聊消息
     */
    public void onGetPrivateMessage(PrivateMsg msg) {
    }

    /**
     * 收到系统消息
     */
    public void onGetSysMsg(SYSInfo sysInfo) {
    }

    /**
     * 收到弹屏消息
     */
    public void onGetVerboseMsg(VerboseInfo info) {

    }

    /**
     * 房间顶部榜单用户变更
     */
    public void onTopUserChange(ArrayList<RoomTopUser> topUserArrayList) {
    }

    /**
     * 自己的心动对象变更
     */
    public void onSelfLoverChange(MarryLoverInfo info) {

    }

    /**
     * 收到飘屏消息
     */
    public void onGetFlyMsg(SFMInfo info) {
    }

    /**
     * 收到赠送礼物消息
     */
    public void onGetGift(SGGInfo info) {
    }


    /**
     * Empty by default; a subclass overrides it to act on this room event.
     */
    public void onMarryOver() {
    }

    /**
     * 主持下麦
     */
    public void onZhuChiXiaMai() {
    }

    /**
     * 收到警告信息
     */
    public void onGetAlertMsg(AlertInfo info) {
    }

    /**
     * 收到房间设置变更
     */
    public void onRoomSettingChange(RoomSettingInfo info) {

    }

    /**
     * 收到房间封面变更
     */
    public void onRoomVideoCover(VideoCoverInfo info) {
    }

    /**
     * 收到红包飞屏
     */
    public void onGetRedPack(HBFInfo info) {
    }

    /**
     * 收到全服红包
     */
    public void onGetServiceRedPack(HBFInfo info) {
    }

    /**
     * 收到全服消息
     */
    public void onGetServiceMsg(SANInfo info) {
    }

    /**
     * 一对一用户关闭视频
     */
    public void onOTOUserVideoOff() {
    }

    /**
     * 一对一对方用户
     */
    public void onOtoRemoteUser(String userid) {

    }

    /**
     * 贵宾数变更（需要子类实现）
     */
    public void onGuiBinCountChanged(String count) {
    }

    /**
     * 观众数变更
     */
    public void onViewerCountChanged(String count) {
    }

    /**
     * 房间连接已关闭
     */
    public void onRoomConnectClosed() {
    }

    /**
     * 切换到聊天
     */
    public void onSwitchChat() {
    }

    /**
     * 收到上麦申请
     */
    public void onMicApply(MicApplyInfo info) {
    }

    /**
     * 收到麦位状态变更
     * 新版麦控
     */
    public void onMicStatusChange(MicStatusInfo info) {
    }

    /**
     * 收到麦位禁麦状态变更
     * 新版麦控
     */
    public void onMicMute(String number, boolean isMute) {
    }

    /**
     * 收到麦位禁声状态变更
     * 新版麦控
     */
    public void onMicVoice(String number, String mode, boolean isMute) {
    }

    /**
     * 收到麦位锁麦状态变更
     * 新版麦控
     */
    public void onMicLock(String number) {
    }

    /**
     * 收到麦位解锁状态变更
     * 新版麦控
     */
    public void onMicUnLock(String number) {
    }

    /**
     * 收到PK申请(需要子类重写)
     */
    public void onGetPKApply(PKApplyInfo info) {

    }

    /**
     * 收到PK开始(需要子类重写)
     */
    public void onGetPKStart(PKStartInfo info) {
    }

    /**
     * 收到PK结束(需要子类重写)
     */
    public void onGetPKEnd(PKEndInfo info) {
    }

    /**
     * 收到PK热度变更(需要子类重写)
     */
    public void onGetPKValue(PKValueInfo info) {
    }

    /**
     * 收到PK完结(需要子类重写)
     */
    public void onGetPKOver(PkOverInfo info) {
    }

    /**
     * 房间背景变更(需要子类重写)
     */
    public void onRoomBGChange(String bg) {
    }

    /**
     * 收到语音类型变更(需要子类重写)
     */
    public void onVoiceTypeChange(VoiceTypeInfo info) {
    }

    /**
     * 收到连麦请求(需要子类重写)
     */
    public void onLianMaiRequest(LianMaiRequestInfo info) {
    }

    /**
     * 同意连麦成功(需要子类重写)
     */
    public void onAgreeLianMaiSuccess() {
    }

    /**
     * 私密房间已创建(需要子类重写)
     */
    public void onSecretRoomCreated(String roomNumber) {
    }

    /**
     * 一对一用户开启视频
     */
    public void onOTOUserVideoOn() {
    }

    /**
     * 通知视频服务暂停
     */
    public void onVideoPause() {
    }

    /**
     * 通知视频服务可重新开启
     */
    public void onVideoRestart() {
    }

    /**
     * Default ignores the GetTopAllInfo; a subclass overrides it to use it.
     */
    public void onGetTopAll(GetTopAllInfo info) {
    }

    /**
     * 一对一开始
     */
    public void onOTOStart(OTOStartInfo info) {
    }

    /**
     * 收到ULT消息(需要子类重写)
     */
    public void onUlt(ULTInfo info) {
    }

    /**
     * 已开始收费状态
     */
    public void onBeginPayMode(BeginPayInfo info) {
    }

    /**
     * 已结束收费状态
     */
    public void onEndPayMode() {

    }

    /**
     * 游戏中奖（需要子类重写）
     */
    public void onGameWin(GameWinInfo info) {

    }

    /**
     * 房间新增推流
     */
    public void onGetRoomPushAdd(String playurl) {

    }

    /**
     * 抢红包结果
     */
    public void onTakeRedPackResult(HBQInfo info) {

    }

    /**
     * 有人开通守护
     */
    public void onSomeOneKaiShouhu() {

    }

    /**
     * 有人上麦
     */
    public void onSomeOneShangMai(ShangMaiInfo info) {
    }

    /**
     * 有人成功下麦
     */
    public void onSomeOneXiaMai(XiaMaiInfo info) {
    }

    /**
     * 有人开通守护
     */
    public void onSomeOneKaiShouhu(KaiShouHuInfo info) {
    }

    /**
     * PK开始
     */
    public void onTeamPKStart(TeamPkStartInfo info) {

    }

    /**
     * 团战PK准备
     */
    public void onTeamPKReady() {
    }

    /**
     * PK结束
     */
    public void onTeamPKEnd(TeamPKEndInfo info) {
    }

    /**
     * 团战PK完结
     */
    public void onTeamPKOver() {
    }

    /**
     * 团战PK加时申请
     */
    public void onTeamPKTimeAddApply(PKTimeAddApplyInfo info) {
    }

    /**
     * 团战PK队伍人数信息
     */
    public void onTeamPKTeamInfo(TeamPkTeamNumInfo info) {
    }

    /**
     * 团战PK自己的队伍信息
     */
    public void onTeamPKTeamInfo(TeamPkTeamMineInfo info) {
    }

    /**
     * 组队抱团PK时，通知时间变更
     */
    public void onTeamPKTimeChange(TeamPkTimeChangeInfo info) {
    }

    /**
     * 组队抱团PK时，通知技能变更
     */
    public void onTeamPKSkillChange(TeamPKSkillInfo info) {
    }

    /**
     * 组队抱团PK时，通知用户危险状态变更
     */
    public void onTeamPKUserDangerChange(TeamPKUserDangerInfo info) {
    }

    /**
     * 组队抱团PK时，通知用户阵亡
     */
    public void onTeamPKUserDie(TeamPKUserDieInfo info) {
    }

    /**
     * 组队抱团PK时，通知用户复活
     */
    public void onTeamPKUserLive(TeamPKUserLiveInfo info) {
    }

    /**
     * 组队抱团PK时，通知等级变更
     */
    public void onTeamPKLevelChange(TeamPKLevellInfo info) {
    }

    /**
     * 组队抱团PK时，通知PK热度变更
     */
    public void onTeamPKValue(TeamPKValueInfo info) {
    }

    /**
     * 结婚房间心动对象状态
     */
    public void onMarryLoversStatus(ArrayList<Boolean> loverStatus) {
    }

    /**
     * 有人申请连麦
     */
    public void onUserLianMaiApply(UserLianMaiApplyInfo info) {
    }

    /**
     * 主持变更
     */
    public void onZhuChiChange(ZhuChiInfo info) {
    }

    /**
     * 通知主持申请
     */
    public void onGetZhuChiApply(ZhuChiApplyInfo info) {

    }

    /**
     * 主播粉丝增加
     */
    public void onZhuBoFanAdd() {
    }

    /**
     * Default ignores the WanApplyInfo; a subclass overrides it to use it.
     */
    public void onGetWanApply(WanApplyInfo info) {
    }

    /**
     * Default ignores the WanRefuseInfo; a subclass overrides it to use it.
     */
    public void onGetWanRefuse(WanRefuseInfo info) {
    }

    /**
     * 结婚准备
     */
    public void onMarryReady() {
    }

    /**
     * 结婚开始
     */
    public void onMarryStart() {
    }

    /**
     * 结婚结束
     */
    public void onMarryEnd(MarryEndInfo info) {
    }

    /**
     * 心动值变更
     */
    public void onMarryLoverValue(MarryLoverValueInfo info) {
    }

    /**
     * Default ignores the MarryMvpInfo; a subclass overrides it to use it.
     */
    public void onMarryMvpInfo(MarryMvpInfo info) {
    }

    /**
     * Default ignores the MarryLoveResultInfo; a subclass overrides it to use it.
     */
    public void onMarryLoverResult(MarryLoveResultInfo info) {
    }

    /**
     * 跳转到分享
     */
    public final void showRoomShare() {//跳转到分享界面
        // Needs mRoomInfo to be non-null; the cover from getRoomCover goes through
        // ApiUrls.imageUrl, and MODE is always 2.
        Intent intent = new Intent();
        intent.putExtra(CacheKeys.ROOM_NUMBER, mRoomNumber);
        intent.putExtra(CacheKeys.SHOW_TITLE, mRoomInfo.showtitle);
        intent.putExtra(CacheKeys.SHARE_PIC, ApiUrls.imageUrl(getRoomCover()));
        intent.putExtra(CacheKeys.NICKNAME, mRoomInfo.nickname);
        intent.putExtra(CacheKeys.IS_AUDIO_ROOM, isAudioRoom);
        intent.putExtra(CacheKeys.MODE, 2);
        // Only audio rooms get SHARE_ACTIVITY_NAME; other rooms send no such extra.
        if (isAudioRoom) {
            intent.putExtra(CacheKeys.SHARE_ACTIVITY_NAME, 1);
        }
        // The share screen is looked up through ActivityRegistry and started with the intent built
        // above.
        ActivityRegistry.getActivity(ActivityRegistry.SHARECHOOSEACTIVITY).startActivity(this, intent);
    }

    /**
     * 显示4G提示
     */
    private void show4GTip() {///显示4G的提示信息
        // One tip per activity, with a WifiTipListener bound to this screen; every call shows it
        // again.
        if (wifiStatusTip == null) {//提示框为空，新建一个
            wifiStatusTip = new WifiStatusTip(this);//wifi提示
            wifiStatusTip.setListener(new WifiTipListener(this));//设置提示回调

        }
        wifiStatusTip.show();
    }


    protected String getRoomCover() {//获取房间封面
        // Uses the owner's avatar URL when no cover was uploaded or the cover path ends in
        // default.jpg; for example, a cover ending in default.jpg yields the avatar URL, while one
        // ending in cover1.jpg is returned unchanged.
        if (StringUtil.isEmptyOrNull(mRoomInfo.upload_cover)) {//没有封面时使用头像
            return ApiUrls.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time);
        } else {//封面等于默认图，使用头像
            if (mRoomInfo.upload_cover.endsWith("default.jpg")) {
                return ApiUrls.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time);
            }
            return mRoomInfo.upload_cover;//使用上传的封面
        }
    }

    /**
     * Delegates the count text to NumberFormatUtil.formatCount.
     */
    protected String formatViewNum(String num) {//格式化观看人数
        return NumberFormatUtil.formatCount(num);
    }

    /**
     * 非wifi网络时按用户设置弹出提示
     */

    public final void checkNetIs4G() {
        // Any network that is not Wi-Fi counts here, not only 4G; on Wi-Fi nothing happens.
        if (SysUtil.isWifi(this)) {//当前是wifi
        } else {//非wifi网络
            // The tip appears only when the cached user's shouldShow4GTip returns true.
            if (UserCache.getInstance().getCache().shouldShow4GTip()) {
                show4GTip();
            }

        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // MessageHelper.onRoomResumed runs on every resume, after the superclass handling.
        MessageHelper.onRoomResumed();
    }
}
