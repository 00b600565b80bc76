/*
 * Groups standalone methods with no shared state. Static methods print "Hello" and ignore their
 * array. Date methods return the current time, and clock checks compare a saved currentTimeMillis
 * with later readings. fail and failHard always throw a wrapped exception, and loops run ten empty
 * steps. No method calls another.
 */
package com.obreren.hzjb.probe;

import java.util.Date;

public class ClockProbeZeta {
    public static void printHello(String[] ss) {
        // The argument is not read, so null is fine.
        System.out.println("Hello");
    }

    public static void sayHello(String[] ss) {
        System.out.println("Hello");
    }

    public static void greet(String[] ss) {
        System.out.println("Hello");
    }

    public static void helloWorld(String[] ss) {
        System.out.println("Hello");
    }

    Date now() {
        return new Date();
    }

    void fail() {
        try {
            // Caught immediately and rethrown unchecked, so the method needs no throws clause and
            // always ends in a RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTime() {
        // Each later comparison reads the clock again. With a saved 2000 and re-reads of 2000 then
        // 2001, neither of the first two tests holds, and the forward message prints.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate() {
        return new Date();
    }

    void compareTime() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date today() {
        return new Date();
    }

    Date newDate() {
        return new Date();
    }

    void failHard() {
        try {
            // Same wrap-and-rethrow as fail, so the result is always an exception.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date createDate() {
        // Returns a new Date for the current instant.
        return new Date();
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) {}
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) {}
    }

    void spin() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    void emptyLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    void iterate() {
        // Ten empty iterations with no lasting effect.
        for (int i = 0; i < 10; i++) {}
    }
}
