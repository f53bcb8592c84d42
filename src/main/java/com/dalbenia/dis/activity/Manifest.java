/*
 * Holds this package's C2D_MESSAGE permission name as a constant in a nested permission class.
 */
package com.dalbenia.dis.activity;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalbenia.dis.activity.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
