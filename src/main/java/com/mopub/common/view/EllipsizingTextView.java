/*
 * Shows text cut to a line limit with "..." appended, and can colour character ranges of the shown
 * text. When the text or the limit changes, onTextChanged and setMaxLines only set needsEllipsize;
 * onDraw then runs ellipsize(), because it measures against the view's current width. ellipsize()
 * measures the full text with StaticLayout, shortens it and applies highlight spans from
 * searchIndexes. It then writes the result back through setText with ignoreTextChange raised, so
 * the shortened text does not replace originalText. Listeners hear only changes between cut and
 * uncut.
 */
package com.mopub.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mopub.plugin.lib.R;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {
  public final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
  
  public boolean ellipsized, needsEllipsize;
  public String originalText;
  public int highlightColor;
  public boolean ignoreTextChange;
  public float lineSpacingMultiplier = 1.0f;
  public float lineSpacingExtra = 0.0f;
  /**
   * -1 means no limit, and ellipsize() leaves the text whole.
   */
  public int maxLinesLimit = -1;

  public EllipsizingTextView(Context context) {
    super(context);
    highlightColor = context.getResources().getColor(R.color.home_link_text_color);
  }

  public EllipsizingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    highlightColor = context.getResources().getColor(R.color.home_link_text_color);
  }

  public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    highlightColor = context.getResources().getColor(R.color.home_link_text_color);
  }

  /**
   * Measures with the same paint, content width and line spacing as the view, so its line count
   * matches what will be drawn.
   */
  public final Layout createLayout(String text) {
    return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()
        - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra,
        false);
  }

  public void addEllipsizeListener(EllipsizeListener listener) {
    if (listener == null) {
      throw new NullPointerException();
    }
    ellipsizeListeners.add(listener);
  }

  public final void ellipsize() {
    final int maxLines = maxLinesLimit;
    String workingText = originalText;
    boolean ellipsized = false;
    if (maxLines != -1) {
      Layout layout = createLayout(workingText);
      if (layout.getLineCount() > maxLines) {
        // getLineEnd(maxLines - 1) is the offset just past the last allowed line. With maxLines 2,
        // the text is first cut to its first two lines. The loop then drops two characters at a
        // time until text plus "..." fits. It stops early once two or fewer characters remain.
        workingText = originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
        while (createLayout(workingText + "...").getLineCount() > maxLines) {
          final int length = workingText.length();
          if (length > 2) {
            workingText = workingText.substring(0, length-2);
          }
          else break;
        }
        workingText = workingText + "...";
        ellipsized = true;
      }
    }
    if (!workingText.equals(getText())) {
      ignoreTextChange = true;
      // Span offsets index the shortened text, not originalText. Any range that setSpan rejects is
      // caught and skipped, so the other ranges still apply.
      if(searchIndexes.size() > 0){
        SpannableString ss = new SpannableString(workingText);  
        for(IndexBean bean : searchIndexes){
          try {
            if(bean.start != -1 && bean.end != -1 && bean.end > bean.start){
              ss.setSpan(new ForegroundColorSpan(highlightColor), bean.start, bean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          } catch (Exception e) {
          }
          
        }  
        if(ss.length() > 0){
          setText(ss);
        }else{
          setText(workingText);
        }
      }else{
        setText(workingText);  
      
      }
      ignoreTextChange = false;
      // Ranges are used for one text change only; set them again before the next one. They stay if
      // the text did not change.
      searchIndexes.clear();
    }
    needsEllipsize = false;

    // Listeners are told only when the cut/uncut state flips, not on every pass.
    if (ellipsized != this.ellipsized) {
      this.ellipsized = ellipsized;
      for (EllipsizeListener listener : ellipsizeListeners) {
        listener.ellipsizeStateChanged(ellipsized);
      }
    }
  }

  @Override
  public int getMaxLines() {
    return maxLinesLimit;
  }

  public boolean isEllipsized() {
    return ellipsized;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (needsEllipsize) {
      // The override below ignores setEllipsize, so calling super is the only way to turn off the
      // platform's own truncation here.
      super.setEllipsize(null);
      ellipsize();
    }
    super.onDraw(canvas);	
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Skips the change made by ellipsize() itself. Without this, originalText would become the
    // shortened text and could never grow back.
    if (!ignoreTextChange) {
      originalText = text.toString();
      needsEllipsize = true;
    }
  }

  @Override
  public void setEllipsize(TextUtils.TruncateAt where) {
    // intercept calls to set the ellipsis policy
  }
  
  public void removeEllipsizeListener(EllipsizeListener listener) {
    ellipsizeListeners.remove(listener);
  }

  public void setForegroundColor(int color){
    highlightColor = color;
  }
  
  @Override
  public void setLineSpacing(float add, float mult) {
    // Kept so createLayout() measures with the same spacing the view draws with.
    this.lineSpacingExtra = add;
    this.lineSpacingMultiplier = mult;
    
    super.setLineSpacing(add, mult);
  }
  
  @Override
  public void setMaxLines(int maxLines) {
    super.setMaxLines(maxLines);
    // FileItemTextView compares against this value through getMaxLines().
    this.maxLinesLimit = maxLines;
    needsEllipsize = true;
  }

  public interface EllipsizeListener {
    void ellipsizeStateChanged(boolean ellipsized);
  }
  
  public List<IndexBean> searchIndexes = new ArrayList<IndexBean>();
  /**
   * Copies the ranges but does not redraw; they take effect on the next ellipsize() that changes
   * the text.
   */
  public void setSearchIndex(List<IndexBean> indexes){
    searchIndexes.clear();
    searchIndexes.addAll(indexes);
    
  }
  
  public static class IndexBean{
    /**
     * -1 marks an unset bound. A span is added only when both bounds are set and end > start.
     */
    public int start = -1, end = -1;
  }
}
