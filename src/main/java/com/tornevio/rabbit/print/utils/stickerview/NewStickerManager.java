/*
 * A lazily created holder of one list of NewSticker objects for the whole process. getStickerList
 * returns that same mutable list. Creating the instance is synchronized; using the list is not.
 */
package com.tornevio.rabbit.print.utils.stickerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局贴纸列表（单例），贴纸绘制时据此判断是否有选中的贴纸。
 */
public class NewStickerManager {

    private static NewStickerManager instance;
    private final List<NewSticker> stickerList = new ArrayList<>();

    public static synchronized NewStickerManager getInstance() {
        if (instance == null) {
            instance = new NewStickerManager();
        }
        return instance;
    }

    public List<NewSticker> getStickerList() {
        return stickerList;
    }
}
