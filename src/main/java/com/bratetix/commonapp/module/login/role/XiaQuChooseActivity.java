/*
 * Shows a list of places fetched by CityListHelper, sorted by the first pinyin letter of each
 * name, with a side bar that jumps to the first row for each letter. The list arrives as an
 * XiaQuListData event. A pick arrives as an XiaQuData event with isChoosed true and closes this
 * screen, while the back icon posts isChoosed false before closing. The list object given to the
 * adapter is kept and refilled in place.
 */
package com.bratetix.commonapp.module.login.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.city.list.CityListHelper;
import com.bratetix.commonapp.module.login.role.xiaqu.CityAdapter;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.quickguide.QuickSideBarView;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaQuChooseActivity extends BaseRouterActivity {

    //title
    private ImageView iv_back;
    private MyRecyclerView rv_citys;
    private QuickSideBarView qsb_sidebar;
    /**
     * Created once in initList and afterwards only cleared and refilled, because the adapter holds
     * this same list.
     */
    private ArrayList<XiaQuItem> mAllCitys;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initList runs first so that mAllCitys and mCityAdapter exist before a list event
        // arrives.
        initList();
        queryList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(XiaQuData data) {
        if (data.isChoosed) {
            finish();
        }
    }

    private CityListHelper cityListHelper;


    private void initList() {
        if (mAllCitys == null) {
            mAllCitys = new ArrayList<>();
        }
        mCityAdapter = new CityAdapter(this, mAllCitys);
        rv_citys.setLayoutManager(new LinearLayoutManager(this));
        rv_citys.setAdapter(mCityAdapter);
    }

    private void queryList() {
        if (cityListHelper == null) {
            cityListHelper = new CityListHelper(getApplication());
        }
        cityListHelper.queryXiaQuList();
    }

    /**
     * Maps each first letter to the index of its first row; insertion order follows the sorted
     * list, so the side bar lists the letters in row order.
     */
    private LinkedHashMap<String, Integer> letters;

    /**
     * 设置索引条数据
     */
    private void setLetters() {
        letters = new LinkedHashMap<>();
        int index = 0;
        for (XiaQuItem item : mAllCitys) {
            // The list is sorted by first pinyin letter, so each letter's rows sit together and
            // the stored index is where that group starts. For first letters A, A, B the map is
            // A→0, B→2.
            String pinyin = PinYinUtil.toPinYin(item.place).substring(0, 1).toUpperCase();
            if (!letters.containsKey(pinyin)) {
                letters.put(pinyin, index);
            }
            index++;
        }
        qsb_sidebar.setLetters(letters);
    }

    private class CityComparator implements Comparator<XiaQuItem> {
        @Override
        public int compare(XiaQuItem item1, XiaQuItem item2) {
            // Only the first pinyin character is compared, and Collections.sort is stable, so
            // items sharing that character keep their order from the input.
            String pinyin1 = PinYinUtil.toPinYin(item1.place).substring(0, 1);
            String pinyin2 = PinYinUtil.toPinYin(item2.place).substring(0, 1);
            return pinyin1.compareTo(pinyin2);
        }
    }

    private CityAdapter mCityAdapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListChange(XiaQuListData data) {
        // An empty or null list leaves the current rows in place.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mAllCitys.clear();
            mAllCitys.addAll(sortCitis(data.list));
            setLetters();
            mCityAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sorts the given list in place and returns that same object.
     */
    private ArrayList<XiaQuItem> sortCitis(ArrayList<XiaQuItem> list) {
        Collections.sort(list, new CityComparator());
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Tells subscribers the choice was cancelled; the role screens ignore such events
                // and keep their current place.
                XiaQuData data = new XiaQuData();
                data.isChoosed = false;
                EventBus.getDefault().post(data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_citys = findViewById(R.id.rv_citys);
        qsb_sidebar = findViewById(R.id.qsb_sidebar);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiaquchoose);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }
}
