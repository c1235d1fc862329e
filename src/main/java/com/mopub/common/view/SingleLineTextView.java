/*
 * Restricts EllipsizingTextView to a single line by setting max lines to 1 after construction.
 */
package com.mopub.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单行文本显示
 */
public class SingleLineTextView extends EllipsizingTextView {

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
    }
}
