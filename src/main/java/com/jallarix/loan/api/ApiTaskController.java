/*
 * Adds cancelling a pending request, named by its caller token, to Releasable.
 */
package com.jallarix.loan.api;

import com.jallarix.loan.base.Releasable;

public abstract interface ApiTaskController extends Releasable {
  
  /**
   * 取消Task.
   */
  public abstract void cancel(Object token);
}
