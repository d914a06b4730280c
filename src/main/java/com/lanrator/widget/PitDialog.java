package com.lanrator.widget;

/**
 * Prompt of the alarm details screen, which keeps a field of this type and never shows it.
 */
public class PitDialog {
}
