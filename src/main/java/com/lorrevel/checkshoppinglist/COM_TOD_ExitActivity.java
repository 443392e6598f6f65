/*
 * Confirmation screen for leaving the app: Yes closes the whole task stack, and No returns to the
 * previous screen. SetUILinear sizes the views in proportion to the display.
 */
package com.lorrevel.checkshoppinglist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class COM_TOD_ExitActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lorrevel_activity_exit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout exitLayout = findViewById(R.id.layout_exit);
        ImageView yesbutton = findViewById(R.id.img_yes);
        ImageView nobutton = findViewById(R.id.img_no);

        //Setting UI properties
        SetUILinear(this,yesbutton,170,150);
        SetUILinear(this,nobutton,170,150);
        SetUILinear(this,exitLayout,900,536);

        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, not just this screen.
                finishAffinity();
            }
        });
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By default this finishes only the confirmation screen, which returns to the
                // screen beneath it.
                onBackPressed();
            }
        });

    }
    //set UI properties of LinearLayout, scaled from a 1080x1920 reference screen
    public static void SetUILinear(Context ctx, View view, int bwidth, int bheight)
    {
        // Multiplying before dividing keeps integer precision. On a 720x1280 display, 170x150
        // becomes 720*170/1080 = 113 and 1280*150/1920 = 100 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (ctx.getResources().getDisplayMetrics().widthPixels * bwidth )/ 1080,
                (ctx.getResources().getDisplayMetrics().heightPixels * bheight )/ 1920);
        view.setLayoutParams(params);
    }
}
