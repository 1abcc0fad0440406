/*
 * Binds the view fields of CourseDetailActivity to views found under a root and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so the activity's
 * layout must be set first. Each lookup uses Utils.findRequiredViewAsType, which throws when the
 * id is absent or the view has another type, naming the quoted field in the message.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class CourseDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value makes any further unbind throw.
	 */
	private CourseDetailActivity target;

	public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
		this.target = target;
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
		// Ids and field names differ here: etTitle comes from course_detail_title and etFreeTime
		// from time_tv, so search by id when the layout changes.
		target.etTitle = Utils.findRequiredViewAsType(source, R.id.course_detail_title, "field 'etTitle'", EditText.class);
		target.tvSort = Utils.findRequiredViewAsType(source, R.id.sort_select_tv, "field 'tvSort'", TextView.class);
		target.itemLookjiesImgvyyzz = Utils.findRequiredViewAsType(source, R.id.item_lookjies_imgvyyzz, "field 'itemLookjiesImgvyyzz'", ImageView.class);
		target.itemLookjiesYyzzadd = Utils.findRequiredViewAsType(source, R.id.item_lookjies_yyzzadd, "field 'itemLookjiesYyzzadd'", TextView.class);
		target.itemLookjiesLineyyzz = Utils.findRequiredViewAsType(source, R.id.item_lookjies_lineyyzz, "field 'itemLookjiesLineyyzz'", LinearLayout.class);
		target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'etIntroduce'", EditText.class);
		target.introduceContentNum = Utils.findRequiredViewAsType(source, R.id.introduce_content_num, "field 'introduceContentNum'", TextView.class);
		// etDetailInfo is requested as a TextView while the neighbouring et fields are EditText,
		// so its declared type must accept a TextView.
		target.etDetailInfo = Utils.findRequiredViewAsType(source, R.id.detail_info_et, "field 'etDetailInfo'", TextView.class);
		target.etPay = Utils.findRequiredViewAsType(source, R.id.pay_et, "field 'etPay'", EditText.class);
		target.etFreeTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'etFreeTime'", EditText.class);
		target.addVideoLayout = Utils.findRequiredViewAsType(source, R.id.add_video, "field 'addVideoLayout'", LinearLayout.class);
		// The video, doc and shop sections each pair an add layout with its own RecyclerView.
		target.videoRecycler = Utils.findRequiredViewAsType(source, R.id.item_video_recycler, "field 'videoRecycler'", RecyclerView.class);
		target.addDocLayout = Utils.findRequiredViewAsType(source, R.id.add_doc_ll, "field 'addDocLayout'", LinearLayout.class);
		target.docRecycler = Utils.findRequiredViewAsType(source, R.id.item_doc_recycler, "field 'docRecycler'", RecyclerView.class);
		target.addShopLayout = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'addShopLayout'", LinearLayout.class);
		target.shopRecycler = Utils.findRequiredViewAsType(source, R.id.item_shop_recycler, "field 'shopRecycler'", RecyclerView.class);
		target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'tvSubmit'", TextView.class);
	}

	@Override
	public void unbind() {
		CourseDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field set in the constructor is nulled here, so a field added to one list needs a
		// matching line in the other.
		target.topBar = null;
		target.etTitle = null;
		target.tvSort = null;
		target.itemLookjiesImgvyyzz = null;
		target.itemLookjiesYyzzadd = null;
		target.itemLookjiesLineyyzz = null;
		target.etIntroduce = null;
		target.introduceContentNum = null;
		target.etDetailInfo = null;
		target.etPay = null;
		target.etFreeTime = null;
		target.addVideoLayout = null;
		target.videoRecycler = null;
		target.addDocLayout = null;
		target.docRecycler = null;
		target.addShopLayout = null;
		target.shopRecycler = null;
		target.tvSubmit = null;
	}
}
