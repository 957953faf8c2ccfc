/*
 * Draws two smoothed PM2.5 curves, outdoor above indoor, each with a glowing dot and a value label
 * at its last point, plus time labels along the bottom. onSizeChanged splits the height into three
 * equal bands. setInDoorData and then setOutDoorData store the readings and turn them into screen
 * points. onDraw paints only once both lists are set, equal in size and non-empty. A zero reading
 * becomes a point with y 0, and drawPM25Line bridges it with a dashed segment. Only the points,
 * not the readings, are saved with the view state.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import suport.bean.PM25Bean;
import suport.tools.DensityUtil;

public class AirCurveView extends View {
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
     */
    public static final String IN_POINTS = "in_points";
    public static final String OUT_POINTS = "out_points";
    public static final String SUPER_STATE = "super_state";
    /**
     * The line paint strokes the curves and the circle paint fills the end dots. The text paint is
     * given a new color and size before each kind of label.
     */
    private Paint mLinePaint, mCirclePaint, mTextPaint;
    /**
     * Reused for every segment and reset before each one.
     */
    private Path mPath;
    private DashPathEffect mDashPathEffect;
    //曲线宽度
    private float mCurveWidth;
    //间距
    private float mCurveMargin;
    //尖端圆大小
    private float mCPointSize;
    //尖端文字大小
    private float mCPointTextSize;
    //坐标文字大小
    private float mCCoordinateTextSize;
    //尖端文字颜色
    private int mCPointTextColor;
    //坐标文字颜色
    private int mCCoordinateTextColor;
    //尖端颜色
    private int mCPointColor;
    //曲线颜色
    private int mCurveColor;
    //控件宽度
    private int mWidth;
    //控件高度
    private int mHeight;
    //每个高度
    private int mItemHeight;
    private List<PM25Bean> mInDoorData;
    private List<PM25Bean> mOutDoorData;
    /**
     * Screen points in the same order as the readings; they stay empty until initPoints fills
     * them.
     */
    private ArrayList<PointF> mOutPoints;
    private ArrayList<PointF> mInPoints;
    private Context mContext;
    /**
     * Maps a device type id to a curve color resource. setCurveColor ignores ids not listed here.
     */
    private Map<String, Integer> mCurveColorMap = new HashMap<String, Integer>() {{
        put("m800", R.color.color_97f4d9);
        put("mfema", R.color.color_a7cfff);
        put("kj510f", R.color.color_a7cfff);
        put("n800", R.color.color_a7cfff);
        put("kj620", R.color.color_a7cfff);
        put("kjeaa800", R.color.color_a7cfff);
        put("hma", R.color.color_a7cfff);
    }};
    /**
     * Set only by setOutDoorData when both lists are non-empty and equal in size, and never
     * cleared.
     */
    private boolean isDrawEnable = false;
    public AirCurveView(Context context) {
        this(context, null);
    }

    public AirCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read first because initConfig builds the paints from their values.
        initAttr(context, attrs);
        initConfig();
    }

    private void initConfig() {
        // The software layer lets the BlurMaskFilter on the dot paint take effect;
        // hardware-accelerated canvases do not apply mask filters.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(mCurveColor);
        mLinePaint.setStrokeWidth(mCurveWidth);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(mCPointColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // SOLID keeps the filled circle sharp and adds a glow of radius mCPointSize outside it.
        mCirclePaint.setMaskFilter(new BlurMaskFilter(mCPointSize, BlurMaskFilter.Blur.SOLID));
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        int pxDp = DensityUtil.dipToPx(mContext, 2);
        // The pattern is 2*pxDp on, pxDp off, repeated. With pxDp being 2dp in pixels, that gives
        // 4dp dashes with 2dp gaps.
        mDashPathEffect = new DashPathEffect(new float[]{pxDp * 2, pxDp, pxDp * 2, pxDp}, 0);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        mContext = context;
        // Each value falls back to its default when the attribute is absent; dimensions come back
        // already converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AirCurveView);
        mCurveWidth = a.getDimension(R.styleable.AirCurveView_curveWidth, DensityUtil.dipToPxFloat(context, 1.5f));
        mCurveMargin = a.getDimension(R.styleable.AirCurveView_curveMargin, DensityUtil.dipToPxFloat(context, 12));
        mCPointSize = a.getDimension(R.styleable.AirCurveView_curvePointSize, DensityUtil.dipToPxFloat(context, 6));
        mCPointTextSize = a.getDimension(R.styleable.AirCurveView_curvePointTextSize, DensityUtil.dipToPxFloat(context, 10));
        mCCoordinateTextSize = a.getDimension(R.styleable.AirCurveView_curveCoordinateTextSize, DensityUtil.dipToPxFloat(context, 9));

        // All four colors default to opaque white.
        mCurveColor = a.getColor(R.styleable.AirCurveView_curveColor, 0xffffffff);
        mCPointColor = a.getColor(R.styleable.AirCurveView_curvePointColor, 0xffffffff);
        mCPointTextColor = a.getColor(R.styleable.AirCurveView_curvePointTextColor, 0xffffffff);
        mCCoordinateTextColor = a.getColor(R.styleable.AirCurveView_curveCoordinateTextColor, 0xffffffff);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Three equal bands: the outdoor curve is centered at 0.5 item heights, the indoor curve
        // at 1.5, and the time labels sit at 2.5. Integer division drops the remainder, so h 301
        // gives 100.
        mItemHeight = h / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn before dots so the dots cover the curve ends, and text is drawn last so
        // it sits on top.
        if (mWidth != 0 && mHeight != 0 && isDrawEnable) {
            canvas.save();
            drawPM25Line(canvas, mOutPoints);
            drawPM25Line(canvas, mInPoints);
            drawEndPoint(canvas);
            drawPointText(canvas);
            drawXAxisText(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    private void drawXAxisText(Canvas canvas) {
        mTextPaint.setColor(mCCoordinateTextColor);
        mTextPaint.setTextSize(mCCoordinateTextSize);
        //文字包含的长度
        float textWidth = mTextPaint.measureText(mInDoorData.get(0).getTime());
        float textHeight = mItemHeight * 2.5f;
        // Matches the spacing of points in initPoints; width 400, margin 12 and 5 readings give
        // (400 - 24) / 4 = 94.
        float startItemWidth = (mWidth - mCurveMargin * 2) / (mInDoorData.size() - 1);
        // The first label is shifted left by a third of its width, middle labels are centered on
        // their points, and the last is shifted by three quarters so it ends near the right
        // margin.
        canvas.drawText(mInDoorData.get(0).getTime(), mCurveMargin - textWidth / 3, textHeight, mTextPaint);
        // With exactly two readings this loop does nothing, and only the end labels are drawn.
        for (int i = 1; i < mInDoorData.size() - 1; i++) {
            canvas.drawText(mInDoorData.get(i).getTime(), mCurveMargin + startItemWidth * i - textWidth / 2, textHeight, mTextPaint);
        }
        canvas.drawText(mInDoorData.get(mInDoorData.size() - 1).getTime(), mWidth - mCurveMargin - textWidth * 3 / 4, textHeight, mTextPaint);
    }

    private void drawPointText(Canvas canvas) {
        mTextPaint.setColor(mCPointTextColor);
        mTextPaint.setTextSize(mCPointTextSize);
        PointF pointInF = null;
        if (mInPoints.size() > 0) {
            pointInF = mInPoints.get(mInPoints.size() - 1);
        }
        float inTextWidth = mTextPaint.measureText(mContext.getString(R.string.curve_in_door_tip, mInDoorData.get(mInDoorData.size() - 1).getPm25()));
        PointF pointOutF = null;
        if (mOutPoints.size() > 0) {
            pointOutF = mOutPoints.get(mOutPoints.size() - 1);
        }
        float outTextWidth = mTextPaint.measureText(mContext.getString(R.string.curve_out_door_tip, mOutDoorData.get(mOutDoorData.size() - 1).getPm25()));
        // Both labels start at x minus the wider of the two widths. Both last points share x =
        // mWidth - mCurveMargin, so the two labels line up on the left.
        float textWidth = Math.max(inTextWidth, outTextWidth);
        // The outdoor band starts at y 0, so a dot within two text sizes of the top gets its label
        // below it instead of above.
        if (pointOutF != null && pointOutF.y < mCPointTextSize * 2) {
            canvas.drawText(mContext.getString(R.string.curve_out_door_tip, mOutDoorData.get(mOutDoorData.size() - 1).getPm25()), pointOutF.x - textWidth, pointOutF.y + mCPointTextSize * 2, mTextPaint);
        } else if (pointOutF != null) {
            canvas.drawText(mContext.getString(R.string.curve_out_door_tip, mOutDoorData.get(mOutDoorData.size() - 1).getPm25()), pointOutF.x - textWidth, pointOutF.y - mCPointTextSize * 1, mTextPaint);
        }
        // The indoor band starts at mItemHeight, so the same top-edge test is measured from there.
        if (pointInF != null && pointInF.y - mItemHeight < mCPointTextSize * 2) {
            canvas.drawText(mContext.getString(R.string.curve_in_door_tip, mInDoorData.get(mInDoorData.size() - 1).getPm25()), pointInF.x - textWidth, pointInF.y + mCPointTextSize * 2, mTextPaint);
        } else if (pointInF != null) {
            canvas.drawText(mContext.getString(R.string.curve_in_door_tip, mInDoorData.get(mInDoorData.size() - 1).getPm25()), pointInF.x - textWidth, pointInF.y - mCPointTextSize * 1, mTextPaint);
        }
    }

    private void drawEndPoint(Canvas canvas) {
        // A curve whose initPoints returned early has no points and so gets no dot.
        if (mOutPoints.size() > 0) {
            PointF pointF = mOutPoints.get(mOutPoints.size() - 1);
            canvas.drawCircle(pointF.x, pointF.y, mCPointSize / 2, mCirclePaint);
        }
        if (mInPoints.size() > 0) {
            PointF pointF = mInPoints.get(mInPoints.size() - 1);
            canvas.drawCircle(pointF.x, pointF.y, mCPointSize / 2, mCirclePaint);
        }
    }

    // 相邻有效点之间画实线贝塞尔曲线，跳过空值点时画虚线
    private void drawPM25Line(Canvas canvas, List<PointF> points) {
        PointF start;
        PointF end;
        // Each valid start is joined to the next point whose y is not 0. Setting i to j - 1 makes
        // the loop's i++ land on that end point. For y values 90, 0, 50, 10, 90 to 50 is drawn
        // dashed and 50 to 10 solid.
        for (int i = 0; i < points.size() - 1; i++) {
            start = points.get(i);
            // y 0 is the marker initPoints gives a zero reading.
            if (start.y == 0) {
                continue;
            }
            mPath.reset();
            mPath.moveTo(start.x, start.y);
            for (int j = i + 1; j < points.size(); j++) {
                end = points.get(j);
                if (end.y == 0) {
                    continue;
                }
                // 计算控制点
                float wt = (start.x + end.x) / 2;
                PointF p3 = new PointF();   // 第一个控制点
                PointF p4 = new PointF();   // 第二个控制点
                p3.y = start.y;
                p3.x = wt;
                p4.y = end.y;
                p4.x = wt;
                mPath.cubicTo(p3.x, p3.y, p4.x, p4.y, end.x, end.y);
                // Adjacent points join with a solid line, and a bridge over skipped points is
                // dashed. The effect is set each time because the paint is shared by all segments.
                if (j - i == 1) {
                    mLinePaint.setPathEffect(null);
                } else {
                    mLinePaint.setPathEffect(mDashPathEffect);
                }
                canvas.drawPath(mPath, mLinePaint);
                i = j - 1;
                break;
            }
        }
    }

    private void initPoints(List<PM25Bean> pm25DataList, List<PointF> mPoints, float itemOffectY) {
        // Fewer than two readings, or a zero last reading, leave the list empty, so that curve,
        // its dot and its label are not drawn.
        if (pm25DataList.size() < 2 || pm25DataList.get(pm25DataList.size() - 1).getPm25() == 0) {
            return;
        }
        float contentWidth = mWidth - mCurveMargin * 2;//内容所占幅宽
        // The curve uses 80% of its band, leaving 10% free above and below the centered range.
        float contentHeight = mItemHeight * 0.8f;
        int maxPM25 = 0, minPM25 = 0;
        for (int i = 0; i < pm25DataList.size(); i++) {
            int pm25 = pm25DataList.get(i).getPm25();
            // min covers non-zero readings only: it stays 0 until the first non-zero value and
            // then follows Math.min. Zeros never raise max.
            if (minPM25 == 0) {
                minPM25 = pm25;
            }
            if (pm25 != 0) {
                minPM25 = Math.min(minPM25, pm25);
            }
            maxPM25 = Math.max(maxPM25, pm25);
        }
        // A reading midway between min and max lands on itemOffectY. Larger readings get smaller
        // y, so they are drawn higher.
        float centerPM25Height = (maxPM25 + minPM25) * 0.5f;
        // Pixels per PM2.5 unit. It is 0 when max equals min, which puts every point on the band
        // center.
        float pointMaxXPM25Num = maxPM25 == minPM25 ? 0 : (contentHeight / (maxPM25 - minPM25));
        float itemWidth = contentWidth / (pm25DataList.size() - 1);
        for (int i = 0; i < pm25DataList.size() - 1; i++) {
            int pm25 = pm25DataList.get(i).getPm25();
            // Readings 40, 0, 60, 80 with width 400, margin 12, item height 100 and offset 50 give
            // center 60, scale 2 and spacing 125.33. The points are (12, 90), (137.33, 0),
            // (262.67, 50) and (388, 10).
            mPoints.add(new PointF(mCurveMargin + itemWidth * i, pm25 == 0 ? 0 : ((centerPM25Height - pm25) * pointMaxXPM25Num + itemOffectY)));
        }
        // The last point is pinned to the right margin. It never gets the zero marker, because a
        // zero last reading already returned early.
        mPoints.add(new PointF(mWidth - mCurveMargin, (centerPM25Height - pm25DataList.get(pm25DataList.size() - 1).getPm25()) * pointMaxXPM25Num + itemOffectY));
    }

    public void setInDoorData(List<PM25Bean> inDoorData) {
        // Only stores the data and starts an empty point list. setOutDoorData builds both point
        // lists, so this must be called before it.
        mInDoorData = inDoorData;
        mInPoints = new ArrayList<>();
    }

    public void setOutDoorData(List<PM25Bean> outDoorData) {
        mOutDoorData = outDoorData;
        mOutPoints = new ArrayList<>();
        // Points use mWidth and mItemHeight as they are at this call; onSizeChanged does not
        // rebuild them.
        if (mInDoorData != null && mOutDoorData != null && mInDoorData.size() == mOutDoorData.size() && !mInDoorData.isEmpty()) {
            isDrawEnable = true;
            // Outdoor points go in the top band centered at half an item height, indoor points in
            // the middle band at one and a half.
            initPoints(mOutDoorData, mOutPoints, mItemHeight * 0.5f);
            initPoints(mInDoorData, mInPoints, mItemHeight * 1.5f);
            invalidate();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        bundle.putParcelableArrayList(IN_POINTS, mInPoints);
        bundle.putParcelableArrayList(OUT_POINTS, mOutPoints);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only the point lists come back from the bundle; the reading lists are not part of
            // the saved state.
            mInPoints = bundle.getParcelableArrayList(IN_POINTS);
            mOutPoints = bundle.getParcelableArrayList(OUT_POINTS);
            state = bundle.getParcelable(SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    public void setCurveColor(String typeId) {
        Integer colorId = mCurveColorMap.get(typeId);
        if (colorId != null) {
            // The new color shows on the next draw; no invalidate is issued here.
            mCurveColor = ContextCompat.getColor(mContext, colorId);
            mLinePaint.setColor(mCurveColor);
        }
    }
}
