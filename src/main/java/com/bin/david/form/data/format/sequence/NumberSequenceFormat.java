/*
 * Renders a position as decimal text; a null position gives "null" through String.valueOf(Object).
 */
package com.bin.david.form.data.format.sequence;

public class NumberSequenceFormat implements ISequenceFormat {
    @Override
    public String format(Integer position) {
        return String.valueOf(position);
    }
}
