/*
 * Contract for list sources: both calls take the callback to report to, plus request-specific
 * arguments.
 */
package com.beldavio.food.list.loader;

import com.beldavio.food.list.adapter.ResultCallback;

public abstract class ListLoader {

    public abstract void loadPage(ResultCallback callback, Object... objs);

    public abstract void refresh(ResultCallback callback, Object... objs);
}
