/*
 * Formats a sequence position by delegating to LetterUtils.ToNumberSystem26 and returning its
 * result unchanged.
 */
package com.bin.david.form.data.format.sequence;

import com.bin.david.form.utils.LetterUtils;

public class LetterSequenceFormat implements ISequenceFormat {
    @Override
    public String format(Integer position) {
        return LetterUtils.ToNumberSystem26(position);
    }
}
