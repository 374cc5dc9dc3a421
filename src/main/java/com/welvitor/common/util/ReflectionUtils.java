/*
 * Reads the first generic argument of a class's superclass. The class must directly extend a
 * parameterized type, otherwise the cast throws ClassCastException.
 */
package com.welvitor.common.util;

import java.lang.reflect.ParameterizedType;

/**
 * 反射工具类
 */
public class ReflectionUtils {

	/**
	 * 取得类定义中父类的第一个泛型参数的类型，如BaseHibernateDAO&lt;Employee&gt;的Employee
	 * 
	 * @param clazz
	 * @return 泛型参数的类型
	 */
	public static Class getSuperClassGenricType(Class clazz) {
		return (Class) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
