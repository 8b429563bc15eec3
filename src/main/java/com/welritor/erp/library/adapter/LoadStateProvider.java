package com.welritor.erp.library.adapter;

/**
 * Paging state that LoadMoreAdapter reads to decide on its footer row.
 */
public interface LoadStateProvider {
    boolean isLoading();

    boolean hasMore();

    boolean hasError();

    String getErrorMessage();
}
