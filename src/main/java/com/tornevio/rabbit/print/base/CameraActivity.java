package com.tornevio.rabbit.print.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tornevio.rabbit.print.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the OCR camera screen (the camera is a device): instead of its own viewfinder it
 * lets the user take the photo with the system camera or pick one from the gallery, writes it to
 * the file named by the "outputFilePath" extra, and returns RESULT_OK. The caller then reads that
 * file. Back returns RESULT_CANCELED. The "contentType" extra ("general") needs no special frame.
 */
public class CameraActivity extends MyBaseNoSwipeBackActivity {

    private static final int REQUEST_TAKE = 1;
    private static final int REQUEST_PICK = 2;

    private File outputFile;

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.screens_camera_title));
        String path = getIntent().getStringExtra("outputFilePath");
        outputFile = path != null ? new File(path) : new File(getFilesDir(), "pic.jpg");
        outputFile.getParentFile().mkdirs();
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.tv_camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = FileProvider.getUriForFile(CameraActivity.this, getPackageName() + ".provider", outputFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_TAKE);
                } catch (Exception e) {
                    // No camera app, or the file lies outside the provider's paths.
                    e.printStackTrace();
                    toastShort(getString(R.string.screens_no_camera));
                }
            }
        });
        findViewById(R.id.tv_camera_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, REQUEST_PICK);
                } catch (Exception e) {
                    e.printStackTrace();
                    toastShort(getString(R.string.screens_no_camera));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE && outputFile.length() > 0) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(outputFile)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                toastShort(getString(R.string.screens_no_camera));
            }
        }
    }
}
