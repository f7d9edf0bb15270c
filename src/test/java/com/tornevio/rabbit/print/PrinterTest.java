package com.tornevio.rabbit.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevio.rabbit.print.PrintTUtil.PrintLoginData;
import com.tornevio.rabbit.print.PrintTUtil.PrintScranData;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.PrintLoginBean;
import com.tornevio.rabbit.print.bluetooth.BTCmd;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.index.BannerActivity;
import com.tornevio.rabbit.print.index.EditBannerActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.TestCmdActivity;
import com.tornevio.rabbit.print.login.BindingDeviceActivity;
import com.tornevio.rabbit.print.login.NearbyPrinterActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.Demotest;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.bertsir.zbar.QrManager;
import stub.printer.FakePrinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth printer jobs, each from its screen, against the printer stand-in (FakePrinter on
 * the far side of Robolectric's Bluetooth socket) and the backend stand-in, whose licence server
 * refuses every printer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    private static final String MAC = Stands.PRINTER_MAC;
    private static final String NAME = Stands.PRINTER_NAME;

    private Stands stands;
    private AppDriver app;
    private FakePrinter printer;
    private final List<String> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void up() throws Exception {
        // Robolectric keeps static state from test to test: the event bus, the login, the printer
        // link and the printer data start afresh, as in a new process.
        forget(EventBus.class, "defaultInstance");
        forget(AppLoginData.class, "instance");
        forget(BtContext.class, "mInstance");
        PrintLoginData.getinstance().clearData();
        PrintScranData.getinstance().clearData();
        // on a device an exception that no thread catches ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(thread.getName() + ": " + e));
        stands = Stands.start();
        app = new AppDriver();
    }

    @After
    public void down() {
        stands.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("crashes", Collections.emptyList(), crashes);
    }

    private static void forget(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void printerOn(int factoryId) throws IOException {
        printer = stands.printer(factoryId);
    }

    /** Runs the app until done holds (at most 15 s). */
    private void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            app.settle(50);
        }
    }

    private boolean connected() {
        return BtContext.getmInstance().getService().getState() == 3;
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** From the start to the home screen, logged in with QQ. */
    private void login() {
        app.start(SplashActivity.class);
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        until("home", () -> app.top() instanceof MainActivity);
    }

    /**
     * On the device list: taps the printer, and waits for the connection, the app's queries (sent
     * 1 s after connecting) and the licence server's refusal.
     */
    private void pickPrinter() {
        assertEquals(SettingBTActivity.class, app.top().getClass());
        app.click("ll_np_item");
        until("connection", this::connected);
        app.advance(1000);
        until("licence answer", () -> string(R.string.unregister).equals(app.toast()));
    }

    private String received() {
        return new String(printer.received(), StandardCharsets.ISO_8859_1);
    }

    private static boolean dark(BufferedImage image, int x, int y) {
        return (image.getRGB(x, y) & 0xff) < 128;
    }

    private static int darkIn(BufferedImage image, int fromX, int toX) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = fromX; x < toX; x++) {
                n += dark(image, x, y) ? 1 : 0;
            }
        }
        return n;
    }

    /** A picture note: its left half black, its right half white. */
    private File note() throws IOException {
        BufferedImage note = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = note.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 400, 200);
        g.setColor(java.awt.Color.BLACK);
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        File file = new File(AppContext.getApp().APP_PATH, "note.png");
        ImageIO.write(note, "png", file);
        return file;
    }

    private void preview() throws IOException {
        app.start(new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("imagePath", note().getAbsolutePath()));
    }

    /** The device list connects the printer, the app queries it, the licence is refused. */
    @Test
    public void deviceListConnectsAndTheLicenceIsRefused() throws Exception {
        printerOn(300);
        login();
        app.click("tv_mine_jiqiren");
        assertTrue(app.screen(), app.screen().contains(NAME + "\n  tv_np_device_status: " + string(R.string.bluetooth_t11)));
        pickPrinter();
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(MAC, PreferenceUtil.getStringValue(app.top(), "Bluetoothaddress"));
        String sent = received();
        assertTrue(sent.contains("\u001eG\u0003") && sent.contains("\u001dg9") && sent.contains("\u001dgi"));
        PrintLoginBean bean = PrintLoginData.getinstance().getmPrintInfoBean();
        assertEquals(384, AppConst.printfDpi);
        assertEquals("111", bean.getVersion());
        assertEquals(AppConst.Public, AppConst.FactoryTYPE);
        assertFalse(bean.getGranted());
        assertEquals(View.VISIBLE, app.find("battery").getVisibility());
    }

    /** A printer that is off: the device list stays, with the failure toast. */
    @Test
    public void deviceListStaysWhenThePrinterIsOff() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // the printer is off: nothing answers at its address
        app.start(SettingBTActivity.class);
        app.click("ll_np_item");
        until("failure", () -> string(R.string.btnotconnect).equals(app.toast()));
        assertEquals(SettingBTActivity.class, app.top().getClass());
        assertFalse(connected());
    }

    /** At start the app reconnects to the printer it used last. */
    @Test
    public void reconnectsToTheLastPrinterAtStart() throws Exception {
        printerOn(300);
        PreferenceUtil.setStringValue(RuntimeEnvironment.getApplication(), "Bluetoothaddress", MAC);
        PreferenceUtil.setStringValue(RuntimeEnvironment.getApplication(), "Bluetoothname", NAME);
        login();
        assertFalse(connected());
        app.advance(1000);
        until("reconnection", this::connected);
        assertEquals(MAC, BtContext.getmInstance().deviceMac);
    }

    /** The home scan button pairs the printer from its QR code; other text shows in the scan dialog. */
    @Test
    public void scanningThePrintersCodePairsIt() throws Exception {
        printerOn(150);
        login();
        // the camera is allowed when the home tab asks for it, and the scan goes on
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        app.answer(PackageManager.ACTION_REQUEST_PERMISSIONS, request -> {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        });
        QrManager.pendingScan = "some words";
        app.click("iv_main_saoma");
        assertEquals("some words", text("tv_content"));
        app.click("tv_copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("some words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        QrManager.pendingScan = "BluetoohName=" + NAME + "&mac=" + MAC + "&pin=0000&sn=AB12&id=300&dpi=384";
        app.click("iv_main_saoma");
        until("connection", this::connected);
        app.advance(1000);
        until("licence answer", () -> string(R.string.unregister).equals(app.toast()));
        // the code told the serial, id and dpi: the printer is only asked for its status
        String sent = received();
        assertTrue(sent.contains("\u001eG\u0003"));
        assertFalse(sent.contains("\u001dg9") || sent.contains("\u001dgi"));
        assertEquals(AppConst.Public, AppConst.FactoryTYPE);
        assertEquals(384, AppConst.printfDpi);

        // a code with its parts out of order is passed over, and the paired printer stays
        QrManager.pendingScan = "BluetoohName=" + NAME + "&pin=0000&mac=" + MAC;
        app.click("iv_main_saoma");
        assertEquals(MAC, PreferenceUtil.getStringValue(app.top(), "Bluetoothaddress"));
    }

    /** Preview a note, choose a density and two copies, print (not connected: the device list first). */
    @Test
    public void previewPrintsTheNote() throws Exception {
        printerOn(300);
        preview();
        // the snapshot's time row is as wide as its text, not broken after its first word
        TextView time = (TextView) app.find("tv_preview_time");
        assertTrue(time.getLayout().getWidth() >= Layout.getDesiredWidth(time.getText(), time.getPaint()));
        app.click("cb_pianshen");
        app.click("tv_per_add");
        app.click("toolbar_right_daying");
        assertEquals(string(R.string.bluetooth_t9), app.toast());
        pickPrinter();
        assertEquals(PreviewActivity.class, app.top().getClass());

        app.click("toolbar_right_daying");
        assertTrue(printer.awaitImages(2, 20000));
        until("print end", () -> app.find("printloading").getVisibility() == View.GONE);
        BufferedImage first = printer.images().get(0);
        BufferedImage second = printer.images().get(1);
        assertEquals(384, first.getWidth());
        assertEquals(first.getHeight(), second.getHeight());
        assertArrayEquals(first.getRGB(0, 0, 384, first.getHeight(), null, 0, 384),
                second.getRGB(0, 0, 384, second.getHeight(), null, 0, 384));
        // the note is black on its left and white on its right
        assertTrue(darkIn(first, 0, 96) > 5000);
        assertEquals(0, darkIn(first, 288, 384));
        assertEquals(AppConst.PRNCMD_TEXT_nongdushen_public, printer.density());

        app.click("toolbar_right_daying");
        assertEquals(string(R.string.muchclick), app.toast());
        app.settle(500);
        assertEquals(2, printer.images().size());
        // the closed preview no longer takes events
        PreviewActivity preview = (PreviewActivity) app.top();
        app.back();
        assertFalse(EventBus.getDefault().isRegistered(preview));
    }

    /** The copies stay between 1 and 10. */
    @Test
    public void copiesStayBetweenOneAndTen() throws Exception {
        preview();
        app.find("tv_per_jian1").performClick();
        assertEquals("1", text("tv_per_number1"));
        for (int i = 0; i < 11; i++) {
            app.find("tv_per_add").performClick();
        }
        assertEquals("10", text("tv_per_number1"));
    }

    /** The banner screen prints its text directly, along the paper. */
    @Test
    public void editBannerPrints() throws Exception {
        printerOn(150);
        app.start(EditBannerActivity.class);
        app.type("edit_tv", "生日快乐");
        app.click("toolbar_right_daying");
        pickPrinter();
        assertEquals(EditBannerActivity.class, app.top().getClass());
        app.advance(1100);
        app.click("toolbar_right_daying");
        assertTrue(printer.awaitImages(1, 20000));
        BufferedImage banner = printer.images().get(0);
        // 21 cm of paper: 576 × 2480 dots, printed 384 wide, in whole bands of 24 rows
        assertEquals(384, banner.getWidth());
        assertEquals(1656, banner.getHeight());
        // a private printer (id below 200) takes the "new" densities
        assertEquals(AppConst.PRNCMD_TEXT_nongduzhong_new, AppConst.NongduZhong);
        assertEquals(AppConst.shendu, printer.density());
    }

    /** The free-length banner, printed down the paper one character per line. */
    @Test
    public void bannerPrints() throws Exception {
        printerOn(300);
        app.start(BannerActivity.class);
        app.type("edit_tv", "福");
        app.click("iv_shu");
        app.click("toolbar_right_daying");
        pickPrinter();
        assertEquals(BannerActivity.class, app.top().getClass());
        app.click("toolbar_right_daying");
        assertTrue(printer.awaitImages(1, 20000));
        assertEquals(384, printer.images().get(0).getWidth());
    }

    /** "yhk0755" in the note editor unlocks the test commands behind the home logo. */
    @Test
    public void testCommandsShowThePrintersAnswer() throws Exception {
        AppConst.isDeBug = false; // as at a fresh start (static state outlives a Robolectric test)
        printerOn(300);
        login();
        app.click("tv_mine_jiqiren");
        pickPrinter();
        app.click("Logo");
        assertEquals(MainActivity.class, app.top().getClass());

        app.click("noteprint");
        ((EditText) ((ViewGroup) app.find("image_canvas")).getChildAt(0)).setText("yhk0755");
        app.click("toolbar_right");
        app.back();
        app.back();
        app.click("Logo");
        assertEquals(TestCmdActivity.class, app.top().getClass());
        app.click("version");
        until("answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.screen(), app.screen().contains("DPI=384"));
    }

    /** The nearby printer screen, from the binding screen, connects through BluetoothAPI, which prints a picture as the message screen does. */
    @Test
    public void nearbyPrinterConnects() throws Exception {
        printerOn(300);
        app.start(BindingDeviceActivity.class);
        app.click("fb_bd_scan");
        assertEquals(NearbyPrinterActivity.class, app.top().getClass());
        assertEquals(NAME, text("tv_np_device_name"));
        app.click("ll_np_item");
        until("connection", () -> string(R.string.bluetooth_t12).equals(text("tv_np_device_status")));
        assertTrue(AppContext.getApp().isConnected);

        // a picture as wide as a 576-dot head, blue-green on the left (dark to the eye) and orange on the right
        Bitmap picture = Bitmap.createBitmap(576, 24, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFF6400);
        for (int x = 0; x < 288; x++) {
            for (int y = 0; y < 24; y++) {
                picture.setPixel(x, y, 0xFF0064FF);
            }
        }
        AppContext.getApp().PrintImage(picture);
        byte[] sent = printer.received();
        int at = received().lastIndexOf("\u001b+\"");
        assertArrayEquals(new byte[]{0x40, 0x02}, Arrays.copyOfRange(sent, at + 3, at + 5));
        assertArrayEquals(new byte[]{-1, -1, -1, 0, 0, 0}, new byte[]{sent[at + 5], sent[at + 6], sent[at + 7],
                sent[at + 5 + 575 * 3], sent[at + 6 + 575 * 3], sent[at + 7 + 575 * 3]});
    }

    /** The printer's answers set the print width, battery, firmware version and platform. */
    @Test
    public void printerRepliesAreParsed() {
        BTCmd.setPrintStatus("HV=1.0,SV=v1.2.3,VOLT=7100mv,DPI=576");
        BTCmd.checkVersion("HV=1.0,SV=v1.2.3,VOLT=7100mv,DPI=576");
        PrintLoginBean bean = PrintLoginData.getinstance().getmPrintInfoBean();
        assertEquals(576, AppConst.printfDpi);
        assertEquals("123", bean.getVersion());
        assertEquals("v1", bean.getVersionType());
        BTCmd.setPrintStatus("HV=1.0,SV=v1.2.3,VOLT=7100mv,DPI=384");
        assertEquals(384, AppConst.printfDpi);

        BTCmd.checkFactory("id:250.");
        assertEquals(AppConst.Public, AppConst.FactoryTYPE);
        BTCmd.checkFactory("id:199.");
        assertEquals(AppConst.Private, AppConst.FactoryTYPE);
        BTCmd.checkFactory("id:250.");
        BTCmd.checkFactory("no id");
        assertEquals(AppConst.Private, AppConst.FactoryTYPE);
    }

    /** The raster: one GS v 0 band per 24 rows, a set bit per dark dot, leftmost dot in the high bit. */
    @Test
    public void rasterBandsCarryTheDarkDots() {
        Bitmap bitmap = Bitmap.createBitmap(16, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 4; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        byte[] raster = Demotest.fenduankuosan(bitmap);
        assertEquals(2 * (8 + 2 * 24), raster.length);
        for (int band = 0; band < 2; band++) {
            int at = band * 56;
            assertArrayEquals(new byte[]{0x1d, 0x76, 0x30, 0, 2, 0, 24, 0}, Arrays.copyOfRange(raster, at, at + 8));
            for (int row = 0; row < 24; row++) {
                assertEquals((byte) 0xf0, raster[at + 8 + row * 2]);
                assertEquals(0, raster[at + 9 + row * 2]);
            }
        }
    }
}
