/*
 * RecyclerView adapter over a district list owned by the caller. onBindViewHolder stores the bound
 * item on its holder. The holder's click handler reads that item, builds a XiaQuData and posts it
 * on the default EventBus. The choosing screen therefore learns the pick without holding a
 * callback reference.
 */
package com.bratetix.commonapp.module.login.role.xiaqu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.login.role.XiaQuData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The district rows, one place name each. It holds the caller's list instance, which the caller
 * changes in place. A row tap posts the choice as a XiaQuData.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {

    private final LayoutInflater inflater;
    /**
     * Not copied; the caller must notify this adapter after changing the list.
     */
    private final ArrayList<XiaQuItem> items;

    public CityAdapter(Context context, ArrayList<XiaQuItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_city, parent, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        XiaQuItem item = items.get(position);
        // Keeping the item on the holder lets a click use it without looking up the position
        // again; a reused holder is rebound before it shows new data.
        holder.item = item;
        holder.tv_city_name.setText(item.place);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tv_city_name;
        XiaQuItem item;

        CityHolder(View itemView) {
            super(itemView);
            tv_city_name = itemView.findViewById(R.id.tv_city_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Posted on the thread that delivers the click; the code and the name both come from
            // the row's bound item.
            XiaQuData data = new XiaQuData();
            data.isChoosed = true;
            data.cityCode = item.code;
            data.cityName = item.place;
            EventBus.getDefault().post(data);
        }
    }
}
