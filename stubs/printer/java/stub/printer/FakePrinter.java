package stub.printer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Bluetooth thermal printer the app prints to (the device itself can't be had).
 * Plain Java: it reads the bytes the app sends over the SPP link from one stream and answers on
 * another. Under Robolectric both ends belong to the socket that BluetoothService connects, which
 * ShadowBluetoothDevice hands out as one shared instance:
 * <pre>
 * BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
 * ShadowBluetoothSocket s = shadowOf(socket);
 * FakePrinter printer = new FakePrinter(s.getOutputStreamSink(), s.getInputStreamFeeder(), 384, "AB12", 300);
 * printer.start();
 * </pre>
 * What it understands, as the app sends it:
 * <ul>
 * <li>1E 47 03 (status): answers "HV=1.0,SV=v1.1.1,VOLT=7850mv,DPI=&lt;dpi&gt;" (battery in millivolts);</li>
 * <li>1D 67 39 (serial): answers "sn:&lt;sn&gt;.";</li>
 * <li>1D 67 69 (factory id): answers "id:&lt;id&gt;.";</li>
 * <li>1D 49 F0 n (density) and 1D 49 F1 n (speed): keeps n;</li>
 * <li>1D 76 30 m xL xH yL yH data (GS v 0 raster): consecutive bands of one width make one
 * picture, which any other command (such as the line feeds after a copy) ends;</li>
 * <li>1B 2B 22 wL wH data (the direct link's image strip, BluetoothAPI.PrintImage): 24 rows, three
 * bytes a column, top row in the high bit; joins the picture like a band and is answered with one
 * status byte 00 (ready).</li>
 * </ul>
 * Every other byte is kept and skipped. Every byte received is kept in order.
 */
public class FakePrinter {
    private InputStream fromApp;
    private OutputStream toApp;
    private final int dpi;
    private final String sn;
    private final int factoryId;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private byte[] pending = new byte[0];
    private final List<BufferedImage> images = new ArrayList<>();
    private final List<byte[]> pictureRows = new ArrayList<>();
    private int pictureRowBytes;
    private int density = -1;
    private int speed = -1;
    private volatile boolean running;
    private Thread thread;

    /**
     * @param fromApp   the stream the app's writes arrive on
     * @param toApp     the stream the app reads the printer's answers from
     * @param dpi       print head width in dots, 384 or 576, reported in the status answer
     * @param sn        serial number for the serial answer; "" answers without one
     * @param factoryId factory id for the id answer (below 200 the app treats as private)
     */
    public FakePrinter(InputStream fromApp, OutputStream toApp, int dpi, String sn, int factoryId) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        this.dpi = dpi;
        this.sn = sn;
        this.factoryId = factoryId;
    }

    public void start() {
        running = true;
        thread = new Thread(this::readLoop, "FakePrinter");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A new link from the app, as a printer takes one at a time: the last one ends (writes to it
     * fail), and the printer reads this one from the start of a command. Starts the printer if it
     * was not.
     */
    public void link(InputStream fromApp, OutputStream toApp) throws InterruptedException {
        stop();
        synchronized (this) {
            this.fromApp = fromApp;
            this.toApp = toApp;
            pending = new byte[0];
        }
        start();
    }

    /**
     * Switches the printer off: the app's next write to it fails, as with a printer that is gone.
     */
    public void stop() throws InterruptedException {
        if (thread == null) {
            return;
        }
        running = false;
        thread.interrupt();
        thread.join(5000);
    }

    private void readLoop() {
        byte[] buffer = new byte[4096];
        while (running) {
            try {
                int n = fromApp.read(buffer);
                if (n < 0) {
                    return;
                }
                synchronized (this) {
                    received.write(buffer, 0, n);
                    parse(Arrays.copyOf(buffer, n));
                    notifyAll();
                }
            } catch (IOException e) {
                // A piped stream reports a writer thread that has ended; a later writer reuses it.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void parse(byte[] chunk) throws IOException {
        byte[] data = Arrays.copyOf(pending, pending.length + chunk.length);
        System.arraycopy(chunk, 0, data, pending.length, chunk.length);
        int at = 0;
        while (at < data.length) {
            int used = command(data, at);
            if (used == 0) {
                break; // wait for the rest of the command
            }
            at += used;
        }
        pending = Arrays.copyOfRange(data, at, data.length);
    }

    /**
     * Handles the command at data[at] and returns how many bytes it took, or 0 when it is not
     * complete yet.
     */
    private int command(byte[] data, int at) throws IOException {
        int left = data.length - at;
        int b0 = data[at] & 0xff;
        int b1 = left > 1 ? data[at + 1] & 0xff : -1;
        int b2 = left > 2 ? data[at + 2] & 0xff : -1;
        boolean partial = left < 3 && (b0 == 0x1e || b0 == 0x1d || b0 == 0x1b);
        if (partial) {
            return 0;
        }
        if (b0 == 0x1d && b1 == 0x76 && b2 == 0x30) {
            if (left < 8) {
                return 0;
            }
            int rowBytes = (data[at + 4] & 0xff) | (data[at + 5] & 0xff) << 8;
            int rows = (data[at + 6] & 0xff) | (data[at + 7] & 0xff) << 8;
            if (left < 8 + rowBytes * rows) {
                return 0;
            }
            byte[][] band = new byte[rows][];
            for (int y = 0; y < rows; y++) {
                int from = at + 8 + y * rowBytes;
                band[y] = Arrays.copyOfRange(data, from, from + rowBytes);
            }
            addRows(band);
            return 8 + rowBytes * rows;
        }
        if (b0 == 0x1b && b1 == 0x2b && b2 == 0x22) {
            if (left < 5) {
                return 0;
            }
            int width = (data[at + 3] & 0xff) | (data[at + 4] & 0xff) << 8;
            if (left < 5 + width * 3) {
                return 0;
            }
            byte[][] rows = new byte[24][(width + 7) / 8];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < 24; y++) {
                    if ((data[at + 5 + x * 3 + y / 8] & (0x80 >> (y % 8))) != 0) {
                        rows[y][x / 8] |= 0x80 >> (x % 8);
                    }
                }
            }
            addRows(rows);
            toApp.write(0);
            toApp.flush();
            return 5 + width * 3;
        }
        endPicture();
        if (b0 == 0x1e && b1 == 0x47 && b2 == 0x03) {
            answer("HV=1.0,SV=v1.1.1,VOLT=7850mv,DPI=" + dpi);
            return 3;
        }
        if (b0 == 0x1d && b1 == 0x67 && b2 == 0x39) {
            answer("sn:" + sn + ".");
            return 3;
        }
        if (b0 == 0x1d && b1 == 0x67 && b2 == 0x69) {
            answer("id:" + factoryId + ".");
            return 3;
        }
        if (b0 == 0x1d && b1 == 0x49 && (b2 == 0xf0 || b2 == 0xf1)) {
            if (left < 4) {
                return 0;
            }
            if (b2 == 0xf0) {
                density = data[at + 3] & 0xff;
            } else {
                speed = data[at + 3] & 0xff;
            }
            return 4;
        }
        return 1;
    }

    /** Adds printed rows to the picture; rows of another width start a new one. */
    private void addRows(byte[][] rows) {
        if (rows.length == 0) {
            return;
        }
        if (!pictureRows.isEmpty() && rows[0].length != pictureRowBytes) {
            endPicture();
        }
        pictureRowBytes = rows[0].length;
        pictureRows.addAll(Arrays.asList(rows));
    }

    private void answer(String text) throws IOException {
        toApp.write(text.getBytes("US-ASCII"));
        toApp.flush();
    }

    private void endPicture() {
        if (pictureRows.isEmpty()) {
            return;
        }
        BufferedImage image = new BufferedImage(pictureRowBytes * 8, pictureRows.size(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < pictureRows.size(); y++) {
            byte[] row = pictureRows.get(y);
            for (int x = 0; x < pictureRowBytes * 8; x++) {
                boolean black = (row[x / 8] & (0x80 >> (x % 8))) != 0;
                image.setRGB(x, y, black ? 0xff000000 : 0xffffffff);
            }
        }
        images.add(image);
        pictureRows.clear();
    }

    /**
     * Every byte received so far, in order.
     */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /**
     * The pictures printed so far, one per copy; black is a printed dot.
     */
    public synchronized List<BufferedImage> images() {
        return new ArrayList<>(images);
    }

    /**
     * Waits up to timeoutMillis until at least count pictures have been printed.
     */
    public synchronized boolean awaitImages(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (images.size() < count) {
            long wait = end - System.currentTimeMillis();
            if (wait <= 0) {
                return false;
            }
            wait(wait);
        }
        return true;
    }

    /**
     * Writes picture index as a PNG file.
     */
    public void savePng(int index, File file) throws IOException {
        ImageIO.write(images().get(index), "png", file);
    }

    /**
     * The last density value sent (1D 49 F0 n), or -1.
     */
    public synchronized int density() {
        return density;
    }

    /**
     * The last speed value sent (1D 49 F1 n), or -1.
     */
    public synchronized int speed() {
        return speed;
    }
}
