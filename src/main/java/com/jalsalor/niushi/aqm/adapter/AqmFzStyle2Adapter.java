/*
 * Shows expandable group rows, each with a header built from g_name, online and num, and a nested
 * device list drawn by RunDeFzDeviceInfoAdapter. At most one row is expanded at a time, because a
 * single openPos is compared with each row's position. The caller sets openPos and open, supplies
 * device maps through setDevices, and then refreshes the adapter, since convert reads these fields
 * only when a row is bound. Clicking a device passes its map to the callback given at
 * construction.
 */
package com.jalsalor.niushi.aqm.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AqmFzStyle2Adapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    /**
     * May be null; device clicks are then ignored.
     */
    private final SimpleCallBack<Map<String, Object>> simpleCallBack;
    /**
     * -1 matches no adapter position, so no row starts expanded.
     */
    private int openPos = -1;
    /**
     * A row expands only when this is true and openPos equals its position; setting it false
     * collapses the row and keeps openPos.
     */
    private boolean open = false;
    /**
     * One shared device list; every row's nested list is filled from it, not from that row's own
     * group map.
     */
    private final List<Map<String, Object>> devices = new ArrayList<>();

    public AqmFzStyle2Adapter(List<Map<String, Object>> groups,
                              SimpleCallBack<Map<String, Object>> simpleCallBack) {
        super(R.layout.item_runde_group, groups);
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        int pos = holder.getAdapterPosition();
        View view = holder.getView(R.id.v_back);
        RecyclerView rv = holder.getView(R.id.rv_list);

        // Each bind copies the shared list, so a later setDevices call does not change a nested
        // list that is already shown.
        List<Map<String, Object>> devices = new ArrayList<>(this.devices);
        RunDeFzDeviceInfoAdapter adapter = new RunDeFzDeviceInfoAdapter(devices);
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            if (null != simpleCallBack) {
                simpleCallBack.callBack(this.devices.get(i));
            }
        });

        rv.setAdapter(adapter);
        // Both branches set rotation and visibility, because a recycled holder keeps whatever
        // state the previous row left on it.
        if (pos == openPos && open) {
            view.setRotation(270);
            rv.setVisibility(View.VISIBLE);
        } else {
            view.setRotation(180);
            rv.setVisibility(View.GONE);
        }
        // online and num are read as numbers and rounded, for example 3.0 and 10.0 give "(3/10)". A
        // value that is not a number throws ClassCastException, and a missing one throws
        // NullPointerException; both are caught here.
        try {
            holder.setText(R.id.tv_fz_info, item.get("g_name")
                    + "   (" + Math.round(((Number) item.get("online")).doubleValue()) + "/" + Math.round(((Number) item.get("num")).doubleValue()) + ")");
        } catch (NumberFormatException | NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Device click callback in named form; it is a SimpleCallBack, so it is passed to the
     * constructor as one.
     */
    public interface OnDeviceClickListener extends SimpleCallBack<Map<String, Object>> {
        void onDeviceClick(Map<String, Object> map);

        @Override
        default void callBack(Map<String, Object> map) {
            onDeviceClick(map);
        }
    }

    public int getOpenPos() {
        return openPos;
    }

    public void setOpenPos(int openPos) {
        this.openPos = openPos;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Returns the live list, not a copy; changes made through it show on the next bind.
     */
    public List<Map<String, Object>> getDevices() {
        return devices;
    }

    /**
     * The list is changed in place, so the final reference returned by getDevices stays valid;
     * passing null just empties it.
     */
    public void setDevices(List<Map<String, Object>> devices) {
        this.devices.clear();
        if (null != devices) {
            this.devices.addAll(devices);
        }
    }
}
