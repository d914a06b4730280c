/*
 * Serializable record of content, linc and sugist strings plus an int type.
 */
package com.lanrator.model;

import java.io.Serializable;

public class SuggitBean implements Serializable {
    public String content;
    public String linc;
    public String sugist;
    public int type;
}
