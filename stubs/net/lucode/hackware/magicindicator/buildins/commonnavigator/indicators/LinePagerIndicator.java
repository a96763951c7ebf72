// Stand-in for
// net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
// (MagicIndicator, not served here): a rounded line along the bottom of the navigator under the
// current title (as wide as the title, or with MODE_WRAP_CONTENT as wide as its text), sliding and
// changing colour with the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final float lineHeight;
    private int mode = MODE_MATCH_EDGE;
    private int[] colors = {Color.BLACK};
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The library also has MODE_EXACTLY and throws IllegalArgumentException for any other unknown
     * mode; this stub takes any value and draws every mode but MODE_WRAP_CONTENT edge to edge.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(int... colors) {
        this.colors = colors.length == 0 ? new int[]{Color.BLACK} : colors;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        int from = Math.min(Math.max(position, 0), positions.size() - 1);
        int to = Math.min(from + 1, positions.size() - 1);
        PositionData a = positions.get(from);
        PositionData b = positions.get(to);
        float left = mode == MODE_WRAP_CONTENT ? a.mContentLeft : a.mLeft;
        float right = mode == MODE_WRAP_CONTENT ? a.mContentRight : a.mRight;
        float nextLeft = mode == MODE_WRAP_CONTENT ? b.mContentLeft : b.mLeft;
        float nextRight = mode == MODE_WRAP_CONTENT ? b.mContentRight : b.mRight;
        line.left = left + (nextLeft - left) * positionOffset;
        line.right = right + (nextRight - right) * positionOffset;
        line.bottom = getHeight();
        line.top = line.bottom - lineHeight;
        int color = colors[from % colors.length];
        int nextColor = colors[to % colors.length];
        paint.setColor((Integer) argb.evaluate(positionOffset, color, nextColor));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (line.right > line.left) {
            // Corners are rounded by half the line height here, while the library's line has a
            // round radius of 0 unless setRoundRadius is called.
            canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
        }
    }
}
