package com.zaltatro.fanxing.allinone.watch.common.protocol.paging.callback;

import java.util.List;

/** A page of a list request: the list's total, the page asked for and its entries. */
public interface PagingCallback <T> {
    void onSuccess(int totalCount, int requestCount, List<T> list);

    void onFail(Integer errorCode, String errorMsg);

    void onNetworkError();
}
