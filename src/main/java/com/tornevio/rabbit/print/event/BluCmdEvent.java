/*
 * An immutable payload carrying one flag, fixed at construction and only readable afterwards.
 */
package com.tornevio.rabbit.print.event;

/**
 * 连接后的打印机查询与授权流程结束（EventBus）。
 */
public class BluCmdEvent {
    private final boolean finish;

    public BluCmdEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean getFinish() {
        return finish;
    }
}
