package cn.egame.terminal.droidplugin.reflect;

import java.lang.reflect.Method;

public final class ReflectionUtils {

	/**
	 * Calls the static method of that name taking as many arguments as given; failures come back
	 * unchecked.
	 */
	public static Object invokeMethod(Class clazz, String name, Object[] args) {
		try {
			for (Method method : clazz.getDeclaredMethods()) {
				// Methods match by name and argument count only. Among overloads of equal arity,
				// whichever getDeclaredMethods lists first gets called, and that order is
				// unspecified.
				if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
					method.setAccessible(true);
					return method.invoke(null, args);
				}
			}
			throw new NoSuchMethodException(clazz.getName() + "." + name);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
