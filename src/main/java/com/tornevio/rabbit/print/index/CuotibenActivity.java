/*
 * Lists the current user's saved notes in a two-column grid and lets each be previewed, reopened
 * or deleted. setDate parses the JSON array stored under the search preference, keeps the entries
 * whose uid matches the uid preference and builds a new adapter over them. It runs on start and
 * again when a result with request code 1 and RESULT_OK arrives. Tapping a grid item opens
 * DialogCuotiben, whose answer picks the action; a deletion also rewrites the stored JSON without
 * the removed note.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogCuotiben;
import com.tornevio.rabbit.print.utils.ImageUtil;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import me.alnerix.imaging.bean.HistoricalNote;

/**图片本地存储
 */

public class CuotibenActivity extends MyBaseNoSwipeBackActivity {


    private RecyclerView rc_historical;
    /**
     * Holds every parsed note from the preference, for all users, while ArrayList holds the
     * current user's subset shown by the adapter; a deletion removes the note from both and saves
     * this list back.
     */
    private ArrayList<HistoricalNote> hashMapArrayList = new ArrayList<>();

    private CommonAdapter<HistoricalNote> adapter;
    private DialogCuotiben dialogCuotiben;
    /**
     * Request code whose successful result makes the list reload.
     */
    private final int HISTORICAlNOTE =1;

    private ArrayList<HistoricalNote> ArrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_historical_note;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Error_book));
        rc_historical = (RecyclerView) viewId(R.id.rc_historical);
        rc_historical.setLayoutManager(new GridLayoutManager(this,2));
        setDate();
    }

    @Override
    public void regUIEvent() {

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

    private void setDate(){
        // Both lists are emptied before reloading so that a repeated call does not duplicate
        // entries; this step is skipped when the shown list is already empty.
        if(ArrayList.size()>0){
            hashMapArrayList.clear();
            ArrayList.clear();
        }
        // A missing or empty preference leaves the shown list empty; otherwise hashMapArrayList is
        // replaced by the parsed array.
        if(PreferenceUtil.getStringValue(this,"search") != null && !"".equals(PreferenceUtil.getStringValue(this,"search"))){
            hashMapArrayList = (ArrayList<HistoricalNote>) JSON.parseArray(PreferenceUtil.getStringValue(this,"search"),HistoricalNote.class);
            for(int i=0;i<hashMapArrayList.size();i++){
                HistoricalNote historicalNote = hashMapArrayList.get(i);
                // Only entries whose uid equals the stored uid are shown; other users' entries
                // stay in hashMapArrayList and are kept when it is saved.
                if(historicalNote.getUid().equals(PreferenceUtil.getStringValue(this,"uid"))){
                    ArrayList.add(historicalNote);
                }
            }
        }

        adapter = new CommonAdapter<HistoricalNote>(context, R.layout.item_historical_note,ArrayList) {
            @Override
            protected void convert(ViewHolder holder, final HistoricalNote historicalNote, final int position) {
                LinearLayout item_index = holder.getView(R.id.item_rl_index);
                ImageView item_tv_image = holder.getView(R.id.item_tv_image);
                TextView item_tv_time = holder.getView(R.id.item_tv_time);
                // The stored time string is parsed as a long and formatted as yyyy-MM-dd HH:mm:ss;
                // a non-numeric value throws NumberFormatException.
                item_tv_time.setText(CuotibenActivity.timeStamp2Date(Long.valueOf(historicalNote.getTime()), "yyyy-MM-dd HH:mm:ss"));
                    item_tv_image.setImageBitmap(ImageUtil.getRealCompressedBitmap(historicalNote.getImagePath(), 300, 300));

                item_index.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCuotiben = new DialogCuotiben(CuotibenActivity.this, new DialogCuotiben.BackString() {
                            @Override
                            public void backResult(String str) {
                                // The dialog reports the chosen action as a string: 1 previews the
                                // image, 2 opens Souti2Activity with the stored HTML, and 3
                                // deletes the note.
                                switch (str) {
                                    //预览
                                    case "1":
                                        activity(new Intent(CuotibenActivity.this, PreviewActivity.class).putExtra("imagePath", historicalNote.getImagePath()).putExtra("type",1));
                                        break;
                                        //进入截题
                                    case "2":
                                        activity(new Intent(CuotibenActivity.this, Souti2Activity.class).putExtra("html", historicalNote.getHistoricalNote()));
                                        break;
                                        //删除
                                    case "3":
                                        // position is the one this holder was bound with;
                                        // notifyDataSetChanged rebinds every item, so the
                                        // remaining items carry their new positions on the next
                                        // tap.
                                        ArrayList.remove(position);
                                        adapter.notifyDataSetChanged();
                                        for(int i=0;i<hashMapArrayList.size();i++){
                                            HistoricalNote historicl = hashMapArrayList.get(i);
                                                // Matches by time; after a removal the index steps
                                                // back so the element shifted into i is checked too.
                                                if(historicalNote.getTime().equals(historicl.getTime())){
                                                    hashMapArrayList.remove(i);
                                                    i--;
                                                }
                                        }
                                        // The remaining notes, other users' included, are written
                                        // back so that the deletion still holds after the next
                                        // reload.
                                        PreferenceUtil.setStringValue(CuotibenActivity.this,"search",JSON.toJSONString(hashMapArrayList));
                                        break;
                                }
                            }
                        });
                        dialogCuotiben.sshow();
                    }
                });
            }
        };
        rc_historical.setAdapter(adapter);
    }
}
