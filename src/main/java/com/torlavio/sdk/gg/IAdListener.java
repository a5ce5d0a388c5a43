package com.torlavio.sdk.gg;

/**
 * Listener an ad plug-in keeps (IMgg.setListener).
 */
public interface IAdListener {
}
