package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Host changed ("zhuchi", onZhuChiChange); empty userid = no host.
 */
public class ZhuChiInfo implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
}
