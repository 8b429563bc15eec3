/*
 * Single-method interface for objects that supply a word, which WordExtractor reads.
 */
package com.welritor.erp.library.config;

public interface WordProvider {
    String getWord();
}
