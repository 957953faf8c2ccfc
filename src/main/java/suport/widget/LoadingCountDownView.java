/*
 * Shows a countdown in seconds in a text view and tells a listener when it reaches zero. The
 * duration is set first with setCount_down_time, and then startCountDown builds and starts a new
 * Android CountDownTimer. cancel stops the most recent timer.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import suport.listener.OnCountDownTimeListener;

/**
 * 加载时显示的倒计时View 按秒倒数 变为0时回调
 */
public class LoadingCountDownView extends FrameLayout {
    private TextView mCount_down_time;
    private CountDownTimer mCountDownTimer;
    private int mTime;
    private OnCountDownTimeListener mOnCountDownTimerListener;

    public LoadingCountDownView(Context context) {
        this(context, null);
    }

    public LoadingCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    /**
     * 加载view
     */
    private void setContentView(Context context) {
        // The layout is attached to this view directly, so the returned view is this FrameLayout
        // and the lookup searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_count_view, this, true);
        mCount_down_time = (TextView) view.findViewById(R.id.count_down_time);
    }

    /**
     * 设置倒计时的时间 单位秒
     */
    public void setCount_down_time(int time) {
        this.mTime = time;
    }

    public void startCountDown() {
        startCountDownTime();
    }

    /**
     * 开启计时器
     */
    private void startCountDownTime() {
        // Seconds become milliseconds, with a tick every second. If no time was set, mTime is 0
        // and the timer finishes at once. Each call replaces the stored timer, so cancel can stop
        // only the latest one.
        mCountDownTimer = new CountDownTimer(mTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so the count is truncated to whole
                // seconds: 4980 ms left shows 4s.
                mCount_down_time.setText((int) millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mCount_down_time.setText("0s");
                if (mOnCountDownTimerListener != null) {
                    mOnCountDownTimerListener.finish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void cancel() {
        //未开启计时器时 mCountDownTimer 为空
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void setOnCountDownTimerListener(OnCountDownTimeListener onCountDownTimerListener) {
        this.mOnCountDownTimerListener = onCountDownTimerListener;
    }
}
