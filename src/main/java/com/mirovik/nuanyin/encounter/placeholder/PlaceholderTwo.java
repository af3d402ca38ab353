/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirovik.nuanyin.encounter.placeholder;

public class PlaceholderTwo {
}
