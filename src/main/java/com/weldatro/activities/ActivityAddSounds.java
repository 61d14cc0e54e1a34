/*
 * Declares an empty public class with no fields or methods.
 */
package com.weldatro.activities;

public class ActivityAddSounds {
}
