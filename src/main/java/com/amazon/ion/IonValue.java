package com.amazon.ion;

/**
 * Base type of the values of an Ion document.
 */
public interface IonValue
{
}
