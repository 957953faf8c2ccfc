/*
 * Draws a vertical strip of city initials read from a JSON asset and reports which initial the
 * finger is over. The asset is parsed once at construction. onMeasure records the given height,
 * and onDraw splits that height evenly among the initials and stores the count and the slice
 * height. Touch handling maps a y coordinate to a slice, so it depends on a draw having happened
 * first.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import suport.bean.CityInfo;

/**
 * 索引字符串的View  类似于电话联系人的索引   采用自绘控件的方式
 */
public class CityInitialView extends View {
    private Context mContext;
    private int defaultWidth = 50;
    /**
     * onMeasure overwrites these with the size the parent gives, so the starting values matter
     * only before measuring.
     */
    private int defaultHeight = 684;
    private Paint mPaint;
    /**
     * The number of initials and the height of each slice are both set in onDraw and read by touch
     * handling.
     */
    private int mSize;
    private CityInfo mCityInfo;
    private int mTextHeight;
    private OnSelectCharListener mOnSelectCharListener;

    public CityInitialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initCityInfo();
        initPaint();
    }

    public CityInitialView(Context context) {
        this(context, null);
    }

    public CityInitialView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * 画笔 初始化
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.color_d23819));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(sp2px(mContext, 12));
    }


    /**
     * SP转换成像素
     */
    public int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 12 sp at a scaled density of 3
        // gives 36.5, which is stored as 36.
        return (int) (sp * scaledDensity + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        // All three branches set the same size, so in any mode the view takes exactly what the
        // parent offers.
        if (modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (modeHeight == MeasureSpec.EXACTLY) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else {
            setMeasuredDimension(defaultWidth, defaultHeight);
        }
    }

    /**
     * 绘制字符串
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画文字 计算文字的位置 使用文字的baseLine
        float descent = mPaint.descent();
        float ascent = mPaint.ascent();
        float lineHeight = descent - ascent;
        float text_a = mPaint.measureText("A");
        // Moves the origin to the horizontal centre and one text line down, so the first baseline
        // is one line height below the top. Each label is centred by shifting it left by half its
        // width.
        canvas.translate(getMeasuredWidth() / 2, (lineHeight));
        if (mCityInfo != null) {
            mSize = mCityInfo.getAllCity().size();
            // This is integer division: a 684-pixel height with 22 initials gives slices of 31
            // pixels, and initial i is drawn at i times that.
            mTextHeight = defaultHeight / mSize;
            List<CityInfo.AllCityBean> allCity = mCityInfo.getAllCity();
            for (int i = 0; i < allCity.size(); i++) {
                String str = allCity.get(i).getCityInitial();
                float strX = -mPaint.measureText(str) / 2;
                float strY = i * mTextHeight;
                canvas.drawText(str, strX, strY, mPaint);
            }
        }

    }

    /**
     * 触摸事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Both a press and a drag report a selection. The index is clamped into 0..mSize-1
                // before the group's initial is passed on.
                int position = getSelectedCharPosition(event.getY());
                if (mOnSelectCharListener != null) {
                    if (position < 0) {
                        position = 0;
                    }
                    if (position > mSize - 1) {
                        position = mSize - 1;
                    }
                    mOnSelectCharListener.onSelcet(mCityInfo.getAllCity().get(position).getCityInitial(), position);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Every event is consumed, so this view keeps the whole gesture.
        return true;
    }

    /**
     * 根据触摸的y坐标计算选中的首字母位置
     */
    private int getSelectedCharPosition(float y) {
        // Returns the first slice whose lower edge is below y: with 31-pixel slices, y = 70 gives
        // 2 because 70 < 93. A y above the top falls in slice 0, and a y past the last slice gives
        // mSize - 1.
        for (int i = 0; i < mCityInfo.getAllCity().size(); i++) {
            if (y < (i + 1) * mTextHeight) {
                return i;
            }
            if (y > (mSize) * mTextHeight) {
                return mSize - 1;
            }
        }
        return -1;
    }

    private void initCityInfo() {
        try {
            Gson gson = new Gson();
            String cityListString = getCityListString();
            mCityInfo = gson.fromJson(cityListString, CityInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getCityListString() throws IOException {
        // Reads assets/cityList.json as UTF-8 and joins the lines with no separators, which is
        // enough for JSON. A missing asset throws an IOException to the caller.
        InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open("cityList.json"), "UTF-8");
        BufferedReader bufReader = new BufferedReader(inputReader);
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = bufReader.readLine()) != null) {
            result.append(line);
        }
        bufReader.close();
        inputReader.close();
        return result.toString();
    }

    public void setOnSelectCharListener(OnSelectCharListener onSelectCharListener) {
        this.mOnSelectCharListener = onSelectCharListener;
    }


    interface OnSelectCharListener {
        void onSelcet(String initial, int position);
    }
}
