/*
 * Callback that receives a ViewHolder so the caller can fill in that item's views.
 */
package app.ui.listener;

import app.valrabex.core.adapter.ViewHolder;

/**
 * item赋值回调
 */
public interface ViewHolderCallback {
    void help(ViewHolder holder);
}
