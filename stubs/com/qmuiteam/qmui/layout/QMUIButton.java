// Stand-in for com.qmuiteam.qmui.layout.QMUIButton (QMUI 1.x, not served here): a plain Button
// from the layout (the library adds border and shadow attributes, which no code here uses).
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIButton extends Button {
    public QMUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
