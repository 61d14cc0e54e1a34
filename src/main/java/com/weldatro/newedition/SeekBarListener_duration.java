package com.weldatro.newedition;

/**
 * The add-sound dialog declares a field of this type for its duration bar, which it does not show.
 */
public class SeekBarListener_duration {
}
