// Stand-in for the Hyphenate IM SDK's EMCursorResult: one page of results and the cursor for the next page.
// getData() is inherited from a generic base so that, as the kit links it, it returns Object once erased.
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> extends EMResultData<List<T>> {
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        super(data);
        this.cursor = cursor;
    }

    public String getCursor() {
        return cursor;
    }
}

class EMResultData<D> {
    private final D data;

    EMResultData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }
}
