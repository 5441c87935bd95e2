/*
 * Event carrying the fetched districts, taken from a successful ApiAnswer reply.
 */
package com.bratetix.commonapp.module.login.role.xiaqu;

import com.bratetix.commonapp.pojo.city.XiaQuItem;

import java.util.ArrayList;

/**
 * EventBus event: the district list CityListHelper fetched, in server order.
 */
public class XiaQuListData {
    public ArrayList<XiaQuItem> list;
}
