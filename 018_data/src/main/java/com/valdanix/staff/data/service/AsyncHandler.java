/*
 * One-method contract: an implementer receives a single value of type T and returns nothing.
 */
package com.valdanix.staff.data.service;

public interface AsyncHandler<T>{
		
		public void asyncHandle(T t);

}
