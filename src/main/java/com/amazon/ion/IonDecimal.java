package com.amazon.ion;

import java.math.BigDecimal;

/**
 * Represents an {@code IonValue} containing a decimal number.
 */
public interface IonDecimal extends IonValue
{
    /**
     * Return a double representing the value of this decimal.
     *
     * @return the decimal value of this object.
     * @throws NullValueException if the value is null.
     */
    public double doubleValue()
        throws NullValueException;

    /**
     * Returns the value of this decimal in its nominal form.
     *
     * @return the decimal value; may be null if this is {@code null.decimal}.
     */
    public Decimal decimalValue();


    /**
     * Sets the value of this Ion decimal.
     * If the argument is a {@code null}, this
     * sets a null decimal value.

     * @param value the new value.
     */
    public void setValue(BigDecimal value);
}
