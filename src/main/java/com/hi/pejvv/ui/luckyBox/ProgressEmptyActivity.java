/*
 * Shows an empty progress layout and reads type and progressType from the intent extras. After 100
 * ms on a Handler bound to the creating thread, a progressType of 1 sets AppConfig2.flagAi, opens
 * the lucky box list with type and finishes; any other value leaves this screen open.
 */
package com.hi.pejvv.ui.luckyBox;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;

public class ProgressEmptyActivity extends AppCompatActivity {

    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_empty);
        titleLayout=(RelativeLayout)findViewById(R.id.progressEmptyTitle);
        final int type=getIntent().getExtras().getInt("type");
        // getInt returns 0 for a missing key, so a missing progressType never navigates.
        final int progressType=getIntent().getExtras().getInt("progressType");
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(progressType==1) {
                    AppConfig2.flagAi=true;
                    GoActivity.newInstance().goLuckyBoxList(ProgressEmptyActivity.this, type);
                    finish();
                }
            }
        },100);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
