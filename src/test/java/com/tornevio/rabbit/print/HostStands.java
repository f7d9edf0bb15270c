package com.tornevio.rabbit.print;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The parts of a device that Robolectric lacks, standing in for them in the tests and the launcher
 * alike (robolectric.properties names the shadows for every run; AppDriver registers the media
 * store). None is rebuilt: each does the least that lets the app's own code run on past it.
 */
public class HostStands {

    /**
     * Stands in for the Bluetooth devices around: each link to a device is a new socket (Robolectric
     * hands out one shared socket for every address), and it connects only where something answers
     * at that address (Stands puts the printer stand-in there); elsewhere connect() fails.
     */
    @Implements(android.bluetooth.BluetoothDevice.class)
    public static class Devices extends org.robolectric.shadows.ShadowBluetoothDevice {
        /** Address -> what takes each new link's socket (Stands.stop clears it). */
        public static final java.util.Map<String, java.util.function.Consumer<android.bluetooth.BluetoothSocket>> answering =
                new java.util.concurrent.ConcurrentHashMap<>();
        @RealObject
        private android.bluetooth.BluetoothDevice device;

        @Implementation
        protected android.bluetooth.BluetoothSocket createRfcommSocketToServiceRecord(java.util.UUID uuid) throws java.io.IOException {
            android.bluetooth.BluetoothSocket socket = org.robolectric.shadow.api.Shadow.newInstanceOf(android.bluetooth.BluetoothSocket.class);
            java.util.function.Consumer<android.bluetooth.BluetoothSocket> far = answering.get(device.getAddress());
            if (far != null) {
                far.accept(socket);
            } else {
                org.robolectric.Shadows.shadowOf(socket).setConnectException(new java.io.IOException("no device answers at " + device.getAddress()));
                socket.close();
            }
            return socket;
        }
    }

    /**
     * Stands in for the microphone (Robolectric's recorder writes nothing): when a recording stops,
     * its output file gets what the launcher was told it hears (-Drecording; in tests, nothing),
     * and the player can play it for as long as it was recorded.
     */
    @Implements(android.media.MediaRecorder.class)
    public static class Microphone extends org.robolectric.shadows.ShadowMediaRecorder {
        public static File hears;
        private long started;

        @Implementation
        protected void start() {
            super.start();
            started = android.os.SystemClock.uptimeMillis();
        }

