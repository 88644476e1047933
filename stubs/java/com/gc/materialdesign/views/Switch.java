// Stand-in for a Material Design switch widget library (not served by any registry): a plain coloured box holding an on/off state.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Only setChecked changes the state, recolouring the box and calling any listener; touching it
 * never toggles it, unlike the library widget.
 */
public class Switch extends View {
    public interface OnCheckListener {
        void onCheck(boolean check);
    }

    private static final int COLOR_CHECKED = 0xFF1E88E5;
    private static final int COLOR_UNCHECKED = 0xFFBDBDBD;

    private boolean check;
    private OnCheckListener listener;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(COLOR_UNCHECKED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setOncheckListener(OnCheckListener l) {
        this.listener = l;
    }

    public boolean isCheck() {
        return check;
    }

    public void setChecked(boolean check) {
        this.check = check;
        setBackgroundColor(check ? COLOR_CHECKED : COLOR_UNCHECKED);
        if (listener != null) {
            listener.onCheck(check);
        }
    }
}
