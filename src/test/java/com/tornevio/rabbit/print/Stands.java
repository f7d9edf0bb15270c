package com.tornevio.rabbit.print;

import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.utils.MD5Tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.server.PushServer;
import stub.printer.FakePrinter;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts and stops the stand-ins that the app talks to over the network (stubs/server). */
public class Stands {
    public final StubServer server;
    public final PushServer push;

    private Stands(StubServer server, PushServer push) {
        this.server = server;
        this.push = push;
    }

    public static Stands start() throws Exception {
        // the backend's and the outside services' certificate (made by the stand-in) is the one this JVM trusts
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        StubServer server = StubServer.start(StubServer.PORT);
        return new Stands(server, PushServer.start(server, PushServer.PORT));
    }

    /** Registers an account on the backend stand-in (SMS code, then register), as the app's register screen does. */
    public void account(String phone, String password) throws Exception {
        post(AppUrl.newsendSMS(), "{\"mobile\":\"" + phone + "\",\"imei\":\"t\",\"client\":2,\"contentType\":1,\"channelId\":\"1001-1001-1003\"}");
        post(AppUrl.newregister(), "{\"account\":\"" + phone + "\",\"verifiCode\":\"" + server.lastCode(phone)
                + "\",\"accountType\":1,\"password\":\"" + MD5Tool.MD5(password + "PASSWORD_SALT")
                + "\",\"channelId\":\"1001-1001-1003\",\"imei\":\"t\",\"os\":\"android\"}");
    }

    private static void post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!body.contains("\"success\"")) {
                throw new IllegalStateException(url + " answered " + body);
            }
        }
    }

    /** The printer stand-in's Bluetooth address and name. */
    public static final String PRINTER_MAC = "00:11:22:33:66:22";
    public static final String PRINTER_NAME = "YHK-T301";

    private FakePrinter printer;

    /**
     * Switches the printer stand-in on (stubs/printer): Bluetooth on, a paired printer of 384 dots,
     * serial AB12 and the given factory id (below 200: private), at the far end of each link the app
     * opens to its address (HostStands.Devices).
     */
    public FakePrinter printer(int factoryId) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(PRINTER_MAC);
        shadowOf(device).setName(PRINTER_NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        FakePrinter printer = new FakePrinter(null, null, 384, "AB12", factoryId);
        HostStands.Devices.answering.put(PRINTER_MAC, socket -> {
            try {
                printer.link(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return this.printer = printer;
    }

    public void stop() {
        HostStands.Devices.answering.clear();
        server.stop();
        push.stop();
        if (printer != null) {
            try {
                printer.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
