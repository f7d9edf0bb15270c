/*
 * Parses status strings read from a Bluetooth printer and runs network permission checks for that
 * printer. Results go into the PrintLoginBean held by the PrintLoginData singleton and into the
 * static AppConst.printfDpi and AppConst.FactoryTYPE. Every method that touches the bean fetches
 * it, mutates it and then passes it back to setPrintInfoBean. checkprintpermission and
 * ScanPrintpermission post a signed request on their own looper thread. On success they compare a
 * hex-encoded signature with the server's authKey, record the granted flag and call
 * updateNewdevice. On failure they fall back to uploaddevice, and most paths post a
 * BluCmdEvent(true) to EventBus.
 */
package com.tornevio.rabbit.print.bluetooth;

import android.os.Looper;
import android.util.Log;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.example.printlibrary.utils.SharedPreferencesUtils;
import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.PrintTUtil.PrintLoginData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.DeviceData;
import com.tornevio.rabbit.print.bean.HistoryDeviceBean;
import com.tornevio.rabbit.print.bean.PrintLoginBean;
import com.tornevio.rabbit.print.dialogs.DialogTips;
import com.tornevio.rabbit.print.event.BatteryEvent;
import com.tornevio.rabbit.print.event.BluCmdEvent;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.Hex;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignTools;
import com.tornevio.rabbit.print.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BTCmd {

    /**
     * 检查打印校验
     */
    public static void checkprintpermission(String mac, String readbuff) {
        try {
            // The colons are stripped and the result lowercased, so "AA:BB:CC:DD:EE:FF" becomes
            // "aabbccddeeff". This compact form fills every MAC field and is the fallback device
            // id.
            final String finalMac = mac.replace(":", "").toLowerCase();
            String sn = "";
            LogUtils.d("截取 sn " + readbuff + " mac " + finalMac);
            // The serial runs from just after "sn:" to the first dot, so "sn:ABC123.x" gives
            // "ABC123" and then "ABC123-1001-1001-1001". If the first dot comes before "sn:",
            // substring throws, and the outer catch ends the method with no request sent.
            if (readbuff.contains("sn:") && readbuff.contains(".")) {
                sn = readbuff.substring(readbuff.indexOf("sn:") + 3, readbuff.indexOf("."));
                // An empty serial, as in "sn:.", falls back to the compact MAC as the device id.
                if (sn != null && !sn.equals("")) {
                    sn = sn + "-1001-1001-1001";
                    LogUtils.d("截取 有sn " + sn);
                } else {
                    sn = finalMac;
                    LogUtils.d("截取 没有sn " + sn);
                }

            } else if (readbuff.contains("sn:")) {
                // the serial ends at the first NUL char, otherwise at the last index
                int endSn = 0;
                // With no NUL, endSn stops at length - 1, so the last character is excluded:
                // "sn:XYZ" yields "XY". With "sn:XY\0\0", the NUL at index 5 yields "XY" as well.
                for (int i = 0; i < readbuff.length(); i++) {
                    if (readbuff.charAt(i) == '\0') {
                        endSn = i;
                        break;
                    }
                    endSn = i;
                }
                sn = readbuff.substring(readbuff.indexOf("sn:") + 3, endSn);
                if (sn != null && !sn.equals("")) {
                    sn = sn + "-1001-1001-1001";
                    LogUtils.d("截取 有sn " + sn);
                } else {
                    sn = finalMac;
                    LogUtils.d("截取 没有sn " + sn);
                }
            } else {
                // When the buffer has no "sn:", the compact MAC alone becomes the device id, with
                // no suffix.
                sn = finalMac;
                LogUtils.d("截取 没有sn " + readbuff);
            }
            final String finalSn = sn;
            // The request runs on a new thread. Looper.prepare lets the SweetAlertDialog, which is
            // an Android Dialog, be constructed off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    String mSign = "";
                    String mMacAddress = finalMac;
                    // The same millisecond timestamp string goes into the signature list and is
                    // passed to OKHttpPostJson, so both carry one value.
                    String mTimeStamp = System.currentTimeMillis() + "";
                    JSONObject checkJSON = new JSONObject();
                    try {
                        // JSON failures are only printed, so a partly filled body would still be
                        // sent.
                        checkJSON.put("deviceUid", finalSn).put("cpuSerial", finalMac).put("macAddress", finalMac)
                                .put("boardPlatform", finalMac).put("productModel", finalMac).put("channelId", "1001-1001-1003");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The list holds eight entries in this order: device id, MAC, MAC,
                    // AppConst.PERMISSIONKEY, MAC, MAC, the channel literal and the timestamp.
                    // This list, not the JSON body, is what SignTools.getSign receives.
                    List<String> params = new ArrayList<>();
                    params.add(finalSn);
                    params.add(mMacAddress);
                    params.add(mMacAddress);
                    params.add(AppConst.PERMISSIONKEY);
                    params.add(mMacAddress);
                    params.add(finalMac);
                    params.add("1001-1001-1003");
                    params.add(mTimeStamp);
                    StringBuilder baseString = new StringBuilder();
                    for (int i = 0; i < params.size(); i++) {
                        baseString.append(params.get(i));
                        if (i == params.size() - 1)
                            break;

                        baseString.append("&");
                    }
                    try {
                        // If signing throws, mSign stays empty and the request is still sent with
                        // it.
                        mSign = SignTools.getSign(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), checkJSON.toString());
                    // The progress dialog is built on the application context and handed to
                    // RequestData along with the URL, timestamp, signature, body and callback.
                    RequestData.OKHttpPostJson(new SweetAlertDialog(AppContext.getInstance(), SweetAlertDialog.PROGRESS_TYPE).setTitleText(AppContext.getInstance().getString(R.string.loading)),
                            AppUrl.checkprintpermission(), mTimeStamp, mSign, requestBody, new RequestData.CallBackResult() {
                                @Override
                                public void onSuccess(JSONObject jsonResult) {
                                    // If the response has no "data" object, data is null and
                                    // data.optString below throws. The catch then skips both the
                                    // granted update and the write-back.
                                    JSONObject data = jsonResult.optJSONObject("data");
                                    // The event is posted before the authKey check, so listeners
                                    // are notified whatever the verification result.
                                    EventBus.getDefault().post(new BluCmdEvent(true));
                                    PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
                                    // This verification list has six entries: device id, the MAC
                                    // four times and the channel literal, with no key and no
                                    // timestamp. Its signature's bytes are hex-encoded and must
                                    // equal data.authKey exactly.
                                    List<String> params1 = new ArrayList<>();
                                    params1.add(finalSn);
                                    params1.add(finalMac);
                                    params1.add(finalMac);
                                    params1.add(finalMac);
                                    params1.add(finalMac);
                                    params1.add("1001-1001-1003");
                                    StringBuilder baseString = new StringBuilder();
                                    for (int i = 0; i < params1.size(); i++) {
                                        baseString.append(params1.get(i));
                                        if (i == params1.size() - 1)
                                            break;
                                        baseString.append("&");
                                    }
                                    try {
                                        if (Hex.encodeHexString(SignTools.getSign(params1).getBytes()).equals(data.optString("authKey"))) {
                                            LogUtil.debug("authKey");
                                            // The "Begranted" preference and the bean's granted
                                            // flag are kept in step on both branches.
                                            SharedPreferencesUtils.putBooleanPreferences(AppContext.getInstance(), "Begranted", true);
                                            printInfoBean.setGranted(true);
                                            // Only a verified device is registered through
                                            // updateNewdevice.
                                            updateNewdevice(finalMac, finalSn);
                                        } else {
                                            // The toast is posted to the UI thread because this
                                            // callback may run on the worker thread.
                                            HandlerUtil.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    ToastUtil.showLongToast(AppContext.getInstance(), AppContext.getInstance().getString(R.string.unregister));

                                                }
                                            });
                                            printInfoBean.setGranted(false);
                                            SharedPreferencesUtils.putBooleanPreferences(AppContext.getInstance(), "Begranted", false);
                                        }
                                        // The mutated bean is stored back on both branches, as
                                        // long as nothing above threw.
                                        PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(JSONObject jsonResult) {
                                    // Any server-reported failure falls back to uploaddevice,
                                    // which decides by model name whether to send a second
                                    // request.
                                    uploaddevice();
                                }
                            });
                    // Looper.loop blocks this thread and processes its queued messages. Nothing in
                    // this class calls quit, so the thread stays alive after the callback.
                    Looper.loop();
                }
            }).start();
        } catch (Exception e) {

        }


    }

    /**
     * Any occurrence of "384" anywhere in the buffer selects 384 dpi; every other buffer selects
     * 576. For example, "SV=A1.1.1,VOLT=7.4,DPI=384" gives 384.
     */
    public static void setPrintStatus(String readbuff) {
        PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
        if (readbuff.contains("384")) {
            printInfoBean.setDpi(384);
            AppConst.printfDpi = 384;
        } else {
            printInfoBean.setDpi(576);
            AppConst.printfDpi = 576;
        }

        PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
        try {
            if (readbuff.length() > 0 && readbuff.contains("VOLT=")) {
                // Battery text lies between "VOLT=" and ",DPI", so the example gives "7.4". If
                // ",DPI" is missing, substring throws, the catch drops the battery event, and the
                // dpi set above still stands.
                String mVolt = readbuff.substring(readbuff.indexOf("VOLT=") + 5, readbuff.indexOf(",DPI"));
                Log.d("readbuff==", mVolt + "");
                BatteryEvent batteryEvent = new BatteryEvent();
                batteryEvent.setVisible(true);
                batteryEvent.setBattery(mVolt);
                EventBus.getDefault().post(batteryEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an exact 384 gives 384 dpi; any other value, such as 200 or 0, gives 576. Both the bean
     * and AppConst.printfDpi are updated.
     */
    public static void setDpi(int dpi) {
        PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
        if (dpi == 384) {
            printInfoBean.setDpi(384);
            AppConst.printfDpi = 384;
        } else {
            printInfoBean.setDpi(576);
            AppConst.printfDpi = 576;
        }
        PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
    }

    public static void checkVersion(String readbuff) {
        try {
            // The start offset of +4 skips one character after "SV=", and the end is ",VOLT".
            // "SV=A1.1.1,VOLT" gives "1.1.1", then "111". uploaddevice compares the stored version
            // with "111".
            String mVersion = readbuff.substring(readbuff.indexOf("SV=") + 4, readbuff.indexOf(",VOLT"));
            mVersion = mVersion.replace(".", "");
            LogUtils.d("version " + mVersion);
            // Integer.parseInt runs before the preference write, so a non-numeric version stores
            // nothing: the catch skips both the preference and the bean update.
            SharedPreferencesUtils.putIntPreferences(AppContext.getInstance(), "Sversion", Integer.parseInt(mVersion));
            PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
            printInfoBean.setVersion(mVersion);
            PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This block is independent of the first, so versionType is still set even when version
        // parsing failed.
        try {
            // The two characters after "SV=" are lowercased, so "SV=A1.1.1" gives "a1".
            String mVersionMode = readbuff.substring(readbuff.indexOf("SV=") + 3, readbuff.indexOf("SV=") + 5).toLowerCase();
            LogUtils.d("versionMode " + mVersionMode);
            PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
            printInfoBean.setVersionType(mVersionMode);
            PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text between "id:" and the first dot is the factory id. Below 200 sets "private",
     * otherwise "public", so "id:150.x" gives private and "id:250.x" gives public.
     */
    public static void checkFactory(String readbuff) {
        try {
            String id = readbuff;
            // A buffer with no dot, or a dot at index 0, is treated as private, and the whole
            // buffer is stored as the id.
            if (readbuff.indexOf(".") > 0) {
                id = readbuff.substring(readbuff.indexOf("id:") + 3, readbuff.indexOf("."));
                // A non-numeric id throws here, so FactoryTYPE and the bean stay unchanged.
                if (Integer.parseInt(id) < 200) {
                    AppConst.FactoryTYPE = "private";
                } else {
                    AppConst.FactoryTYPE = "public";
                }
            } else {
                AppConst.FactoryTYPE = "private";
            }
            PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
            printInfoBean.setFactoryTYPE(AppConst.FactoryTYPE);
            printInfoBean.setId(id);
            PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog shows the byte at index 5 as a signed decimal, so 0xFF shows as -1. A shorter
     * array throws, since nothing here catches it, and MainActivity.getInstance() must return a
     * usable activity.
     */
    public static void showErr(byte[] data) {
        LogUtils.d("showErr");
        new DialogTips(MainActivity.getInstance(), "error :" + data[5]).show();

    }


    /**
     * Name, MAC and version come from the bean, so checkVersion and the Bluetooth details must
     * already be filled in. A null name or version throws out of this method.
     */
    public static void uploaddevice() {
        String name = PrintLoginData.getinstance().getmPrintInfoBean().getBTName();
        String mac = PrintLoginData.getinstance().getmPrintInfoBean().getBTAddress();
        String mSign = "";
        String mMacAddress = mac.replace(":", "").toLowerCase();
        String version = PrintLoginData.getinstance().getmPrintInfoBean().getVersion();
        LogUtil.debug("name" + name + " mac " + mMacAddress + " version " + version);
        // The upload is sent for every "YHK-T201". For "YHK-T301" it is sent only when the compact
        // MAC contains "6622" and the version is "111". Every other device just posts the event.
        if (name.equals("YHK-T201") || (name.equals("YHK-T301") && mMacAddress.contains("6622") && version.equals("111"))) {
            String mTimeStamp = System.currentTimeMillis() + "";
            JSONObject checkJSON = new JSONObject();
            try {
                checkJSON.put("deviceUid", mMacAddress).put("deviceSn", mMacAddress).put("channelId", "1001-1001-1003");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This signature list has five entries: the MAC twice, AppConst.FORMALKEY, the channel
            // literal and the timestamp. The JSON body uses the compact MAC as both deviceUid and
            // deviceSn.
            List<String> params = new ArrayList<>();
            params.add(mMacAddress);
            params.add(mMacAddress);
            params.add(AppConst.FORMALKEY);
            params.add("1001-1001-1003");
            params.add(mTimeStamp);
            StringBuilder baseString = new StringBuilder();
            for (int i = 0; i < params.size(); i++) {
                baseString.append(params.get(i));
                if (i == params.size() - 1)
                    break;

                baseString.append("&");
            }

            try {
                mSign = SignTools.getSign(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), checkJSON.toString());
            RequestData.OKHttpPostJson(new SweetAlertDialog(AppContext.getInstance(), SweetAlertDialog.PROGRESS_TYPE).setTitleText(AppContext.getInstance().getString(R.string.loading)),
                    AppUrl.uploadeprintpermission(), mTimeStamp, mSign, requestBody, new RequestData.CallBackResult() {
                        @Override
                        public void onSuccess(JSONObject jsonResult) {
                            // Success sets granted without any authKey comparison and without
                            // touching the "Begranted" preference.
                            JSONObject data = jsonResult.optJSONObject("data");
                            EventBus.getDefault().post(new BluCmdEvent(true));
                            PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
                            printInfoBean.setGranted(true);
                            PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
                        }

                        @Override
                        public void onFailure(JSONObject jsonResult) {
                            // The event is posted on failure too, so listeners waiting on the
                            // check are always released.
                            EventBus.getDefault().post(new BluCmdEvent(true));
                            try {
                                // optJSONObject returns null when "msg" is a plain string;
                                // toString then throws, the catch swallows it, and no toast
                                // appears.
                                ToastUtil.showLongToast(AppContext.getInstance(), jsonResult.optJSONObject("msg").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            EventBus.getDefault().post(new BluCmdEvent(true));
        }

    }


    /**
     * This works like checkprintpermission, but the serial is supplied directly and always
     * suffixed. An empty sn gives "-1001-1001-1001" rather than falling back to the MAC.
     */
    public static void ScanPrintpermission(String mac, String sn) {
        try {
            final String finalMac = mac.replace(":", "").toLowerCase();
            String finalSn = sn + "-1001-1001-1001";
            LogUtils.d("ScanPrintpermission 截取 sn " + finalSn + " mac " + finalMac);
            // It uses the same looper-thread pattern: prepare allows dialog construction, and loop
            // keeps the thread alive for the callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    String mSign = "";
                    String mTimeStamp = System.currentTimeMillis() + "";
                    JSONObject checkJSON = new JSONObject();
                    try {
                        checkJSON.put("deviceUid", finalSn).put("cpuSerial", finalMac).put("macAddress", finalMac)
                                .put("boardPlatform", finalMac).put("productModel", finalMac).put("channelId", "1001-1001-1003");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The order and contents match checkprintpermission, so both requests are
                    // signed over the same eight fields.
                    List<String> params = new ArrayList<>();
                    params.add(finalSn);
                    params.add(finalMac);
                    params.add(finalMac);
                    params.add(AppConst.PERMISSIONKEY);
                    params.add(finalMac);
                    params.add(finalMac);
                    params.add("1001-1001-1003");
                    params.add(mTimeStamp);
                    StringBuilder baseString = new StringBuilder();
                    for (int i = 0; i < params.size(); i++) {
                        baseString.append(params.get(i));
                        if (i == params.size() - 1)
                            break;

                        baseString.append("&");
                    }
                    try {
                        mSign = SignTools.getSign(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), checkJSON.toString());
                    RequestData.OKHttpPostJson(new SweetAlertDialog(AppContext.getInstance(), SweetAlertDialog.PROGRESS_TYPE).setTitleText(AppContext.getInstance().getString(R.string.loading)),
                            AppUrl.checkprintpermission(), mTimeStamp, mSign, requestBody, new RequestData.CallBackResult() {
                                @Override
                                public void onSuccess(JSONObject jsonResult) {
                                    // A missing "data" object makes the authKey check below throw,
                                    // which leaves the granted state unchanged.
                                    JSONObject data = jsonResult.optJSONObject("data");
                                    EventBus.getDefault().post(new BluCmdEvent(true));
                                    PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
                                    List<String> params1 = new ArrayList<>();
                                    params1.add(finalSn);
                                    params1.add(finalMac);
                                    params1.add(finalMac);
                                    params1.add(finalMac);
                                    params1.add(finalMac);
                                    params1.add("1001-1001-1003");
                                    StringBuilder baseString = new StringBuilder();
                                    for (int i = 0; i < params1.size(); i++) {
                                        baseString.append(params1.get(i));
                                        if (i == params1.size() - 1)
                                            break;
                                        baseString.append("&");
                                    }
                                    try {
                                        // The same six-entry signature is hex-encoded and compared
                                        // with data.authKey exactly as in checkprintpermission.
                                        if (Hex.encodeHexString(SignTools.getSign(params1).getBytes()).equals(data.optString("authKey"))) {
                                            LogUtil.debug("authKey");
                                            SharedPreferencesUtils.putBooleanPreferences(AppContext.getInstance(), "Begranted", true);
                                            printInfoBean.setGranted(true);
                                            updateNewdevice(finalMac, finalSn);
                                        } else {
                                            HandlerUtil.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    ToastUtil.showLongToast(AppContext.getInstance(), AppContext.getInstance().getString(R.string.unregister));
                                                }
                                            });
                                            printInfoBean.setGranted(false);
                                            SharedPreferencesUtils.putBooleanPreferences(AppContext.getInstance(), "Begranted", false);
                                        }
                                        PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(JSONObject jsonResult) {
                                    // A failure falls back to uploaddevice, which reads the model
                                    // name, MAC and version from the shared bean, not from this
                                    // method's arguments.
                                    uploaddevice();
                                }
                            });
                    Looper.loop();
                }
            }).start();
        } catch (Exception e) {

        }

    }

    /**
     * The whole string must parse as an integer: "199" gives private and "200" gives public.
     * Anything non-numeric is caught and leaves the state unchanged.
     */
    public static void SetScanid(String readbuff) {
        try {
            String id = readbuff;
            if (Integer.parseInt(id) < 200) {
                AppConst.FactoryTYPE = "private";
            } else {
                AppConst.FactoryTYPE = "public";
            }
            PrintLoginBean printInfoBean = PrintLoginData.getinstance().getmPrintInfoBean();
            printInfoBean.setFactoryTYPE(AppConst.FactoryTYPE);
            printInfoBean.setId(id);
            PrintLoginData.getinstance().setPrintInfoBean(printInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration is skipped when any cached device already has this deviceUid. A cached entry
     * with a null uid would make the comparison throw.
     */
    public static void updateNewdevice(String mac, final String deviceUid) {
        List<HistoryDeviceBean.Devices> mDeviceList = DeviceData.getInstance().getmDeviceList();
        for (HistoryDeviceBean.Devices devicebean : mDeviceList) {
            if (devicebean.getDeviceUid().equals(deviceUid)) {
                LogUtil.debug("updateNewdevice return");
                return;
            }
        }
        LogUtil.debug("updateNewdevice ");
        // This timestamp is not used by the request below.
        String timeStamp = System.currentTimeMillis() + "";
        JSONObject mJSONObject = new JSONObject();
        try {
            // The body carries the caller's MAC, the Android release and model from
            // android.os.Build, a fixed "Android" os field and the device id.
            mJSONObject.put("mac", mac)
                    .put("clientVersion", android.os.Build.VERSION.RELEASE)
                    .put("model", android.os.Build.MODEL)
                    .put("os", "Android")
                    .put("deviceUid", deviceUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mJSONObject.toString());
        // This overload gets no dialog, timestamp or signature.
        RequestData.OKHttpPostJson(null, AppUrl.updateUsedevice(), requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only on success is the uid added to the local cache, so the next call for this
                // device returns early.
                HistoryDeviceBean.Devices devicebean = new HistoryDeviceBean.Devices();
                devicebean.setDeviceUid(deviceUid);
                LogUtil.debug("updateNewdevice onSuccess");
                DeviceData.getInstance().addDevicebean(devicebean);
            }

            @Override
            public void onFailure(JSONObject jsonResult) {
            }
        });
    }


}
