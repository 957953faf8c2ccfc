package suport.bean;

/**
 * EventBus 解绑设备
 */

public class EventBus_UnBind_Device {
}
