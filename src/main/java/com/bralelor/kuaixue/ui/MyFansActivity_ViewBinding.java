/*
 * Connects MyFansActivity's annotated view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument form searches any given root. Each lookup fails with the field name in its message
 * if the view is missing or has another type. unbind nulls every bound field and the target, and a
 * second call throws IllegalStateException.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a repeated unbind is detected.
   */
  private MyFansActivity target;

  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fansNum'", TextView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.team_tv, "field 'teamTv'", TextView.class);
    target.contributeTv = Utils.findRequiredViewAsType(source, R.id.contribute_tv, "field 'contributeTv'", TextView.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchEv = Utils.findRequiredViewAsType(source, R.id.search_ev, "field 'searchEv'", EditText.class);
  }

  @Override
  public void unbind() {
    MyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recycleView = null;
    target.fansNum = null;
    target.teamTv = null;
    target.contributeTv = null;
    target.manapbSmart = null;
    target.searchIv = null;
    target.searchEv = null;
  }
}