        @Implementation
        protected void stop() {
            super.stop();
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(getOutputPath()),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (android.os.SystemClock.uptimeMillis() - started), 0));
            if (hears != null) {
                try {
                    java.nio.file.Files.copy(hears.toPath(), new File(getOutputPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Stands in for the page renderer a device's WebView has (Robolectric's keeps 0x0 and renders
     * nothing): the view takes the place its layout gives it, and a loaded page has a height (a
     * fixed one per character of its html), so the screens' page captures have something to draw.
     */
    @Implements(WebView.class)
    public static class RenderedWebView extends ShadowWebView {
        @RealObject
        WebView real;

        private int pageHeight() {
            LoadDataWithBaseURL data = getLastLoadDataWithBaseURL();
            int length = data != null && data.data != null ? data.data.length() : getLastLoadedUrl() != null ? 400 : 0;
            return 200 + length;
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            boolean changed = real.getLeft() != left || real.getTop() != top || real.getRight() != right || real.getBottom() != bottom;
            ReflectionHelpers.setField(View.class, real, "mLeft", left);
            ReflectionHelpers.setField(View.class, real, "mTop", top);
            ReflectionHelpers.setField(View.class, real, "mRight", right);
            ReflectionHelpers.setField(View.class, real, "mBottom", bottom);
            return changed;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }

        @Implementation
        protected int getContentHeight() {
            return pageHeight();
        }

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED ? 480 : View.MeasureSpec.getSize(widthSpec);
            int height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(heightSpec) : pageHeight();
            ReflectionHelpers.callInstanceMethod(View.class, real, "setMeasuredDimension",
                    ReflectionHelpers.ClassParameter.from(int.class, width),
                    ReflectionHelpers.ClassParameter.from(int.class, height));
        }
    }

    /**
     * Stands in for GPUImage, whose filters run on OpenGL ES, which Robolectric doesn't have
     * ("OpenGL ES 2.0 is not supported"). A renderer is not rebuilt: the filter hands back a copy
     * of the picture it was given.
     */
    @Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImage", isInAndroidSdk = false)
    public static class CpuImage {
        private Bitmap image;

        @Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @Implementation
        protected void setImage(Bitmap bitmap) {
            image = bitmap;
        }

        @Implementation
        protected void setFilter(jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter) {
        }

        @Implementation
        protected Bitmap getBitmapWithFilterApplied() {
            return image.copy(image.getConfig(), true);
        }
    }

    /**
     * The GIF library decodes in a JNI library that doesn't load on this machine: its animation
     * stands still and draws nothing.
     */
    @Implements(GifDrawable.class)
    public static class StillGif {
        @Implementation
        protected void __constructor__(Resources res, int id) {
        }

        @Implementation
        protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable old,
                ScheduledThreadPoolExecutor executor, boolean renderOnDraw) {
        }

        @Implementation
        protected void start() {
        }

        @Implementation
        protected void stop() {
        }

        @Implementation
        protected void pause() {
        }

        @Implementation
        protected boolean setVisible(boolean visible, boolean restart) {
            return false;
        }

        @Implementation
        protected void onBoundsChange(Rect bounds) {
        }

        @Implementation
        protected void draw(Canvas canvas) {
        }

        @Implementation
        protected int getIntrinsicWidth() {
            return -1;
        }

        @Implementation
        protected int getIntrinsicHeight() {
            return -1;
        }

        @Implementation
        protected int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }

    /** The GIF library's native decoder opens nothing. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class NoGifDecoder {
        @Implementation
        protected void __constructor__(AssetFileDescriptor file) {
        }
    }

    /**
     * Stands in for the device's media store, which Robolectric doesn't have: it indexes the files
     * on the shared storage (app folders under Android/ aside). A query lists them, or the one a
     * row URI names, with the columns asked for; a row's file opens for reading.
     */
    public static class MediaStoreFiles extends ContentProvider {
        private static final String[] COLUMNS = {"_id", "_data", "_size", "date_added", "mime_type", "_display_name"};

        /** The files on the shared storage, as the media store would have indexed them. */
        static List<File> indexed() {
            List<File> files = new ArrayList<>();
            walk(Environment.getExternalStorageDirectory(), files);
            return files;
        }

        private static void walk(File folder, List<File> files) {
            File[] children = folder.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory() && !child.getName().equals("Android")) {
                    walk(child, files);
                } else if (child.isFile()) {
                    files.add(child);
                }
            }
        }

        static long id(File file) {
            return file.getPath().hashCode() & 0x7fffffffL;
        }

        /** The URI the gallery hands over for a picked photo on the shared storage. */
        public static Uri uri(File photo) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id(photo));
        }

        private static File file(Uri uri) throws FileNotFoundException {
            for (File f : indexed()) {
                if (String.valueOf(id(f)).equals(uri.getLastPathSegment())) {
                    return f;
                }
            }
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            List<File> files = indexed();
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
                try {
                    files = java.util.Collections.singletonList(file(uri));
                } catch (FileNotFoundException e) {
                    return cursor;
                }
            }
            for (File f : files) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case "_id": row[i] = id(f); break;
                        case "_data": row[i] = f.getPath(); break;
                        case "_size": row[i] = f.length(); break;
                        case "date_added": row[i] = f.lastModified() / 1000; break;
                        case "_display_name": row[i] = f.getName(); break;
                        case "mime_type": row[i] = getType(Uri.fromFile(f)); break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
