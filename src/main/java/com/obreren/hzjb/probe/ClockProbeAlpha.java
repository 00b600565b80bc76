/*
 * Groups standalone methods with no fields or shared state. Static methods print "Hello" and
 * ignore their array. Date methods return the current time, clock checks compare a saved
 * System.currentTimeMillis value with later readings, and loop methods count to ten with an empty
 * body. No method calls another, so they can run in any order.
 */
package com.obreren.hzjb.probe;

import java.util.Date;

public class ClockProbeAlpha {
    /**
     * The array is never read, so null or empty input changes nothing.
     */
    public static void printHello(String[] ss) {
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

    public static void printGreeting(String[] ss) {
        System.out.println("Hello");
    }

    public static void sayHi(String[] ss) {
        System.out.println("Hello");
    }

    void checkTime() {
        // Each comparison below takes its own fresh reading, so the two tests see different
        // instants. For example, with a saved value of 1000, a first re-read of 1000 skips the
        // first branch, a second re-read of 1001 fails the equality test, and the forward message
        // prints.
        long currentTimeMillis = System.currentTimeMillis();
        // Reached only if the wall clock is set back between readings, since currentTimeMillis
        // follows system time.
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date now() {
        // Each call builds a new Date, and two results compare equal only if they were made in the
        // same millisecond.
        return new Date();
    }

    Date currentDate() {
        return new Date();
    }

    void compareTime() {
        // Same saved-then-reread comparison as checkTime, with the same three possible messages.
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

    void watchClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDate() {
        return new Date();
    }

    Date createDate() {
        return new Date();
    }

    void observeTime() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportTime() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void countToTen() {
        // The body is empty, so the method has no effect beyond ten iterations.
        for (int i = 0; i < 10; i++) {}
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) {}
    }

    void spin() {
        // Same empty ten-step loop as countToTen.
        for (int i = 0; i < 10; i++) {}
    }
}
