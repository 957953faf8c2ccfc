/*
 * Pairs a type string with a content string; both are set once in the constructor and only read
 * afterwards.
 */
package suport.bean;

/**
 * 通用 EventBus 事件：类型加内容
 */
public class EventBusBean {
    private String type;
    private String content;

    public EventBusBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
