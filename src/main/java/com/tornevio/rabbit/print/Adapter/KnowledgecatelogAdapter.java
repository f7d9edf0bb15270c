/*
 * Displays a knowledge-point catalog for a subject and phase fixed at construction. Leaf rows
 * (hasChild 0) open the question list for that single knowledge id. Parent rows expand in place:
 * each expand asks the server for the child catalog and puts a KnowledgecatelogAdapter2 into the
 * row's nested list, and collapse fades the nested list out. A loading dialog is shown for the
 * length of each request.
 */
package com.tornevio.rabbit.print.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.bean.Knowledges;
import com.tornevio.rabbit.print.bean.KnowledgesBean;
import com.tornevio.rabbit.print.index.QuestionlistActivity;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.RequestData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgecatelogAdapter extends RecyclerView.Adapter{
    /**
     * Holds the dialog of the latest getknowledgecatelog call; both response callbacks dismiss
     * whatever this field refers to when they run.
     */
    QMUITipDialog qmuiTipDialog;

    int frameid;
    int subjectId;
    int phaseId;
    Context mContext;
    List<Knowledges> datas;
    onClickitem onclickitem;

    public KnowledgecatelogAdapter(Context mContext,List<Knowledges> datas,int subjectId,int phaseId) {
        this.mContext = mContext;
        this.datas=datas;
        this.subjectId=subjectId;
        this.phaseId=phaseId;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setList(List<Knowledges> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    public interface onClickitem {
        void onClick(DetailidBean.Materials materials);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catelog,parent,false);
        RecyclerView.ViewHolder holder = new NormalHolder(v);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {



        NormalHolder normalHolder= (NormalHolder) holder;
        normalHolder.name.setText(datas.get(position).getKnowName());

        // Holders are recycled, so the nested list is hidden on each bind. Without this, a
        // recycled row that was expanded would still show its old children.
        normalHolder.grid.setVisibility(View.GONE);
        // hasChild 0 marks a leaf that opens questions directly instead of expanding.
        if (datas.get(position).getHasChild()==0){
            normalHolder.icon.setImageResource(R.mipmap.section3);
            normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, QuestionlistActivity.class);
                    // An ArrayList<Integer> is Serializable, so it fits putExtra; the question
                    // screen gets a one-element list under knowledgeIds.
                    ArrayList<Integer> arr=new ArrayList<>();
                    arr.add(datas.get(position).getKnowledgeId());
                    intent.putExtra("knowledgeIds", arr);
                    intent.putExtra("subjectId",subjectId);
                    intent.putExtra("phaseId",phaseId);
                    mContext.startActivity(intent);
                }
            });
        }else {
            // The click listener is set on every bind. Whether the row is expanded is read from
            // the nested list's visibility, not stored in the data, so each bind starts collapsed.
            normalHolder.icon.setImageResource(R.mipmap.section1);
            normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Expanding reloads the children from the server every time and sets a fresh
                    // vertical LinearLayoutManager before the adapter arrives.
                    if (((NormalHolder)holder).grid.getVisibility()==View.GONE){
                        ((NormalHolder)holder).grid.setVisibility(View.VISIBLE);

                        ((NormalHolder)holder).icon.setImageResource(R.mipmap.section1_n);
                        ((NormalHolder)holder).grid.setLayoutManager(new LinearLayoutManager(mContext));
                        // This row's nested list is passed along so the response can attach its
                        // adapter to the right row.
                        getknowledgecatelog(datas.get(position).getKnowledgeId(),((NormalHolder)holder).grid);

                    }else {

                        // The fade-out starts and visibility becomes GONE at once, then the icon
                        // goes back to the collapsed image.
                        Animation item_fade_out = AnimationUtils.loadAnimation(mContext, R.anim.item_fade_out);
                        ((NormalHolder)holder).grid.startAnimation(item_fade_out);
                        ((NormalHolder)holder).grid.setVisibility(View.GONE);
                        ((NormalHolder)holder).icon.setImageResource(R.mipmap.section1);
                    }

                }
            });
        }






    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Posts a JSON body {subjectId, phaseId, knowledgeId, level: 1} to the catalog endpoint. On
     * success it builds a child adapter for grid from the data object's knowledges.
     */
    public void getknowledgecatelog(int knowledgeId,RecyclerView grid) {


        //显示加载Diaog
        qmuiTipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Touching outside closes the dialog but does not cancel the request.
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();





        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        // The current time in milliseconds serves as the request tag.
        String requestTag = System.currentTimeMillis() + "";

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("subjectId",subjectId).put("phaseId",phaseId).put("knowledgeId",knowledgeId).put("level",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body= RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        LogUtil.debug("knowledgeId " + jsonObject.toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText(mContext.getString(R.string.loading)),
                AppUrl.getknowledgescataloglist(), requestTag, "", body, new RequestData.CallBackResult() {

                    @Override
                    public void onSuccess(JSONObject respose) {

                        // Dismissed first so the dialog closes even when data is missing.
                        qmuiTipDialog.dismiss();

                        JSONObject jsonObject=respose.optJSONObject("data");
                        // With no data object the nested list stays visible, with no new adapter
                        // set.
                        if (jsonObject==null){
                            return;
                        }

                        // fastjson maps the data object onto KnowledgesBean.
                        KnowledgesBean knowledgesBean = JSON.parseObject(jsonObject.toString(), KnowledgesBean.class);


                        // The child adapter gets the same subject and phase so deeper levels keep
                        // the same filter.
                        KnowledgecatelogAdapter2 knowledgecatelogAdapter2=new KnowledgecatelogAdapter2(mContext,knowledgesBean.getKnowledges(),subjectId,phaseId);
                        grid.setAdapter(knowledgecatelogAdapter2);

                    }

                    @Override
                    public void onFailure(JSONObject respose) {
                        // On failure only the dialog closes; the expanded list stays empty.
                        qmuiTipDialog.dismiss();


                    }
                });


    }


    /**
     * Views are filled by the generated KnowledgecatelogAdapter$NormalHolder_ViewBinding.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.grid)
        RecyclerView grid;
        @BindView(R.id.icon)
        ImageView icon;
        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
