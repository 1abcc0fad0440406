/*
 * Binds the personal-data screen: plain views are found, cast and stored in PersonalDataActivity's
 * fields, and twelve image buttons also get click listeners. Every listener forwards to the
 * activity's single onViewClicked and passes the clicked view, so that method must tell the
 * buttons apart itself. Each listened-to button is also kept in a private field so unbind can
 * remove its listener after nulling the activity's fields. Lookups are required, so a missing or
 * wrongly typed view throws during construction. unbind may run once; a second call throws.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.ui.photo.view.CircleImageView;
import com.example.mytoolbar.TopBar;
import com.scwen.editor.RichEditer;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * Each of these twelve fields keeps one button that got a listener. unbind uses them to set that
   * listener to null, which drops the anonymous listener and its captured reference to target.
   */
  private View view2131296342;

  private View view2131296332;

  private View view2131296339;

  private View view2131296347;

  private View view2131296356;

  private View view2131296325;

  private View view2131296359;

  private View view2131296352;

  private View view2131296354;

  private View view2131296348;

  private View view2131296349;

  private View view2131296344;

  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to call onViewClicked.
   */
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    // Reused for each button: the view is first found as a plain View, then cast into the activity
    // field, so the same object is both stored and given the listener.
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", CircleImageView.class);
    target.modifyPhoneLl = Utils.findRequiredViewAsType(source, R.id.modify_phone_ll, "field 'modifyPhoneLl'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexSelectTv = Utils.findRequiredViewAsType(source, R.id.sex_select_tv, "field 'sexSelectTv'", TextView.class);
    target.birthdaySelectTv = Utils.findRequiredViewAsType(source, R.id.birthday_select_tv, "field 'birthdaySelectTv'", TextView.class);
    target.citySelectTv = Utils.findRequiredViewAsType(source, R.id.city_select_tv, "field 'citySelectTv'", TextView.class);
    // The lookup checks only against TextView, so an EditText in the layout also passes, since
    // EditText extends TextView.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", TextView.class);
    target.graduateEt = Utils.findRequiredViewAsType(source, R.id.graduate_et, "field 'graduateEt'", EditText.class);
    target.degreeEt = Utils.findRequiredViewAsType(source, R.id.degree_et, "field 'degreeEt'", EditText.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_hangjpiclook_recy, "field 'recyclerView'", RecyclerView.class);
    target.editorContent = Utils.findRequiredViewAsType(source, R.id.editor_content, "field 'editorContent'", RichEditer.class);
    // The description names both the field and the method, so the exception for a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.btn_pick_image, "field 'btnPickImage' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageButton, naming the field in the message.
    target.btnPickImage = Utils.castView(view, R.id.btn_pick_image, "field 'btnPickImage'", ImageButton.class);
    view2131296342 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_size, "field 'btnFontSize' and method 'onViewClicked'");
    target.btnFontSize = Utils.castView(view, R.id.btn_font_size, "field 'btnFontSize'", ImageButton.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alignment, "field 'btnAlignment' and method 'onViewClicked'");
    target.btnAlignment = Utils.castView(view, R.id.btn_alignment, "field 'btnAlignment'", ImageButton.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bullet, "field 'btnBullet' and method 'onViewClicked'");
    target.btnBullet = Utils.castView(view, R.id.btn_bullet, "field 'btnBullet'", ImageButton.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_todo, "field 'btnTodo' and method 'onViewClicked'");
    target.btnTodo = Utils.castView(view, R.id.btn_todo, "field 'btnTodo'", ImageButton.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageButton.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This container is only looked up and stored; it gets no listener and so has no matching view
    // field.
    target.llActionPage1 = Utils.findRequiredViewAsType(source, R.id.ll_action_page1, "field 'llActionPage1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_blod, "field 'btnBlod' and method 'onViewClicked'");
    target.btnBlod = Utils.castView(view, R.id.btn_blod, "field 'btnBlod'", ImageButton.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_italic, "field 'btnItalic' and method 'onViewClicked'");
    target.btnItalic = Utils.castView(view, R.id.btn_italic, "field 'btnItalic'", ImageButton.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_underline, "field 'btnUnderline' and method 'onViewClicked'");
    target.btnUnderline = Utils.castView(view, R.id.btn_underline, "field 'btnUnderline'", ImageButton.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_strikethrough, "field 'btnStrikethrough' and method 'onViewClicked'");
    target.btnStrikethrough = Utils.castView(view, R.id.btn_strikethrough, "field 'btnStrikethrough'", ImageButton.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quote, "field 'btnQuote' and method 'onViewClicked'");
    target.btnQuote = Utils.castView(view, R.id.btn_quote, "field 'btnQuote'", ImageButton.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like llActionPage1, these two views are bound without listeners and are only cleared from
    // target in unbind.
    target.llActionPage2 = Utils.findRequiredViewAsType(source, R.id.ll_action_page2, "field 'llActionPage2'", LinearLayout.class);
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottom_tools, "field 'bottomTools'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The same once-only guard as in the other bindings: target is nulled before anything else is
    // cleared.
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.phoneTv = null;
    target.photoIv = null;
    target.modifyPhoneLl = null;
    target.nameTv = null;
    target.sexSelectTv = null;
    target.birthdaySelectTv = null;
    target.citySelectTv = null;
    target.phoneEt = null;
    target.graduateEt = null;
    target.degreeEt = null;
    target.introduceEt = null;
    target.recyclerView = null;
    target.editorContent = null;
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

    // All twelve view fields are non-null here, because the constructor sets every one of them
    // before it returns. Removing each listener frees the captured target.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
