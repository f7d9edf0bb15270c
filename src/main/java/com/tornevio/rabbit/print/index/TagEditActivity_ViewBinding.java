/*
 * Connects TagEditActivity's view fields to the widgets in its layout, and later detaches them.
 * The constructor looks up each required view by id in a source view, casts it to the declared
 * widget type and stores it on the activity. unbind drops its own reference to the activity and
 * sets every one of those fields back to null, so the views can be released with the window.
 * Construction must come before unbind, and unbind may succeed only once per binding object.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.utils.sticker.StickerView;

public class TagEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is set by the constructor and cleared by unbind,
   * and that cleared value is how a second unbind call is detected.
   */
  private TagEditActivity target;

  /**
   * Binds against the window's decor view, so every id below must be findable somewhere in the
   * activity's whole view tree. Call it only after the content view is set, or the required
   * lookups fail.
   */
  public TagEditActivity_ViewBinding(TagEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view found has another type. A layout edit that
   * drops or retypes one of these views therefore fails at bind time, not later with a null field.
   */
  public TagEditActivity_ViewBinding(TagEditActivity target, View source) {
    this.target = target;

    target.father = Utils.findRequiredViewAsType(source, R.id.father, "field 'father'", RelativeLayout.class);
    target.backview = Utils.findRequiredViewAsType(source, R.id.backview, "field 'backview'", ImageView.class);
    target.ll_wenzi = Utils.findRequiredViewAsType(source, R.id.ll_wenzi, "field 'll_wenzi'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_tiezhi = Utils.findRequiredViewAsType(source, R.id.ll_tiezhi, "field 'll_tiezhi'", LinearLayout.class);
    target.ll_xiangkuang = Utils.findRequiredViewAsType(source, R.id.ll_xiangkuang, "field 'll_xiangkuang'", LinearLayout.class);
    target.wenzi = Utils.findRequiredViewAsType(source, R.id.wenzi, "field 'wenzi'", TextView.class);
    target.tiezhi = Utils.findRequiredViewAsType(source, R.id.tiezhi, "field 'tiezhi'", TextView.class);
    target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", TextView.class);
    target.biankuang = Utils.findRequiredViewAsType(source, R.id.biankuang, "field 'biankuang'", TextView.class);
    // The field edittv is bound to the id tv, not to an id of its own name, so renaming either
    // side must keep this pairing.
    target.edittv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'edittv'", EditText.class);
    target.tv_erweima = Utils.findRequiredViewAsType(source, R.id.tv_erweima, "field 'tv_erweima'", TextView.class);
    target.tv_tuya = Utils.findRequiredViewAsType(source, R.id.tv_tuya, "field 'tv_tuya'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_picture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tv_picture'", TextView.class);
    target.lenthinfo = Utils.findRequiredViewAsType(source, R.id.lenthinfo, "field 'lenthinfo'", TextView.class);
    target.tv_yuying = Utils.findRequiredViewAsType(source, R.id.tv_yuying, "field 'tv_yuying'", TextView.class);
    target.tv_ed_xiahua = Utils.findRequiredViewAsType(source, R.id.tv_ed_xiahua, "field 'tv_ed_xiahua'", ImageView.class);
    target.tv_ed_xieti = Utils.findRequiredViewAsType(source, R.id.tv_ed_xieti, "field 'tv_ed_xieti'", ImageView.class);
    target.tv_zhong = Utils.findRequiredViewAsType(source, R.id.tv_zhong, "field 'tv_zhong'", ImageView.class);
    target.tv_zuo = Utils.findRequiredViewAsType(source, R.id.tv_zuo, "field 'tv_zuo'", ImageView.class);
    target.tv_you = Utils.findRequiredViewAsType(source, R.id.tv_you, "field 'tv_you'", ImageView.class);
    target.tv_ed_bold = Utils.findRequiredViewAsType(source, R.id.tv_ed_bold, "field 'tv_ed_bold'", ImageView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.xiangkuanggird = Utils.findRequiredViewAsType(source, R.id.xiangkuanggird, "field 'xiangkuanggird'", RecyclerView.class);
    target.textdown = Utils.findRequiredViewAsType(source, R.id.textdown, "field 'textdown'", RelativeLayout.class);
    target.textup = Utils.findRequiredViewAsType(source, R.id.textup, "field 'textup'", RelativeLayout.class);
    target.textsize = Utils.findRequiredViewAsType(source, R.id.textsize, "field 'textsize'", TextView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    // StickerView is the app's own view class, so the layout must declare that exact class (or a
    // subclass) at sticker_view for the cast to pass.
    target.sticker_view = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'sticker_view'", StickerView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local first so the instance field can be cleared before the
    // activity's fields are nulled through the local.
    TagEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind throw instead of touching an activity that has
    // already been released.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must be added here
    // too, or the activity keeps a view reference after unbinding.
    target.father = null;
    target.backview = null;
    target.ll_wenzi = null;
    target.ll_more = null;
    target.ll_tiezhi = null;
    target.ll_xiangkuang = null;
    target.wenzi = null;
    target.tiezhi = null;
    target.gengduo = null;
    target.biankuang = null;
    target.edittv = null;
    target.tv_erweima = null;
    target.tv_tuya = null;
    target.tv_photo = null;
    target.tv_picture = null;
    target.lenthinfo = null;
    target.tv_yuying = null;
    target.tv_ed_xiahua = null;
    target.tv_ed_xieti = null;
    target.tv_zhong = null;
    target.tv_zuo = null;
    target.tv_you = null;
    target.tv_ed_bold = null;
    target.grid = null;
    target.xiangkuanggird = null;
    target.textdown = null;
    target.textup = null;
    target.textsize = null;
    target.musicSeekBar = null;
    target.sticker_view = null;
  }
}
