/*
 * Event carrying the district chooser's outcome; cityCode and cityName have meaning only when
 * isChoosed is true.
 */
package com.bratetix.commonapp.module.login.role;

/**
 * EventBus event: the district chooser's result. CityAdapter posts a choice (isChoosed true, with
 * the place's code and name); XiaQuChooseActivity's back posts a cancel (isChoosed false).
 */
public class XiaQuData {
    public boolean isChoosed;
    public String cityCode;
    public String cityName;
}
