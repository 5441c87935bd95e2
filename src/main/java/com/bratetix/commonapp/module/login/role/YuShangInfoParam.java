/*
 * Serializable holder for the role submission fields; RoleYuShangNextActivity fills it and passes
 * it to UserSaveHelper.saveYuShangInfo.
 */
package com.bratetix.commonapp.module.login.role;

import java.io.Serializable;

public class YuShangInfoParam implements Serializable {
    public String player;//role
    public String business_license;//zhizhao
    public String legal_person;//faren
    public String shop_age;// shopage
    public String place;
    public String sfz_zm;
    public String sfz_fm;
}
