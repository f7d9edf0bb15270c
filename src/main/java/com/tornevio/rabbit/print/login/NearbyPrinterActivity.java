/*
 * Lists Bluetooth devices for choosing a printer, with bonded devices in one RecyclerView and
 * discovered ones in another, each list of AppBean backed by a CommonAdapter. initUI binds the
 * views and registers one receiver for four broadcasts. It then either offers to turn Bluetooth on
 * or loads bonded devices, and starts discovery. Tapping a row records index and type, shows a
 * progress dialog and posts to myHandler. The handler runs AppContext.OpenPrinter on a worker
 * thread and posts back to refresh the list and close the dialog. A bean's id is the row's status
 * code, written both by bond broadcasts and by connect results.
 */
package com.tornevio.rabbit.print.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppBean;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NearbyPrinterActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.rv_np_pairList)
    RecyclerView rv_np_pairList;
    @BindView(R.id.rv_np_newList)
    RecyclerView rv_np_newList;

    /**
     * pairedAdapter renders pairedList and newAdapter renders newList; both lists are changed in
     * place, so the matching adapter must be notified after each change.
     */
    private CommonAdapter<AppBean> pairedAdapter;
    private CommonAdapter<AppBean> newAdapter;

    private ArrayList<AppBean> pairedList = new ArrayList<AppBean>();
    private ArrayList<AppBean> newList = new ArrayList<AppBean>();
    /**
     * index is the row position of the last tap and type is the list it came from (0 bonded, 1
     * discovered). connecting is true from a tap until the handler posts the result.
     */
    int index = 0, type = 0;
    boolean connecting = false;
    // 区分打开蓝牙方式，true为手动打开，false为被其他因素（比如程序）打开。
    public static boolean openBluetoothByMe = true;


    // 本地蓝牙适配器
    public static BluetoothAdapter mBtAdapter;



    @Override
    public int getLayout() {
        return R.layout.activity_nearby_printer;
    }

    @Override
    public void initUI() {
        setMyTitle("附近打印机");
        // Binding fills the RecyclerView fields, so it must happen before they are used below.
        ButterKnife.bind(this);
        checkPermission();
        rv_np_pairList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_np_newList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Bonded rows show the device name, and their status line comes from the bean id.
        pairedAdapter = new CommonAdapter<AppBean>(context, R.layout.item_rv_np, pairedList) {
            @Override
            protected void convert(ViewHolder holder, AppBean appBean, final int position) {
                TextView tv_np_device_name = holder.getView(R.id.tv_np_device_name);
                TextView tv_np_device_status = holder.getView(R.id.tv_np_device_status);
                LinearLayout ll_np_item = holder.getView(R.id.ll_np_item);

                tv_np_device_name.setText(appBean.getFuncName());

                ll_np_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap stops discovery before connecting. The discovery-finished
                        // broadcast this causes arrives later on the main thread, when connecting
                        // is already true, so it leaves the dialog open. Message what 0 tells the
                        // handler to connect to a device from pairedList.
                        mBtAdapter.cancelDiscovery();
                        index = position;
                        type = 0;
                        connecting = true;
                        pd = new ProgressDialog(NearbyPrinterActivity.this);
                        pd.setTitle(getString(R.string.bluetooth_t2));
                        pd.setMessage(getString(R.string.txt_t7));
                        pd.show();
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = position;
                        myHandler.sendMessage(msg);
                    }
                });
                // Status id 0 shows bluetooth_t11, 1 shows bluetooth_t12 and 2 shows
                // bluetooth_t13. Bond broadcasts set 0 while bonding, 1 once bonded and 2 when
                // unbonded, and a successful open also sets 1. Any other value leaves the text
                // from the recycled view.
                switch (appBean.getId()) {
                    case 0:
                        tv_np_device_status.setText(getString(R.string.bluetooth_t11));
                        break;
                    case 1:
                        tv_np_device_status.setText(getString(R.string.bluetooth_t12));
                        break;
                    case 2:
                        tv_np_device_status.setText(getString(R.string.bluetooth_t13));
                        break;
                    default:
                        break;
                }

                // Shows bluetooth_t12 whatever the id is when the app reports a connection and
                // this row's address equals the stored MAC.
                if (AppContext.getApp().isConnected && appBean.getAddr().equals(AppContext.getApp().etMAC)) {
                    tv_np_device_status.setText(getString(R.string.bluetooth_t12));
                }
            }
        };
        // Discovered rows show the address instead of the name and get no status text.
        newAdapter = new CommonAdapter<AppBean>(context, R.layout.item_rv_np, newList) {
            @Override
            protected void convert(ViewHolder holder, AppBean appBean, final int position) {
                TextView tv_np_device_name = holder.getView(R.id.tv_np_device_name);
                LinearLayout ll_np_item = holder.getView(R.id.ll_np_item);

                tv_np_device_name.setText(appBean.getAddr());

                ll_np_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works like the bonded-row tap, but type 1 and message what 1 make the
                        // handler read from newList.
                        mBtAdapter.cancelDiscovery();
                        index = position;
                        type = 1;
                        connecting = true;
                        pd = new ProgressDialog(NearbyPrinterActivity.this);
                        pd.setTitle(getString(R.string.bluetooth_t2));
                        pd.setMessage(getString(R.string.txt_t7));
                        pd.show();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = position;
                        myHandler.sendMessage(msg);
                    }
                });

            }
        };

        rv_np_newList.setAdapter(newAdapter);

        rv_np_pairList.setAdapter(pairedAdapter);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver is registered for four actions; the single unregisterReceiver in onDestroy
        // removes all of them.
        this.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        this.registerReceiver(mReceiver, filter);
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(mReceiver, filter);
        // 获得默认的蓝牙适配器
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // Without an adapter the method returns before discovery starts, so both lists stay empty.
        if (mBtAdapter == null) {
            toastShort(getString(R.string.bluetooth_t1));
            return;
        }
        if (!mBtAdapter.isEnabled()) {
            // Confirm shows a progress dialog and calls enable(). That dialog is closed, and the
            // lists loaded, by the STATE_ON broadcast in mReceiver. Cancel only shows a toast.
            new SweetAlertDialog(NearbyPrinterActivity.this, 3).setTitleText(getString(R.string.bluetooth_t2)).setContentText(getString(R.string.bluetooth_t3)).setConfirmText(getString(R.string.bluetooth_t4)).setCancelText(getString(R.string.bluetooth_t7)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {

                    pd = new ProgressDialog(NearbyPrinterActivity.this);
                    pd.setTitle(getString(R.string.bluetooth_t5));
                    pd.setMessage(getString(R.string.bluetooth_t6));
                    pd.show();
                    mBtAdapter.enable();
                    sweetAlertDialog.dismiss();

                }
            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    toastShort(getString(R.string.bluetooth_t8));
                    sweetAlertDialog.dismiss();
                }
            }).show();
        } else {
            doGetBondedDevices();

            int a2dp = mBtAdapter.getProfileConnectionState(BluetoothProfile.A2DP); // 可操控蓝牙设备，如带播放暂停功能的蓝牙耳机
            int headset = mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET); // 蓝牙头戴式耳机，支持语音输入输出
            int health = mBtAdapter.getProfileConnectionState(BluetoothProfile.HEALTH); // 蓝牙穿戴式设备
            // 查看是否蓝牙设备已经成功连接
            int a2dp_connection = -1;

            // Takes the first profile reported as connected (state 2, STATE_CONNECTED), checked in
            // the order A2DP, headset, health. Example: a2dp 0 and headset 2 give a2dp_connection
            // 2. Because the state is stored, any match gives 2, and that 2 is what
            // getProfileProxy receives as its profile.
            if (a2dp != 2) {
                if (headset == 2) {
                    a2dp_connection = headset;
                } else {
                    if (health == 2) {
                        a2dp_connection = health;
                    }
                }
            } else {
                a2dp_connection = a2dp;
            }

            // 已经连接上蓝牙设备
            if (a2dp_connection != -1) {
                // The proxy is used only to log the names of connected devices and is then closed
                // inside the callback.
                mBtAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        List<BluetoothDevice> mDevices = proxy.getConnectedDevices();

                        if (mDevices != null && mDevices.size() > 0) {
                            for (BluetoothDevice device : mDevices) {
                                Log.i("W", "device name: " + device.getName());
                            }
                        } else {
                            Log.i("W", "mDevices is null");
                        }
                        mBtAdapter.closeProfileProxy(profile, proxy);
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {

                    }
                }, a2dp_connection);
            }
        }
        // Runs in both branches, whether or not the adapter was enabled.
        doDiscovery();


    }

    /**
     * Rebuilds pairedList from the adapter's bonded set. Each bean starts with id 0, shows the
     * device name and keeps the address for matching and connecting. With no bonded devices the
     * list stays empty and the adapter is still notified.
     */
    private void doGetBondedDevices() {
        pairedList.clear();
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                AppBean mDevice = new AppBean(0, device.getName());
                mDevice.setAddr(device.getAddress());
                mDevice.setId(0);
                mDevice.setFuncName(device.getName());
                pairedList.add(mDevice);

            }
        }
        pairedAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing the discovered list first removes rows from an earlier scan. A running scan is
     * cancelled so that startDiscovery begins a new one. Results arrive as ACTION_FOUND in
     * mReceiver.
     */
    private void doDiscovery() {
        newList.clear();
        newAdapter.notifyDataSetChanged();
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    /**
     * Sets id on each bean in list whose address equals addr, so a device present in both lists is
     * updated in both by the receiver's paired calls.
     */
    private void setBondStatus(ArrayList<AppBean> list, String addr, int id) {
        for (AppBean bean : list) {
            if (addr.equals(bean.getAddr())) {
                bean.setId(id);
            }
        }
    }


    /**
     * Requests all three permissions together, with request code 1, if any one is not granted. The
     * result is not awaited, so initUI carries on straight away.
     */
    private void checkPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH);
        int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN);
        int permission3 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED || permission3 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    /**
     * The no-argument Handler binds to the thread that creates the activity. Messages 0 and 1
     * start a worker thread for the OpenPrinter call, and messages 2 and 3 come back from those
     * workers to update the views on this thread.
     */
    Handler myHandler = new Handler() {
        // 复写handleMessage（）方法，处理来自于子线程的Message
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppContext app = AppContext.getApp();
                            // Reads the index field set by the tap, not msg.arg1. A return of 0
                            // sets the bean id to 1, which the row renders as bluetooth_t12; any
                            // other result leaves the id as it was. Message 2 then refreshes the
                            // bonded list.
                            if (0 == app.OpenPrinter(pairedList.get(index).getAddr())) {
                                pairedList.get(index).setId(1);
                            }
                            Message msg1 = new Message();
                            msg1.what = 2;
                            myHandler.sendMessage(msg1);
                        }
                    }).start();
                    break;
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppContext app = AppContext.getApp();
                            // Same as above for newList; message 3 refreshes the discovered list.
                            if (0 == app.OpenPrinter(newList.get(index).getAddr())) {
                                newList.get(index).setId(1);
                            }
                            Message msg1 = new Message();
                            msg1.what = 3;
                            myHandler.sendMessage(msg1);
                        }
                    }).start();
                    break;
                case 2:
                    // Clears connecting and redraws so the new id shows, then closes the connect
                    // dialog.
                    connecting = false;
                    pairedAdapter.notifyDataSetChanged();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    break;
                case 3:
                    connecting = false;
                    newAdapter.notifyDataSetChanged();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Handles the four registered broadcasts on the main thread, keeping both lists and their
     * adapters in step with discovery, bonding and adapter state.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A found device is added only if it has a name, is not bonded (bonded devices are
                // already in pairedList) and its name equals the fixed string below.
                if (null != device.getName()) {
                    if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        AppBean mDevice = new AppBean(0, device.getName());
                        mDevice.setAddr(device.getAddress());
                        mDevice.setId(0);
                        mDevice.setFuncName(device.getName());
                        if ("notesnic".equals(device.getName())) {
                            newList.add(mDevice);
                        }

                    }
                }
                newAdapter.notifyDataSetChanged();
                // When discovery is finished, dismiss the progress dialog
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Keeps the connect dialog open while a connection is in progress, since the tap's
                // cancelDiscovery also produces this broadcast.
                if (pd != null && !connecting) {
                    pd.dismiss();
                    pd = null;
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default -1 matches no state. On STATE_ON this closes the enabling dialog
                // opened by the confirm handler in initUI, reloads bonded devices and starts
                // discovery.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                    openBluetoothByMe = true;
                    doGetBondedDevices();
                    doDiscovery();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Maps bond state to the row status id: BOND_NONE gives 2, BOND_BONDED 1 and
                // BOND_BONDING 0, applied by address to both lists.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:// 未配对
                        setBondStatus(pairedList, device.getAddress(), 2);
                        setBondStatus(newList, device.getAddress(), 2);
                        break;
                    case BluetoothDevice.BOND_BONDED:// 已配对
                        setBondStatus(pairedList, device.getAddress(), 1);
                        setBondStatus(newList, device.getAddress(), 1);
                        break;
                    case BluetoothDevice.BOND_BONDING: // 正在配对
                        setBondStatus(pairedList, device.getAddress(), 0);
                        setBondStatus(newList, device.getAddress(), 0);
                        break;
                }
                pairedAdapter.notifyDataSetChanged();
                newAdapter.notifyDataSetChanged();

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mReceiver);
    }

    @Override
    public void regUIEvent() {

    }
}
