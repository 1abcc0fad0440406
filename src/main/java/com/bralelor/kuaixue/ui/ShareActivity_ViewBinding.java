/*
 * Connects ShareActivity's view fields to the views in its layout. Each field is looked up by id
 * under a root view and cast to its declared type, and unbind sets every field back to null. A
 * missing id or wrong view type makes findRequiredViewAsType throw while binding.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as root, so the whole content is searched; setContentView must
    // run before this.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.saveAlbum = Utils.findRequiredViewAsType(source, R.id.save_album, "field 'saveAlbum'", ImageView.class);
    target.copyCode = Utils.findRequiredViewAsType(source, R.id.copy_code, "field 'copyCode'", ImageView.class);
    target.shareWeChat = Utils.findRequiredViewAsType(source, R.id.share_weChat, "field 'shareWeChat'", ImageView.class);
    target.shareWeChatMoments = Utils.findRequiredViewAsType(source, R.id.share_weChat_moments, "field 'shareWeChatMoments'", ImageView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    target.erWeiMaTv = Utils.findRequiredViewAsType(source, R.id.er_wei_ma_tv, "field 'erWeiMaTv'", ImageView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.inviteLL = Utils.findRequiredViewAsType(source, R.id.invite_ll, "field 'inviteLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Bindings can be cleared once; a second unbind call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.saveAlbum = null;
    target.copyCode = null;
    target.shareWeChat = null;
    target.shareWeChatMoments = null;
    target.inviteTv = null;
    target.erWeiMaTv = null;
    target.bottomLl = null;
    target.fl = null;
    target.inviteLL = null;
  }
}
