/*
 * Fills the view with a blurred, stretched copy of its bitmap, then draws a gradient drawable over
 * the top part. setImageBitmap stores the bitmap, falling back to a default drawable on null, and
 * asks for a redraw. Each onDraw first saves the view size, because blur() reads viewWidth and
 * viewHeight. It then blurs the bitmap again and draws the result and the gradient.
 */
package com.mopub.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mopub.common.util.FastBlur;
import com.mopub.plugin.lib.R;

public class InfoBlurImageView extends ImageView {
  public float gradientRatio = 0.35f;
  public int blurRadius = 2;
  public int viewWidth;
  public int viewHeight;
  public Bitmap imageBitmap;
  public Paint paint = new Paint();

  public InfoBlurImageView(Context context) {
    super(context);
  }

  public InfoBlurImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InfoBlurImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  /**
   * Draws the bitmap into one a tenth of the view's size, then blurs that. A 400x300 view gives a
   * 40x30 bitmap. Views under 10 px in either dimension get a bitmap of at least 1 px.
   */
  public Bitmap blur(Bitmap bitmap){
    Rect dstRect = new Rect(0,0,viewWidth,viewHeight);
    int w = Math.max(1, (int)(viewWidth / 10f));
    int h = Math.max(1, (int)(viewHeight / 10f));
    Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(newBitmap);
    // Scaling by 1/10 lets the draw below target the full view rect, yet land inside the small
    // bitmap.
    canvas.scale(1/10f, 1/10f);
    Paint localPaint =new Paint();  
    localPaint.setFlags(Paint.FILTER_BITMAP_FLAG);     
    canvas.drawBitmap(bitmap, null, dstRect, localPaint);
    return FastBlur.doBlur(newBitmap, blurRadius, true);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Drawn first, so the blurred image covers anything ImageView drew.
    super.onDraw(canvas);
    viewWidth = getWidth();
    viewHeight = getHeight();
    // Also reloads the default when the held bitmap was recycled, since a recycled bitmap cannot
    // be drawn.
    if(imageBitmap == null || imageBitmap.isRecycled()){
      imageBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.public_splash_ad_view_defalut);
    }
    
    Rect dstRect = new Rect(0,0,viewWidth,viewHeight);
    Bitmap blurTemp = blur(imageBitmap);

    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(blurTemp, null, dstRect, paint);
    Bitmap gradientBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.phone_public_thirdad_gradual);
    // The gradient covers the top gradientRatio of the height: with 0.35, a 400 px tall view gets
    // a 140 px band.
    dstRect.bottom = (int)(viewHeight * gradientRatio);
    canvas.drawBitmap(gradientBitmap, null, dstRect, paint);
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    if(bm == null){
      bm = BitmapFactory.decodeResource(getResources(),R.drawable.public_splash_ad_view_defalut);
    }
    imageBitmap = bm;
    invalidate();
  }
}
