package com.amazon.ion;

/**
 * Thrown when the value of an Ion null is requested.
 */
public class NullValueException
    extends RuntimeException
{
}
