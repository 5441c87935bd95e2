/*
 * Dispatches on the concrete panel class so callers can treat every seat panel as a plain View.
 * Each helper tests the four types in turn and calls that type's own method. For null or any other
 * view it does nothing, or returns false or null. Seat lists reach a panel only after toMap turns
 * them into index-keyed maps, which is where the guard panel's smaller layout is remapped.
 * AudioRoomManager uses the same helpers on its state-only copy that a shown screen uses on its
 * live panel, so both react alike.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import java.util.HashMap;
import java.util.List;

import lib.util.StringUtil;

/**
 * Feeds any of the four seat panels (shown ones and their state-only copies) in the shapes each
 * takes. Room seat indexes are those of MicStatusInfo (0-7 guests, 8 host, 9 boss); the guard
 * panel has four guest seats (room seats 0-3) and keeps the host at its index 4.
 */
final class SeatPanels {
    /**
     * Guard-panel key that receives room seat 8. It is also the bound below which guard seats map
     * one to one.
     */
    private static final int GUARD_HOST_INDEX = 4;
    static final int ROOM_HOST_INDEX = 8;
    static final int ROOM_BOSS_INDEX = 9;

    private SeatPanels() {
    }

    /**
     * A null list yields an empty map, never null, so panels always receive a map. Other panels
     * take each entry at its list index. The guard panel keeps indexes 0-3, moves index 8 to key 4
     * and drops the rest. Example: a ten-entry list gives keys 0-9 for other panels, but keys 0,
     * 1, 2, 3 and 4 (from index 8) for the guard panel, leaving out indexes 4-7 and 9.
     */
    private static <T> HashMap<Integer, T> toMap(View panel, List<T> list) {
        HashMap<Integer, T> map = new HashMap<>();
        if (list == null) {
            return map;
        }
        boolean guard = panel instanceof ShouHuModeView;
        for (int i = 0; i < list.size(); i++) {
            if (!guard) {
                map.put(i, list.get(i));
            } else if (i < GUARD_HOST_INDEX) {
                map.put(i, list.get(i));
            } else if (i == ROOM_HOST_INDEX) {
                map.put(GUARD_HOST_INDEX, list.get(i));
            }
        }
        return map;
    }

    /**
     * The users first (the panels find the own seat through them), then the statuses. restoring:
     * a panel shown again after minimising takes the seats even during a marriage round.
     */
    static void applyMicStatus(View panel, MicStatusInfo info, boolean restoring) {
        // Nothing is applied without both a panel and seat data. AudioRoomManager relies on this
        // when no copy is kept.
        if (panel == null || info == null) {
            return;
        }
        // Both maps go through the same remapping, so one key names the same seat in each.
        HashMap<Integer, MicStatusInfo.User> users = toMap(panel, info.users);
        HashMap<Integer, String> statuses = toMap(panel, info.status);
        if (panel instanceof AudioAUserView) {
            ((AudioAUserView) panel).setSeatUsers(users, statuses);
            ((AudioAUserView) panel).setMicStatuses(statuses);
        } else if (panel instanceof OrderUserView) {
            ((OrderUserView) panel).updateMicUsers(users, statuses);
            ((OrderUserView) panel).setMicStatuses(statuses);
        } else if (panel instanceof ShouHuModeView) {
            ((ShouHuModeView) panel).updateSeats(users, statuses);
            ((ShouHuModeView) panel).setMicStatuses(statuses);
        } else if (panel instanceof VoiceMarryView) {
            VoiceMarryView marry = (VoiceMarryView) panel;
            // Key 8 is the host here because toMap leaves indexes unchanged for any panel but the
            // guard one. The user counts as host only when that seat's userid matches the cached
            // user.
            MicStatusInfo.User host = users.get(ROOM_HOST_INDEX);
            marry.setIsZhuChi(host != null && isSelf(host.userid));
            if (restoring) {
                marry.updateMicUsers(users, statuses);
            } else {
                // During a round the seats stay as they were when it started.
                marry.updateMicUsersIfIdle(users, statuses);
            }
            marry.setMicStatuses(statuses);
        }
    }

    static void applyHost(View panel, ZhuChiInfo info) {
        // A missing event and an empty userid both count as no host, and the host seat is cleared
        // rather than drawn empty.
        boolean none = info == null || StringUtil.isEmptyOrNull(info.userid);
        if (panel instanceof AudioAUserView) {
            AudioAUserView eight = (AudioAUserView) panel;
            if (none) {
                eight.clearHost();
            } else {
                eight.setZhuChiUser(info.userid, info.usernumber);
                // In every branch the avatar argument is null; only the id, number and nickname
                // come from the host event.
                eight.setHostInfo(null, info.nickname);
            }
        } else if (panel instanceof OrderUserView) {
            OrderUserView order = (OrderUserView) panel;
            if (none) {
                order.clearZhuChi();
            } else {
                order.setZhuChiUser(info.userid, info.usernumber);
                order.showZhuChiAvatar(null, info.nickname);
            }
        } else if (panel instanceof ShouHuModeView) {
            ShouHuModeView guard = (ShouHuModeView) panel;
            if (none) {
                guard.clearZhuChi();
            } else {
                guard.updateZhuChi(info.userid, info.usernumber);
                guard.showZhuChi(null, info.nickname);
            }
        } else if (panel instanceof VoiceMarryView) {
            VoiceMarryView marry = (VoiceMarryView) panel;
            // The host flag is recomputed on each host change: true only when a host exists and is
            // the cached user, so a host seat passing to someone else turns it off.
            marry.setIsZhuChi(!none && isSelf(info.userid));
            if (none) {
                marry.clearZhuChiSeat();
            } else {
                marry.setZhuChi(info.userid, info.nickname);
                marry.showZhuChi(null, info.nickname);
            }
        }
    }

