package com.valvivia.parisphotoframes;

/**
 * One entry of the frame list: the thumbnail shown in the list and the frame laid over the photo.
 */
public class FrameItem {
    /**
     * Both are final, so an item never changes once created.
     */
    private final int thumb;
    private final int frame;

    public FrameItem(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
