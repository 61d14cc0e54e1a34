/*
 * Holds one FAQ row, filled through its setters, and DataTraining extends it with an image. Until
 * a setter runs, the type reads 0 and both texts read null, so anything that shows a row must cope
 * with a missing question or answer.
 */
package com.weldatro.adapter;

/**
 * One FAQ row: its view type, the question and the answer.
 */
public class DataFaq
{
    int type;
    String textPrimary;
    String textSecondary;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTextPrimary() {
        return textPrimary;
    }

    public void setTextPrimary(String textPrimary) {
        this.textPrimary = textPrimary;
    }

    public String getTextSecondary() {
        return textSecondary;
    }

    public void setTextSecondary(String textSecondary) {
        this.textSecondary = textSecondary;
    }
}
