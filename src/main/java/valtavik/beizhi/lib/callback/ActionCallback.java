/*
 * Single-method callback for a user action that takes no arguments and returns no result.
 */
package valtavik.beizhi.lib.callback;

/**
 * A user action to run.
 */
public interface ActionCallback {
    void onAction();
}
