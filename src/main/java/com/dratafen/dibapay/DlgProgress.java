/*
 * Shows a modal progress dialog with a message, a bar and two labels. Callers move the bar with
 * setMax and setProgress and change the labels by sending messages to DspHandler, which lets a
 * worker thread update them.
 */
package com.dratafen.dibapay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DlgProgress extends Dialog implements View.OnClickListener{
    ProgressBar mPBar;

    TextView mCurrentPer, mCurrentInt;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * dialog. A what of 100 sets mCurrentPer and 200 sets mCurrentInt; obj must be a String.
     */
    Handler DspHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                mCurrentPer.setText((String) msg.obj);
            } else if (msg.what == 200) {
                mCurrentInt.setText((String)msg.obj);
            }
        }
    };

    public DlgProgress(Context context, String aMsg) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_progress_new);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither a touch outside nor the back key closes the dialog, so the caller must dismiss
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView DlgMsg = findViewById(R.id.DlgMsg);
        DlgMsg.setText(aMsg);

        DlgMsg.setTypeface(Typeface.createFromAsset(context.getAssets(),"YoonGothic330.TTF"));

        mPBar = findViewById(R.id.PBar);
        mCurrentPer = findViewById(R.id.CurrentPer);
        mCurrentInt = findViewById(R.id.CurrentInt);
    }

    public void setMax(int lengthOfFile)
    {
        mPBar.setMax(lengthOfFile);
    }

    public void setProgress(int total)
    {
        mPBar.setProgress(total);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        }
    }
}
