// Part of the back-end stand-in: its in-memory state.
package server;

public class State {
    /** Coins in the savings pot, and when it may next be claimed (ms since the epoch). */
    public int savingPot = 120;
    public long nextAwardAt;
}
