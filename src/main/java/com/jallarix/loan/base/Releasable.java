/*
 * Declares one method, release, that implementers use to free what they hold.
 */
package com.jallarix.loan.base;

public interface Releasable {
  void release();
}
