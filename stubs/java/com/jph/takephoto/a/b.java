// Stand-in for TakePhoto (crazycodeboy): TakeResultListener, named a.b by the code.
package com.jph.takephoto.a;

public interface b {
    /** takeSuccess: the path of the cropped and compressed picture. */
    void a(String path);

    /** takeFail. */
    void b(String message);

    /** takeCancel. */
    void g_();
}
