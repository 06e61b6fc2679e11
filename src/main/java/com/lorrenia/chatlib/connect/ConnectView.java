/*
 * Inflates the view_connect layout into this view and relays clicks on its btn_connect button to a
 * listener supplied from outside.
 */
package com.lorrenia.chatlib.connect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.view.NoTouchRelativeLayout;

public class ConnectView extends NoTouchRelativeLayout {

    public ConnectView(Context context) {
        super(context);
        initView(context);
    }

    private OnClickListener connectClickListener;

    private void initView(Context context) {
        // attachToRoot true adds the inflated views directly to this layout, so findViewById can
        // reach the button.
        LayoutInflater.from(context).inflate(R.layout.view_connect, this, true);
        findViewById(R.id.btn_connect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set or replaced after
                // construction still receives clicks; with none set, clicks do nothing.
                if (connectClickListener != null) {
                    connectClickListener.onClick(view);
                }
            }
        });
    }


    public void setOnConnectButtonClickListener(OnClickListener listener) {
        connectClickListener = listener;
    }
}
