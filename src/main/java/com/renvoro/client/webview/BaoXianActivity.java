/*
 * Shows a static layout without a title bar, puts fixed text in its header, and closes when the
 * return image is tapped.
 */
package com.renvoro.client.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvoro.client.R;

public class BaoXianActivity extends Activity {

    public ImageView btnReturn;
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_baoxian);
        btnReturn= (ImageView) findViewById(R.id.btnReturn);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("保险升级");
        // Finishing pops this activity off the back stack, so the user lands on whatever screen
        // launched it.
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoXianActivity.this.finish();
            }
        });
    }
}
