/*
 * Callback that passes the chosen city name back to the caller.
 */
package suport.listener;

/**
 * 城市选择回调
 */
public interface OnCityChooseListener {
    void onChoose(String city);
}
