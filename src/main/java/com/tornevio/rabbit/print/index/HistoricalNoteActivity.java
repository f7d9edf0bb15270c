/*
 * Lists the current user's saved notes in a two-column grid and lets each one be previewed,
 * reopened for editing or deleted. setDate reads the JSON array stored under the "note" preference
 * and keeps every parsed note in hashMapArrayList. It copies those whose uid matches the "uid"
 * preference into hashMaps, which backs a freshly built adapter. Tapping an item opens
 * DialogShareMachine, whose callback string picks the action. An edit returning RESULT_OK reruns
 * setDate, and a delete rewrites the preference from the full list so other users' notes are kept.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogShareMachine;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import me.alnerix.imaging.bean.HistoricalNote;

public class HistoricalNoteActivity extends MyBaseNoSwipeBackActivity {

    private RecyclerView rc_historical;
    private CommonAdapter<HistoricalNote> commonAdapter;


    /**
     * Every note parsed from the preference, for all uids; deletion writes this whole list back,
     * so it must hold more than the grid shows.
     */
    private ArrayList<HistoricalNote> hashMapArrayList = new ArrayList<>();//取出的数据
    /**
     * Request code for the editor; onActivityResult reloads only when the reply carries this code
     * together with RESULT_OK.
     */
    private final int HISTORICAlNOTE = 0x1;
    /**
     * Only the notes whose uid equals the stored uid, in stored order; the adapter reads this
     * list, so item positions index into it.
     */
    private ArrayList<HistoricalNote> hashMaps = new ArrayList<>();//填入adapter的数据
    private DialogShareMachine dialogShareMachine;

    @Override
    public void regUIEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_historical_note;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Historical_note));
        rc_historical = (RecyclerView) viewId(R.id.rc_historical);
        rc_historical.setLayoutManager(new GridLayoutManager(this, 2));
        setDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case HISTORICAlNOTE:
                    setDate();
                    break;
            }
        }
    }

    /**
     * Rebuilds both lists and the adapter from the preference, from initUI and again after an edit
     * returns; a missing or empty "note" value leaves hashMaps empty, so the grid shows nothing.
     */
    private void setDate() {
        // Emptying before refilling keeps a reload from appending copies of notes already shown.
        if (hashMaps.size() > 0) {
            hashMapArrayList.clear();
            hashMaps.clear();
        }

        if (null != PreferenceUtil.getStringValue(HistoricalNoteActivity.this, "note") && !"".equals(PreferenceUtil.getStringValue(HistoricalNoteActivity.this, "note"))) {
            hashMapArrayList = (ArrayList<HistoricalNote>) JSON.parseArray(PreferenceUtil.getStringValue(HistoricalNoteActivity.this, "note"), HistoricalNote.class);
            for (int i=0;i<hashMapArrayList.size();i++){
                HistoricalNote bean = hashMapArrayList.get(i);
                // Notes of other uids stay in hashMapArrayList but are not displayed.
                if(bean.getUid().equals(PreferenceUtil.getStringValue(HistoricalNoteActivity.this, "uid"))){
                    hashMaps.add(bean);
                }
            }

        }


        // A new adapter is set on each call, bound to the same hashMaps instance that the delete
        // branch edits.
        commonAdapter = new CommonAdapter<HistoricalNote>(context, R.layout.item_historical_note, hashMaps) {
            @Override
            protected void convert(ViewHolder holder, final HistoricalNote hashMap, final int position) {
                LinearLayout item_rl_index = (LinearLayout) holder.getView(R.id.item_rl_index);
                ImageView item_tv_image = (ImageView) holder.getView(R.id.item_tv_image);
                TextView item_tv_time = (TextView) holder.getView(R.id.item_tv_time);
                // The stored time string is parsed as a long before timeStamp2Date formats it, so
                // it must be numeric.
                item_tv_time.setText(timeStamp2Date(Long.valueOf(hashMap.getTime()),"yyyy-MM-dd HH:mm:ss"));
                item_tv_image.setImageBitmap(getRealCompressedBitmap(hashMap.getImagePath(),300,300));
                item_rl_index.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShareMachine = new DialogShareMachine(HistoricalNoteActivity.this, new DialogShareMachine.BackString() {
                            @Override
                            public void backResult(String data) {
                                // The dialog reports the chosen action as a string: "1" previews,
                                // "2" edits, "3" deletes; any other value does nothing.
                                switch (data) {
                                    case "1":
                                        activity(new Intent(HistoricalNoteActivity.this, PreviewActivity.class)
                                                .putExtra("imagePath", hashMap.getImagePath())
                                                .putExtra("type", 1));
                                        break;
                                    case "2":

                                        // The editor receives the note's stored content, text and
                                        // text size, and its reply arrives in onActivityResult
                                        // under HISTORICAlNOTE.
                                        startActivityForResult(new Intent(HistoricalNoteActivity.this, GraphicEditorActivity.class)
                                                        .putExtra("json_data", hashMap.getHistoricalNote())
                                                        .putExtra("text", hashMap.getEdText())
                                                        .putExtra("textsize", hashMap.getEdTextSize())
                                                , HISTORICAlNOTE);
                                        break;
                                    case "3":
                                        // position was captured when this item was bound, so it
                                        // removes that entry from the displayed list.
                                        hashMaps.remove(position);
                                        commonAdapter.notifyDataSetChanged();
                                        // Every note with the same time is meant to go; after a
                                        // removal the index steps back so the element shifted into
                                        // index i is checked too.
                                        for (int i=0;i<hashMapArrayList.size();i++){
                                            HistoricalNote bean = hashMapArrayList.get(i);
                                            if(hashMap.getTime().equals(bean.getTime())){
                                                hashMapArrayList.remove(i);
                                                i--;
                                            }
                                        }
                                        // The pruned full list, other users' notes included, is
                                        // serialized back to the same key, so the deletion
                                        // persists.
                                        PreferenceUtil.setStringValue(HistoricalNoteActivity.this, "note", JSON.toJSONString(hashMapArrayList));
                                        break;
                                }
                            }
                        });
                        dialogShareMachine.sshow();
                    }
                });
            }
        };
        rc_historical.setAdapter(commonAdapter);
    }

    /**
     * Decodes the file downsampled by a power of two, chosen by comparing reqWidth and reqHeight
     * with half of the real size rather than the full size.
     */
    private Bitmap getRealCompressedBitmap(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // If the bounds can't be read, outWidth and outHeight are -1, the halves become 0, the
        // loop never runs and the final decode returns null.
        int width = options.outWidth / 2;
        int height = options.outHeight / 2;
        int inSampleSize = 1;
        // Doubles while both halved sides stay at least the request; a 4000x3000 file gives
        // 2000x1500, the loop goes 1, 2, 4, 8 and stops when 2000/8=250 falls below 300, so it
        // decodes at about 500x375.
        while (width / inSampleSize >= reqWidth && height / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }
}
