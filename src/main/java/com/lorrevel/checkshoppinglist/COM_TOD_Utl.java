/*
 * Holds the month, year, language and mode that the screens share through static fields, and
 * scales views against a 1080 by 1920 reference screen.
 */
package com.lorrevel.checkshoppinglist;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class COM_TOD_Utl {

    public static int w_month =0;
    public static int w_year = 0;
    /**
     * 0 selects the unicode_name columns and labels; any other value selects the English ones.
     */
    public static int w_lang = 0;
    public static int report_tag = 0;
    public static String whatmsg;
    public static String run_date;

    public static void SetUILinear(Context context,View vw,int w,int h)
    {
        // Multiplies before dividing so the integer result keeps its precision: w 100 on a
        // 720-pixel-wide screen gives 720*100/1080 = 66 pixels.
        vw.setLayoutParams(new LinearLayout.LayoutParams(

                (context.getResources().getDisplayMetrics().widthPixels)*w/1080,
                (context.getResources().getDisplayMetrics().heightPixels)*h/1920
        ));
    }
    public static void SetUIRelative(Context context,View vw,int w,int h)
    {
        vw.setLayoutParams(new RelativeLayout.LayoutParams(

                (context.getResources().getDisplayMetrics().widthPixels)*w/1080,
                (context.getResources().getDisplayMetrics().heightPixels)*h/1920
        ));
    }
}
