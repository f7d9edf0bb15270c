/*
 * Runs one background Looper thread that owns the Bluetooth printer link and handles connect, read
 * and write requests posted to it as Messages, reporting results to a Handler supplied by the
 * caller. The constructor submits a task to an executor that prepares the Looper and creates
 * WorkHandler; until that task has run, connectBt and handleCmd find mWorkHandler or mLooper null
 * and only log. The link, the Pos wrapper, the looper, the handlers, the context and the reply
 * buffer are static, so every instance shares them. After a successful connect the handler queries
 * the printer for DPI, battery, firmware version, serial and factory data, then starts an
 * authorization request. quit stops the looper, the executor and the receiver.
 */
package com.tornevio.rabbit.print.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.nineox.xframework.core.common.utils.HandlerUtil;
import cn.nineox.xframework.core.common.utils.SignUtil;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.example.printlibrary.utils.SharedPreferencesUtils;
import com.example.printlibrary.utils.StringUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.BluetoothInfoBean;
import com.tornevio.rabbit.print.event.BatteryEvent;
import com.tornevio.rabbit.print.event.BlueConnectEvent;
import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.Pos;
import com.tornevio.rabbit.print.task.TaskCmd;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.Demotest;
import com.tornevio.rabbit.print.utils.Hex;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignTools;
import com.tornevio.rabbit.print.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WorkThread {

    private static final String TAG = "WorkThread";

    /**
     * Message codes switched on by WorkHandler. A CONNECT_BLUETOOTH_DEVICE message carries a
     * BluetoothInfoBean under the bundle key "infoBean".
     */
    public static final int CONNECT_BLUETOOTH_DEVICE = 100004;          // 链接蓝牙设备

    /**
     * Sent to mTargetHandler when a connect attempt ends. arg1 is 1 or 0, and the bean is under
     * "infoBeans", a different key from the request.
     */
    public static final int CONNECT_BLUETOOTH_DEVICE_FINISH = 100005;   // 链接蓝牙设备完成

    /**
     * The handler sends a fixed query and reads the reply into buffread on a separate thread; case
     * 100316 later parses that buffer.
     */
    public static final int PRINT_TEST = 100102;                         // 读取打印机信息

    /**
     * Expects the bundle keys "bytespara1" (data), "intpara1" (offset) and "intpara2" (count), and
     * answers with SEND2_WRITTEN, whose arg1 is 1 only when all count bytes were written.
     */
    public final static int SEND2_WRITE = 100304;                        // 向打印机发送数据

    public final static int SEND2_WRITTEN = 100305;                      // 发送数据完毕

    /**
     * Uses the same bundle keys as SEND2_WRITE but sends no reply message; a full write is only
     * logged.
     */
    public final static int SEND2_WRITE_DATA = 100306;                   // 向打印机发送数据


    /**
     * Created by the first constructor only and kept across instances; the connect case closes and
     * reopens it rather than replacing it.
     */
    private static BTPrinting m_bt = null;          // 蓝牙连接类

    /**
     * Bound to m_bt by Set in the connect case, so every send and read through it goes over the
     * current Bluetooth link. It is also handed to TaskCmd.
     */
    private static Pos m_pos = new Pos();

    /**
     * Reset to false by each constructor and set to true by myRun once the worker Looper and
     * handler exist.
     */
    private static boolean mThreadInitOK = false;  // 辅助线程是否已经运行

    /**
     * Non-null from myRun until quit. Together with mWorkHandler it is the readiness test in
     * connectBt and handleCmd.
     */
    private static Looper mLooper;                 // 辅助线程Looper

    private static Handler mWorkHandler;           // 辅助线程底下的Handler

    /**
     * Overwritten by each constructor, so replies go to the handler of the most recently built
     * instance.
     */
    private static Handler mTargetHandler;         // 辅助线程要向哪个Handler发送消息

    /**
     * Created lazily on the first inAndOutCmd call, then resubmitted as the same instance on later
     * calls.
     */
    private TaskCmd mCmd = null;

    private static Context mContext = null;

    /**
     * Shared by the PRINT_TEST reader thread and case 100316. Both lock on this array, so a parse
     * never runs while a read is filling it.
     */
    private static byte[] buffread = new byte[100]; // 打印机应答缓存

    /**
     * True only while a connect message is being handled; the finally block clears it even when
     * the attempt throws.
     */
    private static boolean isConnecting = false;

    /**
     * One pool thread stays busy for the instance's lifetime running the looper task, which blocks
     * in Looper.loop. The other threads run TaskCmd submissions.
     */
    private ExecutorService m_es = Executors.newScheduledThreadPool(30);

    IntentFilter filter;

    BluetoothInfoBean currentBlueBean ;

    /**
     * Registered for three Bluetooth broadcasts, but onReceive is empty, so those broadcasts
     * change nothing here. quit unregisters it.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Submitted to m_es by the constructor; the pool thread that runs it becomes the worker Looper
     * thread.
     */
    public class MyTask implements Runnable {
        @Override
        public void run() {

            myRun();
        }
    }

    /**
     * Resets the ready flag before starting the worker, so callers see "not ready" until the new
     * Looper is running. The filter field ends up holding only the last of the three filters.
     */
    public WorkThread(Context ctx, Handler handler) {

            mContext = ctx;
            mThreadInitOK = false;
            mTargetHandler = handler;

        if (m_bt == null) {
            m_bt = new BTPrinting();
        }

        // Runs asynchronously. When the constructor returns, mWorkHandler may still be null, and
        // early connectBt or handleCmd calls return without posting anything.
        m_es.submit(new MyTask());
        // The same receiver is registered three times with different filters. A single
        // unregisterReceiver call removes all of those registrations.
        ctx.registerReceiver(mReceiver, filter=new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        ctx.registerReceiver(mReceiver, filter=new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        ctx.registerReceiver(mReceiver, filter=new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));

    }

    /**
     * Looper.prepare binds a Looper to the current pool thread, so the WorkHandler created next
     * attaches to it. The ready flag is set before loop, which blocks until quit.
     */
    public void myRun() {
        Looper.prepare();
        mLooper = Looper.myLooper();
        mWorkHandler = new WorkHandler();
        mThreadInitOK = true;
        Looper.loop();
    }

    /**
     * Synchronized so two concurrent callers cannot each create a TaskCmd. Every call submits the
     * same TaskCmd, which works on the shared m_pos.
     */
    public synchronized void inAndOutCmd(Activity activity) {

            try {
                if (this.mCmd == null) {
                    this.mCmd = new TaskCmd(activity, m_pos);
                }
                if (this.mCmd != null) {
                    m_es.submit(this.mCmd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Quitting the Looper lets the pool thread return from loop; shutdown then refuses new tasks
     * but lets already submitted ones finish. An exception is only printed, so a throw from
     * unregisterReceiver is swallowed.
     */
    public void quit() {
        try {
            if (mLooper != null) {
                mLooper.quit();
                mLooper = null;
            }
            m_es.shutdown();
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the link directly on the caller's thread instead of going through the worker handler.
     */
    public void disconnectBt() {
        try {
            m_bt.Close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the request is queued, not once the printer is connected; the real outcome
     * arrives later as CONNECT_BLUETOOTH_DEVICE_FINISH. The "BluetoothStatus" broadcast with
     * BlueStatus 1 goes out immediately, before the attempt starts.
     */
    public boolean connectBt(BluetoothInfoBean infoBean) {

        if (mWorkHandler != null && mLooper != null) {
            Bundle bundle = new Bundle();
            currentBlueBean = infoBean ;
            Message message = mWorkHandler.obtainMessage(CONNECT_BLUETOOTH_DEVICE);
            bundle.putSerializable("infoBean", infoBean);
            message.setData(bundle);
            mWorkHandler.sendMessage(message);
            mContext.sendBroadcast(new Intent("BluetoothStatus").putExtra("BlueStatus", 1));
            return true;
        } else {
            if (mWorkHandler==null){
                Log.v(TAG, "workHandler is null pointer" );
            }
            if (mLooper==null){
                Log.v(TAG, "mLooper is null pointer" );

            }
            return false;
        }
    }


    public boolean isConnected() {
        if (m_bt.IsOpened()) {
            return true;
        } else {
            return false;
        }
    }

    public Pos getPos() {
        return m_pos;
    }

    /**
     * Posts any message code with the given bundle to the worker thread; the bundle keys each case
     * expects are listed on the code constants. If the worker is not ready, the command is dropped
     * with a log line.
     */
    public void handleCmd(int msgId, Bundle bundle) {

        if (mWorkHandler != null && mLooper != null) {
            Message message = mWorkHandler.obtainMessage(msgId);
            message.setData(bundle);
            mWorkHandler.sendMessage(message);
        } else {
            if (mWorkHandler==null){
                Log.v(TAG, "workHandler is null pointer" );
            }
            if (mLooper==null){
                Log.v(TAG, "mLooper is null pointer" );
            }
        }
    }

    /**
     * Takes the text between "SV=v" and ",VOLT", removes the dots and stores the result as the int
     * preference "Sversion". Example: "...SV=v1.2.3,VOLT=..." gives "1.2.3", then "123", then 123.
     */
    public static void checkVersion(String readbuff){
        // Returns early if "SV=v" is absent, or if ",VOLT" is missing (index -1) or starts before
        // the version text. A version that leaves no digits after dot removal makes
        // Integer.parseInt throw to the caller.
        if (readbuff.indexOf("SV=v") < 0 || readbuff.indexOf(",VOLT") < readbuff.indexOf("SV=v") + 4) {
            return;
        }
        String  versiondevice0 = readbuff.substring(readbuff.indexOf("SV=v") + 4, readbuff.indexOf(",VOLT"));
        String versiondevice = versiondevice0.replace(".","");
        LogUtils.d("version " +  versiondevice);
        SharedPreferencesUtils.putIntPreferences(mContext, "Sversion", Integer.parseInt(versiondevice));
    }

   /**
    * Works on a new thread with its own Looper, so RequestData and the dialog it creates have a
    * Looper to use. Looper.loop keeps that thread alive after the request is issued. The reply
    * must contain "HV=", ",SV", "SV=v" and ",VOLT", or substring throws.
    */
   static public void checkdeviceupdate(String versiondevice00){

        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                String versiondevice00H =  versiondevice00.substring(versiondevice00.indexOf("HV=") + 3, versiondevice00.indexOf(",SV"));
                String versiondevice00s =  versiondevice00.substring(versiondevice00.indexOf("SV=v") + 4, versiondevice00.indexOf(",VOLT"));
                String versiondevice00hs = "HV="+ versiondevice00H + "SV=" + versiondevice00s;
                Log.d("readbuff",""+versiondevice00);
                Log.d("readbuff",versiondevice00H + " " +versiondevice00s + " " +versiondevice00hs);
                // A plain substring test on the whole reply: any occurrence of "384" selects 384,
                // and anything else selects 576.
                if(versiondevice00.contains("384")){
                    AppConst.printfDpi = 384 ;
                }else {
                    AppConst.printfDpi =576 ;
                }
                    checkupdate(""+AppConst.printfDpi,versiondevice00s);

                Looper.loop();
            }
        }).start();

    }

    /**
     * Builds configNo as "printf" plus the DPI and strips the dots from the version. The signed
     * text for "printf384" and "1.2.3" is "printf384&123&1001-1001-1003&printf384". On success the
     * URL in the response's "data" field is downloaded as update.bin under the external cache's
     * files directory; failure is ignored.
     */
    static public void checkupdate(String printdpi, String  versiondevice00s){
        File f = new File("/data/data/" + mContext.getPackageName() + "/files/unsupport.xml");

        String configNo = "printf"+ printdpi;
        String versionCode = versiondevice00s.replace(".","");
        String channelId = "1001-1001-1003";
        String sign = configNo + "&" + versionCode + "&" + channelId + "&" + configNo ;
        LogUtils.d("升级测试 = " + sign);
        FormBody formBody = new FormBody.Builder()
                .add("configNo", configNo)
                .add("versionCode", versionCode)
                .add("channelId", channelId)
                .add("sign", SignUtil.getSign(sign))
                .build();

        // A new progress dialog is built on mContext for each call and handed to RequestData along
        // with the request.
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(mContext.getString(R.string.loading));

        RequestData.OKHttpPostJson(pDialog, AppUrl.configUpdate(), formBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    Demotest.downLoadFromUrl(response.optString("data"), "update.bin",mContext.getExternalCacheDir().getAbsolutePath()+"/files/");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {

            }
        });

    }


    /**
     * Sends a fixed command and reads up to 50 bytes. The three characters just before the first
     * "." are parsed as an int: below 200 gives "private", otherwise "public", and a reply with no
     * "." gives "private". Example: "...215.0" gives 215, so "public".
     */
    static public void checkFactory() {
        byte[] cmd = StringUtils.hexStringToBytes("1d6769");
        byte[] readbuff1 = new byte[50];
        Log.v("WorkThread", "checkFactorystart " );
        // The printer is reached through the service's WorkThread rather than this instance;
        // getPrinterManager is called before each access and its return value is not used.
        StartZPService.getInstance().getPrinterManager();
        ZPrinterManager.workThread.getPos().POS_SendBuffer(cmd);
        StartZPService.getInstance().getPrinterManager();
        ZPrinterManager.workThread.getPos().POS_ReadBuffer(readbuff1,0,50,3000);
        // The whole 50-byte array becomes the string, so a short reply is followed by zero
        // characters.
        String readbuff = new String(readbuff1);
        Log.v("WorkThread", "checkFactoryend " +readbuff);
        Log.v("WorkThread", "readbuff== "+readbuff);
        int index = readbuff.indexOf(".");
        if(index>0){
            // At least three characters must come before the dot, or substring throws; non-digits
            // there make parseInt throw.
            readbuff = readbuff.substring(index-3,index);
            int buff = Integer.parseInt(readbuff);
            if(buff<200){
                Log.v("WorkThread", "checkFactory<200 "+buff);
                AppConst.FactoryTYPE ="private";
            }else {
                Log.v("WorkThread", "checkFactory>200 "+buff);
                AppConst.FactoryTYPE = "public";
            }
        }else {
            Log.v("WorkThread", "checkFactory=0 "+readbuff);
            AppConst.FactoryTYPE = "private";
        }
        Log.v("WorkThread", "readbuff== "+readbuff);
    }

    /**
     * Reads the printer serial. If the reply holds "sn:" and a later ".", the text between them
     * plus "-1001-1001-1001" becomes the device id. Otherwise the MAC without colons, lower-cased,
     * is used, e.g. "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". The authorization request then
     * runs on a new Looper thread.
     */
    static public void checkprintpermission(String address) {


        String sn ="null";


        final String finalmac = address.replace(":", "").toLowerCase();

        byte[] cmd = StringUtils.hexStringToBytes("1D6739");
        byte[] readbuff1 = new byte[50];
        StartZPService.getInstance().getPrinterManager();
        ZPrinterManager.workThread.getPos().POS_SendBuffer(cmd);
        StartZPService.getInstance().getPrinterManager();
        ZPrinterManager.workThread.getPos().POS_ReadBuffer(readbuff1,0,50,3000);
        String readbuff = new String(readbuff1);
        LogUtils.d("截取 sn "+readbuff + " mac "+ finalmac);
        if (readbuff.contains("sn:") && readbuff.contains(".") ){
           String finalsn0 = readbuff.substring(readbuff.indexOf("sn:")+3, readbuff.indexOf("."));
            // An empty serial between "sn:" and "." falls back to the MAC as well.
            if(finalsn0!=null && !finalsn0.equals("")){
                finalsn0 = finalsn0 + "-1001-1001-1001";
                LogUtils.d("截取 有sn "+finalsn0);
                sn = finalsn0;
            }else {
                LogUtils.d("截取 没有sn "+finalmac);
                readbuff = finalmac;
                sn = readbuff;
            }
        }else {
            LogUtils.d("截取 没有sn "+readbuff);
            readbuff = finalmac;
            sn = readbuff;
        }
        final String finalSn = sn;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                JSONObject obj_send = new JSONObject();
                String sign = "";
                String timestamp = "" + (System.currentTimeMillis());

                try {
                    obj_send.put("deviceUid", finalSn)
                            .put("cpuSerial", finalmac)
                            .put("macAddress", finalmac)
                            .put("boardPlatform", finalmac)
                            .put("productModel", finalmac)
                            .put("channelId", "1001-1001-1003");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // SignTools.getSign receives the list in this order, with the key and the
                // timestamp included, so reordering or changing any entry changes the signature
                // sent with the request.
                List<String> signMap = new ArrayList<String>();
                signMap.add(finalSn);
                signMap.add(finalmac);
                signMap.add(finalmac);
                signMap.add(AppConst.PERMISSIONKEY);
                signMap.add(finalmac);
                signMap.add(finalmac);
                signMap.add("1001-1001-1003");
                signMap.add(timestamp);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < signMap.size(); i++){
                    sb.append(signMap.get(i));
                    if(i==signMap.size()-1){
                        break;
                    }
                    sb.append("&");
                }
                try {
                    sign = SignTools.getSign(signMap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , obj_send.toString());

                SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.setTitleText(mContext.getString(R.string.loading));

                SweetAlertDialog finalPDialog = pDialog;
                RequestData.OKHttpPostJson(finalPDialog, AppUrl.checkprintpermission(),
                        timestamp, sign ,requestBody, new RequestData.CallBackResult() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // The expected authKey is the hex of a signature over six entries:
                                // the serial, the MAC four times, and the channel id, without the
                                // key or timestamp. A match sets the "Begranted" preference to
                                // true; a mismatch shows a toast on the UI thread and sets it to
                                // false. A failed request leaves the preference as it was.
                                JSONObject object = response.optJSONObject("data");
                                Log.d("授权onResponse"," put "+object.optString("authKey") + " ");
                                List<String> signMap = new ArrayList<String>();
                                signMap.add(finalSn);
                                signMap.add(finalmac);
                                signMap.add(finalmac);
                                signMap.add(finalmac);
                                signMap.add(finalmac);
                                signMap.add("1001-1001-1003");
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < signMap.size(); i++){
                                    sb.append(signMap.get(i));
                                    if(i==signMap.size()-1){
                                        break;
                                    }
                                    sb.append("&");
                                }
                                Log.d("授权onResponse",sb.toString());
                                try {
                                    Log.d("授权onResponse"," get "+ Hex.encodeHexString(SignTools.getSign(signMap).getBytes()));
                                    if (Hex.encodeHexString(SignTools.getSign(signMap).getBytes()).equals(object.optString("authKey"))){
                                        SharedPreferencesUtils.putBooleanPreferences(mContext, "Begranted", true);
                                    }else {
                                        HandlerUtil.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showLongToast(AppContext.getInstance(),AppContext.getInstance().getString(R.string.unregister));
                                            }
                                        });

                                        SharedPreferencesUtils.putBooleanPreferences(mContext, "Begranted", false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(JSONObject response) {

                            }
                        });
                Looper.loop();
            }
        }).start();
    }


    public void MyPrinter(Bitmap bm ,final int strTmp) {
    }


    /**
     * Created in myRun through the no-argument Handler constructor, so it binds to the worker
     * thread's Looper; every case runs there, one message at a time.
     */
    private static class WorkHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d("配对蓝牙 message"," "+msg.what + " "+msg.arg1 +" "+msg.arg2 +" "+msg.getData().toString());
            switch (msg.what) {
                case CONNECT_BLUETOOTH_DEVICE:
                    LogUtils.d("配对蓝牙 START");
                    if (!isConnecting){
                        isConnecting = true;
                        LogUtils.d("配对蓝牙 START1");
                        try {
                            // Drops any previous link before reopening, and binds m_pos to m_bt
                            // before Open so later reads and writes use the new link.
                            m_bt.Close();
                            LogUtils.d("配对蓝牙 START2");
                            m_pos.Set(m_bt);
                            LogUtils.d("配对蓝牙 START3");
                            BluetoothInfoBean capturePara = (BluetoothInfoBean) msg.getData().getSerializable("infoBean");
                            boolean result = m_bt.Open(capturePara.getAddress(), mContext);
                            LogUtils.d("配对蓝牙 START4");
                            LogUtils.d("蓝牙 result"+result);
                            // This query's reply is used three ways: the DPI choice, the battery
                            // text and the firmware version passed to checkVersion.
                            byte[] buff0 = StringUtils.hexStringToBytes("1e4703");
                            byte[] buff = new byte[50] ;
                            if (result){
                                StartZPService.getInstance().getPrinterManager();
                                ZPrinterManager.workThread.getPos().POS_SendBuffer(buff0);
                                StartZPService.getInstance().getPrinterManager();
                                ZPrinterManager.workThread.getPos().POS_ReadBuffer(buff,0,50,3000);
                                String readbuff = new String(buff);
                                Log.v("WorkThread", "readbuff== "+readbuff);
                                if(readbuff.contains("384")){
                                    AppConst.printfDpi = 384 ;
                                }else {
                                    AppConst.printfDpi =576 ;
                                }
                                // Battery is the text between "VOLT=" and ",DPI", e.g.
                                // "VOLT=7.4,DPI=384" gives "7.4". It is posted only when ",DPI"
                                // comes after "VOLT=".
                                if (readbuff.length()>0 && readbuff.contains("VOLT=") && readbuff.indexOf(",DPI") > readbuff.indexOf("VOLT=")){
                                    String battery =   readbuff.substring(readbuff.indexOf("VOLT=") + 5, readbuff.indexOf(",DPI"));
                                    Log.d("readbuff==","" + battery);
                                    BatteryEvent batteryEvent = new BatteryEvent();
                                    batteryEvent.setVisible(true);
                                    batteryEvent.setBattery(battery);
                                    EventBus.getDefault().post(batteryEvent);
                                }
                                PreferenceUtil.setStringValue(mContext, "Bluetoothaddress", capturePara.getAddress());
                                PreferenceUtil.setStringValue(mContext, "Bluetoothname", capturePara.getName());

                                StartZPService.getInstance().getPrinterManager();
                                // Clears everything queued on the service WorkThread's
                                // mConnectHandler once the link is open.
                                ZPrinterManager.workThread.mConnectHandler.removeCallbacksAndMessages(null);

                                ToastUtil.showShortToast(AppContext.getInstance(),mContext.getString(R.string.connectsuccess));

                                // These three run in order on this thread over the same link; each
                                // sends a command and waits for its reply before the next starts.
                                // Only the network half of checkprintpermission moves to another
                                // thread.
                                checkVersion(new String(buff));

                                checkprintpermission(capturePara.getAddress());

                                checkFactory();

                                EventBus.getDefault().post(new BlueConnectEvent(true));

                            }
                            Log.d("readbuff",""+new String(buff));
                            // The finish message is sent whether Open succeeded or not, and arg1
                            // is also written into the bean as its result. The "BluetoothItem"
                            // broadcast is sent only on this path, not from the catch block.
                            Message message = mTargetHandler.obtainMessage(CONNECT_BLUETOOTH_DEVICE_FINISH);
                            message.arg1 = result ? 1 : 0;
                            capturePara.setResult(message.arg1);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("infoBeans", capturePara);
                            message.setData(bundle);
                            mTargetHandler.sendMessage(message);
                            mContext.sendBroadcast(new Intent("BluetoothItem").putExtra("BluetoothInfo",capturePara).putExtra("BlueTag", 100000));

                        } catch (Exception e) {
                            e.printStackTrace();
                            BluetoothInfoBean failedPara = (BluetoothInfoBean) msg.getData().getSerializable("infoBean");
                            Message message = mTargetHandler.obtainMessage(CONNECT_BLUETOOTH_DEVICE_FINISH);
                            // Here arg1 reports whether the link is still open. A throw after a
                            // successful Open, for example from parseInt in checkVersion, still
                            // reports 1.
                            message.arg1 = m_bt.IsOpened() ? 1 : 0;
                            if (failedPara != null) {
                                failedPara.setResult(message.arg1);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("infoBeans", failedPara);
                            message.setData(bundle);
                            mTargetHandler.sendMessage(message);
                        }finally {
                            isConnecting = false ;
                        }
                    }

                    break;

                // The read runs on a separate thread so the worker Looper is not blocked for up to
                // its 5000 timeout; the reply stays in buffread for case 100316.
                case PRINT_TEST:
                    Bundle bundle6 = msg.getData();
                    byte[] buff0 = StringUtils.hexStringToBytes("1e4703");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (buffread) {
                                m_pos.POS_SendBuffer(buff0);
                                Log.d("read buff ","getbuff :" + new String(buffread));
                                m_pos.POS_ReadBuffer(buffread,0,100,5000);
                                Log.d("read buff ","getbuff :"+new String(buffread));
                            }

                        }
                    }).start();
                    break;
                case SEND2_WRITE:
                    Bundle bundle1 = msg.getData();
                    byte[] bytespara1 = bundle1.getByteArray("bytespara1");

                    final int intpara1 = bundle1.getInt("intpara1");
                    final int intpara2 = bundle1.getInt("intpara2");
                    // arg1 is 1 only when POS_SendBuffer reports exactly intpara2 bytes written.
                    // Example: asking for 64 bytes and getting 40 gives 0.
                    Message message = mTargetHandler.obtainMessage(SEND2_WRITTEN);
                    int writed = m_pos.POS_SendBuffer(bytespara1, intpara1, intpara2);
                    if (writed == intpara2) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 0;
                    }
                    mTargetHandler.sendMessage(message);

                    break;
                case SEND2_WRITE_DATA:
                    Bundle bundle2 = msg.getData();
                    byte[] bytespara2 = bundle2.getByteArray("bytespara1");

                    final int intpara3 = bundle2.getInt("intpara1");
                    final int intpara4 = bundle2.getInt("intpara2");

                    int writed1 = m_pos.POS_SendBuffer(bytespara2, intpara3, intpara4);
                    if (writed1 == intpara4) {
                        LogUtils.e("WorkThread", "------------Open-\u53d1\u9001\u6210\u529f-->" + intpara4);
                    }

                    break;
                // Parses the reply left in buffread by PRINT_TEST. Holding the lock makes this
                // wait for a read still in progress on that thread.
                case 100316:
                    synchronized (buffread) {
                    Log.d("read buff ","getbuff :"+new String(buffread));

                    if(new String(buffread).contains("384")){
                        AppConst.printfDpi = 384 ;
                    }else {
                        AppConst.printfDpi =576 ;
                    }
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * True only when all writeBytes from offset 0 were sent.
         */
        private boolean sendWrite(final byte[] buffer, final int writeBytes) {
            int writed = 0 ;

            writed = m_pos.POS_SendBuffer(buffer, 0, writeBytes);

            return writed == writeBytes;
        }

        /**
         * Maps -1, 0 and a completely filled buffer to -2, so only a partial count passes through.
         * With readBytes 50, a read of 20 returns 20 and a read of 50 returns -2.
         */
        private int sendRead(final byte[] data, final int readBytes, final int delay_ms) {
            int readed = m_pos.POS_ReadBuffer(data, 0, readBytes, delay_ms);
            if (readed == -1 || readed == 0 || readed == readBytes) { // 意味着不处理
                readed = -2;
            }
            return readed;
        }
        /**
         * Reads one byte per call, each with a 100 timeout. waitTime grows by 10 per empty pass
         * and resets after a byte arrives, so waitTimeOut 1000 allows about 100 empty passes in a
         * row. Reading stops at writeBuffer's length or at bufferSize.
         */
        private boolean waitPrinterAck(byte[] readBuffer, int bufferSize, byte[] writeBuffer, int waitTimeOut) {
            boolean result = false;
            int writeIndex = writeBuffer.length;
            int waitTime = 0;
            int readCount = 0;

            int readed = 0;

            do {
                readed = m_pos.POS_ReadBuffer(readBuffer, 0 + readCount, 1, 100);
                if (readed > 0) {
                    readCount += readed;
                    if (readCount >= writeIndex) {
                        break;
                    }
                    waitTime = 0;
                }
                waitTime += 10;
            } while (waitTime < waitTimeOut && readCount < writeIndex && readCount < bufferSize);

            // Example: an 8-byte command succeeds when at least 8 bytes came back and bytes 1 to 7
            // match it; byte 0 is not compared. A command shorter than 8 bytes always gives false.
            if (readCount >= writeIndex && writeIndex >= 8) { // 应答至少8个字节时，从第二个字节起逐一比对
                result = true;
                for (int index = 1; index < writeIndex; index++) {
                    if (writeBuffer[index] != readBuffer[index]) {
                        result = false;
                        break;
                    }
                }
            }
            return result;
        }
        private boolean checkPrinterValid(String deviceId) {
            return true ;
        }

    }

    /**
     * Created on the thread that builds the instance, using that thread's Looper. handleMessage is
     * empty, and the connect case clears its queue.
     */
    public Handler mConnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

}
