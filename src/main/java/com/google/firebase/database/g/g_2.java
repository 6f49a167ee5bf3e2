/*
 * Maps each h.State constant's ordinal to a fixed case number from 1 to 5 so a switch can branch
 * on the table entry. A constant absent at run time throws NoSuchFieldError, which is caught, so
 * that slot is skipped and stays 0.
 */
package com.google.firebase.database.g;

// Lookup table from h.State ordinals to switch case numbers.
class g_2 {
    /**
     * The array is sized from values(), so every ordinal present at run time has a slot, even one
     * given no case number.
     */
    static final int[] $SwitchMap$com$google$firebase$database$g$h$State = new int[h.State.values().length];

    static {
        try {
            $SwitchMap$com$google$firebase$database$g$h$State[h.State.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$database$g$h$State[h.State.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$database$g$h$State[h.State.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$database$g$h$State[h.State.DISCONNECTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$database$g$h$State[h.State.DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
