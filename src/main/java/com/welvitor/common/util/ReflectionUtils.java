package com.welvitor.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具类
 */
public class ReflectionUtils {

	/**
	 * 取得类定义中父类的第一个泛型参数的类型，如BaseHibernateDAO&lt;Employee&gt;的Employee
	 * 
	 * @param clazz
	 * @return 泛型参数的类型，无法确定时返回Object.class
	 */
	public static Class getSuperClassGenricType(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (params.length == 0 || !(params[0] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[0];
	}
}
