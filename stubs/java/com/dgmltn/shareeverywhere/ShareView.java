// Stand-in for a share-button widget library (not served by any registry): a plain "Paylaş" button that opens the system share chooser.
package com.dgmltn.shareeverywhere;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ShareView extends TextView {
    private Intent shareIntent;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Paylaş");
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF1E88E5);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareIntent == null) {
                    return;
                }
                Intent chooser = Intent.createChooser(shareIntent, "Paylaş");
                if (!(getContext() instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(chooser);
            }
        });
    }

    public void setShareIntent(Intent intent) {
        this.shareIntent = intent;
    }
}
