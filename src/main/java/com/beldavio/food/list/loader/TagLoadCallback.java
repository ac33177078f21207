/*
 * Bridges the IndexQueryTask's RequestCallback to the TagListLoader's current ResultCallback.
 * Responses are cast to List and passed to onSuccess, and failures to onError. A null response
 * reaches onSuccess as null.
 */
package com.beldavio.food.list.loader;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.listener.RequestCallback;

import java.util.List;

final class TagLoadCallback extends RequestCallback {
   final TagListLoader loader;

   TagLoadCallback(TagListLoader owner) {
      super();
      this.loader = owner;
   }

   @Override
   public final void onSuccess(Object response) {
      List results = (List)response;
      ResultCallback callback = this.loader.callback;
      TagListLoader loader = this.loader;
      callback.onSuccess(results);
   }

   @Override
   public final void onFailure(Throwable throwable) {
      ResultCallback callback = this.loader.callback;
      TagListLoader loader = this.loader;
      callback.onError(throwable);
   }
}
