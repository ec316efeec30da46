/*
 * A one-method callback: implementers reload whatever they display when refresh is called.
 */
package ui;

/** Called when a screen must show changed settings. */
public interface RefreshListener {
    void refresh();
}
