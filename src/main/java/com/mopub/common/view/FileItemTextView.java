/*
 * Shows text cut to at most two lines by default. It shows its associated views only while the
 * text takes exactly one line, and hides them otherwise. Visibility is checked again after every
 * measure pass.
 */
package com.mopub.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FileItemTextView extends EllipsizingTextView{
    public static final int DEFAULT_MAX_LINES = 2;
    public List<View> mAssociatedViews;
    
    public FileItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // maxLinesLimit starts at -1 here, so this 2 always differs and is applied.
        setMaxLines(DEFAULT_MAX_LINES);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshAssociatedViewsVisibility();
    }
    // Associated views are only shown while the text fits on a single line
    private void refreshAssociatedViewsVisibility(){
        if(mAssociatedViews != null && mAssociatedViews.size() > 0){
            for(View v : mAssociatedViews){
                if(v != null){
                    // GONE rather than INVISIBLE, so hidden views give up their layout space.
                    v.setVisibility(getLineCount() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
    /**
     * Null clears every associated view; adding a view already in the list does nothing.
     */
    public void setAssociatedView(View view){
        if(view == null){
            clearAssociatedViews();
        }else{
            if(mAssociatedViews == null){
                mAssociatedViews = new ArrayList<View>();
            }
            if(!mAssociatedViews.contains(view)){
                mAssociatedViews.add(view);
            }
        }
    }
    public final void clearAssociatedViews(){
        if(mAssociatedViews != null){
            mAssociatedViews.clear();
        }
    }
    @Override
    public void setMaxLines(int maxLines) {
        // Skipping an unchanged limit avoids setting needsEllipsize, which would rerun ellipsize()
        // on the next draw.
        if(getMaxLines() != maxLines){
            super.setMaxLines(maxLines);
        }
    }
}
