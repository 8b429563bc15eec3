/*
 * Converts a WordProvider to text by returning its getWord result.
 */
package com.welritor.erp.library.config;

final class WordExtractor implements ToStringConverter<WordProvider> {

    @Override
    public String extractWord(WordProvider provider) {
        return provider.getWord();
    }

}
