/*
 * Callback interface with one method that receives an sn and a time string on finish.
 */
package com.bralelor.kuaixue.ui.playLemi;

public interface TimeDown {
    void onFinish(String sn, String time);
}
