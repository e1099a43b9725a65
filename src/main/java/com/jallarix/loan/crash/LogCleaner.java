package com.jallarix.loan.crash;

import com.jallarix.loan.util.Logger;

import java.io.File;
import java.util.Arrays;

/**
 * Trims the crash log directory to crashHandler.maxLogCount files.
 */
class LogCleaner extends Thread {
  
  final CrashHandler crashHandler;
  
  LogCleaner(CrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }
  
  @Override
  public void run() {
    File dir = new File(crashHandler.logPath);
    if (dir.exists()) {
      String[] list = dir.list();
      // Names start with the date and time, so after sorting the oldest come first. With 25 files
      // and a maximum of 20, indexes 0 to 4 go.
      if (list.length > crashHandler.maxLogCount) {
        Arrays.sort(list);
        for (int i = 0; i < list.length - crashHandler.maxLogCount; i++) {
          File oldFile = new File(crashHandler.logPath + list[i]);
          boolean result = oldFile.delete();
          if (result) {
            Logger.debug("delete log file:" + oldFile.getPath());
          }
        }
      }
    }
  }
}
