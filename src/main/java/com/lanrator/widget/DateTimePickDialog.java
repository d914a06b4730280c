package com.lanrator.widget;

/**
 * Date and time picker of the profile screens, which keep a field of this type; their dates are
 * picked with DialogGLC.
 */
public class DateTimePickDialog {
}
