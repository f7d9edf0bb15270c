/*
 * Records microphone audio for up to about a minute into a file in the app's external cache, lets
 * the user play it back, and uploads it to the server. One page counter moves the main button
 * through idle, recording, recorded and playing states. A Handler ticks once a second to show the
 * elapsed time and to stop recording at the limit. The action registered with showText uploads the
 * file. On success, the activity either draws the returned value as a QR code image and opens a
 * preview, or returns it to the caller, depending on the isMain extra.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.dialogs.DialogInputQRcode;
import com.tornevio.rabbit.print.login.MyCountDownTimer2;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.tornevio.rabbit.print.utils.QRCodeUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SoundRecordingActivity extends MyBaseNoSwipeBackActivity {

    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Full path of the single recording file; every new recording overwrites it, and both playback
     * and upload read it.
     */
    private String FileName = null;
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * Button state: 0 nothing recorded, 1 recording, 2 recorded and not playing, 3 playing. The
     * main click handler and the timer move between these states.
     */
    private int page = 0;
    private Button btn_recording;
    private TextView text_sound;
    private Button btn_jishi;
    private Button btn_chongxin;
    /**
     * Seconds counter shown by the timer; it goes back to 0 when the user confirms re-recording.
     */
    private int number = 0;
    /**
     * Timer tick interval in milliseconds.
     */
    private int TIME = 1000;
    /**
     * Read from the intent's "isMain" extra; after upload it chooses between the QR preview path
     * and returning the result to the caller.
     */
    private boolean isMain = false;
    private DialogInputQRcode dialogInputQRcode;
    private MyCountDownTimer2 myCountDownTimer2;
    /**
     * Button animation, loaded in a stopped state in initUI and then started or paused with each
     * state change. It stays null if that load failed, which is why every state change tries to
     * load it again.
     */
    GifDrawable gifDrawable;
    GifImageView giv;

    @Override
    public int getLayout() {
        return R.layout.activity_voice;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending tick first so the runnable cannot touch views or the recorder after
        // teardown, then releases any recorder or player still held.
        handler.removeCallbacks(runnable);
        if (mRecorder != null) {
            StopRecord();
        }
        if (mPlayer != null) {
            StopPlay();
        }
        super.onDestroy();
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Record));
        btn_jishi = (Button) findViewById(R.id.btn_jishi);
        btn_chongxin = (Button) findViewById(R.id.btn_chongxin);
        btn_recording = (Button) findViewById(R.id.btn_recording);
        text_sound = (TextView) findViewById(R.id.text_sound);
        FileName = getExternalCacheDir().getAbsolutePath();
        FileName += "/audiorecordtest.mp3";//录音存放在本地
        isMain = getIntent().getBooleanExtra("isMain", false);
        // 判断有没有权限
        requestPermissions();
        // With nothing recorded the upload does nothing. While recording, it first clicks the main
        // button, which stops the recording and moves page to 2, so the file is complete before it
        // is sent.
        showText(getString(R.string.Insert), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == 0) {
                    return;
                }
                if (page == 1) {
                    btn_recording.performClick();
                }
                voiceFileUpload();
            }
        });



        giv = (GifImageView) findViewById(R.id.iv_gif);
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.audioibtn);
            giv.setImageDrawable(gifDrawable);
            // Shows a still frame until recording starts.
            gifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions() {
        // Requests both permissions together if either one is missing; request code 18 links the
        // reply to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 18);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 18) {
            // Only warns the user and does not block recording. A result with fewer than two
            // entries, as when the request is cancelled, shows nothing.
            if (grantResults.length >= 2 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(context, "已拒绝权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void regUIEvent() {
        btn_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == 0) {
                    // Idle: schedules the first tick one TIME from now and starts recording into
                    // FileName.
                    handler.postDelayed(runnable, TIME);
                    StartRecording();
                    btn_recording.setBackground(getResources().getDrawable(R.mipmap.tingzhi));
                    text_sound.setText(getString(R.string.Click_stop));
                    page = 1;
                    if (gifDrawable!=null){
                        gifDrawable.start();
                    }else {
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.audioibtn);
                            giv.setImageDrawable(gifDrawable);
                            gifDrawable.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (page == 1) {
                    // Recording: stops the recorder and the ticking and shows the re-record
                    // button; the counter keeps its value.
                    StopRecord();
                    handler.removeCallbacks(runnable);
                    text_sound.setText(getString(R.string.Click_play));
                    btn_chongxin.setVisibility(View.VISIBLE);
                    btn_recording.setBackground(getResources().getDrawable(R.mipmap.bofang));
                    page = 2;
                    if (gifDrawable!=null){
                        gifDrawable.pause();
                    }else {
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.audioibtn);
                            giv.setImageDrawable(gifDrawable);
                            gifDrawable.pause();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (page == 2) {
                    // Recorded: plays the file from the start in a fresh MediaPlayer.
                    StartPlay();
                    text_sound.setText(getString(R.string.Click_pause));
                    btn_recording.setBackground(getResources().getDrawable(R.mipmap.zanting));
                    page = 3;
                    if (gifDrawable!=null){
                        gifDrawable.start();
                    }else {
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.audioibtn);
                            giv.setImageDrawable(gifDrawable);
                            gifDrawable.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (page == 3) {
                    // Playing: releases the player instead of pausing it, so the next click plays
                    // again from the beginning.
                    StopPlay();
                    text_sound.setText(getString(R.string.Click_play));
                    btn_recording.setBackground(getResources().getDrawable(R.mipmap.bofang));
                    page = 2;
                    if (gifDrawable!=null){
                        gifDrawable.pause();
                    }else {
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.audioibtn);
                            giv.setImageDrawable(gifDrawable);
                            gifDrawable.pause();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        // Re-recording asks for confirmation in a dialog first. The reset below runs only from the
        // dialog's callback, and the string it passes is ignored.
        btn_chongxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInputQRcode = new DialogInputQRcode(SoundRecordingActivity.this, new DialogInputQRcode.backString() {
                    @Override
                    public void backResult(String str) {
                        btn_recording.setBackground(getResources().getDrawable(R.mipmap.luyin));
                        text_sound.setText(getString(R.string.Re_recording));
                        // Back to idle, so the next main-button click records again and overwrites
                        // the same file.
                        page = 0;
                        btn_chongxin.setVisibility(View.GONE);
                        number = 0;
                        if (mPlayer!=null){
                            StopPlay();
                        }
                        if (gifDrawable!=null){
                            gifDrawable.stop();
                        }else {
                            try {
                                gifDrawable = new GifDrawable(getResources(), R.drawable.audioibtn);
                                giv.setImageDrawable(gifDrawable);
                                gifDrawable.stop();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        btn_jishi.setText(0 + "s");
                    }
                });
                dialogInputQRcode.show();
            }
        });
    }

    /**
     * Created during construction on the UI thread, so it posts to the main looper and each tick
     * can update views directly.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before doing its work so the ticking continues; at the limit, the
                // removeCallbacks below cancels that just-posted tick.
                handler.postDelayed(this, TIME);
                // Shows the value before the increment. The first tick, one second in, shows 0s;
                // the sixtieth tick, at about 60 seconds, shows 59s and raises number to 60, which
                // ends the recording.
                btn_jishi.setText(Integer.toString(number++) + "s");
                // Does the same as the button's recording branch, so a recording that hits the
                // limit also ends in state 2.
                if (number >= 60) {
                    StopRecord();
                    handler.removeCallbacks(runnable);
                    if (gifDrawable != null) {
                        gifDrawable.pause();
                    }
                    text_sound.setText("点击播放");
                    btn_chongxin.setVisibility(View.VISIBLE);
                    btn_recording.setBackground(getResources().getDrawable(R.mipmap.bofang));
                    page = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * MediaRecorder needs this setter order: audio source before output format, and output format
     * before output file and encoder; prepare must come after all of them.
     */
    private void StartRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置音频来源，此处为麦克风
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//设置输出文件格式为MPEG-4
        mRecorder.setOutputFile(FileName);//设置录制输出文件位置
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//设置使用的音频编码器
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            // On failure the recorder is released and nulled, so onDestroy treats it as not
            // recording.
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }

        // start() runs only when prepare() succeeded.
        mRecorder.start();//录制开始
    }

    private void StopRecord() {
        // stop is wrapped because it throws when no valid audio was captured, for example when
        // stopped right after starting; release still runs afterward so the recorder is freed.
        try {
            mRecorder.stop();//录制停止
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRecorder != null) {
            mRecorder.release();//录制结束后释放所使用到的所有资源
        }
        mRecorder = null;
    }

    private void StartPlay() {
        // Creates a new player for each playback; StopPlay releases it.
        mPlayer = new MediaPlayer();//实例化
        Log.e("录音", FileName);
        try {
            mPlayer.setDataSource(FileName);
            mPlayer.prepare();
            mPlayer.start();//要开始播放调用的方法
        } catch (IOException e) {
            Log.e(LOG_TAG, "播放失败");
        }
    }

    private void StopPlay() {
        mPlayer.release();//播放完了之后释放
        mPlayer = null;
    }

    //上传语音文件
    public void voiceFileUpload() {
        // A new client is built for each upload.
        OkHttpClient client = new OkHttpClient();
        File file = new File(FileName);
        // Builds one form part named "file", whose filename is the full local path and whose
        // content is the file's bytes typed as audio/mp3.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                // "file"为上传接口中的参数
                .addFormDataPart("file", FileName, RequestBody.create(MediaType.parse("audio/mp3"), file)).build();
        // Requires a logged-in session, because the token header comes from the stored login data.
        LoginInfoBean loginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();
        Request request = new Request.Builder()
                //添加接口的url
                .url(AppUrl.voiceFileUpload())
                .addHeader("token",loginInfoBean.getToken())
                .post(requestBody) //  body创建的请求体
                .build();
        Log.e(AppUrl.voiceFileUpload(), request + "");
        // Both callbacks run on an OkHttp worker thread, not the UI thread, and a failed request
        // shows a toast on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string once, before the status check, since OkHttp lets
                // a response body be read only once.
                final String responseText = response.body().string();
                // Only a 2xx reply moves on; any other code leaves the activity open.
                if (response.code() >= 200 && response.code() < 300) {
                    if (isMain) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseText);
                            // The image is named from the current time in milliseconds, so each
                            // upload writes a new file under the app's file root.
                            String path = ImageUtils.getFileRoot(SoundRecordingActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The 400 by 400 QR code is drawn from the reply's "data"
                                    // string on its own thread, and the preview opens only if the
                                    // image was written.
                                    boolean success = QRCodeUtil.createQRImage(jsonObject.optString("data"), 400, 400, null, path);
                                    LogUtils.d("语音二维码" + path);
                                    if (success) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent pintent = new Intent(SoundRecordingActivity.this, PreviewActivity.class);
                                                pintent.putExtra("imagePath", path);
                                                // Starts the preview with request code 343 and then
                                                // finishes this activity, so the preview replaces
                                                // it.
                                                startActivityForResult(pintent, 343);
                                                finish();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseText);
                            Intent intent = new Intent();
                            // When isMain is false, the reply's "data" string goes back to the
                            // caller as the "path" extra with RESULT_OK.
                            intent.putExtra("path", jsonObject.optString("data"));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
