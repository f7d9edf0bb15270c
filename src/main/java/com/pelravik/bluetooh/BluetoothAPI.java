/*
 * Drives a Bluetooth printer over an RFCOMM serial socket. openPrinter pairs with a device
 * address, connects, and stores the socket streams in fields that the other methods share. Most
 * command methods build a short escape byte sequence from their arguments and pass it to
 * PrintByte, which writes and flushes it on the stored output stream. Text and barcodes are
 * encoded to bytes before sending, and bitmaps are turned into one-bit dot data, either here in
 * PrintImage or through GpUtils. Until a connection has set the output stream, PrintByte returns
 * 2007 and sends nothing.
 */
package com.pelravik.bluetooh;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothAPI {
    /**
     * The well-known Serial Port Profile service UUID, used to open the RFCOMM channel.
     */
    private static final UUID MY_UUID = UUID
            .fromString("00001101-0000-1000-8000-00805f9b34fb");
    /**
     * Socket and streams are set by openPrinter. closePrinter closes the socket and the output
     * stream but leaves these references in place.
     */
    private BluetoothSocket btSocket = null;
    private OutputStream outStream = null;
    private InputStream inStream = null;
    private BluetoothDevice device;

    private BluetoothAdapter mBtAdapter = null;
    /**
     * openPrinter clears this flag, and PrintImage sets it for the length of a job. PrintImage
     * clears it only after every strip is sent, so its early returns leave it true.
     */
    public boolean isPrinting = false;
    private byte[] sendbyte = null;

    /**
     * Returns 0 on success, -1 without an adapter, 2003 for an empty address or a failed bond, and
     * 2002 when the socket cannot connect.
     */
    public int openPrinter(String addr, String PIN) {
        String address = null;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == mBtAdapter) {
            return -1;
        }
        isPrinting = false;
        boolean enabled = true;

        // enable() only asks for the radio to be turned on and returns before it is on. The flag
        // records that the adapter was off when this call started.
        if (!mBtAdapter.isEnabled()) {
            enabled = false;
            mBtAdapter.enable();
        }

        int ret = 0;

        // An empty address returns before any device lookup, even if the adapter was just asked to
        // turn on.
        if (addr.length() == 0) {
            return 2003;
        } else {
            address = addr;
        }
        device = mBtAdapter.getRemoteDevice(address);
        // A bonding failure is recorded but the connection is still tried. A device that fails to
        // bond but then connects still returns 2003.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                autoBond(device.getClass(), device, PIN);
                createBond(device.getClass(), device);
            } catch (Exception e) {
                System.out.println("配对不成功");
                ret = 2003;
            }
        }

        // Drops any earlier connection so its socket is closed before the fields are replaced.
        closePrinter();
        try {
            btSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
            btSocket.connect();
            outStream = btSocket.getOutputStream();
            inStream = btSocket.getInputStream();
        } catch (IOException e1) {
            e1.printStackTrace();
            closePrinter();
            ret = 2002;
        }

        // The two-second pause happens only on failure, and only when the adapter was off at
        // entry.
        if (0 != ret) {
            if (enabled == false) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    public InputStream getInputStream() {
        return inStream;
    }

    public int PrintLn() {
        byte[] ADDLINE = {0x0a};
        return PrintByte(ADDLINE);
    }

    public int SetdefalutLineSpacing() {
        byte[] ESC_2 = {0x1B, 0x32};
        return PrintByte(ESC_2);
    }

    public int initPrinter() {
        byte[] ESC_64 = {0x1B, 0x40};
        return PrintByte(ESC_64);
    }

    public int SetLineSpacing(int n) {
        byte[] ESC_n = {0x1B, 0x33, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetPrintmode(int m) {
        byte[] ESC_m = {0x1B, 0x21, (byte) m};
        return PrintByte(ESC_m);
    }

    public int TransverseZoomCharacter(int n) {
        byte[] ESC_n = {0x1B, 0x55, (byte) n};
        return PrintByte(ESC_n);
    }

    public int VerticalZoomCharacter(int m) {
        byte[] ESC_n = {0x1B, 0x56, (byte) m};
        return PrintByte(ESC_n);
    }

    public int SetZoomCharacter(int n) {
        byte[] ESC_n = {0x1B, 0x58, (byte) n};
        return PrintByte(ESC_n);
    }

    /**
     * Sends the vertical and the combined zoom commands, ignores their results and always returns
     * 0.
     */
    public int setZoonIn(int m, int n) {
        VerticalZoomCharacter(m);
        SetZoomCharacter(n);
        return 0;
    }

    public int PrintFeed(int n) {
        byte[] ESC_n = {0x1B, 0x4A, (byte) n};
        return PrintByte(ESC_n);
    }

    public int PrintFeedLines(int n) {
        byte[] ESC_n = {0x1B, 0x64, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetERightMargin(int n) {
        byte[] ESC_n = {0x1B, 0x20, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetKeyswitch(int n) {
        byte[] ESC_n = {0x1B, 0x63, 0x35, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetSleepmode(int n) {
        byte[] ESC_n = {0x1B, 0x53, 0x45, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetSleeplatency(int n) {
        byte[] ESC_n = {0x1B, 0x53, 0x54, (byte) n};
        return PrintByte(ESC_n);
    }

    public int Wakeup() {
        byte[] ESC_n = {0x1F};
        return PrintByte(ESC_n);
    }

    public int SetPictureLeftmargin(int n) {
        int i, j;
        // Splits n into a low byte j and a high byte i, which are sent low first. For example, 300
        // gives j = 44 and i = 1.
        i = Integer.valueOf(n / 256);
        j = Integer.valueOf(n % 256);
        byte[] ESC_n = {0x1B, (byte) 0x80, (byte) j, (byte) i};
        return PrintByte(ESC_n);
    }

    /**
     * The header and the dot data are sent as two writes. Both results are ignored, so this
     * returns 0 even when nothing was sent.
     */
    public int PrintPoint(int m, int l, int h, byte[] d) {
        byte[] ESC_n = {0x1B, 0x2A, (byte) m, (byte) l, (byte) h};
        PrintByte(ESC_n);
        PrintByte(d);
        return 0;
    }

    public int Extendedcommands(int n) {
        byte[] ESC_n = {0x1B, 0x23, (byte) n};
        return PrintByte(ESC_n);
    }

    /**
     * Encodes msg in GBK and sends a header, then the text bytes. Returns 2004 if GBK is
     * unavailable, otherwise the result of the data write.
     */
    public int PrintTwoCode(String msg) {
        byte[] ESC_n = {0x1B, 0x5A, 0, 0x02, 4, 0, 0x40};
        int i, j;
        byte[] COMM = null;
        try {
            COMM = msg.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (COMM != null) {

            i = Integer.valueOf(COMM.length / 256);
            j = Integer.valueOf(COMM.length % 256);
            // Slots 5 and 6 take the byte count, low byte first. A 300-byte message stores 44 and
            // then 1.
            ESC_n[5] = (byte) j;
            ESC_n[6] = (byte) i;
        } else {
            return 2004;
        }
        PrintByte(ESC_n);
        return PrintByte(COMM);
    }

    public int SetLeftmargin(int n) {
        int i, j;
        i = Integer.valueOf(n / 256);
        j = Integer.valueOf(n % 256);
        byte[] ESC_n = {0x1B, (byte) 0x80, (byte) j, (byte) i};
        return PrintByte(ESC_n);
    }

    public int SetRightmargin(int n) {
        byte[] ESC_n = {0x1B, 0x51, (byte) n};
        return PrintByte(ESC_n);
    }

    public int PrintSpace(int m, int n) {
        byte[] ESC_n = {0x1B, 0x62, (byte) m, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetCenter(int n) {
        byte[] ESC_n = {0x1B, 0x43, (byte) n};
        return PrintByte(ESC_n);
    }

    String getPrinterVersion() {
        String version = "1.0.0";

        return version;
    }

    /**
     * Sends a status request, waits 10 ms, then reads up to 20 bytes. Only the first byte is
     * returned, and it is sign-extended, so a reply of 0x80 comes back as -128.
     */
    public int CheckPrinterStatus() {
        if (mBtAdapter == null || !mBtAdapter.isEnabled())
            return 2007;
        if (outStream == null) {
            return 2007;
        }

        byte[] sta = new byte[20];
        // The first byte is preset so that a read that fails or returns nothing leaves a known
        // value. That value is returned as -41 because it is widened from a signed byte.
        sta[0] = (byte) 0xd7;

        byte[] ESC_n = {0x1B, 0x76};

        try {
            outStream.write(ESC_n);
            outStream.flush();

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            inStream.read(sta);
            System.out.println("" + sta[0]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sta[0];
    }

    public int SetLRmargins(int m, int n) {
        byte[] ESC_n = {0x1C, 0x53, (byte) m, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetOnedimCodeHight(int n) {
        byte[] ESC_n = {0x1d, 0x68, (byte) n};
        return PrintByte(ESC_n);
    }

    public int SetOnedimCodeWidth(int n) {
        byte[] ESC_n = {0x1B, 0x77, (byte) n};

        return PrintByte(ESC_n);
    }

    public int SetOnedimCodeLeftmargin(int n) {
        byte[] ESC_n = {0x1d, 0x78, (byte) n};

        return PrintByte(ESC_n);
    }

    /**
     * A zero width, height or margin skips that setting, so the printer keeps its previous value.
     */
    public int PrintOnedimCode(int w, int h, int lft, String input, int type) {

        if (h != 0) {
            SetOnedimCodeHight(h);
        }
        if (w != 0) {
            SetOnedimCodeWidth(w);
        }
        if (lft != 0) {
            SetOnedimCodeLeftmargin(lft);
        }

        // The length bytes are computed from the default-charset bytes, and the header and the
        // data sent use the same bytes.
        byte[] bytes = input.getBytes();

        int hi = 0, lo = 0;
        lo = Integer.valueOf(bytes.length % 256);
        hi = Integer.valueOf(bytes.length / 256);

        byte ID = 0;
        // Types 0 to 3 select four different symbology IDs. Any other type sends ID 0.
        switch (type) {
            case 0:
                ID = 0x45;
                break;
            case 1:
                ID = 0x49;
                break;
            case 2:
                ID = 0x44;
                break;
            case 3:
                ID = 0x43;
                break;
            default:
                ID = 0;
                break;
        }
        // The length field is one byte, so inputs over 255 bytes wrap.
        byte[] ESC_n = {0x1d, 0x6b, ID, (byte) bytes.length};
        PrintByte(ESC_n);
        return PrintByte(bytes);
    }

    public void POS_PrintPicture(Bitmap mBitmap, int nWidth, int nMode) {
        // Width is rounded up to a multiple of 8, and height is scaled to keep the aspect ratio
        // and then rounded up the same way. For nWidth 380 and a 200×100 bitmap, width becomes 384
        // and height becomes 192.
        int width = ((nWidth + 7) / 8) * 8;
        int height = mBitmap.getHeight() * width / mBitmap.getWidth();
        height = ((height + 7) / 8) * 8;

        // The bitmap is resized, converted to gray and reduced to black-and-white pixels before
        // being packed into a raster command. The resulting bytes are sent with one PrintByte
        // call, and its result is dropped.
        Bitmap rszBitmap = GpUtils.resizeImage(mBitmap, width, height);

        Bitmap grayBitmap = GpUtils.toGrayscale(rszBitmap);
        byte[] dithered = GpUtils.bitmapToBWPix(grayBitmap);

        this.PrintByte(GpUtils.pixToEscRastBitImageCmd(dithered, width, nMode));
    }

    public void printimage(Bitmap bitmap) {

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int[] pixels = new int[bitmap.getByteCount()];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int nFromColor = 255;

        int nBlockCount = 9;
        int nMaxDiffValue = 234;

        int[] block = new int[nBlockCount];
        byte[] order = new byte[nBlockCount];
        for (int i = 0; i < nBlockCount; i++) {
            order[i] = (byte) i;// 初始化表示
        }
        for (int y = 0; y < h - 2; y += 3) {
            for (int x = 0; x < w - 2; x += 3) {
                {
                    int nTotal = 0;
                    for (int k = 0; k < nBlockCount; k++) {
                        block[k] = (getPix(pixels, x + k % 3, y + k / 3, w) + getPix(pixels, x + 1 + k % 3, y + k / 3, w) + getPix(pixels, x + 2 + k % 3, y + k / 3, w)) / 3;
                        block[k] = nFromColor - block[k];
                        nTotal += block[k];
                        int n = (int) (Math.random() * (nBlockCount - 1) + 1);
                        byte temp = order[0];
                        order[0] = order[n];
                        order[n] = temp;
                    }

                    int nDotCount = nTotal / nMaxDiffValue;
                    for (int k = 0; k < nBlockCount; k++) {
                        pixels[x + k % 3 + (y + k / 3) * w] = 0xff;
                        pixels[x + 1 + k % 3 + (y + k / 3) * w] = 0xff;
                        pixels[x + 2 + k % 3 + (y + k / 3) * w] = 0xff;
                    }

                    for (int k = 0; k < nDotCount; k++) {
                        int max = k;
                        for (int p = k + 1; p < nBlockCount; p++) {
                            if (block[order[p]] > block[order[max]] + Math.random() * 26) {
                                max = p;
                            }
                        }

                        byte temp = order[max];
                        order[max] = order[k];
                        order[k] = temp;

                        pixels[x + 0 + order[k] % 3 + (y + order[k] / 3) * w] = 0x00;
                        pixels[x + 1 + order[k] % 3 + (y + order[k] / 3) * w] = 0x00;
                        pixels[x + 2 + order[k] % 3 + (y + order[k] / 3) * w] = 0x00;


                    }


                }
            }
        }
    }

    /**
     * Returns the lowest 8 bits of the packed int (the blue channel for ARGB) as a signed byte.
     * Values from 128 to 255 come back negative.
     */
    byte getPix(int[] pixels, int x, int y, int w) {
        return (byte) (pixels[x + y * w]);
    }

    /**
     * Text is encoded as GBK. Returns 2000 if that charset is unavailable, otherwise the PrintByte
     * result.
     */
    public int Print(String msg) {
		byte[] COMM = null;
		int ret = 0;
		try {
			COMM = msg.getBytes("GBK");
			ret = PrintByte(COMM);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ret = 2000;
		}

		return ret;
	}
    public int SetBold(int m) {
        return 0;
    }

    public int setTextAlignType(int align) {
        byte[] ESC_n = {0x1B, 0x61, (byte) align};
        return PrintByte(ESC_n);
    }

    public int setImageAlignType(int nType) {
        byte[] ESC_n = {0x1B, 0x70, (byte) nType};
        return PrintByte(ESC_n);
    }


    /**
     * The input stream is not closed here; closing the socket ends both directions.
     */
    public void closePrinter() {

        try {
            if (outStream != null)
                outStream.close();
            if (btSocket != null)
                btSocket.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the header that precedes each 24-dot strip in PrintImage and carries the strip width
     * in dots.
     */
    private void PrintImaageHead(int w)
    {
        byte[] cmd = new byte[5];
        cmd[0] = 0x1b;
        cmd[1] = 0x2b;
        cmd[2] = 0x22;

        // Width goes out as low byte then high byte, e.g. 384 gives 0x80, 1.
        if(w > 0xff )
        {
            cmd[3] = (byte)(w & 0xff);
            cmd[4] = (byte)(w >> 8);
        }
        else
        {
            cmd[3] = (byte)(w & 0xff);
            cmd[4] = 0;
        }

        PrintByte(cmd);
    }

    /**
     * Sends the image as horizontal strips 24 dots tall. After each strip it waits for a one-byte
     * reply, and a failure reply stops the job. Returns 0 on success, -1 for a null bitmap, a
     * missing input stream or a read error, and -2 to -4 for the printer replies.
     */
    public int PrintImage(Bitmap imageBitmap)
    {
        if (imageBitmap == null) return -1;

        isPrinting = true;

        int[] pixels = new int[imageBitmap.getByteCount()];
        imageBitmap.getPixels(pixels, 0, imageBitmap.getWidth(), 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
        int h = imageBitmap.getHeight();
        int w = imageBitmap.getWidth();
        int peymod = 24;//打印密度

        // pad the height to whole strips of peymod dots
        int printH = h;
        // Height is padded up to whole strips. For example, h = 50 gives 24 - 2 + 50 = 72, which
        // is three strips.
        if (h % peymod != 0)
        {
            printH = peymod - h % peymod + h;
        }

        int k1 = w % 8;
        int printW = w;
        // Width is padded to a multiple of 8. For example, 190 becomes 192.
        if(k1 != 0) printW = w + 8 - k1;//补足8位，不够的空白
        // Each dot column takes three bytes, one for each band of eight rows in the strip.
        int len = printW * 3;
        byte[] blks = new byte[len];
        // blks is reused for every strip without clearing. Each byte is shifted eight times per
        // strip, so the cast to byte drops all bits left from the previous strip.
        for (int goy = 0; goy < printH; goy += peymod) {
            PrintImaageHead(printW);
            //3*24点阵，byte一个位表示一个像素，*8个byte后要向后偏移
            for (int gox = 0; gox < len; gox++) {
                for (int y = 0; y < peymod; y++) {
                    int row = goy + y;
                    int x;
                    int R;
                    int G;
                    int B;

                    // Rows and columns in the padding lie outside the bitmap and are treated as
                    // white, so they print blank.
                    if (row < h && (x = gox / 3) < w) {
                        int pix = pixels[row * w + x];
                        B = (pix & 0xff);
                        R = (pix & 0xff0000) >> 16;
                        G = (pix & 0xff00) >> 8;
                    } else {
                        G = 255;
                        R = 255;
                        B = 255;
                    }
                    // At rows 8 and 16 the index moves to the next byte of the same column's
                    // triple. With the outer increment, gox advances by 3 per column, so x = gox /
                    // 3 stays on the same column for all 24 rows.
                    if (y == 8 || y == 16) {
                        gox++;
                    }

                    // Weighted luminance below 100 sets the dot. Pure black gives 0 and sets it,
                    // while mid-gray 128 gives about 128 and leaves it clear.
                    int bn = (int) (R * 0.3 + G * 0.59 + B * 0.11);
                    if (bn < 100)
                    {
                        blks[gox] = (byte) (blks[gox] * 2 + 0x01);
                    } else {
                        blks[gox] = (byte) (blks[gox] * 2);
                    }
                }
            }

            PrintByte(blks);

            byte[] rebuf=new byte[1];
            try {
                if(inStream==null)
                    return -1;
                inStream.read(rebuf);

                // Reply 4 returns -2, 0x80 returns -3 and 0x84 returns -4. Any other byte is
                // logged and the next strip is sent.
                if(rebuf[0]==4)
                {
                    return -2;
                }
                else if(rebuf[0]==(byte)(0x80))
                {
                    return -3;
                }
                else if(rebuf[0]==(byte)(0x84))
                {
                    return -4;
                }
                else
                {
                    System.out.println("接收回执" + rebuf[0]);
                }

            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }//读取缓存区返回的1byte数据
        }

        isPrinting = false;

        return 0;
    }

    /**
     * Returns 2007 when the adapter is absent or off, or when no output stream exists. A write
     * that throws is only logged, and the method still returns 0.
     */
    public int PrintByte(byte[] buf) {
        if (mBtAdapter == null || !mBtAdapter.isEnabled())
            return 2007;
        if (outStream == null) {
            return 2007;
        }

        try {
            outStream.write(buf);
            outStream.flush();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Calls the device's setPin through reflection, passing the PIN bytes in the platform default
     * charset. Any reflection or invocation failure propagates to openPrinter, which maps it to
     * 2003.
     */
    private boolean autoBond(Class btClass, BluetoothDevice btDevice,
                             String strPin) throws Exception {
        boolean autoBond = false;
        Method autoBondMethod = btClass.getMethod("setPin",
                new Class[]{byte[].class});
        Boolean result = (Boolean) autoBondMethod.invoke(btDevice,
                new Object[]{strPin.getBytes()});
        autoBond = result.booleanValue();
        return autoBond;
    }

    /**
     * Starts bonding through reflection, and throws if the method cannot be found or invoked.
     */
    private boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    /**
     * Encodes msg as a QR code with a requested size of 200×200 and returns it as an ARGB bitmap.
     * Modules that are set become opaque black, and all other pixels keep the array's initial 0.
     */
    public Bitmap CreateTwoDCode(String msg) throws WriterException {
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = multiFormatWriter.encode(msg, BarcodeFormat.QR_CODE, 200, 200);
        int width = bitMatrix.getWidth() + 0;
        int height = bitMatrix.getHeight();

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x < 0 || y < 0) {
                    pixels[y * width + x] = 0;
                }
                if (bitMatrix.get(x + 0, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }
}
