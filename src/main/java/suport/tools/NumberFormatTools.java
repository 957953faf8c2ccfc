package suport.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 数字处理工具类
 */
public class NumberFormatTools {

    /**
     * 计算百分比
     *
     * @param x 比较的部分
     * @param y 总体
     */
    public static String percent(long x, long y) {
        // Uses the default locale's percent format. A total of 0 yields 0%.
        NumberFormat percentInstance = NumberFormat.getPercentInstance();

        //最大保留小数点位数
        percentInstance.setMaximumFractionDigits(2);
        if (y == 0) {
            return percentInstance.format(0);
        } else {
            BigDecimal bigDecimal = new BigDecimal(x);
            // Rounded to 2 decimals before formatting, so results are whole percents: 1 of 3 gives
            // 0.33, shown as 33%.
            double v = bigDecimal.divide(new BigDecimal(y), 2, RoundingMode.HALF_UP).doubleValue();
            return percentInstance.format(v);
        }
    }


    /**
     * int 转 hex
     *
     * @param decimal 整数
     */
    public static String intToHex(int decimal) {
        // No leading zeros: 255 gives "FF", 10 gives "A", and 0 gives an empty string because the
        // loop never runs. A negative value is taken as unsigned: -1 gives "FFFFFFFF".
        StringBuilder sb = new StringBuilder(8);
        int x = decimal; // 商
        int y = 0; // 余数
        char[] codeTable = new char[]{
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F',};
        while (x != 0) {
            y = x & 15;
            // 余数在10-15用A-F表示
            sb.append(codeTable[y]);
            // 余数追加到StringBuilder
            x = x >>> 4;
        }
        // 翻转StringBuilder
        return sb.reverse().toString();
    }

    /**
     * 十六进制 转  byte
     *
     * @param hex 十六进制字符串
     */
    public static byte hexToByte(String hex) {
        // Keeps only the low 8 bits: "FF" parses to 255 and becomes -1. Text that is not hex
        // throws NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }
}
