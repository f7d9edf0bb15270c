/*
 * Lists bonded devices right away and adds discovered ones as discovery finds them, then hands a
 * tapped device to BtContext to connect. A BroadcastReceiver fills the lower list during
 * discovery, and connection results come back as BlueConnectEvent over EventBus. Each row reads
 * the connection state from BtContext every time it is bound, so refreshing an adapter is enough
 * to update the status text.
 */
package com.tornevio.rabbit.print.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.event.BlueConnectEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打印机：上面是已配对的设备，下面是搜索到的设备，点一项就经 BtContext.btconnect 连接它。
 * 连上后返回 RESULT_OK 并关闭（打印页据此重新出图）；连接失败留在本页，可以再选。
 */
public class SettingBTActivity extends MyBaseNoSwipeBackActivity {

    private final List<BluetoothDevice> pairedList = new ArrayList<>();
    private final List<BluetoothDevice> newList = new ArrayList<>();
    private CommonAdapter<BluetoothDevice> pairedAdapter;
    private CommonAdapter<BluetoothDevice> newAdapter;
    private BluetoothAdapter mBtAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_nearby_printer;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.setting_bt_title));
        // EventBus and the receiver are registered before the adapter check, even when there is no
        // Bluetooth, because onDestroy unregisters both unconditionally and unregistering a
        // receiver that was never registered throws.
        EventBus.getDefault().register(this);
        pairedAdapter = createAdapter(pairedList);
        newAdapter = createAdapter(newList);
        RecyclerView rv_pair = findViewById(R.id.rv_np_pairList);
        RecyclerView rv_new = findViewById(R.id.rv_np_newList);
        rv_pair.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_new.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_pair.setAdapter(pairedAdapter);
        rv_new.setAdapter(newAdapter);

        // Only ACTION_FOUND is registered; the broadcast for discovery finishing is not handled.
        registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            toastShort(getString(R.string.bluetooth_t1));
        } else if (!mBtAdapter.isEnabled()) {
            // 打开蓝牙后在 onActivityResult 里再列出设备
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
        } else {
            loadDevices();
        }
    }

    @Override
    public void regUIEvent() {

    }

    private CommonAdapter<BluetoothDevice> createAdapter(List<BluetoothDevice> list) {
        return new CommonAdapter<BluetoothDevice>(context, R.layout.item_rv_np, list) {
            @Override
            protected void convert(ViewHolder holder, final BluetoothDevice device, int position) {
                TextView tv_name = holder.getView(R.id.tv_np_device_name);
                TextView tv_status = holder.getView(R.id.tv_np_device_status);
                // getName can return null, so the address is shown instead.
                tv_name.setText(device.getName() != null ? device.getName() : device.getAddress());
                BtContext bt = BtContext.getmInstance();
                // 3 is the service's connected state; a row counts as connected only if its
                // address also equals BtContext.deviceMac.
                boolean connected = bt.getService().getState() == 3 && device.getAddress().equals(bt.deviceMac);
                tv_status.setText(getString(connected ? R.string.bluetooth_t12 : R.string.bluetooth_t11));
                holder.getView(R.id.ll_np_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Discovery is stopped first because it slows the connection attempt.
                        mBtAdapter.cancelDiscovery();
                        BtContext.getmInstance().btconnect(device, SettingBTActivity.this);
                    }
                });
            }
        };
    }

    private void loadDevices() {
        pairedList.clear();
        // Bonded devices come straight from the adapter, without a scan.
        pairedList.addAll(mBtAdapter.getBondedDevices());
        pairedAdapter.notifyDataSetChanged();
        newList.clear();
        newAdapter.notifyDataSetChanged();
        // Any running scan is stopped so that a new one starts for the lower list that was just
        // cleared.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the enable-Bluetooth request from initUI; if the user declines, both
        // lists stay empty.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadDevices();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices are skipped because the upper list already shows them. contains drops
            // repeats, since one scan can report the same device more than once, and
            // BluetoothDevice equality compares addresses.
            if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED && !newList.contains(device)) {
                newList.add(device);
                newAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 连上后返回；断开或连接失败时刷新列表里的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectEvent event) {
        if (event.getConnect()) {
            // RESULT_OK tells the caller that a printer is now connected.
            setResult(RESULT_OK);
            finish();
        } else {
            // notifyDataSetChanged re-runs convert, which reads the state again, so the status
            // text updates.
            pairedAdapter.notifyDataSetChanged();
            newAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Discovery keeps running after the screen closes unless it is cancelled; mBtAdapter is
        // null when the device has no Bluetooth.
        unregisterReceiver(mReceiver);
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
    }
}