    static boolean isSelf(String userid) {
        // Compares against the cached user's id. A null userid never matches, and calling equals
        // on the argument needs no null check on the cached id.
        return userid != null && userid.equals(UserCache.getInstance().getCache().userid);
    }

    static void setVoicing(View panel, boolean voicing) {
        if (panel instanceof AudioAUserView) {
            ((AudioAUserView) panel).setVoicing(voicing);
        } else if (panel instanceof OrderUserView) {
            ((OrderUserView) panel).setVoicing(voicing);
        } else if (panel instanceof ShouHuModeView) {
            ((ShouHuModeView) panel).setVoicing(voicing);
        } else if (panel instanceof VoiceMarryView) {
            ((VoiceMarryView) panel).setVoicing(voicing);
        }
    }

    /**
     * Reads the voicing flag each panel type keeps; on the marriage panel it is isVoicingState.
     * Null or any other view counts as not voicing.
     */
    static boolean isVoicing(View panel) {
        if (panel instanceof AudioAUserView) {
            return ((AudioAUserView) panel).isVoicing();
        } else if (panel instanceof OrderUserView) {
            return ((OrderUserView) panel).isVoicing();
        } else if (panel instanceof ShouHuModeView) {
            return ((ShouHuModeView) panel).isVoicing();
        } else if (panel instanceof VoiceMarryView) {
            return ((VoiceMarryView) panel).isVoicingState();
        }
        return false;
    }

    /**
     * Whether the user may speak: on a seat (or the host) and not muted.
     */
    static boolean canSpeak(View panel) {
        // Both conditions must hold; on the guard panel the seat test is isMaster. Null or an
        // unknown view gives false, so callers need no type check.
        if (panel instanceof AudioAUserView) {
            return ((AudioAUserView) panel).isSelfOnMic() && ((AudioAUserView) panel).isMicEnabled();
        } else if (panel instanceof OrderUserView) {
            return ((OrderUserView) panel).isOnMic() && ((OrderUserView) panel).isCanMic();
        } else if (panel instanceof ShouHuModeView) {
            return ((ShouHuModeView) panel).isMaster() && ((ShouHuModeView) panel).isCanMic();
        } else if (panel instanceof VoiceMarryView) {
            return ((VoiceMarryView) panel).isOnMic() && ((VoiceMarryView) panel).isCanMic();
        }
        return false;
    }

    /**
     * A state-only copy (no views) that shares the panel's seat maps and reports the user's own
     * seat changes to AudioRoomManager.
     */
    static View stateCopy(View panel) {
        // Returns null for null or any other view, which AudioRoomManager.keep accepts as the
        // no-panel case.
        if (panel instanceof AudioAUserView) {
            return ((AudioAUserView) panel).copy();
        } else if (panel instanceof OrderUserView) {
            return ((OrderUserView) panel).copyView();
        } else if (panel instanceof ShouHuModeView) {
            return ((ShouHuModeView) panel).copy();
        } else if (panel instanceof VoiceMarryView) {
            return ((VoiceMarryView) panel).cloneView();
        }
        return null;
    }

    /**
     * Copies the flags, own seat and host of a kept copy into a newly shown panel of its type.
     */
    static void copyState(View copy, View panel) {
        // Does nothing unless the copy and the panel are the same panel type, so state kept from
        // one room mode never reaches a panel of another.
        if (copy instanceof AudioAUserView && panel instanceof AudioAUserView) {
            ((AudioAUserView) copy).copyStateTo((AudioAUserView) panel);
        } else if (copy instanceof OrderUserView && panel instanceof OrderUserView) {
            ((OrderUserView) copy).copyStateTo((OrderUserView) panel);
        } else if (copy instanceof ShouHuModeView && panel instanceof ShouHuModeView) {
            ((ShouHuModeView) copy).copyStateTo((ShouHuModeView) panel);
        } else if (copy instanceof VoiceMarryView && panel instanceof VoiceMarryView) {
            ((VoiceMarryView) copy).copyStateTo((VoiceMarryView) panel);
        }
    }

    /**
     * Plays an SVGA asset on every seat the user holds.
     */
    static void playEffect(View panel, String userid, String asset) {
        // A null or empty user or asset plays nothing on any panel.
        if (StringUtil.isEmptyOrNull(userid) || StringUtil.isEmptyOrNull(asset)) {
            return;
        }
        if (panel instanceof AudioAUserView) {
            ((AudioAUserView) panel).updateSeatsByUserid(userid, asset);
        } else if (panel instanceof OrderUserView) {
            ((OrderUserView) panel).playSvgaForUser(userid, asset);
        } else if (panel instanceof ShouHuModeView) {
            ((ShouHuModeView) panel).playSvgaForUser(userid, asset);
        } else if (panel instanceof VoiceMarryView) {
            ((VoiceMarryView) panel).refreshUserSeats(userid, asset);
        }
    }
}
