package cn.gundam.sdk.shell.param;

import java.util.LinkedHashMap;

/** Stand-in for the UC game SDK's call parameters: a map of named values. */
public class SDKParams extends LinkedHashMap<String, Object> {

	@SuppressWarnings("unchecked")
	public <T> T get(String key, T defaultValue) {
		return containsKey(key) ? (T) super.get(key) : defaultValue;
	}
}
