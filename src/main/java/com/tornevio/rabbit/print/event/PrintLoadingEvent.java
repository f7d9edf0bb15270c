package com.tornevio.rabbit.print.event;

/**
 * 打印任务已发送完毕，界面可关闭打印中的加载框（EventBus）。
 */
public class PrintLoadingEvent {
}
