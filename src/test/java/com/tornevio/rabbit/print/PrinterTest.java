package com.tornevio.rabbit.print;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.tornevio.rabbit.print.PrintTUtil.PrintLoginData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.utils.AppConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import stub.printer.FakePrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    private static final String MAC = "00:11:22:33:66:22";
    private Stands stands;
    private FakePrinter printer;

    @Before
    public void up() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        stands = Stands.start();
    }

    @After
    public void down() throws Exception {
        if (printer != null) {
            printer.stop();
        }
        stands.stop();
    }

    private BluetoothDevice plug(int dpi) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = adapter.getRemoteDevice(MAC);
        shadowOf(dev).setName("YHK-T301");
        shadowOf(adapter).setBondedDevices(Collections.singleton(dev));
        BluetoothSocket sock = dev.createRfcommSocketToServiceRecord(UUID.randomUUID());
        printer = new FakePrinter(shadowOf(sock).getOutputStreamSink(), shadowOf(sock).getInputStreamFeeder(), dpi, "AB12", 300);
        printer.start();
        return dev;
    }

    @Test
    public void connectFromDeviceList() throws Exception {
        plug(384);
        AppDriver app = new AppDriver();
        app.start(SettingBTActivity.class);
        System.out.println(app.screen());
        long t0 = System.currentTimeMillis();
        app.click("ll_np_item");
        app.settle(4000);
        System.out.println("took " + (System.currentTimeMillis() - t0) + " toast " + app.toast());
        System.out.println("dpi " + AppConst.printfDpi + " type " + AppConst.FactoryTYPE + " granted " + PrintLoginData.getinstance().getmPrintInfoBean().getGranted());
        System.out.println(new String(printer.received(), "ISO-8859-1"));
        assertEquals(3, BtContext.getmInstance().getService().getState());
    }
}
