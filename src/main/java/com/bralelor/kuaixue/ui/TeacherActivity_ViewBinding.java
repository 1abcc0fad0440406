/*
 * Binds TeacherActivity's view fields to the views with matching ids under a root view, and clears
 * those fields on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class TeacherActivity_ViewBinding implements Unbinder {
    private TeacherActivity target;

    /**
     * Uses the activity window's decor view as the root, so the content view must already be set,
     * as onCreate does before ButterKnife.bind.
     */
    public TeacherActivity_ViewBinding(TeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherActivity_ViewBinding(TeacherActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, naming the field in the message, so a layout change fails at bind time.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.cardNumberEt = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumberEt'", EditText.class);
        target.itemEdtzizhiImgone = Utils.findRequiredViewAsType(source, R.id.item_edtzizhi_imgone, "field 'itemEdtzizhiImgone'", ImageView.class);
        target.idZhengMian = Utils.findRequiredViewAsType(source, R.id.id_zheng_mian, "field 'idZhengMian'", TextView.class);
        target.itemEdtzizhiImgtwo = Utils.findRequiredViewAsType(source, R.id.item_edtzizhi_imgtwo, "field 'itemEdtzizhiImgtwo'", ImageView.class);
        target.idFanMian = Utils.findRequiredViewAsType(source, R.id.id_fan_mian, "field 'idFanMian'", TextView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        TeacherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.nameEt = null;
        target.cardNumberEt = null;
        target.itemEdtzizhiImgone = null;
        target.idZhengMian = null;
        target.itemEdtzizhiImgtwo = null;
        target.idFanMian = null;
        target.nextBtn = null;
    }
}
