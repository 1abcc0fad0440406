/*
 * Connects 35 views of the UpLoadCourseActivity layout to its fields and releases all 35 in
 * unbind. They include the inputs for title, introduction, pay and time, and the category and
 * detail texts with a WebView. There is also an image area with its delete icon and frame, the
 * add-video, add-document and shop areas with three RecyclerViews, and the submit text. A set of
 * formatting buttons is grouped with two action page layouts and bottomTools.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class UpLoadCourseActivity_ViewBinding implements Unbinder {
  private UpLoadCourseActivity target;

  public UpLoadCourseActivity_ViewBinding(UpLoadCourseActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpLoadCourseActivity_ViewBinding(UpLoadCourseActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a wrong view type stops binding with an exception
    // that names the field, so adding or renaming a field means changing both the layout id and
    // its line here.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.sortSelectTv = Utils.findRequiredViewAsType(source, R.id.sort_select_tv, "field 'sortSelectTv'", TextView.class);
    target.itemLookjiesImgvyyzz = Utils.findRequiredViewAsType(source, R.id.item_lookjies_imgvyyzz, "field 'itemLookjiesImgvyyzz'", ImageView.class);
    target.itemLookjiesYyzzadd = Utils.findRequiredViewAsType(source, R.id.item_lookjies_yyzzadd, "field 'itemLookjiesYyzzadd'", TextView.class);
    target.itemLookjiesLineyyzz = Utils.findRequiredViewAsType(source, R.id.item_lookjies_lineyyzz, "field 'itemLookjiesLineyyzz'", LinearLayout.class);
    target.yingyedelete = Utils.findRequiredViewAsType(source, R.id.yingyedelete, "field 'yingyedelete'", ImageView.class);
    target.frameGps = Utils.findRequiredViewAsType(source, R.id.frame_gps, "field 'frameGps'", FrameLayout.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    // Bound as a TextView, so the activity can only use it as one. Switching the field to EditText
    // also needs the layout view to be an EditText.
    target.detailInfoEt = Utils.findRequiredViewAsType(source, R.id.detail_info_et, "field 'detailInfoEt'", TextView.class);
    // Field and id names differ here: mWebView comes from detail_info_webview. Renaming either
    // side means updating this line.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.detail_info_webview, "field 'mWebView'", WebView.class);
    target.payEt = Utils.findRequiredViewAsType(source, R.id.pay_et, "field 'payEt'", EditText.class);
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.time_et, "field 'timeEt'", EditText.class);
    target.addVideo = Utils.findRequiredViewAsType(source, R.id.add_video, "field 'addVideo'", RelativeLayout.class);
    target.addDocLl = Utils.findRequiredViewAsType(source, R.id.add_doc_ll, "field 'addDocLl'", RelativeLayout.class);
    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    // btnPickImage to btnMore are listed before llActionPage1, and btnBlod to btnBack before
    // llActionPage2. Which page actually holds which button is set by the layout, not by this
    // list.
    target.btnPickImage = Utils.findRequiredViewAsType(source, R.id.btn_pick_image, "field 'btnPickImage'", ImageButton.class);
    target.btnFontSize = Utils.findRequiredViewAsType(source, R.id.btn_font_size, "field 'btnFontSize'", ImageButton.class);
    target.btnAlignment = Utils.findRequiredViewAsType(source, R.id.btn_alignment, "field 'btnAlignment'", ImageButton.class);
    target.btnBullet = Utils.findRequiredViewAsType(source, R.id.btn_bullet, "field 'btnBullet'", ImageButton.class);
    target.btnTodo = Utils.findRequiredViewAsType(source, R.id.btn_todo, "field 'btnTodo'", ImageButton.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageButton.class);
    target.llActionPage1 = Utils.findRequiredViewAsType(source, R.id.ll_action_page1, "field 'llActionPage1'", LinearLayout.class);
    // The field name and the id share the spelling btnBlod, so the two must be renamed together.
    target.btnBlod = Utils.findRequiredViewAsType(source, R.id.btn_blod, "field 'btnBlod'", ImageButton.class);
    target.btnItalic = Utils.findRequiredViewAsType(source, R.id.btn_italic, "field 'btnItalic'", ImageButton.class);
    target.btnUnderline = Utils.findRequiredViewAsType(source, R.id.btn_underline, "field 'btnUnderline'", ImageButton.class);
    target.btnStrikethrough = Utils.findRequiredViewAsType(source, R.id.btn_strikethrough, "field 'btnStrikethrough'", ImageButton.class);
    target.btnQuote = Utils.findRequiredViewAsType(source, R.id.btn_quote, "field 'btnQuote'", ImageButton.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.llActionPage2 = Utils.findRequiredViewAsType(source, R.id.ll_action_page2, "field 'llActionPage2'", LinearLayout.class);
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottom_tools, "field 'bottomTools'", FrameLayout.class);
    target.itemDocRecycler = Utils.findRequiredViewAsType(source, R.id.item_doc_recycler, "field 'itemDocRecycler'", RecyclerView.class);
    target.itemVideoRecycler = Utils.findRequiredViewAsType(source, R.id.item_video_recycler, "field 'itemVideoRecycler'", RecyclerView.class);
    target.itemShopRecycler = Utils.findRequiredViewAsType(source, R.id.item_shop_recycler, "field 'itemShopRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpLoadCourseActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. These 35 assignments mirror
    // the constructor one for one, so any new binding needs a matching line here.
    target.topBar = null;
    target.titleEt = null;
    target.sortSelectTv = null;
    target.itemLookjiesImgvyyzz = null;
    target.itemLookjiesYyzzadd = null;
    target.itemLookjiesLineyyzz = null;
    target.yingyedelete = null;
    target.frameGps = null;
    target.introduceEt = null;
    target.detailInfoEt = null;
    target.mWebView = null;
    target.payEt = null;
    target.timeEt = null;
    target.addVideo = null;
    target.addDocLl = null;
    target.shopLl = null;
    target.submitTv = null;
    target.btnPickImage = null;
    target.btnFontSize = null;
    target.btnAlignment = null;
    target.btnBullet = null;
    target.btnTodo = null;
    target.btnMore = null;
    target.llActionPage1 = null;
    target.btnBlod = null;
    target.btnItalic = null;
    target.btnUnderline = null;
    target.btnStrikethrough = null;
    target.btnQuote = null;
    target.btnBack = null;
    target.llActionPage2 = null;
    target.bottomTools = null;
    target.itemDocRecycler = null;
    target.itemVideoRecycler = null;
    target.itemShopRecycler = null;
  }
}
