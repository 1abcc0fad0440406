/*
 * Looks up the eleven views a PlayLeMiActivity needs and assigns them to its fields, then clears
 * them again on unbind. The constructor resolves each id under one root view. Unbind drops its own
 * reference to the activity before nulling the fields, so the binding can be released once and
 * only once.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayLeMiActivity_ViewBinding implements Unbinder {
  private PlayLeMiActivity target;

  public PlayLeMiActivity_ViewBinding(PlayLeMiActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PlayLeMiActivity_ViewBinding(PlayLeMiActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted field name is what that error reports.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.shouRu = Utils.findRequiredViewAsType(source, R.id.shou_ru, "field 'shouRu'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.zhiChu = Utils.findRequiredViewAsType(source, R.id.zhi_chu, "field 'zhiChu'", TextView.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
    target.souRuLl = Utils.findRequiredViewAsType(source, R.id.sou_ru_ll, "field 'souRuLl'", LinearLayout.class);
    target.zhuChuLl = Utils.findRequiredViewAsType(source, R.id.zhu_chu_ll, "field 'zhuChuLl'", LinearLayout.class);
    target.incomeTitle = Utils.findRequiredViewAsType(source, R.id.income_title, "field 'incomeTitle'", TextView.class);
    target.zcTitle = Utils.findRequiredViewAsType(source, R.id.zc_title, "field 'zcTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayLeMiActivity target = this.target;
    // A second unbind finds target already null and throws here rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imageView = null;
    target.balance = null;
    target.shouRu = null;
    target.recycleView = null;
    target.zhiChu = null;
    target.manapbSmart = null;
    target.souRuLl = null;
    target.zhuChuLl = null;
    target.incomeTitle = null;
    target.zcTitle = null;
  }
}
