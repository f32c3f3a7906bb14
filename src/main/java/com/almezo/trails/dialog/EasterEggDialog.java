/*
 * Shows a dialog with build details and one confirm button that closes it. The content is set in
 * the constructor and filled in by bindViews.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.almezo.base.utils.AppInfo;
import com.almezo.trails.BuildConfig;
import com.almezo.trails.R;

public class EasterEggDialog extends Dialog {
    private TextView contentView;
    private TextView confirmButton;

    public EasterEggDialog(Context context) {
        // Uses the app's no-title dialog style by default.
        this(context, R.style.AppTheme_DialogNoTitle);
    }

    public EasterEggDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_easter_egg);
        this.bindViews();
    }

    private void bindViews() {
        setCanceledOnTouchOutside(true);
        contentView = (TextView) findViewById(R.id.easter_egg_content);
        // The string resource takes three format arguments, filled in order with the build type,
        // the version name and the channel.
        contentView.setText(String.format(getContext().getString(R.string.easter_egg_content), BuildConfig.BUILD_TYPE,
                AppInfo.getVersionName(getContext()), AppInfo.getChannel(getContext())));
        confirmButton = (TextView) findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(new EasterEggClickListener(this));
    }
}
