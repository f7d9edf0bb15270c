/*
 * Screen that fetches one theme's material images, shows them in a two-column grid and lets the
 * user pick some to open in GraphicEditorActivity. initUI binds the views and calls gettheme,
 * which requests the theme list for a fixed classify id. The first theme's id then goes to
 * getThemedetail. That request's callback builds the adapter over an empty list, downloads each
 * material file with Glide and appends each local path as its download completes. Taps toggle
 * selection inside MyAdapter, which reports back so pathlisted and the counter text stay in step;
 * the finish button hands pathlisted to the editor.
 */
package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.bean.ThemeidBean;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.ImageUtil;
import com.tornevio.rabbit.print.utils.RequestData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class TiyanActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.wanchengtv)
    TextView wanchengtv;
    /**
     * Null until the theme-detail response arrives; the Glide callbacks and the finish flow rely
     * on it being set there first.
     */
    MyAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_tiyan;
    }

    @Override
    public void initUI() {
        // Must run before gettheme, because the response callbacks use rv and wanchengtv.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabtyg));
        gettheme();
        showfinishImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until at least one image is selected, so the editor never
                // receives an empty list.
                if (pathlisted.size()>0) {
                    Intent mIntent_set = new Intent(TiyanActivity.this, GraphicEditorActivity.class);
                    mIntent_set.putExtra("isTiyan", true);
                    // The cast holds because pathlisted is created as an ArrayList and is never
                    // reassigned.
                    mIntent_set.putStringArrayListExtra("drawablelist", (ArrayList<String>) pathlisted);
                    startActivity(mIntent_set);
                }
            }
        });
    }

    @Override
    public void regUIEvent() {

    }

    /**
     * Builds a GET to the theme-list URL with the classifyId query parameter and the login token
     * as a "token" header, then chains into getThemedetail on success.
     */
    public void gettheme() {
        LoginInfoBean loginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();
        String timestamp = "" + System.currentTimeMillis();
        String id = loginInfoBean.getRefreshToken();
        String accesskey = AppConst.FORMALKEY;
        String token = loginInfoBean.getToken();
        HttpUrl.Builder httpUrl = HttpUrl.parse(AppUrl.getThemelist()).newBuilder();
        httpUrl.addQueryParameter("classifyId", AppConst.Tiyanclassid + "");
        Request request = new Request.Builder().url(httpUrl.build())
                .addHeader("token", token)
                .get()
                .build();
        RequestData.OKHttpgetjson(new SweetAlertDialog(this, 5), request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtils.d("gettheme onSuccess" + result.toString());
                JSONObject json = result.optJSONObject("data");
                ThemeidBean idlistbean = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), ThemeidBean.class);
                // Only the first theme in the returned list is used, and its id becomes a string
                // query value for the detail request.
                getThemedetail("" + idlistbean.getThemes().get(0).getId());
            }

            @Override
            public void onFailure(JSONObject result) {

            }
        });
    }

    /**
     * Paths the user has selected, in tap order. The adapter's click listener adds and removes
     * entries, and the finish button reads the list.
     */
    List<String> pathlisted = new ArrayList<>();

    /**
     * Requests the materials of one theme and wires the grid to them; each material URL is
     * downloaded to a local file before it shows.
     */
    public void getThemedetail(String id) {
        LoginInfoBean loginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();
        String timestamp = "" + System.currentTimeMillis();
        String key = loginInfoBean.getRefreshToken();
        String accesskey = AppConst.FORMALKEY;
        String token = loginInfoBean.getToken();
        //////////////根据id查详情页/////////////////////////
        HttpUrl.Builder httpUrl = HttpUrl.parse(AppUrl.getThemedetail()).newBuilder();
        httpUrl.addQueryParameter("themeId", id);
        Request request = new Request.Builder().url(httpUrl.build())
                .addHeader("token", token)
                .get()
                .build();
        RequestData.OKHttpgetjson(new SweetAlertDialog(this, 5), request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtils.d("getThemedetail onSuccess" + result.toString());
                JSONObject json = result.optJSONObject("data");
                DetailidBean detailidBean = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), DetailidBean.class);

                // Two spans in vertical orientation, so items fill two columns and the grid
                // scrolls downward.
                StaggeredGridLayoutManager layoutman = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                rv.setLayoutManager(layoutman);
                // View setup and adapter creation are posted to the UI thread because they change
                // rv.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts empty and grows as downloads finish, so item order follows
                        // completion order, not the order of the materials in the response.
                        List<String> pathlist = new ArrayList<>();
                        rv.setHasFixedSize(true);

                        // Each call adds another decoration, which would add to the spacing if
                        // this path ran more than once.
                        rv.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
                        rv.setItemAnimator(new DefaultItemAnimator());
                        adapter = new MyAdapter(TiyanActivity.this, pathlist);
                        rv.setAdapter(adapter);
                        // Skips the downloads and click wiring if the activity is already
                        // destroyed, since Glide rejects loads for a destroyed activity.
                        if (!isDestroyed()) {
                            // 下载每个素材图片到本地，完成后加入列表
                            for (DetailidBean.Materials id : detailidBean.getMaterials()) {
                                // downloadOnly hands back the cached file rather than a decoded
                                // image; each completed file appends its path and refreshes the
                                // whole list.
                                Glide.with(TiyanActivity.this).load(id.getUrl())
                                        .downloadOnly(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                                pathlist.add(resource.getAbsolutePath());
                                                // pathlist is the same object the adapter already
                                                // holds, so setlist only reassigns the reference;
                                                // notifyDataSetChanged is what redraws.
                                                adapter.setlist(pathlist);
                                                adapter.notifyDataSetChanged();
                                            }


                                        });
                            }
                            // Mirrors the adapter's selection state into pathlisted and updates
                            // the count label after every toggle.
                            adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
                                //监听
                                @Override
                                public void onClick(RecyclerView.ViewHolder holder, String path,boolean isselect) {
                                    if (isselect) {
                                        pathlisted.add(path);
                                    } else {
                                        pathlisted.remove(path);
                                    }
                                    // Shows the number of selected images; after selecting two and
                                    // deselecting one, the text reads "1".
                                    wanchengtv.setText(pathlisted.size() + "");
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void onFailure(JSONObject result) {

            }
        });
    }

    /**
     * Gives every item the same spacing on all four sides, whatever its column. With spacing 10
     * px, neighbouring items end up 20 px apart and the grid edges get 10 px.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            outRect.top = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
            outRect.right = spacing;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the thumbnail view and the overlay that marks an item as selected.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView selector;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv);
            selector = (ImageView) view.findViewById(R.id.select);
        }
    }

    /**
     * Shows a list of local image file paths and keeps its own set of selected paths. Selection is
     * keyed by path string, so two equal paths would share one selection state.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<String> resIds;
        private OnItemClickListener mOnItemClickListener;
        private OnItemLongClickListener mOnItemLongClickListener;
        /**
         * Paths currently marked as selected; onBindViewHolder reads it to restore the marker on
         * recycled holders.
         */
        private List<String> select = new ArrayList<>();
        Context mContext;

        public MyAdapter(Context context, List<String> resIds) {
            this.resIds = resIds;
            this.mContext = context;
        }

        /**
         * Replaces the backing list without notifying RecyclerView; the caller must call a notify
         * method afterwards.
         */
        public void setlist(List<String> pathlist) {
            this.resIds = pathlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiyan, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Decodes the full file on every bind, then scales it to half the screen width while
            // keeping the aspect ratio. For example, on a 1080 px screen an 800x1200 image gives
            // ratio 1.5, width 540 and height 810.
            Bitmap bitmap = BitmapFactory.decodeFile(resIds.get(position));//获取路径所指代的的bitmap
            Bitmap bitmapscale = ImageUtil.resizeImage(bitmap, ScreenUtils.getScreenWidth(mContext) / 2, (int) ((float) (bitmap.getHeight() / (float) bitmap.getWidth()) * (ScreenUtils.getScreenWidth(mContext) / 2)));
            holder.imageView.setImageBitmap(bitmapscale);

            // Holders are recycled, so the marker is set from select on every bind rather than
            // left from a previous item.
            if (!select.contains(resIds.get(position))) {
                holder.selector.setVisibility(View.GONE);
            } else {
                holder.selector.setVisibility(View.VISIBLE);
            }
            // Selection toggles only when a click listener is registered; without one, taps change
            // nothing.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is captured at bind time, so the path toggled is the one this
                        // holder was last bound to.
                        if (!select.contains(resIds.get(position))) {
                            holder.selector.setVisibility(View.VISIBLE);
                            select.add(resIds.get(position));
                            mOnItemClickListener.onClick(holder, resIds.get(position),true);
                        } else {
                            holder.selector.setVisibility(View.GONE);
                            select.remove(resIds.get(position));
                            mOnItemClickListener.onClick(holder, resIds.get(position),false);
                        }
                    }
                }
            });
            // Consumes the long press only when a long-click listener is set; otherwise it returns
            // false so normal handling continues.
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onLongClick(holder, position);
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return resIds.size();
        }

        /**
         * Called on each toggle with the tapped path and whether it is now selected.
         */
        interface OnItemClickListener {
            void onClick(RecyclerView.ViewHolder holder, String path,boolean isSelect);
        }


        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * Receives the holder and its bound adapter position on a long press.
         */
        interface OnItemLongClickListener {
            void onLongClick(RecyclerView.ViewHolder holder, int position);
        }

        public void setOnItemLongClickListener(OnItemLongClickListener listener) {
            this.mOnItemLongClickListener = listener;
        }
    }
}
