/*
 * Reflection helpers that unwrap a generic Type to its Class and test whether a class is a
 * primitive, String or boxed scalar.
 */
package openid.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {
	public static Class<?> getRawClass(Type type) {
		Type nakedType = type;
		// Unwraps parameterized types, e.g. Map<String, Integer> becomes Map.class; wildcards,
		// type variables and generic arrays throw IllegalArgumentException.
		while (!(nakedType instanceof Class)) {
			if (nakedType instanceof ParameterizedType) {
				ParameterizedType parameterizedType = (ParameterizedType) nakedType;
				nakedType = parameterizedType.getRawType();
			} else {
				throw new IllegalArgumentException("TODO");
			}
		}
		return (Class<?>) nakedType;
	}

	/**
	 * True for primitives (void.class included), String, the boxed wrappers and Void; arrays and
	 * all other classes give false.
	 */
	public static boolean isSimpleType(Class<?> klass) {
		if (klass.isPrimitive()) {
			return true;
		}
		if (klass.equals(String.class)) {
			return true;
		}
		if (klass.equals(Integer.class)) {
			return true;
		}
		if (klass.equals(Long.class)) {
			return true;
		}
		if (klass.equals(Double.class)) {
			return true;
		}
		if (klass.equals(Float.class)) {
			return true;
		}
		if (klass.equals(Boolean.class)) {
			return true;
		}
		if (klass.equals(Short.class)) {
			return true;
		}
		if (klass.equals(Character.class)) {
			return true;
		}
		if (klass.equals(Byte.class)) {
			return true;
		}
		if (klass.equals(Void.class)) {
			return true;
		}
		return false;
	}
}
