/*
 * Shows a drawable resource, passed as an int extra, full screen with no title bar. A tap on the
 * image records for three known drawables that their guide was shown, then closes the screen.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;

public class FullScrreenActivity extends BaseActivity {
    public static final String FULL_DRAWABLE = "drawable";

    private ImageView backgroup;
    private int intExtra = 0;

    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_full_screen);

    }

    @Override  public void initView() {
        backgroup = (ImageView) findViewById(R.id.dialog_img);
        // 0 is the default when no extra was passed, and in that case no background is set.
        intExtra = getIntent().getIntExtra(FULL_DRAWABLE, 0);

        if (intExtra != 0)
            backgroup.setBackgroundResource(intExtra);

    }

    @Override
    public void bindEvent() {
        backgroup.setOnClickListener(new View.OnClickListener() {
            @Override  public void onClick(View v) {
                // 记录对应的引导页已展示过
                switch (intExtra){
                    case R.drawable.seekhelp:
                        SharedPreferenceUtils.putBoolean("show_sendhelp_prompt", true,FullScrreenActivity.this);
                        break;
                    case R.drawable.guide:
                        SharedPreferenceUtils.putBoolean("show_show_prompt", true, FullScrreenActivity.this);
                        break;
                    case R.drawable.detailsofthepost:
                        SharedPreferenceUtils.putBoolean("show_te_prompt1", true,FullScrreenActivity.this);
                        break;
          }

                finish();
            }
        });

    }

    @Override  public void onClick(View v) {

    }
}
