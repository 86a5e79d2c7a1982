/*
 * Sizes the text of this editable view to the largest whole-pixel size that fits the view's
 * measured inner area. Each resize goes from resizeText to getCachedSize. That either returns a
 * size already stored for the current text length or runs binarySearchSize, which asks the
 * TextSizeTester to lay out the text at candidate sizes. The search runs between minTextSize and
 * maxTextSize, and maxLines sets the line limit, where -1 means no limit. Setters that change
 * these values clear sizeCache, so the next resize searches again.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.CustomSticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.EditText;

public class Name_AutoResizeTextView
  extends EditText
{
  /**
   * Wrap width in pixels for multi-line tests, written by resizeText before each search.
   */
  public int layoutWidth;
  /**
   * Left and top stay 0, so this box spans the view's inner width and height.
   */
  public final RectF availableArea = new RectF();
  /**
   * Maps text length to the chosen size; a stored value of 0 reads the same as no entry.
   */
  public final SparseIntArray sizeCache = new SparseIntArray();
  public float lineSpacingMult = 1.0F;
  public float lineSpacingAdd = 0.0F;
  public boolean sizeCacheEnabled = true;
  /**
   * Stays false until the end of this class's constructor, and until then resizeText does nothing.
   */
  public boolean initialized = false;
  public final SizeTester sizeTester;
  public float maxTextSize;
  public float minTextSize;
  public int maxLines;
  
  public Name_AutoResizeTextView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public Name_AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // maxLines has no initializer, so a value stored by setLines or setMaxLines during the super
    // constructor survives; 0 means none was set and becomes -1, no limit.
    if (maxLines == 0) {
      maxLines = -1;
    }
    // The field initializers ran after the super constructor, so line spacing from attributes is
    // read back from the view.
    this.lineSpacingMult = getLineSpacingMultiplier();
    this.lineSpacingAdd = getLineSpacingExtra();
    // The floor is 8sp converted to pixels for this display.
    this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, getResources().getDisplayMetrics());
    this.maxTextSize = getTextSize();
    // This is a copy, so the sizes set on it during a search leave the view's own paint unchanged.
    TextPaint testPaint = new TextPaint(getPaint());
    this.sizeTester = new TextSizeTester(testPaint);
    this.initialized = true;
  }
  
  public int getMaxLines()
  {
    return maxLines;
  }
  
  public TextPaint getPaint()
  {
    return super.getPaint();
  }
  
  public final void resizeText()
  {
    if (this.initialized)
    {
      // The search tries whole pixels from this floor up to one below (int) maxTextSize, because
      // binarySearchSize caps at end - 1.
      int startSize = (int)this.minTextSize;
      // Both bounds exclude compound padding. The width is also stored in layoutWidth, which the
      // tester uses as its wrap width; it stays at least 0 while the view is not yet measured.
      int availableHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
      this.layoutWidth = Math.max(0, getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
      this.availableArea.right = this.layoutWidth;
      this.availableArea.bottom = availableHeight;
      // This calls super to skip this class's setTextSize, which would overwrite maxTextSize and
      // start another resize.
      super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCachedSize(startSize, (int)this.maxTextSize, this.sizeTester, this.availableArea));
    }
  }
  
  public void refitText()
  {
    resizeText();
  }
  
  /**
   * The cache is cleared on every call, but the text is refit only when the size really changed.
   */
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    this.sizeCache.clear();
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    if ((width != oldWidth) || (height != oldHeight)) {
      refitText();
    }
  }
  
  /**
   * Every edit refits; edits that keep the text length reuse the stored size.
   */
  public void onTextChanged(final CharSequence text, int start, int before, int after)
  {
    super.onTextChanged(text, start, before, after);
    refitText();
  }

  public void setEnableSizeCache(boolean enable)
  {
    this.sizeCacheEnabled = enable;
    this.sizeCache.clear();
    resizeText();
  }

  public void setLineSpacing(float add, float mult)
  {
    super.setLineSpacing(add, mult);
    this.lineSpacingMult = mult;
    this.lineSpacingAdd = add;
  }

  public void setLines(int lines)
  {
    super.setLines(lines);
    this.maxLines = lines;
    // The super constructor may call this before the cache exists.
    if (this.initialized) {
      this.sizeCache.clear();
    }
    refitText();
  }
  
  public void setMaxLines(int lines)
  {
    super.setMaxLines(lines);
    this.maxLines = lines;
    if (this.initialized) {
      this.sizeCache.clear();
    }
    refitText();
  }
  
  public void setMinTextSize(float size)
  {
    this.minTextSize = size;
    this.sizeCache.clear();
    refitText();
  }
  
  public void setSelection(int index)
  {
    super.setSelection(index);
  }
  
  public void setSingleLine()
  {
    super.setSingleLine();
    this.maxLines = 1;
    refitText();
  }
  
  public void setSingleLine(boolean singleLine)
  {
    super.setSingleLine(singleLine);
    if (singleLine) {
      this.maxLines = 1;
    } else {
      this.maxLines = -1;
    }
    if (this.initialized) {
      this.sizeCache.clear();
    }
    refitText();
  }
  
  /**
   * The value is stored as given, with no unit conversion, and resizeText applies it as pixels.
   */
  public void setTextSize(float size)
  {
    this.maxTextSize = size;
    this.sizeCache.clear();
    resizeText();
  }
  
  /**
   * Converts to pixels with the context's display metrics, or the system's metrics when there is
   * no context.
   */
  public void setTextSize(int unit, float size)
  {
    Context context = getContext();
    Resources resources = Resources.getSystem();
    if (context != null) {
      resources = context.getResources();
    }
    this.maxTextSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
    this.sizeCache.clear();
    resizeText();
  }
  
  /**
   * Candidates run from start to end - 1. A fitting (negative) result moves the lower bound above
   * the midpoint, a too-big result moves the upper bound and j to one below it, and 0 stops at the
   * midpoint. If start is already above end - 1, start is returned unchanged. For start 8 and end
   * 10, 8 fits so start becomes 9; 9 is tried next, and 9 is returned if it fits, else 8.
   */
  public final int binarySearchSize(int start, int end, SizeTester sizeTester, RectF availableSpace)
  {
    int i = end - 1;
    int j = start;
    do
    {
      if (start > i) {
        break;
      }
      // + binds before >>>, so this is the unsigned half of start + i.
      j = start + i >>> 1;
      int k = sizeTester.testSize(j, availableSpace);
      if (k < 0)
      {
        end = j + 1;
        j = start;
        start = end;
      }
      else
      {
        if (k <= 0) {
          break;
        }
        j--;
        i = j;
      }
    } while (i >= start);
    return j;
  }
  
  public final int getCachedSize(int start, int end, SizeTester sizeTester, RectF availableSpace)
  {
    if (!this.sizeCacheEnabled) {
      return binarySearchSize(start, end, sizeTester, availableSpace);
    }
    // Texts of equal length share one entry, so "WWW" reuses the size found for "iii".
    String text = getText().toString();
    int key;
    if (text == null) {
      key = 0;
    } else {
      key = text.length();
    }
    int size = this.sizeCache.get(key);
    if (size != 0) {
      return size;
    }
    size = binarySearchSize(start, end, sizeTester, availableSpace);
    this.sizeCache.put(key, size);
    return size;
  }
  
  public class TextSizeTester
    implements SizeTester
  {
    public final RectF bounds = new RectF();
    public final TextPaint paint;
    
    public TextSizeTester(TextPaint paint)
    {
      this.paint = paint;
    }
    
    @SuppressLint({"NewApi"})
    public int testSize(final int suggestedSize, RectF availableSpace)
    {
      // Measuring at 1.2 times the candidate means the returned size fits with that margin; a
      // candidate of 20 is measured at 24 pixels.
      paint.setTextSize(suggestedSize*1.2f);
      String text = getText().toString();
      int result = -1;
      // For one line, the height is the font's line spacing and the width is the unwrapped text
      // width.
      if (getMaxLines() == 1)
      {
        bounds.bottom = paint.getFontSpacing();
        bounds.right = paint.measureText(text);
      }
      else
      {
        // For several lines, the text wraps at layoutWidth and the box takes the widest line and
        // the full layout height.
        StaticLayout layout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);
        if (getMaxLines() != -1)
        {
          // Too many lines counts as too big, whatever the box size.
          if (layout.getLineCount() > getMaxLines()) {
            return 1;
          }
        }
        bounds.bottom = layout.getHeight();
        int maxLineWidth = -1;
        int line = 0;
        while (line < layout.getLineCount())
        {
          if (maxLineWidth < layout.getLineWidth(line)) {
            maxLineWidth = (int)layout.getLineWidth(line);
          }
          line++;
        }
        bounds.right = maxLineWidth;
      }
      // This moves the measured box to the origin, matching availableArea, whose corner is also at
      // 0,0.
      bounds.offsetTo(0.0F, 0.0F);
      if (!availableSpace.contains(bounds)) {
        result = 1;
      }
      // -1 means the text fits and 1 means it is too big; this tester never returns 0.
      return result;
    }
  }
  
  public interface SizeTester
  {
    /**
     * A negative result means the text fits availableSpace at this size and a positive one means
     * it is too big; 0 makes binarySearchSize stop at that size.
     */
    int testSize(int size, RectF availableSpace);
  }
}
