/*
 * Connects SearchIntegralActivity's five view fields to views found by id in a view tree: the
 * search field, the search label, the two icons and the result list. unbind sets all of them back
 * to null. The one-argument constructor looks them up in the window's decor view. Each
 * Utils.findRequiredViewAsType call fails if the id is missing or the view has a different type.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class SearchIntegralActivity_ViewBinding implements Unbinder {
  private SearchIntegralActivity target;

  public SearchIntegralActivity_ViewBinding(SearchIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is set, since every field is looked up in the source view tree.
   */
  public SearchIntegralActivity_ViewBinding(SearchIntegralActivity target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.search_qingkong = Utils.findRequiredViewAsType(source, R.id.search_qingkong, "field 'search_qingkong'", ImageView.class);
    target.fanhui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'fanhui'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchIntegralActivity target = this.target;
    // unbind is allowed once; a second call throws because the first has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchTv = null;
    target.search_qingkong = null;
    target.fanhui = null;
    target.recyclerView = null;
  }
}
