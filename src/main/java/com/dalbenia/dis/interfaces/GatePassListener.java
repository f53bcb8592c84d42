package com.dalbenia.dis.interfaces;

/**
 * The screen hosting a gate pass list. GatePassRecyclerViewAdapter keeps a reference to it but
 * calls no callback yet, so the interface declares none.
 */
public interface GatePassListener {
}
