/*
 * A dialog-style screen shown after a tracked app is installed. It builds its message from the app
 * name passed in the intent extras. One button closes it; the other opens the app through
 * StringUtils.openApp with the deeplink and package, then closes it.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.R;

import util.StringUtils;

public class DialogActivity extends AppCompatActivity implements View.OnClickListener {

    private String packageName;
    private String deeplink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        Window window = getWindow();
        // NO_LIMITS lets the window extend past the screen decor area.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Q(Api 29) already define this api
            window.getDecorView().setForceDarkAllowed(false);
        }

        Intent intent = getIntent();
        // The extra keys must match the ones DialogReminderTask puts; a missing extra gives null.
        packageName = intent.getStringExtra("apkName");
        deeplink = intent.getStringExtra("deeplink");
        String appName = intent.getStringExtra("appName");
        // An empty or missing app name falls back to the generic message with no name in it.
        if (!TextUtils.isEmpty(appName)) {
            ((TextView) findViewById(R.id.X)).setText("您刚刚安装了精选应用【" + appName + "】，快来体验一下吧？");
        } else {
            ((TextView) findViewById(R.id.X)).setText("您刚刚安装了一款精选应用，快来体验一下吧？");
        }

        findViewById(R.id.Y).setOnClickListener(this);
        findViewById(R.id.Z).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.Y) {
            finish();
        } else if (id == R.id.Z) {
            // The deeplink may be null when the reminder carried none, and the package name is
            // passed alongside it.
            StringUtils.openApp(true, this, deeplink, packageName);
            finish();
        }
    }

    /**
     * Because back is ignored, the screen can be closed only through its two buttons.
     */
    @Override
    public void onBackPressed() {
        // 空实现 屏蔽返回键
    }
}
