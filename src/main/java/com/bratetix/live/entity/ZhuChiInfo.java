/*
 * Names the current host by id, number and nickname.
 */
package com.bratetix.live.entity;

/**
 * Host changed ("zhuchi", onZhuChiChange); empty userid = no host.
 */
public class ZhuChiInfo {
    public String userid;
    public String usernumber;
    public String nickname;
}
