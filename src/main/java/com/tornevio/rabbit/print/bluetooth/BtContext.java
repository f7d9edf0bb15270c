/*
 * Keeps one shared Bluetooth printer session. A lazily created singleton wraps a BluetoothService
 * that is built with the Handler at the bottom, so every state and data message from the service
 * lands in that Handler. btconnect stops any old link on a new thread, waits for connectstatus to
 * clear, then connects. On success the Handler records and saves the device, resets login data
 * when the printer changed, and one second later starts a chain of hex query commands. readMessage
 * sends one command and polls for a reply through a temporary listener, while print jobs run one
 * at a time on their own pool.
 */
package com.tornevio.rabbit.print.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.example.printlibrary.utils.LogUtils;
import com.example.printlibrary.utils.StringUtils;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.tornevio.rabbit.print.PrintTUtil.PrintLoginData;
import com.tornevio.rabbit.print.PrintTUtil.PrintScranData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.bean.BluetoothInfoBean;
import com.tornevio.rabbit.print.bean.PrintLoginBean;
import com.tornevio.rabbit.print.dialogs.DialogTips;
import com.tornevio.rabbit.print.event.BatteryEvent;
import com.tornevio.rabbit.print.event.BluCmdEvent;
import com.tornevio.rabbit.print.event.BlueConnectEvent;
import com.tornevio.rabbit.print.task.TaskPosPrint;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.ToastUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class BtContext {
    /**
     * Created by the first getmInstance call and then reused, so the Context passed to that first
     * call is the one kept for every later call.
     */
    private static BtContext mInstance;
    private Context mContext;
    private BluetoothService service;
    /**
     * Used only by MyPrinter; with a single thread, print jobs run one after another in the order
     * they are submitted.
     */
    private ExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
    /**
     * Used only by readMessage, so each query, with its wait of up to two seconds, finishes before
     * the next queued query starts, and queries never hold up print jobs.
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set from the connected device in handler case 4 and reset to empty in cases 5 and 6;
     * initPrintData and the permission checks compare against it.
     */
    public String deviceMac = "";
    public String deviceName = "";

    /**
     * Created in btconnect only when a Context is given, and dismissed by handler case 3
     * (connected) or case 6 (failed).
     */
    SimpleLoadingDialog mSimpleLoadingDialog;

    /**
     * Field initializers run before this body, so handler already exists when init hands it to the
     * service.
     */
    BtContext(Context context) {
        mContext = context;
        init();
    }

    /**
     * The context argument only matters on the first call; once an instance exists it is returned
     * unchanged.
     */
    public static BtContext getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BtContext(context);
        }
        return mInstance;
    }

    /**
     * Without a caller Context, a first call builds the instance on the application context.
     */
    public static BtContext getmInstance() {
        if (mInstance == null) {
            mInstance = new BtContext(AppContext.getInstance());
        }
        return mInstance;
    }


    public BluetoothService getService() {
        return service;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Giving the service this handler is what routes every connection-state and data message into
     * handleMessage below.
     */
    private void init() {
        service = new BluetoothService(mContext, handler);
    }


    public void MyPrinter(Bitmap bitmap, int mPortUSB) {
        scheduledExecutor.submit(new TaskPosPrint(bitmap, mPortUSB));
    }

    public void MyPrinter(Bitmap bitmap, int mPortUSB, int copies) {
        scheduledExecutor.submit(new TaskPosPrint(bitmap, mPortUSB, copies));
    }

    /**
     * Converts the hex text to bytes and sends it, showing each reply as text in a DialogTips. The
     * listener stays registered after the call, because nothing here unregisters it.
     */
    public void TESTreadmessage(final Activity activity, String message) {

        readmessagelistening readmessagelistening = new readmessagelistening() {

            @Override
            public void getmsg(final byte[] msg) {
                // The dialog is created and shown through runOnUiThread, because Android dialogs
                // must be touched on the UI thread.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = new String(msg);

                        DialogTips dialog = new DialogTips(activity, s);
                        dialog.show();

                    }
                });
            }
        };
        service.setReadMessageListening(readmessagelistening);
        byte[] head = StringUtils.hexStringToBytes(message);
        sendMessage(head);
    }

    public void readMessage(final String type) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the anonymous listener change a flag from inside the
                // inner class, which it could not do with a plain local variable.
                boolean[] isreturn = {false};
                readmessagelistening readmessagelistening = new readmessagelistening() {

                    @Override
                    public void getmsg(final byte[] msg) {
                        isreturn[0] = true;
                        String mess = new String(msg);
                        LogUtils.d("readMessage 收到 msg " + mess);
                        // The comparisons are case-sensitive, so callers must pass exactly
                        // "1e4703", "1D6739" or "1d6769". Any other type is still sent, but its
                        // reply is only logged.
                        if (type.equals("1e4703")) {
                            BTCmd.setPrintStatus(mess);
                            BTCmd.checkVersion(mess);
                        } else if (type.equals("1D6739")) {
                            // If the stored login data is not yet granted, the reply is checked
                            // against the device address; if it is already granted, a granted
                            // BluCmdEvent is posted straight away.
                            if (!PrintLoginData.getinstance().getmPrintInfoBean().getGranted()) {
                                BTCmd.checkprintpermission(deviceMac, mess);
                            } else {
                                EventBus.getDefault().post(new BluCmdEvent(true));
                            }
                        } else if (type.equals("1d6769")) {
                            BTCmd.checkFactory(mess);
                        }
                    }
                };
                LogUtils.d("readMessage 发送 msg " + type);

                // The listener is registered before the command is sent, so a fast reply is not
                // missed.
                service.setReadMessageListening(readmessagelistening);
                sendMessage(StringUtils.hexStringToBytes(type));
                // wait up to about 2 seconds for a reply
                int i = 0;
                // The wait ends either when the listener sets the flag or after 200 sleeps of 10
                // ms. An interrupt is only printed and does not end the count early.
                while (i < 200) {
                    if (isreturn[0]) {
                        break;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    i++;
                }
                // Unregistering even after a timeout leaves the service free for the next queued
                // query, which installs its own listener.
                service.unResgisterReadMessageListening();
            }
        });
    }


    /**
     * Marked volatile because the handler writes it while btconnect's worker thread polls it.
     */
    volatile boolean connectstatus = false;

    public void btconnect(final BluetoothDevice device, Context mContext) {

        // Nothing happens if Bluetooth is off: no dialog is shown and no thread is started.
        if (!BtContext.getmInstance().getService().isBTopen()) {
            LogUtils.d("蓝牙未打开");
            return;
        }

        // The reconnect path in handler case 8 passes null, so it shows no loading dialog.
        if (mContext != null) {
            mSimpleLoadingDialog = new SimpleLoadingDialog(mContext);
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSimpleLoadingDialog.show();
                }
            });
        }
        LogUtils.d("蓝牙开始关闭");
        Thread mthread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stopping first should end in handler case 5 or 6 clearing connectstatus. The
                // loop then waits up to 400 × 10 ms, about four seconds, for that to happen.
                service.stop();
                // wait up to about 4 seconds while the old connection is still marked as connected
                int i = 0;
                while (connectstatus && i < 400) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                // Connects once the flag clears or the four seconds run out, whichever comes
                // first.
                service.connect(device);
            }
        });
        mthread.start();
    }

    public void sendMessage(byte[] message) {
        service.sendMessage(message);
    }

    /**
     * Same as the byte version, but takes the command as hex text, for example "1e4703".
     */
    public void sendMessage(String message) {
        byte[] hex = StringUtils.hexStringToBytes(message);
        service.sendMessage(hex);
    }

    /**
     * Callback for the raw reply bytes. readMessage and TESTreadmessage install one on the service
     * before they send.
     */
    public interface readmessagelistening {
        public void getmsg(byte[] msg);
    }

    // connected to a different printer: reset the stored login data for the new device
    public void initPrintData() {
        // deviceMac was set by handler case 4. If the stored address differs (for example an empty
        // store after the first pairing), the old login data is cleared and the new address and
        // name are saved. Reconnecting to the same printer keeps the existing data.
        if (!(PrintLoginData.getinstance().getmPrintInfoBean().getBTAddress().equals(deviceMac))) {
            PrintLoginData.getinstance().clearData();
            PrintLoginBean mPrintLoginBean = PrintLoginData.getinstance().getmPrintInfoBean();
            mPrintLoginBean.setBTAddress(deviceMac);
            mPrintLoginBean.setBTName(deviceName);
            PrintLoginData.getinstance().setPrintInfoBean(mPrintLoginBean);
        }
    }


    /**
     * msg.what values handled here: 1 is a state change with the state in arg1, 4 gives the
     * device, 5 is a lost link, 6 is a failed connect, 7 is incoming data, and 8 is a reconnect
     * tick.
     */
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // connection state change
                case 1:
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            Log.d("蓝牙调试", "等待连接.....");
                            break;
                        case 2:
                            Log.d("蓝牙调试", "正在连接.....");
                            if (msg.obj != null) {
                                Log.d("蓝牙调试", "正在连接..... " + new String((byte[]) msg.obj));
                            }
                            break;
                        case 3:
                            if (mSimpleLoadingDialog != null) {
                                mSimpleLoadingDialog.dismiss();
                            }
                            // The device is connected, so any pending reconnect tick (what 8) is
                            // cancelled.
                            removeMessages(8);
                            // Saving the address and name is what lets case 8 reconnect to this
                            // printer later.
                            PreferenceUtil.setStringValue(mContext, "Bluetoothaddress", deviceMac);
                            PreferenceUtil.setStringValue(mContext, "Bluetoothname", deviceName);
                            Log.d("蓝牙调试", "蓝牙已连接");
                            initPrintData();
                            connectstatus = true;
                            // The connected BlueConnectEvent below goes out at once; the queries
                            // run 1000 ms later.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new BluCmdEvent(false));
                                    // If scanned data exists for this same printer, the status is
                                    // queried first. A non-empty sn then either reuses the cached
                                    // grant or asks permission with that sn, and applies the
                                    // scanned dpi and id. An empty sn falls back to the permission
                                    // and factory queries. Any other case sends all three queries,
                                    // which run in order, each waiting up to two seconds.
                                    if (PrintScranData.getinstance().getmPrintInfoBean().getSn() != null && PrintScranData.getinstance().getmPrintInfoBean().getBTAddress().equals(deviceMac)) {
                                        readMessage("1e4703");
                                        if (!PrintScranData.getinstance().getmPrintInfoBean().getSn().equals("")) {
                                            PrintLoginBean mPrintInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
                                            if (mPrintInfoBean.getGranted()) {
                                                EventBus.getDefault().post(new BluCmdEvent(true));
                                            } else {
                                                BTCmd.ScanPrintpermission(deviceMac, PrintScranData.getinstance().getmPrintInfoBean().getSn());
                                            }

                                            BTCmd.setDpi(PrintScranData.getinstance().getmPrintInfoBean().getDpi());
                                            BTCmd.SetScanid(PrintScranData.getinstance().getmPrintInfoBean().getId());
                                        } else {
                                            readMessage("1D6739");
                                            readMessage("1d6769");
                                        }
                                    } else {
                                        readMessage("1e4703");
                                        readMessage("1D6739");
                                        readMessage("1d6769");
                                    }
                                    ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.btconnected));
                                }
                            }, 1000);
                            EventBus.getDefault().post(new BlueConnectEvent(true));
                            break;
                    }
                    break;
                // connection failed
                case 6:
                    // A failed connect clears the device identity, dismisses the dialog and stops
                    // the reconnect retry loop.
                    connectstatus = false;
                    deviceMac = "";
                    deviceName = "";
                    if (mSimpleLoadingDialog != null) {
                        mSimpleLoadingDialog.dismiss();
                    }
                    handler.removeMessages(8);
                    EventBus.getDefault().post(new BlueConnectEvent(false));
                    Log.d("蓝牙调试", "连接失败请重试.....");
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.btnotconnect), Toast.LENGTH_SHORT).show();
                    break;
                // data read from the device
                case 7:
                    String s = new String((byte[]) msg.obj);
                    // Replies containing these markers are ignored here; for the rest, only an
                    // "err:" reply is logged.
                    if (s.contains("DPI=") || s.contains("sn") || s.contains("public")) {

                    } else {
                        if (s.contains("err:")) {
                            LogUtils.d("get err");
                        }
                    }
                    break;
                // connection lost
                case 5:
                    // A lost link clears the identity and hides the battery display, but does not
                    // dismiss a dialog or show a toast the way case 6 does.
                    connectstatus = false;
                    deviceMac = "";
                    deviceName = "";
                    Log.d("蓝牙调试", "当前蓝牙已断开连接");
                    BatteryEvent mEvent = new BatteryEvent();
                    mEvent.setVisible(false);
                    EventBus.getDefault().post(mEvent);
                    EventBus.getDefault().post(new BlueConnectEvent(false));
                    break;
                // connected device info
                case 4:
                    Log.d("蓝牙调试", "获得蓝牙device....." + ((BluetoothDevice) msg.obj).getName() + " " + ((BluetoothDevice) msg.obj).getAddress()
                    );

                    // Case 3 later saves these two values and compares deviceMac in initPrintData.
                    deviceMac = ((BluetoothDevice) msg.obj).getAddress();
                    deviceName = ((BluetoothDevice) msg.obj).getName();
                    break;
                // reconnect to the last saved device
                case 8:
                    Log.d("蓝牙调试", "重新连接.....");
                    connectstatus = false;
                    // Reads the pair saved by case 3. If nothing was saved yet, the empty checks
                    // below skip the reconnect.
                    String Bluetoothaddress = PreferenceUtil.getStringValue(AppContext.context, "Bluetoothaddress");
                    String Bluetoothname = PreferenceUtil.getStringValue(AppContext.context, "Bluetoothname");
                    BluetoothInfoBean mBean = new BluetoothInfoBean();
                    mBean.setAddress(Bluetoothaddress);
                    mBean.setName(Bluetoothname);
                    // Both values must be non-empty. Otherwise no new tick is posted, so the retry
                    // loop stops.
                    if (!Bluetoothaddress.equals("") && !Bluetoothname.equals("")) {
                        BluetoothDevice btDev = BtContext.getmInstance().getService().getDevByMac(mBean.getAddress());
                        btconnect(btDev, null);
                        // Retries every 10 seconds until case 3 or case 6 removes the pending
                        // tick.
                        handler.sendEmptyMessageDelayed(8, 10000);
                    }

                    break;
            }
        }
    };

}
