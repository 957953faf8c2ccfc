/*
 * Argument-less callback invoked when a countdown finishes.
 */
package suport.listener;

/**
 * 倒计时结束回调
 */
public interface OnCountDownTimeListener {
    void finish();
}
