package com.weldatro.adapter;

/**
 * One row of the sound creator: its view type (0 spacer, 3 sound, 4 comment) and, for sound rows,
 * the frequency in Hz and the duration in tenths of a second.
 */
public class DataSoundCreator
{
    int type;
    int itemFrequency;
    int itemDuration;

    public DataSoundCreator(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getItemFrequency() {
        return itemFrequency;
    }

    public void setItemFrequency(int itemFrequency) {
        this.itemFrequency = itemFrequency;
    }

    public int getItemDuration() {
        return itemDuration;
    }

    public void setItemDuration(int itemDuration) {
        this.itemDuration = itemDuration;
    }
}
