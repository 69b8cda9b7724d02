/*
 * Declares an empty public class with no fields or methods.
 */
package com.cylatec;

public class DataBindingTriggerClass {
}
