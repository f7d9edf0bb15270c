/*
 * Hands out message sequence numbers from one shared counter.
 */
package com.tornevio.rabbit.print.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送消息的流水号，每次加一。
 */
public class CreateID {
    private static final AtomicInteger msgId = new AtomicInteger();

    public static int getMsgId() {
        // The counter is atomic, so concurrent callers never get the same value. The first call
        // returns 1, and after Integer.MAX_VALUE the value wraps to negative.
        return msgId.incrementAndGet();
    }
}
