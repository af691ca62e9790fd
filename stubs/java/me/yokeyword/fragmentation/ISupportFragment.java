/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the fragment type that
 * start/loadRootFragment take. Navigation runs on androidx fragment transactions.
 */
package me.yokeyword.fragmentation;

/**
 * Declares no methods, unlike the library's interface.
 */
public interface ISupportFragment {
}
