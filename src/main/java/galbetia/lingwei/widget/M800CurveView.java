/*
 * Draws two smoothed PM2.5 curves for equal-length outdoor and indoor series: the outdoor curve
 * sits in the top third, the indoor curve in the middle third, and time labels go in the bottom
 * third. Each curve gets a marker and a value label at its last point. Callers pass the indoor
 * list first and the outdoor list second. The second setter checks both lists, turns them into
 * pixel points with initPoints and enables drawing. onDraw renders only once onSizeChanged has
 * given a size and drawing is enabled. Only the pixel points, not the bean lists, survive
 * instance-state saving.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import suport.bean.PM25Bean;
import suport.tools.DensityUtil;

public class M800CurveView extends View {
    public static final String SUPER_STATE = "super_state";
    public static final String IN_POINTS = "in_points";
    public static final String OUT_POINTS = "out_points";
    /**
     * Gates onDraw; set true only when setOutDoorData finds both lists non-null, non-empty and
     * equal in size.
     */
    private boolean isDrawEnable = false;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mCirclePaint;
    private Path mPath;
    /**
     * One third of the view height, from integer division: h = 301 gives 100. Rows are centred at
     * 0.5, 1.5 and 2.5 of this value.
     */
    private int mItemHeight;

    private List<PM25Bean> mInDoorData;
    private ArrayList<PointF> mInPoints; // 室内数据坐标点集合
    private List<PM25Bean> mOutDoorData;
    private ArrayList<PointF> mOutPoints; // 室外数据坐标点集合

    private int mWidth;
    private int mHeight;
    private float mCurveMargin;    //表格左右两端的margin值
    private float mCurveWidth;    // 曲线宽度


    private Context mContext;

    private int mCurveColor; // 曲线和表格颜色
    private int mCPointColor; // 终点图标颜色
    private float mCPointSize; // 终点图标尺寸
    private float mCPointTextSize; // 终点文字尺寸
    private int mCPointTextColor; // 终点文字颜色
    private float mCCoordinateTextSize; // 坐标文字大小
    private int mCCoordinateTextColor; // 坐标文字颜色

    public M800CurveView(Context context) {
        this(context, null);
    }

    public M800CurveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public M800CurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initConfig();
    }

    private void initConfig() {
        // BlurMaskFilter is not supported under hardware acceleration, so the view draws in a
        // software layer for the end-point halo to appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Colours and sizes come from initAttr, which the constructor runs before this method.
        mLinePaint.setColor(mCurveColor);
        mLinePaint.setStrokeWidth(mCurveWidth);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(mCPointColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // SOLID keeps the circle itself opaque and adds a blurred halo of radius mCPointSize
        // outside it.
        mCirclePaint.setMaskFilter(new BlurMaskFilter(mCPointSize, BlurMaskFilter.Blur.SOLID)); // 使得外边框变得模糊

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);

        mPath = new Path();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.M800CurveView);
        // The dp defaults apply only when the XML attribute is absent; getDimension returns pixels
        // either way.
        mCurveWidth = typedArray.getDimension(R.styleable.M800CurveView_curveWidth, DensityUtil.dipToPxFloat(context, 1.5f));
        mCurveMargin = typedArray.getDimension(R.styleable.M800CurveView_curveMargin, DensityUtil.dipToPxFloat(context, 12f));
        mCPointSize = typedArray.getDimension(R.styleable.M800CurveView_curvePointSize, DensityUtil.dipToPxFloat(context, 6f));
        mCPointTextSize = typedArray.getDimension(R.styleable.M800CurveView_curvePointTextSize, DensityUtil.dipToPxFloat(context, 10f));
        mCCoordinateTextSize = typedArray.getDimension(R.styleable.M800CurveView_curveCoordinateTextSize, DensityUtil.dipToPxFloat(context, 9f));
        mCurveColor = typedArray.getColor(R.styleable.M800CurveView_curveColor, Color.WHITE);
        mCPointColor = typedArray.getColor(R.styleable.M800CurveView_curvePointColor, Color.WHITE);
        mCPointTextColor = typedArray.getColor(R.styleable.M800CurveView_curvePointTextColor, Color.WHITE);
        mCCoordinateTextColor = typedArray.getColor(R.styleable.M800CurveView_curveCoordinateTextColor, Color.WHITE);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mItemHeight = mHeight / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping drawing until data and size exist avoids indexing the empty point lists.
        if (mWidth != 0 && mHeight != 0 && isDrawEnable) {
            canvas.save();
            drawPM25Line(canvas, mOutPoints); // 画室外曲线
            drawPM25Line(canvas, mInPoints); // 画室内曲线

            drawEndPoint(canvas); // 画终点位置的两个点
            drawPointText(canvas); // 画文字
            drawXAxisText(canvas); // 画X轴文字
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    /**
     * 显示X轴文字(时间)
     */
    private void drawXAxisText(Canvas canvas) {
        mTextPaint.setColor(mCCoordinateTextColor);
        mTextPaint.setTextSize(mCCoordinateTextSize);

        String leftText = mInDoorData.get(0).getTime();
        float leftTextSize = mTextPaint.measureText(leftText);
        float textY = 2.5f * mItemHeight; // 文字Y坐标

        // The label spacing matches the point spacing in initPoints: width 400, margin 12 and 5
        // items give 376 / 4 = 94 px.
        float textXFractionInterval = (mWidth - 2 * mCurveMargin) / (mInDoorData.size() - 1); // 曲线每个点之间的间距
        // The first label is shifted left by a third of its width and the last by three quarters,
        // keeping both near the edges. Interior labels are centred using the first label's width.
        canvas.drawText(leftText, mCurveMargin - leftTextSize / 3, textY, mTextPaint);
        for (int i = 1; i < mInDoorData.size() - 1; i++) {
            canvas.drawText(mInDoorData.get(i).getTime(), mCurveMargin + i * textXFractionInterval - leftTextSize / 2, textY, mTextPaint);
        }

        canvas.drawText(mInDoorData.get(mInDoorData.size() - 1).getTime(), mWidth - mCurveMargin - 3 * leftTextSize / 4, textY, mTextPaint);
    }

    /**
     * 绘制终点文字
     */
    private void drawPointText(Canvas canvas) {
        mTextPaint.setColor(mCPointTextColor);
        mTextPaint.setTextSize(mCPointTextSize);
        // 室内
        PointF pointInF = mInPoints.get(mInPoints.size() - 1); // 室内终点坐标
        String textIn = mContext.getString(R.string.curve_in_door_tip, mInDoorData.get(mInDoorData.size() - 1).getPm25());
        float pm25InTextLength = mTextPaint.measureText(textIn);  // 字符串长度(px)
        float pm25InTextHeight = mCPointTextSize; //字符串高度(px)
        // 室外
        PointF pointOutF = mOutPoints.get(mOutPoints.size() - 1); // 室外终点坐标
        String textOut = mContext.getString(R.string.curve_out_door_tip, mOutDoorData.get(mOutDoorData.size() - 1).getPm25());
        float pm25OutTextLength = mTextPaint.measureText(textOut);  // 字符串长度(px)
        float pm25OutTextHeight = mCPointTextSize; //字符串高度(px)
        // 取较大值做偏移量
        float offsetX = Math.max(pm25InTextLength, pm25OutTextLength);
        // 室外顶点坐标值文字
        if (pointOutF.y < 2 * pm25OutTextHeight) {
            canvas.drawText(textOut, pointOutF.x - offsetX, pointOutF.y + 2 * pm25OutTextHeight, mTextPaint);
        } else {
            canvas.drawText(textOut, pointOutF.x - offsetX, pointOutF.y - 1 * pm25OutTextHeight, mTextPaint);
        }
        // 室内顶点坐标值文字
        if ((pointInF.y - mItemHeight) < 2 * pm25InTextHeight) {
            canvas.drawText(textIn, pointInF.x - offsetX, pointInF.y + 2 * pm25InTextHeight, mTextPaint);
        } else {
            canvas.drawText(textIn, pointInF.x - offsetX, pointInF.y - 1 * pm25InTextHeight, mTextPaint);
        }
    }

    /**
     * 绘制顶点(最后两个点)
     */
    private void drawEndPoint(Canvas canvas) {
        PointF pointOutF = mOutPoints.get(mOutPoints.size() - 1); // 室外终点坐标
        // The radius is half of mCPointSize, while the blur extends a further mCPointSize beyond
        // it.
        canvas.drawCircle(pointOutF.x, pointOutF.y, mCPointSize / 2, mCirclePaint);

        PointF pointInF = mInPoints.get(mInPoints.size() - 1); // 室内终点坐标
        canvas.drawCircle(pointInF.x, pointInF.y, mCPointSize / 2, mCirclePaint);
    }

    /**
     * 绘制曲线
     */
    private void drawPM25Line(Canvas canvas, List<PointF> pointList) {
        // mPath is shared by both curves, so it must be reset before each one.
        mPath.reset();
        mPath.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 0; i < pointList.size() - 1; i++) {
            PointF startP = pointList.get(i);
            PointF endP = pointList.get(i + 1);

            // Both control points sit at the segment's horizontal midpoint, one at the start
            // height and one at the end height. This gives a flat tangent at every data point and
            // keeps the curve between the two heights. For example, (12,50) to (106,30) uses
            // controls (59,50) and (59,30).
            float wt = (startP.x + endP.x) / 2;
            PointF p3 = new PointF();
            PointF p4 = new PointF();
            p3.y = startP.y;
            p3.x = wt;
            p4.y = endP.y;
            p4.x = wt;

            mPath.cubicTo(p3.x, p3.y, p4.x, p4.y, endP.x, endP.y);
        }
        canvas.drawPath(mPath, mLinePaint);
    }

    /**
     * 初始化坐标点
     */
    private void initPoints(List<PM25Bean> beanList, List<PointF> pointList, float y) {
        // The mapping is y = baseline + (mid − value) · 0.9 · itemHeight / (max − min). With
        // itemHeight 100, baseline 50, min 20 and max 80, the ratio is 1.5 and mid is 50. So value
        // 80 maps to y = 5 and value 20 to y = 95, drawing higher readings higher.
        float defWidth = mWidth - 2 * mCurveMargin; // 曲线横向范围
        float defHeight = mItemHeight * 0.9f; // 曲线纵向范围
        // The first point's x is pinned to the margin. Its y is moved off the baseline only when
        // there is more than one bean.
        PointF startP = new PointF(mCurveMargin, y);
        //初始化第一个点
        pointList.add(startP);

        //获取最小值和最大值
        int min = beanList.get(0).getPm25();
        int max = beanList.get(0).getPm25();

        for (int i = 0; i < beanList.size(); i++) {

            min = Math.min(min, beanList.get(i).getPm25());
            max = Math.max(max, beanList.get(i).getPm25());
        }

        float defAverage = (max + min) * 0.5f; // 最大值和最小值的一半

        float ratioY = 0f;
        //如果是一条直线，所有点都在基准线上
        if (max == min) {
            ratioY = 0f;
        } else {
            ratioY = defHeight / (max - min);
        }

        //考虑只有一个数据的情况下
        if (beanList.size() > 1) {
            startP.y = y + (defAverage - beanList.get(0).getPm25()) * ratioY;

            // Only interior points use ratioX; the end point's x is pinned to mWidth − margin
            // below.
            float ratioX = defWidth / (beanList.size() - 1);
            for (int i = 1; i < beanList.size() - 1; i++) {
                PointF p = new PointF(i * ratioX + mCurveMargin, y + (defAverage - beanList.get(i).getPm25()) * ratioY);
                pointList.add(p);
            }
        }
        // The result depends on mWidth and mItemHeight at call time, so the view must already have
        // a size.
        PointF endP = new PointF(mWidth - mCurveMargin, y + (defAverage - beanList.get(beanList.size() - 1).getPm25()) * ratioY);
        pointList.add(endP);
    }

    public void setInDoorData(List<PM25Bean> inDoorList) {
        this.mInDoorData = inDoorList;
        // This only stores the list and clears the points; they are computed later by
        // setOutDoorData.
        this.mInPoints = new ArrayList<>();
    }

    public void setOutDoorData(List<PM25Bean> outDoorList) {
        this.mOutDoorData = outDoorList;
        this.mOutPoints = new ArrayList<>();
        // On rejection, the new outdoor list and empty point list are kept, but no points are
        // computed and no redraw is requested.
        if (mInDoorData == null || mOutDoorData == null || mInDoorData.size() != mOutDoorData.size() || mInDoorData.isEmpty())
            return;
        isDrawEnable = true;
        // Outdoor values centre on the middle of the first row, indoor values on the middle of the
        // second.
        initPoints(mOutDoorData, mOutPoints, (float) (0.5 * mItemHeight));
        initPoints(mInDoorData, mInPoints, (float) (1.5 * mItemHeight));
        invalidate();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under SUPER_STATE, so it can be unwrapped before being
        // passed back to super on restore.
        bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        bundle.putParcelableArrayList(IN_POINTS, mInPoints);
        bundle.putParcelableArrayList(OUT_POINTS, mOutPoints);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only the point lists return. The bean lists and isDrawEnable are not part of the
            // saved state.
            mInPoints = bundle.getParcelableArrayList(IN_POINTS);
            mOutPoints = bundle.getParcelableArrayList(OUT_POINTS);
            state = bundle.getParcelable(SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }
}
