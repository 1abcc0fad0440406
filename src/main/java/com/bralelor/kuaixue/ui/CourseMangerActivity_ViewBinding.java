/*
 * Binds the course manager screen's five view fields by id and clears them in unbind. Each
 * required lookup under the source view throws if the id is missing or the view has another type,
 * and the error names the quoted field. The one-argument constructor searches the whole window's
 * decor view. unbind nulls every field, and calling it a second time throws.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CourseMangerActivity_ViewBinding implements Unbinder {
  private CourseMangerActivity target;

  public CourseMangerActivity_ViewBinding(CourseMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseMangerActivity_ViewBinding(CourseMangerActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseMangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.topBar = null;
    target.searchIv = null;
    target.searchEt = null;
    target.manapbSmart = null;
    target.recycleView = null;
  }
}
