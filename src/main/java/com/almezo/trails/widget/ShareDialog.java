/*
 * Bottom sheet of four share buttons, each mapped to one SHARE_MEDIA platform; a tap posts a share
 * through the Umeng social service with ShareDialogPostListener as the callback. The dialog can be
 * cancelled by the back key or by an outside touch.
 */
package com.almezo.trails.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.almezo.base.util.DensityUtil;
import com.almezo.media_widget.DisplayUtils;
import com.almezo.trails.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class ShareDialog extends Dialog implements View.OnClickListener {
  private Context context;
  private UMSocialService shareService;

  public ShareDialog(Context context) {
    super(context, R.style.AppTheme_DialogNoTitle);
    this.shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    this.context = context;
    // Content must be set before initViews, whose findViewById calls need the inflated buttons.
    setContentView(R.layout.custom_board);
    initViews();
  }

  private void initViews() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    // Width is the first value of DisplayUtils.getScreenSize, and the height is a fixed 70dp
    // pinned to the bottom edge.
    layoutParams.width = DisplayUtils.getScreenSize(context).first;
    layoutParams.height = DensityUtil.dp2px(70.0F);
    findViewById(R.id.wechat).setOnClickListener(this);
    findViewById(R.id.wechat_circle).setOnClickListener(this);
    findViewById(R.id.sina).setOnClickListener(this);
    findViewById(R.id.qq).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Clicks from views other than the four buttons fall through and do nothing.
    switch (v.getId()) {
      case R.id.wechat:
        share(SHARE_MEDIA.WEIXIN);
        break;
      case R.id.wechat_circle:
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
        break;
      case R.id.sina:
        share(SHARE_MEDIA.SINA);
        break;
      case R.id.qq:
        share(SHARE_MEDIA.QQ);
        break;
    }
  }

  private void share(SHARE_MEDIA platform) {
    shareService.postShare(context, platform, new ShareDialogPostListener(this));
  }
}
