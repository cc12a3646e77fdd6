/*
 * Declares a pluggable configuration source with register and unregister hooks, key lookup and an
 * update callback.
 */
package net.torranor;

/**
 * 配置项读取提供者
 */
public interface ConfigProvider {
	void register();

	void unRegister();

	String getConfig(String... keys);

	void onConfigUpdate(String broadcastString);
}
