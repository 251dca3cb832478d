package com.amazon.ion;

import java.math.BigDecimal;

/**
 * An Ion decimal in its nominal form.
 */
public class Decimal
    extends BigDecimal
{
    public Decimal(String value)
    {
        super(value);
    }
}
