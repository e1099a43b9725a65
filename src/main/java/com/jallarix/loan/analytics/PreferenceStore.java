/*
 * Declares a store of long, String and boolean values under String keys that can also be released.
 * Setters return a success flag, getters fall back to the caller's default, and a separate
 * commit() reports whether staged writes were saved.
 */
package com.jallarix.loan.analytics;

import com.jallarix.loan.base.Releasable;

public abstract interface PreferenceStore extends Releasable{
  
   public abstract boolean setLong(String key, long value);
   
   public abstract boolean setString(String key, String value);
   
   public abstract boolean setBoolean(String key, boolean value);
   
   public abstract long getLong(String key, long defaultValue);
   
   public abstract String getString(String key, String defaultValue);
   
   public abstract boolean getBoolean(String key, boolean defaultValue);

   public abstract boolean commit();
}
