/*
 * Gives the word an item is grouped by, as WordIndexer uses it.
 */
package com.welritor.erp.library.config;

public interface ToStringConverter<T> {
    String extractWord(T item);
}
