/*
 * Null and emptiness checks over arbitrary objects: isEmpty picks its rule by the runtime type,
 * and ifNull turns null into a default string.
 */
package com.zm.common.utils;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class CheckUtils {

	private CheckUtils() {
	}


	/**
	 * Short form giving "" for null.
	 */
	public static String ifNull(Object object) {
		return ifNull(object, "");
	}

	/**
	 * Checks run in order and the first matching type decides; Integer.MIN_VALUE, Long.MIN_VALUE
	 * and a Date at epoch 0 count as empty, while 0 and " " do not. Any other type is empty only
	 * when its toString is "".
	 */
	public static boolean isEmpty(Object object) {
		if (isNull(object)) {
			return true;
		}

		if (object instanceof String) {
			return ((String) object).equals("");
		}

		if (object instanceof Date) {
			if (((Date) object).getTime() == 0) {
				return true;
			} else {
				return false;
			}
		}

		if (object instanceof Long) {
			if (((Long) object).longValue() == Long.MIN_VALUE) {
				return true;
			} else {
				return false;
			}
		}

		if (object instanceof Integer) {
			if (((Integer) object).intValue() == Integer.MIN_VALUE) {
				return true;
			} else {
				return false;
			}
		}

		if (object.getClass().isArray()) {
			if (java.lang.reflect.Array.getLength(object) == 0) {
				return true;
			} else {
				return false;
			}
		}

		if (object instanceof Collection) {
			if (((Collection) object).size() == 0) {
				return true;
			} else {
				return false;
			}
		}

		if (object instanceof Map) {
			if (((Map) object).size() == 0) {
				return true;
			} else {
				return false;
			}
		}

		if (object instanceof JSONObject) {
			// An object with no keys is empty.
			return !((JSONObject)object).keys().hasNext();
		}

		if (object.toString().equals("")) {
			return true;
		}

		return false;
	}

	public static boolean isNotEmpty(Object object) {
		return !isEmpty(object);
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * Calls toString on non-null values, so e.g. ifNull(5, "x") gives "5".
	 */
	public static String ifNull(Object object, String defaultString) {
		if (isNull(object)) {
			return defaultString;
		} else {
			return object.toString();
		}
	}

	public static boolean isNull(Object object) {
		return object == null;
	}
}
