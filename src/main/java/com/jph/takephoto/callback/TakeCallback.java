/*
 * Receives a string result, an error message, or notice of completion.
 */
package com.jph.takephoto.callback;

public abstract interface TakeCallback
{
  public abstract void onFailure(String paramString);

  public abstract void onFinish();

  public abstract void onSuccess(String paramString);
}
