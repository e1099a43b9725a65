/*
 * Shows a long toast with the crash handler's context, but only when Logger.enabled is set. The
 * thread prepares and runs its own Looper so the toast can be displayed.
 */
package com.jallarix.loan.crash;

import android.os.Looper;
import android.widget.Toast;

import com.jallarix.loan.util.Logger;

class CrashToastThread extends Thread {
  
  final CrashHandler crashHandler;
  
  CrashToastThread(CrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }
  
  @Override
  public void run() {
    Looper.prepare();
    if(Logger.enabled){
        Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,正在收集日志，即将退出", Toast.LENGTH_LONG)
                .show();
    }
    Looper.loop();
  }
}
