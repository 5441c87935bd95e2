package com.bratetix.live.entity;

// Room socket payload: game prize won (onGameWin). No field of it is read by this app.
public class GameWinInfo {
}
