/*
 * Holds one sound preset: up to four frequency and duration pairs, plus a time stamp, an icon name
 * and a comment. The constructor and setType size two lists by the type. Each numbered setter
 * stores its int field and inserts the value into the list at a fixed slot, with durations scaled
 * to tenths. The lists therefore mirror the fields only when the setters run in order 1 to 4 after
 * the last setType. Spacer items keep null lists.
 */
package com.weldatro.adapter;

import java.util.ArrayList;

public class DataSoundPreset
{

    //  ___ Types ___
    public static final int TYPE_ITEM_SPACER = -10;
    /**
     * Apart from the spacer, a type is also the initial capacity of both lists; for example,
     * TYPE_ITEM_3 reserves room for three values.
     */
    public static final int TYPE_ITEM_1= 1;
    public static final int TYPE_ITEM_2 = 2;
    public static final int TYPE_ITEM_3 = 3;
    public static final int TYPE_ITEM_4 = 4;

    public int type;

    public DataSoundPreset(int type) {
        this.type = type;
        // spacers carry no sound data
        if(type!=TYPE_ITEM_SPACER) {
            // As a capacity, the spacer's value -10 would make the ArrayList constructor throw
            // IllegalArgumentException. Any other negative type still reaches this constructor.
            listFrequencies = new ArrayList<Integer>(type);
            listDurations = new ArrayList<Double>(type);
        }
    }

    public int getType() {
        return type;
    }


    /**
     * Replaces both lists, unless the type is a spacer, so any values added earlier are lost. Call
     * this before the item setters.
     */
    public void setType(int type) {
        this.type = type;
        if(type!=TYPE_ITEM_SPACER) {
            listFrequencies = new ArrayList<Integer>(type);
            listDurations = new ArrayList<Double>(type);
        }
    }

    public ArrayList<Integer> getListFrequencies() {
        return listFrequencies;
    }

    public void setListFrequencies(ArrayList<Integer> listFrequencies) {
        this.listFrequencies = listFrequencies;
    }

    public ArrayList<Double> getListDurations() {
        return listDurations;
    }

    public void setListDurations(ArrayList<Double> listDurations) {
        this.listDurations = listDurations;
    }

    int itemTimeStamp;
    String itemIconName;
    String itemComment;
    int itemFrequency_1;
    int itemFrequency_2;
    int itemFrequency_3;
    int itemFrequency_4;
    /**
     * Filled by setItemFrequency_1 to _4. It is null for a spacer, so those setters throw
     * NullPointerException on a spacer unless setListFrequencies supplied a list.
     */
    ArrayList<Integer> listFrequencies;


    int itemDuration_1;
    int itemDuration_2;
    int itemDuration_3;
    int itemDuration_4;
    /**
     * Seconds as doubles, each one tenth of the matching int duration field.
     */
    ArrayList<Double> listDurations;

    /**
     * Kept separately; none of the duration setters update it.
     */
    int itemDurationTotal = 0;

    public int getItemTimeStamp() {
        return itemTimeStamp;
    }

    public void setItemTimeStamp(int itemTimeStamp) {
        this.itemTimeStamp = itemTimeStamp;
    }

    public String getItemIconName() {
        return itemIconName;
    }

    public void setItemIconName(String itemIconName) {
        this.itemIconName = itemIconName;
    }

    public String getItemComment() {
        return itemComment;
    }

    public void setItemComment(String itemComment) {
        this.itemComment = itemComment;
    }

    public int getItemFrequency_1() {
        return itemFrequency_1;
    }

    public void setItemFrequency_1(int itemFrequency_1) {
        this.itemFrequency_1 = itemFrequency_1;
        // add(index, value) inserts rather than replaces, so the index must not exceed the list's
        // size. setItemFrequency_2 on an empty list throws IndexOutOfBoundsException. Calling
        // setItemFrequency_1 twice leaves two values, with the older one moved to slot 1.
        listFrequencies.add(0,itemFrequency_1);

    }

    public int getItemFrequency_2() {
        return itemFrequency_2;
    }

    public void setItemFrequency_2(int itemFrequency_2) {
        this.itemFrequency_2 = itemFrequency_2;
        listFrequencies.add(1,itemFrequency_2);

    }

    public int getItemFrequency_3() {
        return itemFrequency_3;
    }

    public void setItemFrequency_3(int itemFrequency_3) {
        this.itemFrequency_3 = itemFrequency_3;
        listFrequencies.add(2,itemFrequency_3);

    }

    public int getItemFrequency_4() {
        return itemFrequency_4;
    }

    public void setItemFrequency_4(int itemFrequency_4) {
        this.itemFrequency_4 = itemFrequency_4;
        listFrequencies.add(3,itemFrequency_4);
    }

    public int getItemDuration_1() {
        return itemDuration_1;
    }

    public void setItemDuration_1(int itemDuration_1) {
        this.itemDuration_1 = itemDuration_1;
        // Converts an integer duration in tenths of a second to seconds; for example, 7 is stored
        // as 0.7. The same insert-at-index rule as the frequency setters applies.
        listDurations.add(0, (double) itemDuration_1/10);

    }

    public int getItemDuration_2() {
        return itemDuration_2;
    }

    public void setItemDuration_2(int itemDuration_2) {
        this.itemDuration_2 = itemDuration_2;
        listDurations.add(1, (double) itemDuration_2 /10);

    }

    public int getItemDuration_3() {
        return itemDuration_3;
    }

    public void setItemDuration_3(int itemDuration_3) {
        this.itemDuration_3 = itemDuration_3;
        listDurations.add(2, (double) itemDuration_3 /10);
    }

    public int getItemDuration_4() {
        return itemDuration_4;
    }

    public void setItemDuration_4(int itemDuration_4) {
        this.itemDuration_4 = itemDuration_4;
        listDurations.add(3, (double) itemDuration_4 /10);
    }

    public int getItemDurationTotal() {
        return itemDurationTotal;
    }

    public void setItemDurationTotal(int itemDurationTotal) {
        this.itemDurationTotal = itemDurationTotal;
    }

}
