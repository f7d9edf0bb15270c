/*
 * Fragment that shows six tiles, each opening a feature activity, and keeps a static reference to
 * itself. IndexFragmentSubitem_ViewBinding fills the seven view fields from
 * fragment_index_subitem. regUIEvent then gives each tile a click listener that starts its
 * activity through the class-taking startActivity. initView stores the instance so that
 * getInstance can hand it to other code.
 */
package com.tornevio.rabbit.print.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qfxl.view.banner.IBannerImageLoader;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.dialogs.DialogShareMachine;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.LearnChineseActivity;
import com.tornevio.rabbit.print.index.SearchQuestionsActivity;
import com.tornevio.rabbit.print.index.TextExtractionActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexFragmentSubitem extends BaseFragment {

    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private List<HashMap<String, String>> stringList = new ArrayList<>();
    private IBannerImageLoader imageLoader = new IBannerImageLoader() {
        @Override
        public ImageView createImageViewView(Context context) {
            return null;
        }

        @Override
        public void displayImage(Context context, ImageView b, Object d) {
        }
    };
    /**
     * These fields are package-visible so that IndexFragmentSubitem_ViewBinding, in the same
     * package, can assign and clear them directly.
     */
    @BindView(R.id.rv_index_list)
    RecyclerView rv_index_list;
    @BindView(R.id.rl_new_note)
    RelativeLayout rl_new_note;
    @BindView(R.id.rl_wenzitiqu)
    RelativeLayout rl_wenzitiqu;
    @BindView(R.id.rl_hanyu)
    RelativeLayout rl_hanyu;
    @BindView(R.id.rl_search_questions)
    RelativeLayout rl_search_questions;
    @BindView(R.id.rl_kanji_post)
    RelativeLayout rl_kanji_post;
    @BindView(R.id.rl_historical_note)
    RelativeLayout rl_historical_note;


    private CommonAdapter<String> adapter;

    private DialogShareMachine shareMachine;
    /**
     * Overwritten each time initView runs, so it refers to the most recently initialized fragment;
     * it is null before the first call.
     */
    private static IndexFragmentSubitem instance;

    /**
     * Returns the last initialized instance, or null if no IndexFragmentSubitem has run initView
     * yet, so callers must handle null.
     */
    public static IndexFragmentSubitem getInstance() {
        return instance;
    }

    @Override
    protected void initView() {
        instance = this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index_subitem;
    }

    /**
     * Each listener uses a bound view, so this must run only after the binding has filled the
     * fields; rv_index_list is bound but gets no listener here.
     */
    @Override
    protected void regUIEvent() {
        rl_hanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LearnChineseActivity.class);
            }
        });
        rl_new_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GraphicEditorActivity.class);
            }
        });
        rl_wenzitiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TextExtractionActivity.class);
            }
        });
        rl_search_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchQuestionsActivity.class);
            }
        });
        rl_kanji_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(KanjiPostActivity.class);
            }
        });
        rl_historical_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HistoricalNoteActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setText() {
    }
}
