/*
 * Holds the current weather values; temperature is a long, while humidity and pm25 are ints, and
 * there are no setters.
 */
package suport.bean;

/**
 * 天气服务返回的当前天气
 */
public class WeatherInfo {
    private String condTxt;     //天气
    private long temperature;   //温度
    private int humidity;       //湿度
    private int pm25;           //pm2.5

    public String getCondTxt() {
        return condTxt;
    }

    public long getTemperature() {
        return temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPm25() {
        return pm25;
    }
}
