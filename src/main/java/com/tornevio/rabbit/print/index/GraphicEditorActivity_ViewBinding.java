/*
 * Looks up 36 views of GraphicEditorActivity by id in a source view and stores each in the
 * activity field with the quoted name. All binding happens in the constructor, so the fields can
 * be used as soon as it returns; unbind nulls them and may be called only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyRecyclerView;
import com.tornevio.rabbit.print.customView.CustomScrollView;

/**
 * Binds GraphicEditorActivity's view fields to views found by id and clears them again in unbind().
 */
public class GraphicEditorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private GraphicEditorActivity target;

  public GraphicEditorActivity_ViewBinding(GraphicEditorActivity target) {
    // Searches the window's decor view, so all 36 ids must be present in the content the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  public GraphicEditorActivity_ViewBinding(GraphicEditorActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws with the quoted
    // field name in the message, so one wrong entry stops the whole binding.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_ge_code = Utils.findRequiredViewAsType(source, R.id.tv_ge_code, "field 'tv_ge_code'", TextView.class);
    // Despite its name, rv_edd_list is cast to LinearLayout, so the layout must use a LinearLayout
    // or a subclass for this id.
    target.rv_edd_list = Utils.findRequiredViewAsType(source, R.id.rv_edd_list, "field 'rv_edd_list'", LinearLayout.class);
    target.tv_ge_text_input = Utils.findRequiredViewAsType(source, R.id.tv_ge_text_input, "field 'tv_ge_text_input'", TextView.class);
    target.tv_ge_add_img = Utils.findRequiredViewAsType(source, R.id.tv_ge_add_img, "field 'tv_ge_add_img'", TextView.class);
    target.tv_timu = Utils.findRequiredViewAsType(source, R.id.tv_timu, "field 'tv_timu'", TextView.class);
    // Looked up without a class, so tv_timuview is accepted whatever view type the layout uses.
    target.tv_timuview = Utils.findRequiredView(source, R.id.tv_timuview, "field 'tv_timuview'");
    target.tv_photograph = Utils.findRequiredViewAsType(source, R.id.tv_photograph, "field 'tv_photograph'", TextView.class);
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
    target.tv_ed_yuying = Utils.findRequiredViewAsType(source, R.id.tv_ed_yuying, "field 'tv_ed_yuying'", TextView.class);
    target.tv_ed_wangye = Utils.findRequiredViewAsType(source, R.id.tv_ed_wangye, "field 'tv_ed_wangye'", TextView.class);
    target.tv_ed_qm = Utils.findRequiredViewAsType(source, R.id.tv_ed_qm, "field 'tv_ed_qm'", TextView.class);
    target.tv_ge_theme = Utils.findRequiredViewAsType(source, R.id.tv_ge_theme, "field 'tv_ge_theme'", TextView.class);
    target.tv_ge_line = Utils.findRequiredViewAsType(source, R.id.tv_ge_line, "field 'tv_ge_line'", TextView.class);
    target.ll_ge_tools = Utils.findRequiredViewAsType(source, R.id.ll_ge_tools, "field 'll_ge_tools'", LinearLayout.class);
    target.ll_gengduo = Utils.findRequiredViewAsType(source, R.id.ll_gengduo, "field 'll_gengduo'", LinearLayout.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_wenzi = Utils.findRequiredViewAsType(source, R.id.ll_wenzi, "field 'll_wenzi'", LinearLayout.class);
    target.tv_ed_erweima = Utils.findRequiredViewAsType(source, R.id.tv_ed_erweima, "field 'tv_ed_erweima'", TextView.class);
    target.tv_ed_tuya = Utils.findRequiredViewAsType(source, R.id.tv_ed_tuya, "field 'tv_ed_tuya'", TextView.class);
    target.tv_ed_cunwenben = Utils.findRequiredViewAsType(source, R.id.tv_ed_cunwenben, "field 'tv_ed_cunwenben'", TextView.class);
    // The scroll container must be the app's CustomScrollView; a plain ScrollView fails the
    // lookup.
    target.sc_add_view = Utils.findRequiredViewAsType(source, R.id.sc_add_view, "field 'sc_add_view'", CustomScrollView.class);
    // tv_you, tv_zhong and tv_zuo are ImageViews, not TextViews, despite the tv_ prefix.
    target.tv_you = Utils.findRequiredViewAsType(source, R.id.tv_you, "field 'tv_you'", ImageView.class);
    target.tv_zhong = Utils.findRequiredViewAsType(source, R.id.tv_zhong, "field 'tv_zhong'", ImageView.class);
    target.tv_zuo = Utils.findRequiredViewAsType(source, R.id.tv_zuo, "field 'tv_zuo'", ImageView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    target.textup = Utils.findRequiredViewAsType(source, R.id.textup, "field 'textup'", RelativeLayout.class);
    target.textdown = Utils.findRequiredViewAsType(source, R.id.textdown, "field 'textdown'", RelativeLayout.class);
    target.textsize = Utils.findRequiredViewAsType(source, R.id.textsize, "field 'textsize'", TextView.class);
    // The three style toggles are ImageViews as well.
    target.tv_ed_bold = Utils.findRequiredViewAsType(source, R.id.tv_ed_bold, "field 'tv_ed_bold'", ImageView.class);
    target.tv_ed_xieti = Utils.findRequiredViewAsType(source, R.id.tv_ed_xieti, "field 'tv_ed_xieti'", ImageView.class);
    target.tv_ed_xiahua = Utils.findRequiredViewAsType(source, R.id.tv_ed_xiahua, "field 'tv_ed_xiahua'", ImageView.class);
    target.nopic = Utils.findRequiredViewAsType(source, R.id.nopic, "field 'nopic'", ImageView.class);
    target.printloading = Utils.findRequiredViewAsType(source, R.id.printloading, "field 'printloading'", ProgressBar.class);
    // Must be the app's MyRecyclerView, not a plain RecyclerView.
    target.rv_gd_xiangsi = Utils.findRequiredViewAsType(source, R.id.rv_gd_xiangsi, "field 'rv_gd_xiangsi'", MyRecyclerView.class);
    target.rl_ge_item = Utils.findRequiredViewAsType(source, R.id.rl_ge_item, "field 'rl_ge_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GraphicEditorActivity target = this.target;
    // A second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field added to one
    // list has to be added to the other, or the activity keeps that view after unbind.
    target.tv_text = null;
    target.tv_ge_code = null;
    target.rv_edd_list = null;
    target.tv_ge_text_input = null;
    target.tv_ge_add_img = null;
    target.tv_timu = null;
    target.tv_timuview = null;
    target.tv_photograph = null;
    target.tv_album = null;
    target.tv_ed_yuying = null;
    target.tv_ed_wangye = null;
    target.tv_ed_qm = null;
    target.tv_ge_theme = null;
    target.tv_ge_line = null;
    target.ll_ge_tools = null;
    target.ll_gengduo = null;
    target.ll_photo = null;
    target.ll_wenzi = null;
    target.tv_ed_erweima = null;
    target.tv_ed_tuya = null;
    target.tv_ed_cunwenben = null;
    target.sc_add_view = null;
    target.tv_you = null;
    target.tv_zhong = null;
    target.tv_zuo = null;
    target.musicSeekBar = null;
    target.textup = null;
    target.textdown = null;
    target.textsize = null;
    target.tv_ed_bold = null;
    target.tv_ed_xieti = null;
    target.tv_ed_xiahua = null;
    target.nopic = null;
    target.printloading = null;
    target.rv_gd_xiangsi = null;
    target.rl_ge_item = null;
  }
}
