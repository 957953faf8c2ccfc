/*
 * One time label with its integer PM2.5 value; the fields have no setters.
 */
package suport.bean;

/**
 * 一个时间点的PM2.5值（曲线图的一个点）
 */
public class PM25Bean {
    private String time;
    private int pm25;

    public String getTime() {
        return time;
    }

    public int getPm25() {
        return pm25;
    }
}
