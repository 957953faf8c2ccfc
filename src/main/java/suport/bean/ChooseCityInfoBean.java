/*
 * Describes one row of a city chooser: a type code from TYPE_1 or TYPE_2, the province or city
 * name, and optionally its initial letter.
 */
package suport.bean;

public class ChooseCityInfoBean {
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;


    private int type; //以上定义了常量
    private String content; //省市的名称
    private String initialChar; //城市名称的首字母 例如:北京——》B

    public String getInitialChar() {
        return initialChar;
    }

    public void setInitialChar(String initialChar) {
        this.initialChar = initialChar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves initialChar null; the three-argument constructor or setInitialChar supplies it when a
     * row needs one.
     */
    public ChooseCityInfoBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public ChooseCityInfoBean(int type, String content, String initialChar) {
        this.type = type;
        this.content = content;
        this.initialChar = initialChar;
    }
}
