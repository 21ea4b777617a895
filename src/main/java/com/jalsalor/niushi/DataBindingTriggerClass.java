/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.jalsalor.niushi;

public class DataBindingTriggerClass {
}
