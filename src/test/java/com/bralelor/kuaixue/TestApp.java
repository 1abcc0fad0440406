package com.bralelor.kuaixue;

/**
 * The tests' application: the app's own, with the stand-in server and the request queue that
 * TestSupport.waitFor watches set up first, so every test can open a screen straight away.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        TestSupport.store();
        super.onCreate();
    }
}
