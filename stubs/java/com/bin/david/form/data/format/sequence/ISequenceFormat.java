package com.bin.david.form.data.format.sequence;

/**
 * A stand-in for the table library's ISequenceFormat: the text of a row or column number.
 */
public interface ISequenceFormat {
    String format(Integer position);
}
